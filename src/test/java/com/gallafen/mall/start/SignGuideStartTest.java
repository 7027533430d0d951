/*
 * Tests the new-user sign guide dialog opened by the router. First it registers a fake installed
 * new app with a launcher activity in the shadow package manager. Then it starts the app and opens
 * MessageSettingFragment, followed by GuideDialogFragment on top of it. It checks that a back
 * press leaves the dialog showing. It then checks that the dialog's button starts the new app's
 * launcher with the old app's id as an extra and the new-task flag set. Teardown dismisses the
 * latest dialog before closing the pages and the backend.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.gallafen.mall.message.ui.MessageSettingFragment;
import com.gallafen.mall.newsignguide.GuideDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;

import standin.backend.MtopBackendServer;

/**
 * The new-user sign guide dialog, opened by the app's router over the home screen: back does not
 * close it, and its button opens the new app with the old app's identity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class SignGuideStartTest {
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
            // Back does not close the guide, so it is dismissed directly before the pages under it
            // are closed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    @Test
    public void backKeepsTheGuideAndItsButtonOpensTheNewAppWithTheOldAppsIdentity() {
        Application app = RuntimeEnvironment.getApplication();
        // The new app is registered with an activity that answers MAIN and LAUNCHER, so the button
        // has a target. That component is the one the final asserts expect.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo newApp = new PackageInfo();
        newApp.packageName = GuideDialogFragment.NEW_PACKAGE_NAME;
        packages.installPackage(newApp);
        ComponentName launcher = new ComponentName(GuideDialogFragment.NEW_PACKAGE_NAME, "com.gallafen.gcmall.Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(launcher);
        packages.addIntentFilterForActivity(launcher, main);

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        // Dialogs of the router show over a page of the page host.
        assertTrue(steps.run("open=" + MessageSettingFragment.class.getName()));
        assertTrue(steps.run("open=" + GuideDialogFragment.class.getName()));
        StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the guide shows", dialog);

        // Both the down and the up half of a back press are sent, so the dialog must stay showing
        // after either one.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back does not close the guide", dialog.isShowing());

        // Activity starts left from earlier steps are cleared, so the next started activity is the
        // one the button opens.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(StartScreen.visibleTexts(dialog.getWindow().getDecorView()).contains("打开新版APP"));
        dialog.findViewById(com.gallafen.mall.R.id.close_dialog).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the new app is opened", opened);
        assertEquals(launcher, opened.getComponent());
        // The extra carries this app's own id. The new-task flag is then checked by masking the
        // intent's flags.
        assertEquals("com.gallafen.mall", opened.getStringExtra("old_application_id"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
