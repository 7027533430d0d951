/*
 * Checks that the popup the backend answers for home shows over the home screen once the app has
 * started, and that its close button takes it away. Before each test, an 8 by 8 PNG is written to
 * a temporary folder, and its absolute path becomes the popup's picUrl in the answer for the popup
 * config API. The backend is then started on that answers folder. The test starts the app through
 * to home and polls popup() until a dialog shows. It checks the picture view and the stored
 * display record, clicks close, and polls until popup() finds nothing.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.gallafen.mall.home.HomeActivity;
import com.gallafen.operation.splash.OperationDialogFragment;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The home popup: the popup the server answers shows over home once its picture has loaded,
 * until the user closes it. In a sandbox of its own: the popup task is one of the tasks the first
 * start of a process hands to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.operation.floatball"})
public class HomePopupStartTest {

    // JUnit gives each test a fresh folder and deletes it afterwards, so the answers and the
    // picture never carry over between tests.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    // Stays null if the test fails before startToHome returns, which is why stopBackend checks it.
    private ActivityController<HomeActivity> home;

    @Before
    public void startBackend() throws IOException {
        // The picture is written to a local file, so the popup's image loads from disk rather than
        // from the network.
        File answers = folder.newFolder("answers");
        File picture = folder.newFile("popup.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3A82FF);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers are laid out as one folder per API name holding one JSON file per API version,
        // here 1.0.json.
        File api = new File(answers, "mtop.jym.appserver.home.popup.config.get");
        api.mkdirs();
        // displayCondition "home_popup_start" is also the storage key the test reads after the
        // popup shows.
        Files.write(new File(api, "1.0.json").toPath(), ("{\"data\":{\"displayCondition\":\"home_popup_start\",\"picUrl\":\""
                + picture.getAbsolutePath() + "\",\"picTargetLink\":\"https://m.example/p\",\"displayFrequency\":60}}")
                .getBytes(StandardCharsets.UTF_8));
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (home != null) {
            // Finishing first and then driving pause, stop and destroy ends the activity's
            // lifecycle before the backend closes.
            home.get().finish();
            home.pause().stop().destroy();
        }
        backend.close();
    }

    // Returns the first OperationDialogFragment whose dialog exists and is showing, otherwise
    // null, so the same helper serves both the "shows" wait and the "gone" wait.
    private OperationDialogFragment popup() {
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OperationDialogFragment) {
                OperationDialogFragment popup = (OperationDialogFragment) fragment;
                // A fragment still attached but with no dialog yet, or with a dismissed dialog,
                // counts as not shown.
                if (popup.getDialog() != null && popup.getDialog().isShowing()) {
                    return popup;
                }
            }
        }
        return null;
    }

    @Test
    public void theAnsweredPopupShowsOverHomeUntilClosed() {
        home = StartScreen.startToHome();

        assertTrue("the popup shows over home", StartScreen.settleUntil(() -> popup() != null, 15000));
        // The default -1 makes a missing key fail the check; a value above 0 means the shown popup
        // was recorded under its displayCondition.
        assertTrue(EnvironmentSettings.getInstance().getKeyValueStorage().get("home_popup_start", -1L) > 0);
        OperationDialogFragment popup = popup();
        assertNotNull(popup.getDialog().findViewById(com.gallafen.mall.R.id.pic));

        popup.getDialog().findViewById(com.gallafen.mall.R.id.close).performClick();
        // The close click only starts the dismissal; waiting until popup() returns null confirms
        // the dialog is no longer showing.
        assertTrue("closing takes it away", StartScreen.settleUntil(() -> popup() == null, 5000));
    }
}
