package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ali.user.mobile.login.ui.UserLoginActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.r2.diablo.live.livestream.utils.LiveRoomHelper;

/**
 * "关注" in the live room as the router opens it: the room's subscribe model takes the tap and, for a user who is
 * not logged in, opens the login screen first; signed in, it follows the room's anchor. In a sandbox of its own: the
 * member SDK is made once a process, for the application of the first start; the live SDK's network monitor reads
 * the network once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.controller",
        "cn.selberix.ieu.member"})
public class LiveRoomFollowStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SignedInStart app;

    @Before
    public void startBackend() throws IOException {
        StartScreen.goOnline();
        File answers = folder.newFolder("answers");
        app = new SignedInStart(answers);
        LiveRoomPartsStartTest.answerRoom(answers);
    }

    @After
    public void stopBackend() {
        app.close();
    }

    /** The room creates its subscribe and profile models, so "关注" acts: a login comes first. */
    @Test
    public void followAsksForALoginFirst() {
        StartSteps steps = app.start();
        LiveRoomPartsStartTest.openRoom(steps);

        assertTrue(steps.run("tap=关注"));
        assertEquals(UserLoginActivity.class, steps.shown().getClass());
    }

    /** Signed in, on the start's answers, "关注" follows the anchor the room detail names. */
    @Test
    public void followOnTheStartsAnswersFollowsTheRoomsAnchor() throws IOException {
        for (String api : new String[]{"mtop.ieu.live.room.detail", "mtop.ieu.live.room.user.profile", "mtop.ieu.live.follow.add"}) {
            app.answer(api, new String(Files.readAllBytes(Paths.get("start/answers", api, "1.0.json")), StandardCharsets.UTF_8));
        }
        StartSteps steps = app.startAndLogIn();
        assertTrue(steps.run("open=https://com.gallafen.mall/open?pageType=live_room&param_room_id=777&param_live_id=888"));
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(steps.shown()).contains("关注"), 10000));

        assertTrue(steps.run("tap=关注"));
        assertTrue(StartScreen.settleUntil(() -> LiveRoomHelper.getProfileViewModel().getProfileInfo().getValue().isSubscribedRoom(), 10000));
    }
}
