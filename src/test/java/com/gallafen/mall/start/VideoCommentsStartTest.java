/*
 * Signs a user in through SignedInStart, opens the video feed with one answered video and opens
 * its comment list, which holds one hot comment written by the signed-in user and one ordinary
 * comment. Each test registers the answer for its own action (delete or publish) before
 * openComments, which is the shared path and returns the comment dialog's view. Teardown resets
 * the static off-wifi play choice so that the next test is asked again, and closes the signed-in
 * app.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.mtop.pojo.comment.CommentData;

import com.gallafen.mall.ui.comment.CommentListDialogFragment;
import com.gallafen.mall.ui.comment.adapter.CommentAdapter;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The short-video feed's comment list for a signed-in user (user 10001, as SignedInStart answers): deleting the
 * one hot comment keeps the ordinary comments below the divider, and a sent comment whose answer holds no result
 * leaves the feed running. In a sandbox of its own: the member SDK is made once a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "cn.selberix.ieu.member"})
public class VideoCommentsStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Holds the answer folder and backend; answer stores a reply by API name, and close ends them
    // in teardown.
    private SignedInStart app;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        app = new SignedInStart(folder.newFolder("answers"));
        // The feed has a single video, postId 77; its postCommentCount of 2 matches the two
        // comments answered next.
        app.answer("mtop.jym.appserver.community.recommend.video.feed.list.get", "{\"data\":{\"result\":[{\"postId\":77,"
                + "\"userName\":\"小鱼同学\",\"uid\":\"5\",\"postContent\":\"今天的对局\",\"postStatus\":2,\"postCommentCount\":2,"
                + "\"videoInfo\":{\"videoId\":9,\"videoUrl\":\"http://127.0.0.1:9/v.mp4\",\"img\":\"http://127.0.0.1:9/c.png\"}}]}}");
        // The hot comment's uid 10001 is the signed-in user, so its author may delete it;
        // totalCount 2 counts both the hot and the ordinary comment.
        app.answer("mtop.jym.appserver.community.comment.list.get", "{\"data\":{\"result\":{\"totalCount\":2,"
                + "\"hotList\":[{\"commentId\":\"h1\",\"content\":\"热评一条\",\"userName\":\"buyer\",\"uid\":10001}],"
                + "\"commentList\":[{\"commentId\":\"c1\",\"content\":\"打得漂亮\",\"userName\":\"阿明\",\"uid\":6}]}}}");
    }

    @After
    public void stopBackend() {
        // The choice made by tapping 继续播放 is static and would otherwise carry into later tests.
        ScreenSwitcher.noWifiPlayChoice = -1;
        app.close();
    }

    /** Signs in, opens the feed and its comment list; the list's dialog. */
    private View openComments() {
        steps = app.startAndLogIn();
        assertTrue(steps.run("open=" + VideoFlowActivity.class.getName()));
        // Off wifi the video first asks whether to play on mobile data; this tap answers it before
        // the comment button is used.
        assertTrue(steps.run("tap=继续播放"));
        assertTrue(steps.run("tapid=llyt_comment"));
        // The comment list is a dialog fragment found by its tag; the cast fails if another
        // fragment holds that tag.
        CommentListDialogFragment comments = (CommentListDialogFragment) ((FragmentActivity) steps.shown())
                .getSupportFragmentManager().findFragmentByTag("comment_list");
        View dialog = comments.getDialog().getWindow().getDecorView();
        RecyclerView list = dialog.findViewById(com.gallafen.mall.R.id.recyclerView_comment);
        // Waits on the adapter's data rather than on visible text, since the hot row may be loaded
        // but not yet laid out.
        assertTrue(StartScreen.settleUntil(() -> contents(list).contains("热评一条"), 10000));
        list.scrollToPosition(0); // as a swipe down does, the hot comment on top
        // Its result is not asserted; the tests that follow check what they need themselves.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(dialog).contains("热评一条"), 10000);
        return dialog;
    }

    /** The texts of the list's rows (null for the divider). */
    private static List<String> contents(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Each row's content is taken as it stands, so the divider row adds a null entry to the
        // list.
        for (CommentData row : ((CommentAdapter) list.getAdapter()).a()) {
            texts.add(row.content);
        }
        return texts;
    }

    @Test
    public void deletingTheOneHotCommentKeepsTheOthers() throws IOException {
        // An empty data object is the answer the delete request gets.
        app.answer("mtop.jym.appserver.community.comment.delete", "{\"data\":{}}");
        View dialog = openComments();
        // Tapping a comment's body brings up its actions; tv_delete asks for confirmation, which
        // 确定 gives.
        assertTrue(steps.run("tapid=layout_content"));
        assertTrue(steps.run("tapid=tv_delete"));
        assertTrue(steps.run("tap=确定"));
        RecyclerView list = dialog.findViewById(com.gallafen.mall.R.id.recyclerView_comment);
        // Once the hot comment is gone the ordinary one must remain, and the empty view must stay
        // hidden, so the list is not treated as empty.
        assertTrue(StartScreen.settleUntil(() -> !contents(list).contains("热评一条"), 10000));
        assertTrue(contents(list).contains("打得漂亮"));
        assertEquals(View.GONE, dialog.findViewById(com.gallafen.mall.R.id.view_empty).getVisibility());
    }

    @Test
    public void aSentCommentAnsweredWithoutAResultLeavesTheFeedRunning() throws IOException {
        // The publish answer holds no result at all.
        app.answer("mtop.jym.appserver.community.comment.publish", "{\"data\":{}}");
        openComments();
        assertTrue(steps.run("tapid=tv_comment"));
        assertTrue(steps.run("type=edt_comment:好"));
        assertTrue(steps.run("tapid=btn_comment"));
        // Sending with that answer must leave the feed as the shown screen.
        assertTrue(steps.shown() instanceof VideoFlowActivity);
    }
}
