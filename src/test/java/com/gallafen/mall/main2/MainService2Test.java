/*
 * Checks that the v2 home service turns a home config answered by MtopBackendServer into feed
 * components. Each test gets a fresh answers folder and server. The answer is written as a JSON
 * file under a folder named after the API before the view model's load starts, and the main looper
 * then runs until the components arrive. Teardown destroys the activity, drops the Axis service
 * and closes the server, in that order.
 */
package com.gallafen.mall.main2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.main.api.IMainService2;
import com.gallafen.mall.main2.bean.ComponentBean;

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

/** The v2 home feed service (Axis IMainService2): the home config the backend answers becomes the feed's components. */
@RunWith(RobolectricTestRunner.class)
public class MainService2Test {

    /**
     * The answer file for the home load must sit in a folder with exactly this name inside
     * answers.
     */
    private static final String HOME_API = "mtop.jym.appserver.home.base.info.get";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    /**
     * Built and set up before each test; its activity is the first argument of loadMainData2.
     */
    private ActivityController<ComponentActivity> owner;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        owner = Robolectric.buildActivity(ComponentActivity.class).setup();
    }

    @After
    public void stopBackend() {
        owner.pause().stop().destroy();
        // Dropping the cached service makes the next test's getService build a new one, so no
        // config or components carry over between tests.
        Axis.Companion.destroyService(IMainService2.class);
        backend.close();
    }

    @Test
    public void theAnsweredConfigGivesTheNoticeEntranceAndBannerComponents() throws IOException {
        File dir = new File(answers, HOME_API);
        dir.mkdirs();
        Files.write(new File(dir, "1.1.json").toPath(), ("{\"data\":{\"result\":{"
                + "\"announce\":[{\"id\":\"1\",\"title\":\"公告\"}],"
                + "\"kingKongArea\":[{\"id\":\"2\",\"title\":\"买号\"},{\"id\":\"3\",\"title\":\"卖号\"}],"
                + "\"topBanner\":[{\"id\":\"4\",\"title\":\"活动\"}]}}}")
                .getBytes(StandardCharsets.UTF_8));
        // The cast throws ClassCastException unless Axis hands back the MainService2
        // implementation.
        MainService2 service = (MainService2) Axis.Companion.getService(IMainService2.class);

        service.getMainViewModel().loadMainData2(owner.get(), null, null, null);
        // a config cached by an earlier load may show first; the answered one replaces it
        settleUntil(() -> service.getMainViewModel().getHomeComponents().getValue() != null
                && service.getMainViewModel().getHomeComponents().getValue().size() == 3);

        assertEquals("loading_finish", service.getMainViewModel().getLoadingState().getValue());
        List<Integer> types = new ArrayList<>();
        for (ComponentBean component : service.getMainViewModel().getHomeComponents().getValue()) {
            types.add(component.type);
        }
        // ArrayList.toString keeps order and prints comma-space separators, so the three types
        // must come back as exactly 8, 2, 1; the wait above has already required a list of size
        // three.
        assertEquals("[8, 2, 1]", types.toString());
    }

    /** Runs the main looper until the condition holds (at most 10 s), while the request answers. */
    private static void settleUntil(BooleanSupplier condition) {
        // The deadline is ten seconds of wall time, and each round costs about 50 ms of idling
        // plus 50 ms of sleep, so there are roughly a hundred rounds at most. On timeout it
        // returns quietly, and the assertions after the call report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the paused main looper's clock by 50 ms, running every posted or delayed
            // callback that falls due, such as the delivery of the load's result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real sleep gives the background request time to reach the server and post its
                // answer.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and skips the final idle.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Runs whatever the last round posted, so state set just after the condition turned true
        // is in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
