/*
 * Checks the v3 home service's load on its own, without a page. Each test starts MtopBackendServer
 * on a fresh answers folder. It then calls loadMainData on the service from Axis and runs the main
 * looper until the view model reports a loading state. One test answers a layout and checks the
 * section types; the other writes no answer and checks the failure state. Teardown drops the
 * service before closing the server.
 */
package com.gallafen.mall.main3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.main.api.IMainService3;
import com.r2.diablo.arch.component.hradapter.model.HomeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** The v3 home feed service (Axis IMainService3): the home layout the backend answers becomes the feed's sections. */
@RunWith(RobolectricTestRunner.class)
public class MainService3Test {

    /**
     * Folder name under answers whose JSON file is the layout answer.
     */
    private static final String LAYOUT_API = "mtop.com.jym.layout.hsf.platformHome.getHomeLayout";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // Destroying the service discards its view model, so the next test's loading state starts
        // unset.
        Axis.Companion.destroyService(IMainService3.class);
        backend.close();
    }

    @Test
    public void theAnsweredLayoutGivesTheNoticeAndShortcutSections() throws IOException {
        File dir = new File(answers, LAYOUT_API);
        dir.mkdirs();
        Files.write(new File(dir, "1.1.json").toPath(), ("{\"data\":{\"result\":{"
                + "\"announce\":[{\"id\":\"1\",\"title\":\"公告\"}],"
                + "\"kingKongList\":[{\"id\":\"2\",\"title\":\"买号\"},{\"id\":\"3\",\"title\":\"卖号\"}]}}}")
                .getBytes(StandardCharsets.UTF_8));
        // The cast only succeeds if Axis returns the MainService3 implementation.
        MainService3 service = (MainService3) Axis.Companion.getService(IMainService3.class);

        service.loadMainData();
        // Any non-null state ends the wait, so this relies on the loading state staying null until
        // the load finishes one way or the other.
        settleUntil(() -> service.getMainViewModel().getLoadingState().getValue() != null);

        assertEquals("loading_finish", service.getMainViewModel().getLoadingState().getValue());
        List<Integer> types = new ArrayList<>();
        for (HomeItem<?> item : service.getMainViewModel().getHomeItems().getValue()) {
            types.add(item.getType());
        }
        // Order matters in the string form: two sections in the order 5 then 1, from an answer
        // with a notice list and a shortcut list.
        assertEquals("[5, 1]", types.toString());
    }

    @Test
    public void withoutAnAnswerTheLoadFailsAndNoSectionIsMade() {
        MainService3 service = (MainService3) Axis.Companion.getService(IMainService3.class);

        service.loadMainData();
        settleUntil(() -> service.getMainViewModel().getLoadingState().getValue() != null);

        assertEquals("loading_fail", service.getMainViewModel().getLoadingState().getValue());
        // On failure the home items are never set, so the LiveData still holds null rather than an
        // empty list.
        assertNull(service.getMainViewModel().getHomeItems().getValue());
    }

    /** Runs the main looper until the condition holds (at most 10 s), while the request answers. */
    private static void settleUntil(BooleanSupplier condition) {
        // Ten seconds of wall time at most, with each round taking about 50 ms of looper time and
        // 50 ms of sleep.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Moves the paused looper forward 50 ms so the posted load result is delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Lets the background request reach the server in real time.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Leaves the interrupt flag set for the runner and skips the last idle.
                return;
            }
        }
        // Delivers anything posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
