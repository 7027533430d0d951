/*
 * Drives the legacy goods list through a failed first page and then a successful reload, against a
 * backend that answers from JSON files under a temporary directory. Setup starts that backend as
 * the gateway, brings the app to its home screen and hands the framework the home screen's
 * application. The test writes only the category answer at first, with no search answer yet, and
 * expects the failure view. It then writes the search answer, taps reload and expects the two
 * goods. openList follows the router's start intent into a real MainHostActivity and picks the
 * list fragment out of it.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.legacy.goodslist.GoodsListActivity;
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
 * The legacy goods list fragment when its first page fails: it shows the load failure, and
 * reload asks again and lists the goods. (A class of its own: the router keeps the host page of an
 * earlier test in the same sandbox.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.legacy.goodslist.adapter"})
public class LegacyGoodsListReloadTest {

    // Each API name is also the folder under answers that answer() writes that API's reply into.
    private static final String SEARCH_API = "mtop.jym.appserver.goods.list.search.v3r1";
    private static final String CATEGORY_API = "mtop.jym.appserver.category.promotion.firstV2.get";
    // Two goods and hasNextPage false, so a single successful page should leave exactly 2 items in
    // the adapter, which is the count the test waits for.
    private static final String GOODS = "{\"result\":{\"hasNextPage\":false,\"goodsList\":["
            + "{\"goodsId\":\"g1\",\"title\":\"V8 全英雄\",\"price\":\"888\"},"
            + "{\"goodsId\":\"g2\",\"title\":\"V10 典藏皮肤\",\"price\":\"1999\"}]}}";

    // Root of the answer files: one subfolder per API and one file per version, for example
    // SEARCH_API/1.0.json.
    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    // Set only by openList, so it stays null if a test fails before the host page is built; stop()
    // checks for that.
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        // The backend is started on the folder before any answer exists; the test writes answers
        // later and relies on them being found when the request arrives.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        // Gives the framework the application of the started home screen before any page is opened
        // through the router.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        if (host != null) {
            // Walks the host back through pause, stop and destroy in lifecycle order, before the
            // home screen and the backend are closed.
            host.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    /** A failed first page shows the load failure; reload asks again and lists the goods. */
    @Test
    public void aFailedFirstPageShowsTheFailureAndReloadListsTheGoods() throws IOException {
        answer(CATEGORY_API, "1.0", "{\"result\":[{\"id\":401,\"name\":\"王者荣耀\",\"children\":["
                + "{\"id\":1,\"name\":\"安卓QQ\",\"relateId\":11,\"children\":[{\"id\":10,\"name\":\"帐号\","
                + "\"children\":[{\"id\":7,\"name\":\"安卓帐号\"}]}]}]}]}");
        // 401 is the game and 7 the leaf category (安卓帐号) in the category answer above, reached
        // through 安卓QQ and 帐号.
        GoodsListActivity page = openList(401, 7);
        View failure = page.getView().findViewById(R.id.view_load_fail);
        // Waits up to 10000 for the failure view; at this point the search API has no answer file.
        assertTrue(StartScreen.settleUntil(failure::isShown, 10000));

        // Written only after the failure shows, so the first request cannot see it and the reload
        // request can.
        answer(SEARCH_API, "1.0", GOODS);
        page.getView().findViewById(R.id.tv_reload).performClick();
        // Reads the fragment's adapter field directly; 2 matches the two goods in GOODS.
        assertTrue(StartScreen.settleUntil(() -> page.mGoodsListAdapter.getData().size() == 2, 10000));
        // Once the goods are listed, the failure view must be gone as well.
        assertFalse(failure.isShown());
    }

    private GoodsListActivity openList(long gameId, long categoryId) {
        // Only asks the router to start the page; the resulting intent is captured from the
        // shadows below and launched by hand.
        GoodsListActivity.startActivity(new GoodsListParams(gameId, categoryId));
        // A one-element array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent, polled until
        // settleUntil gives up after 10000.
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        // The router is expected to target MainHostActivity, which hosts the list as a fragment.
        assertEquals(MainHostActivity.class.getName(), started[0].getComponent().getClassName());
        // setup() runs the host through create, start and resume with the captured intent, so its
        // extras reach the page.
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        // Lets the host add its fragments before they are searched.
        StartScreen.settle(300);
        // The first fragment that is a GoodsListActivity is returned; the search covers only the
        // host's top-level fragments.
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsListActivity) {
                return (GoodsListActivity) fragment;
            }
        }
        // Reached only when no fragment matched; the message lists what the host does show.
        throw new AssertionError("no legacy goods list in " + StartScreen.visibleFragments(host.get()));
    }

    private Intent nextStarted() {
        // Checks intents started from the home activity first, then those started from its
        // application.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    // Unlike the other tests' helpers, this one takes the version and wraps the data itself.
    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        // Wraps the data in the envelope with a SUCCESS ret, so callers pass only the inner data
        // object.
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        // Written as answers/<api>/<version>.json, for example
        // answers/mtop.jym.appserver.goods.list.search.v3r1/1.0.json.
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
