package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.live.fragment.LiveTabFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.live.export.api.ui.LiveFragment;
import com.r2.diablo.live.livestream.context.LiveContextManager;
import com.r2.diablo.live.livestream.context.LiveInteractManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.MtopBackendServer;

/**
 * Parts of the live room as the started app joins them: a card of the live list opens its room, the room's wish
 * frame lists the answered wishes, and an account login makes the open room load its interact info again
 * (LiveRoomFollowStartTest: "关注").
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the live SDK's network monitor reads the network once, when the first start in a sandbox registers it.
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.controller",
        "com.gallafen.mall.live.fragment"})
public class LiveRoomPartsStartTest {

    private static final String ROOM_LINK =
            "open=https://com.gallafen.mall/open?pageType=live_room&param_room_id=4401&param_live_id=5501";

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
        answerRoom(answers);
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    static void answer(File answers, String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void answer(String api, String json) throws IOException {
        answer(answers, api, json);
    }

    /** Room 4401 (live 5501) of the anchor 阿青, with its notice, a comment and two wishes. */
    static void answerRoom(File answers) throws IOException {
        answer(answers, "mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\","
                + "\"functionSwitch\":{\"subscribeEnabled\":1,\"liveAllWishEnabled\":1},"
                + "\"roomInfo\":{\"id\":4401,\"fixedAnchorId\":3301,\"notice\":{\"title\":\"公告\",\"content\":\"每晚八点开播\"}},"
                + "\"liveInfo\":{\"id\":5501,\"url\":\"http://127.0.0.1:9/live/5501.flv\","
                + "\"anchorInfo\":{\"bizAnchorId\":\"3301\",\"nickname\":\"阿青\"}}}}");
        answer(answers, "mtop.ieu.live.anchor.info", "{\"data\":{\"id\":3301,\"nickname\":\"阿青\"}}");
        answer(answers, "mtop.ieu.live.comment.list", "{\"data\":{\"comments\":[{\"commentId\":\"1\",\"liveId\":5501,"
                + "\"content\":\"主播好厉害\",\"senderUid\":11,\"senderNick\":\"小明\",\"commentType\":1}]}}");
        answerWishes(answers, "{\"wishId\":1,\"title\":\"点亮火箭\",\"completeTotal\":3,\"targetTotal\":10},"
                + "{\"wishId\":2,\"title\":\"送出跑车\",\"completeTotal\":1,\"targetTotal\":5}");
    }

    static void answerWishes(File answers, String wishes) throws IOException {
        answer(answers, "mtop.ieu.live.room.interact.info", "{\"data\":{\"wishProgressInfoList\":[" + wishes + "]}}");
    }

    /** Opens room 4401 by the router's link, as a web page or a push does, and waits for its anchor to show. */
    static FragmentActivity openRoom(StartSteps steps) {
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run(ROOM_LINK));
        FragmentActivity host = (FragmentActivity) steps.shown();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("阿青"), 10000));
        return host;
    }

    private FragmentActivity openRoom() {
        steps = StartSteps.start();
        return openRoom(steps);
    }

    /** The card's bundle names the room and the live; the router opens that room. */
    @Test
    public void aTappedRoomCardOpensItsRoom() throws IOException {
        answer("mtop.jym.appserver.live.LiveRoomDelivery.tabs", "{\"data\":{\"result\":{\"tabs\":[{\"id\":1,\"title\":\"热门推荐\"}],"
                + "\"rooms\":{\"hasNextPage\":false,\"contents\":[{\"roomId\":4401,\"liveId\":5501,\"title\":\"晚间排位赛\","
                + "\"anchorName\":\"阿青\",\"status\":\"LIVING\"}]}}}}");
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveTabFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("晚间排位赛"), 10000));

        assertTrue(steps.run("tap=晚间排位赛"));
        FragmentActivity shown = (FragmentActivity) steps.shown();
        assertTrue(StartScreen.settleUntil(() -> shown.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveFragment && f.isResumed()), 10000));
        assertEquals("4401", LiveContextManager.getInstance().getRoomId());
        assertEquals("5501", LiveContextManager.getInstance().getLiveId());
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(shown).contains("公告: 每晚八点开播"), 10000));
    }

    /** The wishes of the room's interact info reach the wish frame. */
    @Test
    public void theWishFrameListsTheAnsweredWishes() {
        FragmentActivity host = openRoom();

        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("送出跑车"), 10000));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("点亮火箭"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("3", "10", "1", "5")));
    }

    /** The app's login notification reaches the live module, and the open room loads its interact info again. */
    @Test
    public void aLoginMakesTheOpenRoomReloadItsInteractInfo() throws IOException {
        FragmentActivity host = openRoom();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("送出跑车"), 10000));

        answerWishes(answers, "{\"wishId\":3,\"title\":\"开黑十局\",\"completeTotal\":2,\"targetTotal\":10}");
        FrameworkFacade.getInstance().getEnvironment().sendNotification("action_account_login");

        assertTrue(StartScreen.settleUntil(() -> LiveInteractManager.getInstance().getRoomInteractInfo() != null
                && LiveInteractManager.getInstance().getRoomInteractInfo().getWishProgressInfoList().size() == 1, 10000));
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("开黑十局"), 10000));
        assertTrue(!StartScreen.visibleTexts(host).contains("送出跑车"));
    }

    /** The room's comment list asks for the comments of the room's anchor. */
    @Test
    public void theCommentListAsksWithTheRoomsAnchor() {
        openRoom();
        assertTrue(StartScreen.settleUntil(() -> !backend.requestsTo("mtop.ieu.live.comment.list").isEmpty(), 10000));

        String asked = backend.requestsTo("mtop.ieu.live.comment.list").get(0);
        JsonObject sent = JsonParser.parseString(asked).getAsJsonObject();
        assertTrue(asked, sent.has("bizAnchorId") && "3301".equals(sent.get("bizAnchorId").getAsString()));
    }
}
