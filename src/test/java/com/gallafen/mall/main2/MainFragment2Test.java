/*
 * Writes a base-info answer, loads MainFragment2 by name into a BaseActivity and sends the refresh
 * notification. It then lays the header list out and searches its views for the answer's titles.
 * Each test gets a fresh backend on its own folder. The host is kept in a field so the teardown
 * can destroy it whether or not the test reached its end.
 */
package com.gallafen.mall.main2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.main2.ui.MainFragment2;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** The v2 home screen: when onboarding asks it to refresh its config, it shows what the backend answers (its notice and kingKong row). */
@RunWith(RobolectricTestRunner.class)
public class MainFragment2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private ActivityController<BaseActivity> host;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // The host is null when the test failed before building it.
        if (host != null) {
            host.pause().stop().destroy();
        }
        backend.close();
    }

    @Test
    public void aConfigRefreshShowsTheAnsweredNotice() throws IOException {
        // The answer is stored for version 1.1 of this api, under the folder the backend was
        // started on.
        File dir = new File(answers, "mtop.jym.appserver.home.base.info.get");
        dir.mkdirs();
        // One announcement title and two kingKong entries with ids 2 and 3; the assertions look
        // for exactly these three titles.
        Files.write(new File(dir, "1.1.json").toPath(),
                ("{\"data\":{\"result\":{\"announce\":[{\"title\":\"春节期间发货时间调整\"}],"
                        + "\"kingKongArea\":[{\"id\":2,\"title\":\"买号\"},{\"id\":3,\"title\":\"卖号\"}]}}}").getBytes(StandardCharsets.UTF_8));

        // hosted as the router hosts it: loaded by its name
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseFragment page = FrameworkFacade.getInstance().getEnvironment().loadFragment(MainFragment2.class.getName());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The list is looked up after commitNow, which has already created the fragment's view
        // synchronously.
        RecyclerView list = host.get().findViewById(R.id.recycler_view_home);

        // as onboarding does once the user's games are saved (SelectedGameManager)
        FrameworkFacade.getInstance().getEnvironment().sendNotification("refreshMainConfig");
        // Until the refresh answers, the list may have no adapter, so the condition checks for
        // null first.
        settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // the header list laid out at a screen's size shows the notice the answer gave
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // The exact 720 by 1280 measure and layout are needed because RecyclerView creates and
        // binds child views only during layout. Without them the tree would hold no texts to find.
        list.layout(0, 0, 720, 1280);
        settleUntil(() -> texts(list).contains("春节期间发货时间调整"));
        assertTrue(texts(list).toString(), texts(list).contains("春节期间发货时间调整"));
        // The kingKong row shows its entrances in the row's container
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("买号", "卖号")));
    }

    /**
     * Depth-first walk that collects each non-empty TextView text. The recycler view's children
     * are included once it has been laid out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper until the condition holds (at most 5 s), while the request answers. */
    private static void settleUntil(BooleanSupplier condition) {
        // Polls for up to 5 s, stepping 50 ms of looper time and 50 ms of real sleep so the
        // request thread can answer. It keeps the interrupt flag and idles once more at the end.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
