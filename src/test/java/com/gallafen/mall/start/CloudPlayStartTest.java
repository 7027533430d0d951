package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gallafen.mall.R;
import com.gallafen.mall.ui.swplay.SWPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

import standin.backend.MtopBackendServer;

/**
 * Job C2: the SW cloud play page as its launch method opens it with a device code (nothing in the build
 * calls it). The player engine is a stand-in without a service, so on Wi-Fi the page tells that the play
 * can't be loaded, and leaving closes the page.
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
        ConnectivityManager connectivity = (ConnectivityManager) steps.shown().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        SWPlayActivity.launch(steps.shown(), "pad-1", 600, "{}");
        steps.follow();
        SWPlayActivity page = (SWPlayActivity) steps.shown();
        assertTrue(StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(StartScreen.visibleTexts(error.getWindow().getDecorView()).contains(page.getString(R.string.swplay_fail_load)));

        assertTrue(steps.run("tap=" + page.getString(R.string.dialog_swplay_button_left)));
        assertTrue(page.isDestroyed());
    }
}
