/*
 * Opens the anchor home page through the live SDK's page navigator with anchor id 12345, against a
 * backend that answers from files in a per-test temporary folder. Each test writes the info and
 * videos answers first, then starts the app, calls openAnchorPage, follows to the screen it
 * started and waits for the video's remark to show. The first test checks the page and its resumed
 * AnchorHomeFragment child, as well as texts from both answers. The second checks that a video
 * whose goods carry only a promotion category shows that category name.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.live.fragment.AnchorVideoHomePageFragment;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;
import com.r2.diablo.live.livestream.modules.home.fragment.AnchorHomeFragment;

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
 * The anchor home page as the live SDK opens it (its page navigator's openAnchorPage, as a tap on an anchor does):
 * the anchor's card and the anchor's videos come from the backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the live SDK's network monitor reads the network once, when the first start in a sandbox registers it.
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.modules.home"})
public class LiveAnchorHomeStartTest {

    // JUnit deletes this folder, and with it every answer file, after each test.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    // Null until a test starts the app; teardown closes screens only when it is set.
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        // A phone on Wi-Fi: the page asks the live SDK's network monitor before it loads.
        StartScreen.goOnline();
        // A fresh answers folder per test, so answers never carry over from one test to the next.
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            // Closes the screens the steps opened before the backend goes away.
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    // Every answer is written as version 1.0, and the json is the whole reply with no envelope
    // added.
    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theAnchorsCardAndVideosShow() throws IOException {
        // anchorId matches the id given to openAnchorPage; the name and the follower count 88 are
        // checked on screen.
        answer("mtop.ieu.live.anchor.home.info", "{\"data\":{\"homepageAnchorInfo\":{\"anchorId\":12345,"
                + "\"anchorName\":\"小鹿主播\",\"followers\":88,\"likes\":900,\"isFollowed\":false}}}");
        answer("mtop.ieu.live.anchor.home.videos", "{\"data\":{\"hasNextPage\":false,\"items\":["
                + "{\"gameName\":\"王者荣耀\",\"videoInfo\":{\"contentId\":\"c1\",\"remark\":\"五杀集锦\"}}]}}");

        steps = StartSteps.start();
        // Hands the helper the screen that is shown after start, before the SDK's navigator is
        // called.
        PicturePagesStartTest.useThisApp(steps.shown());
        LiveAdapterManager.getInstance().getPageNavigator().openAnchorPage("12345");
        // Moves the steps on to the screen that the navigator started.
        steps.follow();
        FragmentActivity host = (FragmentActivity) steps.shown();
        // The result is not asserted here; if the wait times out, the assertions below fail and
        // print the texts.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("五杀集锦"), 10000);

        // get() throws if the host holds no AnchorVideoHomePageFragment, which ends the test
        // before any assertion.
        Fragment page = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnchorVideoHomePageFragment).findFirst().get();
        // The anchor home is looked for among the page's child fragments and must be resumed, not
        // merely added.
        assertTrue(page.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AnchorHomeFragment && f.isResumed()));
        List<String> texts = StartScreen.visibleTexts(host);
        // Only this first check carries the visible texts in its failure message.
        assertTrue(texts.toString(), texts.contains("小鹿主播"));
        assertTrue(texts.contains("88"));
        assertTrue(texts.contains("五杀集锦"));
        assertTrue(texts.contains("王者荣耀"));
    }

    @Test
    public void aGoodsTagWithoutTitleShowsTheTagAlone() throws IOException {
        answer("mtop.ieu.live.anchor.home.info", "{\"data\":{\"homepageAnchorInfo\":{\"anchorId\":12345,"
                + "\"anchorName\":\"小鹿主播\",\"followers\":88,\"likes\":900,\"isFollowed\":false}}}");
        // The item's goods has a promotion category but no title, so 热卖 is the only goods text the
        // item can show.
        answer("mtop.ieu.live.anchor.home.videos", "{\"data\":{\"hasNextPage\":false,\"items\":["
                + "{\"gameName\":\"王者荣耀\",\"goods\":{\"goodsPromotionCategory\":{\"firstCategoryName\":\"热卖\"}},"
                + "\"videoInfo\":{\"contentId\":\"c1\",\"remark\":\"五杀集锦\"}}]}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        LiveAdapterManager.getInstance().getPageNavigator().openAnchorPage("12345");
        steps.follow();
        FragmentActivity host = (FragmentActivity) steps.shown();
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("五杀集锦"), 10000);

        List<String> texts = StartScreen.visibleTexts(host);
        // The category name alone is enough for the tag to show.
        assertTrue(texts.toString(), texts.contains("热卖"));
    }
}
