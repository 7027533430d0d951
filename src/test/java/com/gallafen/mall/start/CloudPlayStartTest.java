package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.ui.swplay.SWPlayActivity;
import com.gallafen.mall.ui.swplay.SWPlayCloudVerifyAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import standin.backend.MtopBackendServer;

/**
 * The SW cloud play page opened with a device code (nothing in the build calls it). Off Wi-Fi it
 * asks before it goes on; the player engine is a stand-in without a service, so the page then tells that
 * the play can't be loaded, and leaving closes the page. Brought to front with a new intent, either
 * play page plays that intent's device code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class CloudPlayStartTest {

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
    public void withoutAPlayServiceThePageTellsItCantLoadAndLeaves() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());

        // Off Wi-Fi the page asks first (its dialog shows from onCreate); going on loads the player.
        assertTrue(steps.run("open=" + SWPlayActivity.class.getName() + "&padCode=pad-1&ext={}"));
        SWPlayActivity page = (SWPlayActivity) steps.shown();
        assertTrue(steps.run("tap=" + page.getString(R.string.dialog_swplay_network_button_right)));
        assertTrue(StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(StartScreen.visibleTexts(error.getWindow().getDecorView()).contains(page.getString(R.string.swplay_fail_load)));

        assertTrue(steps.run("tap=" + page.getString(R.string.dialog_swplay_button_left)));
        assertTrue(page.isDestroyed());
    }

    @Test
    public void playTimeRunningOutAfterAnErrorAsksToVerifyTheAccount() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + SWPlayCloudVerifyAccountActivity.class.getName() + "&padCode=pad-1&ext={}"));
        SWPlayCloudVerifyAccountActivity page = (SWPlayCloudVerifyAccountActivity) steps.shown();
        assertTrue(steps.run("tap=" + page.getString(R.string.dialog_swplay_network_button_right)));
        assertTrue(StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));

        page.onPlayReconnectSuccess();
        page.onRetryPlay();
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(StartScreen.visibleTexts(verify.getWindow().getDecorView())
                .contains(page.getString(R.string.dialog_swplay_verify_account_content)));
    }

    @Test
    public void aPageBroughtToFrontPlaysTheNewIntentsPadCode() {
        assertEquals("pad-2", padCodeAfterNewIntent(SWPlayActivity.class));
    }

    @Test
    public void aVerifyPageBroughtToFrontPlaysTheNewIntentsPadCode() {
        assertEquals("pad-2", padCodeAfterNewIntent(SWPlayCloudVerifyAccountActivity.class));
    }

    /** Opens the page with pad-1, brings it to front with pad-2, goes on off Wi-Fi: the pad code it plays. */
    private String padCodeAfterNewIntent(Class<? extends Activity> type) {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + type.getName() + "&padCode=pad-1&ext={}"));
        Activity page = steps.shown();
        page.startActivity(new Intent(page, type).putExtra("padCode", "pad-2").putExtra("ext", "{}")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        steps.follow();
        assertSame(page, steps.shown());
        assertTrue(steps.run("tap=" + page.getString(R.string.dialog_swplay_network_button_right)));
        return ((TextView) page.findViewById(R.id.play_debug_padcode)).getText().toString();
    }
}
