package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallafen.mall.R;
import com.gallafen.mall.member.ui.UserInfoDetailActivity;
import com.gallafen.mall.user.ui.SettingActivity;
import com.gallafen.mall.user.ui.UserInfoActivity;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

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

import cn.selberix.ieu.member.BizDataManager;
import standin.backend.MtopBackendServer;

/**
 * The account and user pages of part P06 as the start's steps reach them from the home screen: the
 * "mine" tab's settings (old) and, once logged in, its account info (old); the user info page saves a QQ number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class AccountStartTest {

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
        BizDataManager.getInstance().clear();
        backend.close();
    }

    /** Starts to the home screen; the router's context is this run's application (a static singleton). */
    private static StartSteps start() {
        StartSteps steps = StartSteps.start();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(steps.shown().getApplication());
        return steps;
    }

    @Test
    public void theMineTabOpensTheSettings() {
        StartSteps steps = start();
        assertTrue(steps.run("tab=1003"));
        assertTrue(steps.run("tapid=user_setting"));
        assertEquals(SettingActivity.class, steps.shown().getClass());
    }

    @Test
    public void aLoggedInUserOpensTheAccountInfoFromTheMineTab() {
        BizDataManager.getInstance().setSessionId("S-42");
        StartSteps steps = start();
        assertTrue(steps.run("tab=1003"));
        assertTrue(steps.run("tapid=userinfo_view"));
        assertEquals(UserInfoDetailActivity.class, steps.shown().getClass());
    }

    @Test
    public void aRefusedQqNumberIsToldAndASavedOneIsTold() throws IOException {
        StartSteps steps = start();
        PicturePagesStartTest.useThisApp(steps.shown());
        StartScreen.answerAppApiFrom(backend);
        File save = new File(answers, "app/User/setUserInfo.json");
        save.getParentFile().mkdirs();
        Files.write(save.toPath(), "{\"stateCode\":50000000,\"isSucc\":false,\"message\":\"QQ号格式不正确\",\"data\":false}"
                .getBytes(StandardCharsets.UTF_8));
        assertTrue(steps.run("open=" + UserInfoActivity.class.getName()));
        assertTrue(steps.run("tap=QQ号"));
        assertTrue(steps.run("type=input:31415926"));
        assertTrue(steps.run("tapid=actionbar_option_text"));
        assertTrue(StartScreen.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("QQ号格式不正确"));

        Files.write(save.toPath(), "{\"stateCode\":20000000,\"isSucc\":true,\"data\":true}".getBytes(StandardCharsets.UTF_8));
        assertTrue(steps.run("tapid=actionbar_option_text"));
        assertEquals(steps.shown().getString(R.string.set_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(UserInfoActivity.class, steps.shown().getClass());
    }
}
