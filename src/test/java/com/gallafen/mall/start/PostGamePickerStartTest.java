package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallafen.mall.picture.matisse.ui.AlbumActivity;
import com.gallafen.mall.ui.publish.graphics.GraphicsContextPublishActivity;
import com.gallafen.mall.ui.publish.graphics.PublishSuccessActivity;
import com.gallafen.mall.ui.publish.graphics.SelectGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;


/**
 * The post page's game, opened as the router opens it after signing in: the picker lists the recent
 * games and the games a typed word finds, a picked game comes back as the post's game and the post is
 * sent. In a sandbox of its own: the member SDK is made once a process, for the application of the first
 * start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"cn.selberix.ieu.member", "com.gallafen.mall.ui.publish.graphics"})
public class PostGamePickerStartTest {

    private static final String POST_PAGE = "open=" + GraphicsContextPublishActivity.class.getName();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SignedInStart app;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        app = new SignedInStart(folder.newFolder("answers"));
    }

    @After
    public void stopBackend() {
        app.close();
    }

    private void answer(String api, String json) throws IOException {
        app.answer(api, json);
    }

    /** The post page as the router opens it; its album picker, opened at once, is left with back. */
    private GraphicsContextPublishActivity openPostPage() {
        assertTrue(steps.run(POST_PAGE));
        assertEquals(AlbumActivity.class, steps.shown().getClass());
        assertTrue(steps.run("back"));
        return (GraphicsContextPublishActivity) steps.shown();
    }

    private boolean shows(String... texts) {
        return StartScreen.settleUntil(() -> StartScreen.visibleTexts(steps.shown()).containsAll(List.of(texts)), 10000);
    }

    @Test
    public void aSignedInUserPicksASearchedGameAndThePostIsSent() throws IOException {
        answer("mtop.jym.appserver.community.game.oftenVisitGame", "{\"data\":{\"result\":["
                + "{\"newGameId\":11,\"gameName\":\"王者对决\"},{\"newGameId\":12,\"gameName\":\"和平战场\"}]}}");
        answer("mtop.jym.appserver.community.searchGame", "{\"data\":{\"result\":["
                + "{\"newGameId\":21,\"gameName\":\"梦幻仙途\"},{\"newGameId\":22,\"gameName\":\"梦幻西行\"}]}}");
        answer("mtop.jym.appserver.community.content.image.publish", "{\"data\":{\"result\":\"post-7\"}}");
        steps = app.startAndLogIn();

        GraphicsContextPublishActivity page = openPostPage();
        assertTrue(steps.run("tapid=layout_select_game"));
        assertEquals(SelectGameActivity.class, steps.shown().getClass());
        assertTrue(shows("王者对决", "和平战场"));

        // a typed word lists the games found; tapping one searches for it, tapping a game found then picks it
        assertTrue(steps.run("type=et_search_game:梦幻"));
        assertTrue(shows("梦幻仙途", "梦幻西行"));
        assertFalse(StartScreen.visibleTexts(steps.shown()).contains("王者对决"));
        assertTrue(steps.run("tap=梦幻仙途"));
        assertEquals(SelectGameActivity.class, steps.shown().getClass());
        assertTrue(steps.run("tap=梦幻西行"));
        assertEquals(page, steps.shown());
        assertTrue(shows("梦幻西行"));

        assertTrue(steps.run("type=tv_content:今天的战绩"));
        assertTrue(steps.run("tapid=tv_publish"));
        assertTrue(StartScreen.settleUntil(() -> {
            steps.follow();
            return steps.shown() instanceof PublishSuccessActivity;
        }, 10000));
        assertEquals("post-7", steps.shown().getIntent().getStringExtra("posts_id"));
        assertEquals(22L, steps.shown().getIntent().getLongExtra("game_id", 0));
    }
}
