/*
 * Checks the upgrade dialog that home shows from the backend's answer to the upgrade check API.
 * Each test first calls answerUpgradeCheck to write that answer and start the backend, then starts
 * the app to home. It finds the dialog with upgradeDialog among all shown dialogs. The tests cover
 * a newer version, which shows the dialog and holds back the home popups until it closes. They
 * also cover a cancelled prompt, which does not return from a later automatic check but does from
 * one the user asks for. The last case is the current version, which shows no dialog.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.upgrade.api.IUpgradeService;

import org.junit.After;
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

/** The home screen's upgrade check: the server's answer decides whether the upgrade dialog shows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class HomeUpgradeTest {

    // A new folder per test, so answerUpgradeCheck can create "answers" once per test without a
    // clash.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Null until answerUpgradeCheck runs, so stopBackend closes it only if a test got that far.
    private MtopBackendServer backend;

    // Must be called at most once per test, because newFolder throws when "answers" already exists
    // in that test's folder.
    private void answerUpgradeCheck(String data) throws IOException {
        File answers = folder.newFolder("answers");
        File api = new File(answers, "mtop.jym.appserver.common.upgrade.check");
        api.mkdirs();
        // The given JSON becomes the "data" member of the answer body.
        Files.write(new File(api, "1.0.json").toPath(),
                ("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.close();
        }
    }

    // The privacy dialog from the start is among the shown dialogs as well, so the upgrade dialog
    // is picked out as a showing dialog that contains the tv_ok button.
    private static Dialog upgradeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(lib.app.upgrade.R.id.tv_ok) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionShowsTheUpgradeDialogOverHome() throws IOException {
        // versionCode 999 and isNeedUpgrade true make this answer a newer version. The tips text
        // must appear in tv_content and versionName in tv_version.
        answerUpgradeCheck("{\"isNeedUpgrade\":true,\"versionCode\":999,\"versionName\":\"9.9.9\","
                + "\"tips\":\"修复了已知问题\",\"url\":\"http://127.0.0.1/app.apk\"}");

        ActivityController<HomeActivity> home = StartScreen.startToHome();
        StartScreen.settleUntil(() -> upgradeDialog() != null, 20000);

        assertNotNull(home);
        Dialog dialog = upgradeDialog();
        assertNotNull("the upgrade dialog shows", dialog);
        assertTrue(((TextView) dialog.findViewById(lib.app.upgrade.R.id.tv_content)).getText().toString()
                .contains("修复了已知问题"));
        assertTrue(((TextView) dialog.findViewById(lib.app.upgrade.R.id.tv_version)).getText().toString()
                .contains("9.9.9"));
        // While it is up, the home popups wait for it, and come once it is closed.
        boolean[] popupsShown = {false};
        // While the dialog is up, the call returns true and keeps the callback. The callback runs
        // only after the dialog closes, which the wait after the cancel click checks.
        assertTrue(Axis.getService(IUpgradeService.class).isShowingDialog(() -> {
            popupsShown[0] = true;
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        }));
        dialog.findViewById(lib.app.upgrade.R.id.tv_cancel).performClick();
        StartScreen.settleUntil(() -> popupsShown[0], 10000);
        assertTrue(popupsShown[0]);
        // Once the dialog is closed, the same query reports no dialog showing.
        assertFalse(Axis.getService(IUpgradeService.class).isShowingDialog(() -> kotlin.Unit.INSTANCE));
    }

    @Test
    public void aCancelledPromptWaitsADayUnlessTheUserAsks() throws IOException {
        answerUpgradeCheck("{\"isNeedUpgrade\":true,\"versionCode\":999,\"versionName\":\"9.9.9\"}");
        ActivityController<HomeActivity> home = StartScreen.startToHome();
        StartScreen.settleUntil(() -> upgradeDialog() != null, 20000);
        upgradeDialog().findViewById(lib.app.upgrade.R.id.tv_cancel).performClick();
        // Lets the cancel click take effect before the next checks.
        StartScreen.settle(300);
        IUpgradeService service = Axis.getService(IUpgradeService.class);

        // The third argument separates an automatic check (false) from one the user asks for
        // (true), as the assertion messages state. After the cancel, the automatic check must show
        // nothing within the 1000 settle.
        service.checkUpgrade(home.get(), null, false);
        StartScreen.settle(1000);
        assertTrue("no second automatic prompt the same day", upgradeDialog() == null);

        service.checkUpgrade(home.get(), null, true);
        // The same answer, asked for by the user, brings the dialog back even right after the
        // cancel.
        StartScreen.settleUntil(() -> upgradeDialog() != null, 20000);
        assertNotNull("a check from the settings always prompts", upgradeDialog());
    }

    @Test
    public void theCurrentVersionShowsNoDialog() throws IOException {
        answerUpgradeCheck("{\"isNeedUpgrade\":false,\"versionCode\":1,\"versionName\":\"1.0.0\"}");

        ActivityController<HomeActivity> home = StartScreen.startToHome();
        // No dialog is expected, so there is nothing to wait for; a fixed settle gives a dialog
        // the time to appear if one would.
        StartScreen.settle(1000);

        assertNotNull(home);
        assertFalse(home.get().isFinishing());
        assertTrue("no upgrade dialog", upgradeDialog() == null);
        // The service must also report no new version, not just show no dialog.
        assertFalse(Axis.getService(IUpgradeService.class).hasNewVersion());
    }
}
