package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.gallafen.mall.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The start checks for an upgrade once (UP1): a newer version gives one upgrade dialog over home. In a
 * sandbox of its own: the tasks the start hands to the home page are those of the first start of a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "app.upgrade.download"})
public class UpgradeOnceStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;

    @Before
    public void startBackend() throws IOException {
        File api = new File(folder.newFolder("answers"), "mtop.jym.appserver.common.upgrade.check");
        api.mkdirs();
        Files.write(new File(api, "1.0.json").toPath(),
                "{\"data\":{\"isNeedUpgrade\":true,\"versionCode\":999,\"versionName\":\"9.9.9\"}}".getBytes(StandardCharsets.UTF_8));
        backend = MtopBackendServer.start(api.getParentFile(), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (home != null) {
            home.get().finish();
            home.pause().stop().destroy();
        }
        backend.close();
    }

    private static int upgradeDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(lib.app.upgrade.R.id.tv_ok) != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aNewerVersionGivesOneUpgradeDialog() {
        home = StartScreen.startToHome();

        assertTrue(StartScreen.settleUntil(() -> upgradeDialogs() > 0, 20000));
        // the start's tasks for the home page run meanwhile: no second check stacks a second dialog
        assertFalse("one upgrade dialog", StartScreen.settleUntil(() -> upgradeDialogs() > 1, 3000));
        assertEquals(1, upgradeDialogs());
    }
}
