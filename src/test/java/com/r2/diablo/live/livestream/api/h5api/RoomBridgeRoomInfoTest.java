/*
 * Runs the live room stack against MtopBackendServer, where the room detail answer is a file in a
 * temporary folder. The room view model loads that answer, and a minimal IWVWebView then calls
 * RoomBridge through WVJsBridge. Setup marks the active network as Wi-Fi with internet before
 * anything starts. Teardown clears the context manager's fragment, closes the activity and stops
 * the backend. The bridge answers by evaluating scripts on the page, which the test collects by
 * idling the main looper.
 */
package com.r2.diablo.live.livestream.api.h5api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.app.inittask.LiveInitTask;
import com.r2.diablo.live.livestream.context.LiveContextManager;
import com.r2.diablo.live.livestream.ui.viewmodel.LiveRoomViewModel;
import com.r2.diablo.live.livestream.utils.LiveRoomHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/**
 * The room bridge's getRoomInfo: a live room page loads its room detail from the backend, and an H5 layer of the
 * room asking the bridge gets that detail back.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the live SDK's network monitor reads the network once, when the first start in a sandbox registers it.
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.api.h5api"})
public class RoomBridgeRoomInfoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void startBackend() throws IOException {
        // Gives the active network internet and Wi-Fi capabilities, so the SDK's network monitor
        // sees a usable connection when it first reads it.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        answers = folder.newFolder("answers");
        // The server reads from answers, and the test writes its API replies there after the
        // server has started.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void close() {
        // LiveContextManager is a process-wide instance, so the room fragment set in the test is
        // dropped here.
        LiveContextManager.getInstance().setFragment(null);
        // controller stays null if the test failed before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.close();
    }

    // Each API gets its own folder under answers, with the reply in 1.0.json.
    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aRoomLayerGetsTheRoomDetailTheRoomLoaded() throws IOException {
        answer("mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\","
                + "\"roomInfo\":{\"id\":77,\"title\":\"周末开黑\"}}}");
        new LiveInitTask().executeTask();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment room = new Fragment();
        // commitNow attaches the fragment at once, before it is set as the live context's fragment
        // and its view model is fetched.
        controller.get().getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        LiveContextManager.getInstance().setFragment(room);
        LiveRoomViewModel viewModel = LiveRoomHelper.getViewModel(room, LiveRoomViewModel.class);

        viewModel.loadRoomDetail("77");
        // Waits until the view model's room detail LiveData holds a value, that is, until the
        // backend answer has been loaded.
        settleUntil(() -> viewModel.getRoomDetailLiveData().getValue() != null);
        PageView page = new PageView(controller.get());
        // The layer's first call binds the bridge to it, which starts the handlers watching the room.
        WVJsBridge.callMethod(page, "RoomBridge", "getSupportMethodList", "{}", "7");
        // The first answer lists the bridge's methods, and getRoomInfo must be among them.
        assertTrue(page.waitForAnswer().contains("getRoomInfo"));
        // Dropping the first answer makes the next waitForAnswer return only the getRoomInfo
        // reply.
        page.scripts.clear();
        // Idling here lets the handlers started by the first call pick up the room before it is
        // asked for.
        shadowOf(Looper.getMainLooper()).idle();
        WVJsBridge.callMethod(page, "RoomBridge", "getRoomInfo", "{}", "8");

        String answer = page.waitForAnswer();
        // The reply must carry the title and the id from the answer file; the answer text serves
        // as the assertion message.
        assertTrue(answer, answer.contains("周末开黑"));
        assertTrue(answer, answer.contains("77"));
    }

    // Alternates idling the main looper and yielding until the condition holds or ten seconds
    // pass, then fails the test if it still does not hold.
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A page that keeps the scripts the bridge runs in it (the answers come back on the main thread). */
    private static final class PageView implements IWVWebView {
        private final Context context;
        /**
         * Scripts the bridge evaluated on this page, in order; the test reads them as the bridge's
         * answers.
         */
        private final List<String> scripts = new ArrayList<>();

        PageView(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public String getUrl() {
            return "https://m.example/live";
        }

        @Override
        public String getUserAgentString() {
            return "";
        }

        @Override
        public void evaluateJavascript(String script) {
            scripts.add(script);
        }

        /**
         * Idles the main looper until a script arrives or ten seconds pass, then joins all kept
         * scripts with newlines; an empty string means no answer came.
         */
        String waitForAnswer() {
            long end = System.currentTimeMillis() + 10_000;
            while (scripts.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            return String.join("\n", scripts);
        }
    }
}
