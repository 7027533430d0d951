/*
 * Runs LiveInitTask directly, then inspects the instances it leaves set up: the live facade and
 * the adapter manager. The bridge test calls the room bridge on a stub web view and reads back the
 * scripts the bridge evaluates in it. Each test runs the start task itself, so neither depends on
 * the other having run first.
 */
package com.gallafen.mall.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.app.inittask.LiveInitTask;
import com.gallafen.mall.live.adapter.LiveBizLoginAdapter;
import com.r2.diablo.live.export.api.LiveStreamFacade;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The live SDK as the app's start task brings it up (LiveInitTask asks Axis for ILiveService, whose LiveModule
 * initialises the facade with the app's adapters), and the H5 room bridge it registers for web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class LiveSdkStartTest {

    @Test
    public void theStartTaskInitialisesTheLiveSdkWithTheAppsAdapters() {
        new LiveInitTask().executeTask();

        assertTrue(LiveStreamFacade.getInstance().hasInit());
        assertTrue(LiveAdapterManager.getInstance().getLoginAdapter() instanceof LiveBizLoginAdapter);
        assertTrue(LiveAdapterManager.getInstance().getShareAdapter() != null);
    }

    @Test
    public void aWebPageCallingTheRoomBridgeGetsItsMethodList() {
        new LiveInitTask().executeTask();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            PageView page = new PageView(controller.get());

            // The answer does not come back from this call. It arrives as a script the bridge
            // evaluates in the page, which waitForAnswer collects.
            WVJsBridge.callMethod(page, "RoomBridge", "getSupportMethodList", "{}", "7");

            String answer = page.waitForAnswer();
            // The answer is checked by substring for three method names, and the whole answer
            // serves as the failure message.
            assertTrue(answer, answer.contains("writeCalender"));
            assertTrue(answer, answer.contains("getReplayProgram"));
            assertTrue(answer, answer.contains("uploadFile"));
        } finally {
            // Destroyed in finally, so a failing assertion still closes the activity.
            controller.pause().stop().destroy();
        }
    }

    /** A page that keeps the scripts the bridge runs in it (the answers come back on the main thread). */
    private static final class PageView implements IWVWebView {
        private final Context context;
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
            // The stub has no real view. A null view, an empty user agent and a fixed url are all
            // the bridge gets from it.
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
            // Scripts are kept in call order, one entry per evaluateJavascript call.
            scripts.add(script);
        }

        /**
         * Idles the main looper until at least one script has arrived or 10 s have passed, then
         * joins all scripts with newlines. With no script it returns an empty string, which fails
         * the contains checks.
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
