package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallafen.mall.member.ui.UserInfoDetailActivity;
import com.gallafen.mall.user.ui.SettingActivity;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import cn.selberix.ieu.member.BizDataManager;
import standin.backend.MtopBackendServer;

/**
 * The account and user pages as the start's steps reach them from the home screen: the
 * "mine" tab's settings (old) and, once logged in, its account info (old).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class AccountStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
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
}
