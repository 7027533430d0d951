package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.R;
import com.gallafen.mall.login.api.ILoginService;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.live.livestream.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The partner-account authorisation the live room asks a signed-in user for before the
 * gift panel, recharge or the mic dialog open: the backend's account-link answer links the account
 * or the user is told. In a sandbox of its own (the live room keeps state between rooms).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "cn.selberix.ieu.member", "com.gallafen.mall.live.adapter"})
public class PartnerAccountStartTest {

    private static final String RELATION_API = "mtop.ieu.member.account.connect.relation.get";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SignedInStart app;

    @Before
    public void startBackend() throws IOException {
        app = new SignedInStart(folder.newFolder("answers"));
        app.answer("mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\",\"functionSwitch\":{\"rewardEnabled\":1},"
                + "\"roomInfo\":{\"id\":777,\"title\":\"周末开黑\"},\"liveInfo\":{\"id\":888,\"url\":\"http://127.0.0.1:9/live/888.flv\"}}}");
    }

    @After
    public void stopBackend() {
        app.close();
    }

    /** Signs in and opens the live room 777 as a room link does. */
    private StartSteps openTheRoom() {
        StartScreen.goOnline();
        StartSteps steps = app.startAndLogIn();
        // The app registers a page class as its own page type when it builds its link (MiscManager.toUri).
        new Navigation.PageType("com.r2.diablo.live.export.api.ui.LiveFragment", "com.r2.diablo.live.export.api.ui.LiveFragment", "com.r2.diablo.live.export.api.ui.LiveFragment");
        assertTrue(steps.run("open=https://com.gallafen.mall/open?pageType=com.r2.diablo.live.export.api.ui.LiveFragment"
                + "&param_room_id=777&param_live_id=888"));
        return steps;
    }

    @Test
    public void aLinkedPartnerAccountOpensTheGiftPanel() throws IOException {
        StartSteps steps = openTheRoom();
        app.answer(RELATION_API, "{\"data\":{\"targetUid\":\"50001\"}}");
        // the room's profile, which the server gives a user with a partner account
        app.answer("mtop.ieu.live.room.user.profile", "{\"data\":{\"score\":10}}");
        assertTrue(steps.run("tapid=giftView"));

        View panel = steps.shown().findViewById(R.id.giftPanelLayout);
        assertTrue(StartScreen.settleUntil(() -> panel.isShown(), 10000));
        assertEquals(Long.valueOf(50001L), Axis.getService(ILoginService.class).getNgUserId());
        // what the recharge and mic entries ask before they open
        assertTrue(LoginUtil.isFullyLoggedIn());
    }

    @Test
    public void withoutALinkedPartnerAccountTheUserIsTold() throws IOException {
        app.answer(RELATION_API, "{\"data\":{}}");
        StartSteps steps = openTheRoom();
        assertTrue(steps.run("tapid=giftView"));

        assertTrue(StartScreen.settleUntil(() -> ShadowToast.showedToast("未关联直播账号"), 10000));
        assertFalse(steps.shown().findViewById(R.id.giftPanelLayout).isShown());
        assertFalse(Axis.getService(ILoginService.class).checkNGAuth());
    }
}
