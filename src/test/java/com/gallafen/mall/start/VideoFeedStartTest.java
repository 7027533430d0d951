package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.mall.activity.MyShareActivity;
import com.gallafen.mall.ui.comment.CommentListDialogFragment;
import com.gallafen.mall.ui.videoflow.ScreenSwitcher;
import com.gallafen.mall.ui.videoflow.VideoFlowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.selberix.ieu.member.BizDataManager;
import standin.backend.MtopBackendServer;

/**
 * The short-video feed as the started app opens it (the router's class form): the answered video
 * shows with its author and text, its comment button opens the comment list with the answered
 * comments, its share button opens the share screen, whose platform grid shares on the tapped platform (SH1), and a
 * feed the backend does not answer shows the system error with a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class VideoFeedStartTest {
    private static final String FEED = "mtop.jym.appserver.community.recommend.video.feed.list.get";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        BizDataManager.getInstance().clear();
        ScreenSwitcher.noWifiPlayChoice = -1; // the off-wifi choice lasts the process: each test starts undecided
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private StartSteps openFeed() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + VideoFlowActivity.class.getName()));
        assertTrue(steps.shown() instanceof VideoFlowActivity);
        return steps;
    }

    @Test
    public void theAnsweredVideoShowsAndItsCommentsOpen() throws IOException {
        answer(FEED, "{\"data\":{\"result\":[{\"postId\":77,\"userName\":\"小鱼同学\",\"uid\":\"5\","
                + "\"postContent\":\"今天的对局很精彩\",\"gameName\":\"星海远征\",\"postStatus\":2,\"postCommentCount\":1,"
                + "\"videoInfo\":{\"videoId\":9,\"videoUrl\":\"http://127.0.0.1:9/v.mp4\",\"img\":\"http://127.0.0.1:9/c.png\"}}]}}");
        answer("mtop.jym.appserver.community.comment.list.get", "{\"data\":{\"result\":{\"totalCount\":1,"
                + "\"commentList\":[{\"commentId\":\"c1\",\"content\":\"打得漂亮\",\"userName\":\"阿明\",\"uid\":6}]}}}");

        StartSteps steps = openFeed();
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(steps.shown()).contains("小鱼同学"), 10000);
        List<String> texts = StartScreen.visibleTexts(steps.shown());
        assertTrue(texts.toString(), texts.contains("小鱼同学"));
        assertTrue(texts.toString(), texts.contains("今天的对局很精彩"));

        // Off wifi the video first asks whether to play on mobile data.
        assertTrue(steps.run("tap=继续播放"));
        assertTrue(steps.run("tapid=llyt_comment"));
        Fragment comments = ((FragmentActivity) steps.shown()).getSupportFragmentManager().findFragmentByTag("comment_list");
        assertTrue(comments instanceof CommentListDialogFragment);
        android.view.View dialog = ((CommentListDialogFragment) comments).getDialog().getWindow().getDecorView();
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(dialog).contains("打得漂亮"), 10000);
        List<String> commentTexts = StartScreen.visibleTexts(dialog);
        assertTrue(commentTexts.toString(), commentTexts.contains("打得漂亮"));
        assertTrue(commentTexts.contains("阿明"));

        // The dialog's comment entry is the one view of its id there, the list's load-more footer holds no copy
        assertEquals(1, countViews(dialog, com.gallafen.mall.R.id.tv_comment));
        assertTrue(steps.run("tapid=tv_comment"));
    }

    private static int countViews(android.view.View view, int id) {
        int count = view.getId() == id ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                count += countViews(((android.view.ViewGroup) view).getChildAt(i), id);
            }
        }
        return count;
    }

    @Test
    public void theShareScreensTapsShareOnThePickedPlatform() throws IOException {
        answer(FEED, "{\"data\":{\"result\":[{\"postId\":77,\"userName\":\"小鱼同学\",\"uid\":\"5\",\"postContent\":\"今天的对局\",\"postStatus\":2,"
                + "\"videoInfo\":{\"videoId\":9,\"videoUrl\":\"http://127.0.0.1:9/v.mp4\",\"img\":\"http://127.0.0.1:9/c.png\"}}]}}");
        BizDataManager.getInstance().setSessionId("S-1"); // sharing asks for a signed-in user
        StartSteps steps = openFeed();
        Activity feed = steps.shown();
        assertTrue(steps.run("tap=继续播放"));
        assertTrue(steps.run("tapid=llyt_share"));
        assertTrue(steps.shown() instanceof MyShareActivity);
        // A web page's share waits for the outcome: the share screen tells it the platform and whether it shared.
        List<JSNativeResult> outcomes = new ArrayList<>();
        MyShareActivity.callbackName = "onShare";
        MyShareActivity.pendingCallback = (task, result) -> outcomes.add(result);

        // QQ's stand-in answers that QQ is not installed: not shared, and the share screen stays.
        assertTrue(steps.run("tap=" + feed.getString(com.gallafen.mall.R.string.share_name_qq)));
        assertEquals(1, outcomes.size());
        assertEquals("QQ", ((Map<?, ?>) outcomes.get(0).getData()).get("platform"));
        assertFalse(outcomes.get(0).isSuccess());
        assertTrue(steps.shown() instanceof MyShareActivity);

        // Copying the link puts the video's link on the clipboard and closes the share screen.
        assertTrue(steps.run("tap=" + feed.getString(com.gallafen.mall.R.string.share_name_copy)));
        ClipboardManager clipboard = feed.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/feed/detail/77.html"));
        assertEquals(feed, steps.shown());
    }

    @Test
    public void aFeedThatFailsToLoadSaysSoWithARetry() {
        StartSteps steps = openFeed();
        Activity feed = steps.shown();
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(feed).contains("系统异常"), 10000);
        List<String> texts = StartScreen.visibleTexts(feed);
        assertTrue(texts.toString(), texts.contains("系统异常"));
        assertTrue(texts.contains("重新加载"));
    }
}
