/*
 * Checks the legacy goods list page, opened through its own static startActivity, and the search
 * history it keeps per game. Before each test, the backend is started on an empty temporary folder
 * and the app is started to home. A test writes an answer into that same folder with answer()
 * before it opens anything. openList captures the intent started from home or from the
 * application. It builds MainHostActivity from that intent and returns the GoodsListActivity
 * fragment it hosts. The test then polls the page's adapter until both answered goods are listed.
 * It also checks the game and category the page carries.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.legacy.goodslist.GoodsListActivity;
import com.gallafen.mall.legacy.goodslist.GoodsSearchHistoryViewModel;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListParams;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The legacy goods list fragment, opened by its own startActivity with a game and category:
 * it asks the backend for that category's goods (search v3r1) and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.legacy.goodslist"})
public class LegacyGoodsListFragmentTest {

    private static final String SEARCH_API = "mtop.jym.appserver.goods.list.search.v3r1";
    // Two goods and hasNextPage false: one page with both items, in the order the test asserts.
    private static final String GOODS = "{\"result\":{\"hasNextPage\":false,\"goodsList\":["
            + "{\"goodsId\":\"g1\",\"title\":\"V8 全英雄\",\"price\":\"888\"},"
            + "{\"goodsId\":\"g2\",\"title\":\"V10 典藏皮肤\",\"price\":\"1999\"}]}}";

    // A directory created for each test, which the backend reads and into which answer() writes.
    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    // Stays null when a test never opens the list, so stop only destroys the host if one was
    // built.
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        // The page framework's environment is shared across the process, so it is pointed at this
        // test's application before any page opens.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        // The host opened on top is torn down before home, then the backend closes.
        if (host != null) {
            host.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void opensWithTheGameAndCategoryAndListsTheirGoods() throws IOException {
        // The answer must exist before openList, because the page asks for its goods as soon as it
        // opens.
        answer(SEARCH_API, "1.0", GOODS);
        GoodsListActivity page = openList(401, 7);
        // The adapter is created by the page itself, so the poll checks it for null before
        // counting its two items.
        assertTrue(StartScreen.settleUntil(() -> page.mGoodsListAdapter != null && page.mGoodsListAdapter.getData().size() == 2, 10000));

        assertEquals("g1", page.mGoodsListAdapter.getData().get(0).goodsId);
        // The game id 401 and category id 7 passed to startActivity come back through the page's
        // log client params.
        assertEquals(401L, page.goodsLogClient.params.getGameId());
        assertEquals(7L, page.goodsLogClient.params.getCategoryId());
    }

    /** A cleared search history loads again as an empty history. */
    @Test
    public void aClearedSearchHistoryLoadsAgainEmpty() {
        GoodsSearchHistoryViewModel history = new GoodsSearchHistoryViewModel();
        history.setGameKey("401");
        // Adding one entry before clearing means an empty result can only come from the clear.
        history.addSearchHistory("V8");
        history.clearSearchHistories();

        // A second view model with the same game key stands for the history loaded again. An empty
        // list shows that the clear lasts beyond the instance that made it.
        GoodsSearchHistoryViewModel next = new GoodsSearchHistoryViewModel();
        next.setGameKey("401");
        assertTrue(next.loadSearchHistories().getValue().isEmpty());
    }

    private GoodsListActivity openList(long gameId, long categoryId) {
        GoodsListActivity.startActivity(new GoodsListParams(gameId, categoryId));
        Intent[] started = new Intent[1];
        // The lambda can only write to an effectively final variable, so the captured intent is
        // kept in a one-element array.
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        assertEquals(MainHostActivity.class.getName(), started[0].getComponent().getClassName());
        // setup drives the host through create, start and resume, and the intent gives it the page
        // to show.
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        // Gives the host's fragment transaction time to run before its fragments are searched.
        StartScreen.settle(300);
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsListActivity) {
                return (GoodsListActivity) fragment;
            }
        }
        // The message lists the fragments that were visible, to show what opened instead.
        throw new AssertionError("no legacy goods list in " + StartScreen.visibleFragments(host.get()));
    }

    // The start may go through either the home activity or the application context, so both are
    // tried. Each getNextStartedActivity call consumes the intent it returns.
    private Intent nextStarted() {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    // Writes the answer as api/version.json inside the folder the backend was started on, with a
    // SUCCESS ret and the given data.
    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
