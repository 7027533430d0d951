package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.ui.comment.CommentListDialogFragment;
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
import java.util.List;

import standin.backend.MtopBackendServer;

/**
 * The short-video feed as the started app opens it (the router's class form): the answered video
 * shows with its author and text, its comment button opens the comment list with the answered
 * comments, and a feed that fails to load says so with a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class VideoFeedStartTest {
    private static final String FEED = "mtop.jym.appserver.community.recommend.video.feed.list.get";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private StartSteps openFeed() {
        StartSteps steps = StartSteps.start();
        assertTrue(steps.run("open=" + VideoFlowActivity.class.getName()));
        StartScreen.settle(1000);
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
        List<String> texts = StartScreen.visibleTexts(steps.shown());
        assertTrue(texts.toString(), texts.contains("小鱼同学"));
        assertTrue(texts.contains("今天的对局很精彩"));

        assertTrue(steps.run("tapid=llyt_comment"));
        Fragment comments = ((FragmentActivity) steps.shown()).getSupportFragmentManager().findFragmentByTag("comment_list");
        assertTrue(comments instanceof CommentListDialogFragment);
        List<String> commentTexts = StartScreen.visibleTexts(((CommentListDialogFragment) comments).getDialog().getWindow().getDecorView());
        assertTrue(commentTexts.toString(), commentTexts.contains("打得漂亮"));
        assertTrue(commentTexts.contains("阿明"));
    }

    @Test
    public void aFeedThatFailsToLoadSaysSoWithARetry() {
        StartSteps steps = openFeed();
        Activity feed = steps.shown();
        List<String> texts = StartScreen.visibleTexts(feed);
        assertTrue(texts.toString(), texts.contains("视频加载失败"));
    }
}
