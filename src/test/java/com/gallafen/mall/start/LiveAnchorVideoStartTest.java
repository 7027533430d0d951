/*
 * Opens an anchor's home page through the live SDK's navigator, taps a video there and checks that
 * the replay pager opens on it. The backend answers from files in a per-test folder: the anchor
 * info, the home page's videos, and the anchor's replay list. The replay title differs from the
 * home remark, so seeing it proves the replay screen is showing.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.live.fragment.LiveAnchorVideoFragment;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;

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
 * An anchor's replays: a tap on one of the videos of the anchor home page opens the replay pager at that video; the
 * anchor's video list comes from the backend's answer.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the live SDK's network monitor reads the network once, when the first start in a sandbox registers it.
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.modules.vod"})
public class LiveAnchorVideoStartTest {

    // Deleted by JUnit after each test, together with the answers inside it.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    // Null until the test starts the app; teardown checks for that before closing screens.
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        StartScreen.goOnline();
        answers = folder.newFolder("answers");
        // Network state is set before the backend starts and before any screen opens.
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
        // Writes the whole reply as answers/<api>/1.0.json.
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aTapOnAVideoOpensTheReplays() throws IOException {
        answer("mtop.ieu.live.anchor.home.info", "{\"data\":{\"homepageAnchorInfo\":{\"anchorId\":12345,"
                + "\"anchorName\":\"小鹿主播\",\"followers\":88,\"likes\":900,\"isFollowed\":false}}}");
        // contentId c1 appears in both this list and the replay list below, which ties the tapped
        // video to its replay.
        answer("mtop.ieu.live.anchor.home.videos", "{\"data\":{\"hasNextPage\":false,\"items\":["
                + "{\"gameName\":\"王者荣耀\",\"videoInfo\":{\"contentId\":\"c1\",\"title\":\"五杀\",\"remark\":\"五杀集锦\"}}]}}");
        // The replay list holds one video item with its own title and like count, along with the
        // anchor's name.
        answer("mtop.ieu.live.vod.anchor.list", "{\"data\":{\"hasNextPage\":false,\"items\":[{\"type\":\"video\","
                + "\"videoContent\":{\"videoInfo\":{\"contentId\":\"c1\",\"title\":\"五杀集锦回放\",\"likeCount\":7},"
                + "\"anchorInfo\":{\"anchorId\":12345,\"anchorName\":\"小鹿主播\"}}}]}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        LiveAdapterManager.getInstance().getPageNavigator().openAnchorPage("12345");
        steps.follow();
        FragmentActivity home = (FragmentActivity) steps.shown();
        // Waits for the home page's remark 五杀集锦, which is the text tapped next.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(home).contains("五杀集锦"), 10000);
        // run returns whether the step succeeded; tap= finds its target by its visible text.
        assertTrue(steps.run("tap=五杀集锦"));
        // Read again after the tap, because the replay may open in another activity.
        FragmentActivity host = (FragmentActivity) steps.shown();
        // The wait uses the replay's own title, so it cannot pass on the home page's text.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("五杀集锦回放"), 10000);

        // The failure message lists the fragments that are visible on the host.
        assertTrue(StartScreen.visibleFragments(host).toString(), host.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveAnchorVideoFragment));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("五杀集锦回放"));
        // The anchor name is shown with a leading @.
        assertTrue(texts.contains("@小鹿主播"));
    }
}
