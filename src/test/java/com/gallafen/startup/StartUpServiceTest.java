/*
 * Runs the app's real start against a local MtopBackendServer used as the gateway, and runs the
 * coroutine task runner against a small dependency graph of Step tasks. The first test waits until
 * each checked task's effect is visible, asserts each one, then sends a USER push and expects the
 * rating time to be recorded. The second test requires runInitTasks to complete and to run a task
 * after its dependencies, even when one of them throws and one dependency id names no task.
 */
package com.gallafen.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallafen.mall.home.manager.StartUpManager;
import com.gallafen.startup.api.IInitTask;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceInfo2;
import com.r2.diablo.base.DiablobaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.selberix.ieu.rnrp.RNRPManager;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import lib.mall.common.net.session.SessionRegistry;
import standin.backend.MtopBackendServer;

/** The start's task graph: the app's start runs both task sets once it is ready. */
@RunWith(RobolectricTestRunner.class)
public class StartUpServiceTest {

    /**
     * Gives each test a fresh directory for the backend's answers and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // Started before each test and closed after it, so each test talks to its own backend.
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Alternates 50 ms of virtual main-looper time with 50 ms of real sleep until the condition
     * holds or 20 real seconds pass. An interrupt ends the wait at once.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void theStartRunsTheSdkAndAppTaskSetsOnceReady() {
        // Cleared first so the wait below can only pass once the start has set it again.
        RNRPManager.isInited = false;
        // Stores key_user_privacy as true before the start runs.
        EnvironmentSettings.getInstance().getKeyValueStorage().put("key_user_privacy", true);

        StartUpManager.Companion.startUp();
        // Each condition is the visible effect of one task, so the wait ends only when every
        // checked task has acted. If they have not all acted within 20 seconds, the assertions
        // below fail.
        waitFor(() -> RNRPManager.isInited && SessionRegistry.INSTANCE.getProvider() != null && browserAdapter() != null
                && com.r2.diablo.base.webview.DiablobaseWebView.getInstance().getDiabloWVApiHandler("startGame") != null
                && browserHandlers().get("getAppInfo") != null);

        assertEquals(Boolean.TRUE, StartUpManager.Companion.getReadyLiveData().getValue());
        assertTrue("RPSdkTask starts real-person verification", RNRPManager.isInited);
        assertEquals("UtdidTask gives the framework the device id",
                DeviceInfo2.getUtdid(), DiablobaseApp.getInstance().getOptions().utdid);
        assertNotNull("JymTask registers the session provider", SessionRegistry.INSTANCE.getProvider());
        assertEquals("BrowserTask hands the app's adapter (its page bridge name) to the browser service",
                "jiaoyimaoClient", browserAdapter().getJsInterfaceName());
        assertTrue("BridgeTask gives the web view the old page calls (startGame)",
                com.r2.diablo.base.webview.DiablobaseWebView.getInstance().getDiabloWVApiHandler("startGame")
                        instanceof com.gallafen.mall.browser.jsinterface.OldBridgeHandler);
        assertTrue("JSBridgeTask gives the browser the app-info call",
                browserHandlers().get("getAppInfo") instanceof com.gallafen.mall.utils.AppInfoBridgeHandler);

        // InitUserCenter observes the USER pushes: the app-rating message (1003) notes when it asks for a rating.
        EnvironmentSettings.getInstance().getPreferences().remove("evaluate_last_time");
        // The message carries bizType USER and msgType 1003 in exts.prodata. evaluate_last_time
        // was removed just before, so the assertion right after the call needs the observer to
        // have stored a positive time within pushLocalMessage.
        com.gallafen.arch.core.axis.Axis.getService(com.gallafen.push.api.IPushService.class).pushLocalMessage(
                new com.gallafen.push.api.model.AgooMessage(null, "u1", null, "agoo", null, null, null, null,
                        new com.google.gson.Gson().fromJson("{\"exts\":{\"prodata\":{\"bizType\":\"USER\","
                                + "\"data\":{\"msgType\":1003}}}}", com.gallafen.push.api.model.PushMsg.class)));
        assertTrue(EnvironmentSettings.getInstance().getPreferences().get("evaluate_last_time", 0L) > 0);
    }

    private static java.util.Map<String, com.gallafen.browser.api.BridgeHandler> browserHandlers() {
        return com.gallafen.arch.core.axis.Axis.getService(com.gallafen.browser.api.IBrowserService.class).getCacheHandlerMap();
    }

    private static com.gallafen.browser.api.IBrowserAdapter browserAdapter() {
        Object service = com.gallafen.arch.core.axis.Axis.getService(com.gallafen.browser.api.IBrowserService.class);
        // Yields null rather than throwing while Axis's service is not a BrowserService, so the
        // wait condition simply stays false.
        return service instanceof com.gallafen.browser.BrowserService
                ? ((com.gallafen.browser.BrowserService) service).getBrowserAdapter() : null;
    }

    /** A task that notes its id in the shared order when it runs, after sleeping a while. */
    private static final class Step implements IInitTask {
        private final String id;
        private final List<String> depends;
        /**
         * The list shared by all steps, synchronized because steps run on IO dispatcher threads
         * and may append from several threads.
         */
        private final List<String> order;
        /**
         * When true the step throws after recording itself, so a dependent can be checked for
         * still running after a failure.
         */
        private final boolean fails;

        Step(String id, List<String> order, boolean fails, String... depends) {
            this.id = id;
            this.order = order;
            this.fails = fails;
            this.depends = Arrays.asList(depends);
        }

        @Override
        public String taskId() {
            return id;
        }

        @Override
        public void executeTask() {
            try {
                // Steps without dependencies sleep 100 ms and the rest none. A dependent that did
                // not wait would therefore record first, so login ending last shows it waited.
                Thread.sleep(depends.isEmpty() ? 100 : 0);
            } catch (InterruptedException ignored) {
            }
            order.add(id);
            // The id is added before the throw, so a failing step still counts in the order.
            if (fails) {
                throw new IllegalStateException(id + " fails");
            }
        }

        @Override
        public int taskPriority() {
            return 0;
        }

        @Override
        public List<String> taskDepend() {
            return depends;
        }

        @Override
        public CoroutineDispatcher taskDispatcher() {
            // IO dispatcher threads let independent steps run at the same time.
            return Dispatchers.getIO();
        }
    }

    @Test
    public void aTaskRunsAfterTheTasksItDependsOnEvenWhenOneFails() throws Exception {
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        // login depends on mtop (which throws), on security, and on 'nobody', which no task
        // provides. mtop and security have no dependencies.
        List<IInitTask> tasks = Arrays.asList(
                new Step("login", order, false, "mtop", "security", "nobody"),
                new Step("mtop", order, true),
                new Step("security", order, false));

        Job job = StartUpService.Companion.runInitTasks(tasks);
        waitFor(job::isCompleted);

        assertTrue(job.isCompleted());
        // Three entries means each step ran once. login at index 2 means it ran after mtop and
        // security, despite mtop throwing and 'nobody' being absent.
        assertEquals(3, order.size());
        assertEquals("login", order.get(2));
    }
}
