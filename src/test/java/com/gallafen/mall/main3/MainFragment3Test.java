/*
 * Drives the v3 home page as the app hosts it and checks what it shows after account
 * notifications. Setup starts MtopBackendServer with a float ball answer, then adds the page,
 * loaded by class name through FrameworkFacade, to a BaseActivity and keeps its recycler. A test
 * writes, or leaves out, the layout answer and then sends a login or logout notification. It waits
 * on the main looper for visible texts or a toast. The texts helper walks the view tree, so the
 * assertions do not depend on which row holds a title.
 */
package com.gallafen.mall.main3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.main.api.IMainService3;
import com.gallafen.mall.main3.ui.MainFragment3;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** The v3 home screen: a login or logout makes it ask the backend for the home layout, which it shows, with its float ball over the feed. */
@RunWith(RobolectricTestRunner.class)
public class MainFragment3Test {

    /**
     * Folder name under answers for the layout request; only the login test writes a file here.
     */
    private static final String LAYOUT_API = "mtop.com.jym.layout.hsf.platformHome.getHomeLayout";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private ActivityController<BaseActivity> host;
    /**
     * The home feed's RecyclerView; both tests read it, so the page's view must exist by the end
     * of setup.
     */
    private RecyclerView list;

    @Before
    public void openThePage() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        // The operation config answers a float ball
        File ball = new File(answers, "mtop.com.jym.layout.hsf.component.getFloatingBall");
        // The float ball answer is written before the page is created, so it is already in place
        // for any request the page makes while starting.
        ball.mkdirs();
        Files.write(new File(ball, "1.0.json").toPath(),
                "{\"data\":{\"result\":[{\"imgUrl\":\"https://img.example.com/ball.png\"}]}}".getBytes(StandardCharsets.UTF_8));
        // hosted as the router hosts it: loaded by its name
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        // Loading by name through the framework's environment rather than with new keeps the
        // construction path the router uses.
        BaseFragment page = FrameworkFacade.getInstance().getEnvironment().loadFragment(MainFragment3.class.getName());
        // commitNow runs the transaction synchronously, so the fragment's view is attached before
        // findViewById looks for the recycler on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        list = host.get().findViewById(R.id.recycler_home);
    }

    @After
    public void closeThePage() {
        host.pause().stop().destroy();
        // the page's view model lives in the service: the next test gets a new one
        Axis.Companion.destroyService(IMainService3.class);
        // Closed after the service is destroyed, so no request the page still makes outlives the
        // server while the page is being torn down.
        backend.close();
    }

    @Test
    public void aLoginShowsTheAnsweredNoticeAndShortcuts() throws IOException {
        File dir = new File(answers, LAYOUT_API);
        dir.mkdirs();
        Files.write(new File(dir, "1.1.json").toPath(), ("{\"data\":{\"result\":{"
                + "\"announce\":[{\"id\":\"1\",\"title\":\"春节期间发货时间调整\"}],"
                + "\"kingKongList\":[{\"id\":\"2\",\"title\":\"买号\"},{\"id\":\"3\",\"title\":\"卖号\"}]}}}")
                .getBytes(StandardCharsets.UTF_8));

        // as the login service tells the pages once a login has gone through its interceptors
        FrameworkFacade.getInstance().getEnvironment().sendNotification("action_account_login");
        // Waits for the second shortcut's title, since it is the last item in the answer; the
        // texts assertions below then run on a settled tree.
        settleUntil(() -> texts(list).contains("卖号"));

        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("春节期间发货时间调整"));
        assertTrue(texts.toString(), texts.contains("买号"));

        // the answered float ball floats over the feed, which keeps the page's height
        View ball = host.get().findViewById(R.id.float_ball);
        // isShown needs the ball and all its ancestors to be visible and attached, so this waits
        // until the float ball answer has been applied.
        settleUntil(ball::isShown);
        assertTrue(ball.isShown());
        // Widths come from layout, so the ball must take less than the feed's full width.
        assertTrue(ball.getWidth() < list.getWidth());
        // The feed must end up taller than the float container, so the container overlays the list
        // instead of pushing it down.
        assertTrue(list.getHeight() > host.get().findViewById(R.id.main3_float_view).getHeight());
    }

    @Test
    public void aLogoutWhoseLoadFailsIsToldAndShowsNoSection() {
        // Taken before the logout so the failed load can be shown not to add or remove sections.
        int shownBefore = list.getAdapter().getItemCount();

        FrameworkFacade.getInstance().getEnvironment().sendNotification("action_account_logout");
        // No layout answer file exists in this test, so the page's request fails and should raise
        // this toast.
        settleUntil(() -> "获取首页配置信息失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("获取首页配置信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(shownBefore, list.getAdapter().getItemCount());
    }

    /**
     * Depth-first, in child index order: a node's own text comes before its children's. Empty
     * TextViews are skipped, and visibility is not checked, so a hidden view's text still counts.
     * For example, a recycler with two rows of one TextView each yields two strings.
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

    /** Runs the main looper until the condition holds (at most 10 s), while the request answers. */
    private static void settleUntil(BooleanSupplier condition) {
        // At most ten seconds of wall time; each round advances looper time by 50 ms and then
        // sleeps 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without the closing idle.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Flushes callbacks posted in the last round before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
