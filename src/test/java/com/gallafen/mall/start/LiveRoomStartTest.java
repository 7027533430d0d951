package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.R;
import com.r2.diablo.live.export.api.ui.LiveFragment;
import com.r2.diablo.live.livestream.context.LiveInteractManager;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;
import com.r2.diablo.live.livestream.entity.live.LiveInfo;
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import core.live.sdk.room.stream.media.status.TbLiveStatusManager;
import standin.backend.MtopBackendServer;

/**
 * The live room as the live SDK opens it (its page navigator's openLiveRoom, as a tap on a living anchor does): the
 * room page opens in the app's page host, its live engine takes the room's detail from the backend and turns the live
 * into the room's stream info, and the room's video frame makes the shared player for it and plays that stream.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the live SDK's network monitor reads the network once, when the first start in a sandbox registers it.
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.controller"})
public class LiveRoomStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        StartScreen.goOnline();
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private FragmentActivity openRoom() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        LiveAdapterManager.getInstance().getPageNavigator().openLiveRoom("777", "888", "test");
        steps.follow();
        return (FragmentActivity) steps.shown();
    }

    @Test
    public void theRoomPlaysTheLiveStreamOfItsDetail() throws IOException {
        answer("mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\","
                + "\"roomInfo\":{\"id\":777,\"title\":\"周末开黑\"},"
                + "\"liveInfo\":{\"id\":888,\"title\":\"五排上分\",\"url\":\"http://127.0.0.1:9/live/888.flv\"}}}");

        FragmentActivity host = openRoom();
        TbLiveStatusManager engine = TbLiveStatusManager.getInstance();
        StartScreen.settleUntil(() -> engine.getLiveInfoLiveData().getValue() != null, 10000);
        StartScreen.settleUntil(() -> VodPlayerManager.INSTANCE.getPlayer() != null
                && VodPlayerManager.INSTANCE.getPlayer().getPlayUrl() != null, 10000);

        Optional<Fragment> room = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFragment).findFirst();
        assertTrue(room.isPresent() && room.get().isResumed());
        LiveInfo live = engine.getLiveInfoLiveData().getValue();
        assertEquals("888", live.liveId);
        assertEquals("1", live.getRoomStatus());
        assertEquals("http://127.0.0.1:9/live/888.flv", live.liveUrlList.get(0).flvUrl);
        assertEquals("LiveRoom", VodPlayerManager.INSTANCE.getPlayer().getBizType());
        assertEquals("http://127.0.0.1:9/live/888.flv", VodPlayerManager.INSTANCE.getPlayer().getPlayUrl());
    }

    /** A tap on a commenter's nickname (a clickable span of the comment) opens that viewer's profile. */
    @Test
    public void aTapOnACommentersNicknameOpensTheirProfile() throws IOException {
        // The room's notice starts the comment pulls; viewers' profiles may be opened.
        answer("mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\",\"functionSwitch\":{\"watcherInfoClickable\":1},"
                + "\"roomInfo\":{\"id\":777,\"notice\":{\"content\":\"文明发言\"}},\"liveInfo\":{\"id\":888,"
                + "\"url\":\"http://127.0.0.1:9/live/888.flv\",\"anchorInfo\":{\"bizAnchorId\":\"99\"}}}}");
        answer("mtop.ieu.live.comment.list", "{\"data\":{\"comments\":[{\"commentId\":\"c1\",\"content\":\"主播好\","
                + "\"senderUid\":6,\"senderNick\":\"阿明\",\"commentType\":1}]}}");

        FragmentActivity host = openRoom();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("阿明: 主播好"), 10000));
        assertTrue(steps.run("tap=阿明"));
        Fragment room = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFragment).findFirst().get();
        Fragment profile = room.getChildFragmentManager().findFragmentByTag("followDlg");
        assertTrue(profile instanceof DialogFragment);
        List<String> card = StartScreen.visibleTexts(((DialogFragment) profile).getDialog().getWindow().getDecorView());
        assertTrue(card.contains("阿明"));
        // A viewer not followed is offered "关注" only.
        assertTrue(card.toString(), card.contains("关注"));
        assertFalse(card.contains("取消关注"));
    }

    /** The toolbar's more button opens the room's panel with the entries its switches and interact info allow; a tap acts. */
    @Test
    public void theMorePanelListsTheRoomsEntriesAndATapActs() throws IOException {
        answer("mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\",\"functionSwitch\":{\"effectSwitchEnabled\":1},"
                + "\"roomInfo\":{\"id\":777},\"liveInfo\":{\"id\":888,\"url\":\"http://127.0.0.1:9/live/888.flv\"}}}");
        answer("mtop.ieu.live.room.interact.info", "{\"data\":{\"shareInfo\":{\"title\":\"周末开黑\"}}}");

        FragmentActivity host = openRoom();
        assertTrue(StartScreen.settleUntil(() -> LiveInteractManager.getInstance().getRoomInteractInfo() != null, 10000));
        assertTrue(steps.run("tapid=moreImgView"));
        View panel = host.findViewById(R.id.taolive_interactive_panel_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(StartScreen.visibleTexts(panel).contains("已开特效"));

        assertTrue(steps.run("tap=已开特效"));
        assertEquals("已关闭礼物特效", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, panel.getVisibility());
    }
}
