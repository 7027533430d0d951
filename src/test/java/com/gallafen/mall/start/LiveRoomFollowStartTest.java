package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ali.user.mobile.login.ui.UserLoginActivity;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selberix.ieu.member.BizDataManager;
import cn.selberix.ieu.member.MemberServiceImpl;
import standin.backend.MtopBackendServer;

/**
 * "关注" in the live room as the router opens it: the room's subscribe model takes the tap and, for a user who is
 * not logged in, opens the login screen first. In a sandbox of its own: the member SDK is made once a process, for
 * the application of the first start; the live SDK's network monitor reads the network once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.controller",
        "cn.selberix.ieu.member"})
public class LiveRoomFollowStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        StartScreen.goOnline();
        File answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        LiveRoomPartsStartTest.answerRoom(answers);
    }

    @After
    public void stopBackend() {
        if (MemberServiceImpl.getInstance() != null) {
            MemberServiceImpl.getInstance().logout();
        }
        BizDataManager.getInstance().clear();
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    /** L4: the room creates its subscribe and profile models, so "关注" acts: a login comes first. */
    @Test
    public void followAsksForALoginFirst() {
        steps = StartSteps.start();
        LiveRoomPartsStartTest.openRoom(steps);

        assertTrue(steps.run("tap=关注"));
        assertEquals(UserLoginActivity.class, steps.shown().getClass());
    }
}
