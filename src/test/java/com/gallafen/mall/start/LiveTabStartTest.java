/*
 * The tests start the app, open the live tab by its class name and read what it shows against
 * answers written to the backend beforehand. The tabs api gives the tab titles together with the
 * first page of rooms, and the room list api gives every later page. Requests that reach the
 * backend are read back through requestsTo, which lets a test count them and check the page number
 * each one asked for. The @Before and @After methods start the backend on an empty answers folder
 * and close the pages and the backend once each test ends.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.live.fragment.LiveListFragment;
import com.gallafen.mall.live.fragment.LiveTabFragment;
import com.google.gson.JsonParser;
import com.r2.diablo.base.eventbus.DiablobaseEventBus;
import com.r2.diablo.live.export.base.data.event.RoomSubscribeChangedEvent;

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
 * The live tab as the started app opens it (a router page by its class name): the category tabs come from the
 * backend's tab answer, and the first tab's list shows the rooms that came with it; its agreement tip closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class LiveTabStartTest {

    // The tabs answer holds both the tab titles and the first page of rooms, under its rooms
    // field.
    private static final String TABS_API = "mtop.jym.appserver.live.LiveRoomDelivery.tabs";
    // The room list api is only asked for pages after the first, or for a reload, so a test that
    // never needs more pages leaves it unanswered.
    private static final String ROOMS_API = "mtop.jym.appserver.live.LiveRoomDelivery.liveRoomList";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        // The backend is made the gateway before any app starts, so every request goes to it.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // The pages are closed only when a test got as far as starting the app.
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        // The answer goes to answers/<api>/1.0.json, and writing it again replaces the earlier
        // answer.
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theAnsweredTabsShowWithTheFirstTabsRooms() throws IOException {
        // hasNextPage is false here, so the list has no further page to ask the room list api for.
        answer(TABS_API, "{\"data\":{\"result\":{"
                + "\"tabs\":[{\"id\":1,\"title\":\"热门推荐\"},{\"id\":2,\"title\":\"我的订阅\"}],"
                + "\"rooms\":{\"hasNextPage\":false,\"contents\":["
                + "{\"roomId\":101,\"liveId\":9001,\"title\":\"巅峰赛冲分夜\",\"anchorName\":\"小鹿主播\","
                + "\"gameName\":\"王者荣耀\",\"status\":\"LIVING\",\"viewCount\":23000}]}}}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveTabFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        // The wait is not asserted; the checks below fail if the room title never shows.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("巅峰赛冲分夜"), 10000);

        assertTrue(StartScreen.visibleFragments(host).contains(LiveTabFragment.class.getName()));
        // The tab's list pages are the tab fragment's own children (its ViewPager2 adapter), not the host's.
        Fragment tab = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveTabFragment).findFirst().get();
        // The list page is found among the tab fragment's children and must be resumed, not just
        // added.
        assertTrue(tab.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveListFragment && f.isResumed()));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("热门推荐"));
        assertTrue(texts.contains("我的订阅"));
        assertTrue(texts.contains("巅峰赛冲分夜"));
        assertTrue(texts.contains("小鹿主播"));

        // The tab's own tip holds the agreement link and the close button the tab binds.
        assertTrue(texts.contains("免责申明"));
        // Tapping close_btn must take the agreement text off the screen, which shows the tab has
        // bound the button.
        assertTrue(steps.run("tapid=close_btn"));
        assertFalse(StartScreen.visibleTexts(host).contains("免责申明"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnRetry() throws IOException {
        // hasNextPage is true but the room list api has no answer yet, so the request for page 2
        // fails and the footer offers a retry.
        answer(TABS_API, "{\"data\":{\"result\":{"
                + "\"tabs\":[{\"id\":1,\"title\":\"热门推荐\"}],"
                + "\"rooms\":{\"hasNextPage\":true,\"contents\":["
                + "{\"roomId\":101,\"liveId\":9001,\"title\":\"巅峰赛冲分夜\",\"anchorName\":\"小鹿主播\","
                + "\"gameName\":\"王者荣耀\",\"status\":\"LIVING\",\"viewCount\":23000}]}}}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveTabFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        // No answer for the second page yet: it fails and the footer offers a retry.
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("加载失败，点击重试"), 10000));
        // This answer is written only after the failure shows; the test relies on the retry's
        // request finding it.
        answer(ROOMS_API, "{\"data\":{\"result\":{\"hasNextPage\":false,\"contents\":["
                + "{\"roomId\":102,\"liveId\":9002,\"title\":\"深夜排位\",\"anchorName\":\"阿杰\","
                + "\"gameName\":\"王者荣耀\",\"status\":\"LIVING\",\"viewCount\":100}]}}}");
        assertTrue(steps.run("tap=加载失败，点击重试"));
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("深夜排位"), 10000));

        // The retry asks for the failed page again, not the one after it.
        List<String> asked = backend.requestsTo(ROOMS_API);
        // Exactly two requests are expected: the failed one and its retry. The loop checks that
        // both asked for page 2, so a retry that moved on to page 3 fails here.
        assertEquals(asked.toString(), 2, asked.size());
        for (String data : asked) {
            assertEquals(data, 2, JsonParser.parseString(data).getAsJsonObject().get("page").getAsInt());
        }
    }

    @Test
    public void theSubscribedTabReloadedAfterANextPageShowsTheFirstPageAlone() throws IOException {
        // The only tab here has id 2 ("我的订阅"). Its first page says there is a next page, and the
        // room list answer gives page 2 with one room and no more pages.
        answer(TABS_API, "{\"data\":{\"result\":{"
                + "\"tabs\":[{\"id\":2,\"title\":\"我的订阅\"}],"
                + "\"rooms\":{\"hasNextPage\":true,\"contents\":["
                + "{\"roomId\":101,\"liveId\":9001,\"title\":\"巅峰赛冲分夜\",\"anchorName\":\"小鹿主播\","
                + "\"gameName\":\"王者荣耀\",\"status\":\"LIVING\",\"viewCount\":23000}]}}}}");
        answer(ROOMS_API, "{\"data\":{\"result\":{\"hasNextPage\":false,\"contents\":["
                + "{\"roomId\":102,\"liveId\":9002,\"title\":\"深夜排位\",\"anchorName\":\"阿杰\","
                + "\"gameName\":\"王者荣耀\",\"status\":\"LIVING\",\"viewCount\":100}]}}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveTabFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        // Seeing the second page's room proves that the first request to the room list api has
        // been made.
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("深夜排位"), 10000));

        // A subscription change reloads the tab from its first page, which replaces the list.
        DiablobaseEventBus.getInstance().getLiveDataObservable(RoomSubscribeChangedEvent.class)
                .post(new RoomSubscribeChangedEvent(null, null, null, true));
        // A second request to the room list api shows that the posted subscription change started
        // a reload.
        assertTrue(StartScreen.settleUntil(() -> backend.requestsTo(ROOMS_API).size() == 2, 10000));
        // The reload's answer holds only the second room, so the first page's room must leave the
        // screen. The list must be replaced, not added to.
        assertTrue(StartScreen.settleUntil(() -> !StartScreen.visibleTexts(host).contains("巅峰赛冲分夜"), 5000));
    }
}
