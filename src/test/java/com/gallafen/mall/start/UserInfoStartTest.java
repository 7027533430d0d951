package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallafen.mall.R;
import com.gallafen.mall.user.ui.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The user info page saves a QQ number (UserInfoSettingActivity over app/User/setUserInfo): a refusing answer
 * is told with its message, a saving one with 设置成功, and the page comes back with the new number in its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class UserInfoStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Kept as a field because the test writes the save answer into this folder only after the
    // backend has started.
    private File answers;
    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // Stays null when the test fails before the app starts, and then there are no screens to
        // close.
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    @Test
    public void aRefusedQqNumberIsToldAndASavedOneIsTold() throws IOException {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        // Sends the app's own API requests to this backend, so the save below is answered from the
        // file written next.
        StartScreen.answerAppApiFrom(backend);
        File save = new File(answers, "app/User/setUserInfo.json");
        save.getParentFile().mkdirs();
        // A refusing answer: isSucc false with a message that the page must show as it stands.
        Files.write(save.toPath(), "{\"stateCode\":50000000,\"isSucc\":false,\"message\":\"QQ号格式不正确\",\"data\":false}"
                .getBytes(StandardCharsets.UTF_8));
        assertTrue(steps.run("open=" + UserInfoActivity.class.getName()));
        assertTrue(steps.run("tap=QQ号"));
        assertTrue(steps.run("type=input:31415926"));
        // The action bar's option text is the save button; the same typed number is saved twice.
        assertTrue(steps.run("tapid=actionbar_option_text"));
        // The refusal is shown in a dialog, so its texts are read from the latest dialog's window.
        assertTrue(StartScreen.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("QQ号格式不正确"));

        // Overwriting the file makes the next save succeed without typing the number again.
        Files.write(save.toPath(), "{\"stateCode\":20000000,\"isSucc\":true,\"data\":true}".getBytes(StandardCharsets.UTF_8));
        assertTrue(steps.run("tapid=actionbar_option_text"));
        assertEquals(steps.shown().getString(R.string.set_suc), ShadowToast.getTextOfLatestToast());
        // After a successful save the setting page closes and the user info page is shown again.
        assertEquals(UserInfoActivity.class, steps.shown().getClass());
        assertTrue(StartScreen.visibleTexts(steps.shown()).contains("31415926"));
    }
}
