/*
 * The test starts the app and keeps following the start's steps until a receiver for the cookie
 * sync action is registered. It then checks that at least one alarm is scheduled. A cookie synced
 * through CookieUtil must then reach the log http client's cookie store. The backend runs only so
 * the start's requests have a gateway to go to.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.common.utils.common.CookieUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import standin.backend.MtopBackendServer;

/**
 * BG1: the home page's net service task starts the log services and the timed uploads; the log service takes the
 * cookie syncs. In a sandbox of its own: the start's tasks run once a sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.commonlibrary.log"})
public class LogServicesStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    @Test
    public void aCookieSyncReachesTheLogServiceTheStartStarted() {
        steps = StartSteps.start();
        Application app = RuntimeEnvironment.getApplication();
        // The sync intent is limited to the app's own package, so only the app's receivers are
        // matched.
        Intent sync = new Intent("com.gallafen.mall.action.syncCookie").setPackage(app.getPackageName());
        assertTrue(StartScreen.settleUntil(() -> {
            // Following the steps inside the wait lets the start's later tasks run until the
            // receiver shows up or 10000 ms pass.
            steps.follow();
            return shadowOf(app).hasReceiverForIntent(sync);
        }, 10000));
        assertFalse(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());

        CookieUtil.syncCookieToLogHttpClient(app, "probe", "1", ".example.com");
        // The sync goes through a broadcast, so the test settles before it reads the log client's
        // cookies.
        StartScreen.settle(500);
        assertTrue(JymaoHttpClient.getLogHttpInstance().getHttpClient().getCookieStore().getCookies().stream()
                .anyMatch(cookie -> cookie.getName().equals("probe")));
    }
}
