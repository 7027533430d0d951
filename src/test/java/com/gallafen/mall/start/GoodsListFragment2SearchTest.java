package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.mall.goodslist.main.GoodsListFragment2;
import com.gallafen.mall.goodslist.search.GoodsListSearchComponent;
import com.gallafen.mall.home.HomeActivity;
import com.r2.diablo.arch.component.hradapter.model.TypeItem;
import com.r2.diablo.arch.component.navigation.Navigation;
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
 * The MVVM goods list's keyword search: a word typed in the page's search bar and sent with its
 * search button searches the list again with that keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.goodslist.search"})
public class GoodsListFragment2SearchTest {

    // The api name is also the answer directory under the temp folder.
    private static final String SEARCH_API = "mtop.jym.appserver.goods.list.search.v4";

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        // Written before the backend and home start, so the answer is in place for the list's
        // first load.
        answer(SEARCH_API, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + "{\"type\":\"2\",\"data\":{\"goodsId\":\"g1\",\"title\":\"V10 典藏皮肤\",\"price\":\"1999\"}},"
                + "{\"type\":\"2\",\"data\":{\"goodsId\":\"g2\",\"title\":\"国服战力号\",\"price\":\"888\"}}]}}");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void aKeywordSearchedFromTheSearchBarListsTheGoodsFoundForIt() throws IOException {
        GoodsListFragment2 page = openList();
        // Waiting for both first-answer goods first means the later count of 1 can only come from
        // the search reload.
        assertTrue(StartScreen.settleUntil(() -> page.getGoodsListAdapter().getDataCount() == 2, 10000));
        // Overwrites the same answer file, so only loads after this point get the single good g3.
        answer(SEARCH_API, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + "{\"type\":\"2\",\"data\":{\"goodsId\":\"g3\",\"title\":\"典藏皮肤号\",\"price\":\"666\"}}]}}");

        GoodsListSearchComponent bar = page.requireView().findViewById(R.id.toolBar);
        EditText input = bar.findViewById(R.id.et_search);
        input.setText("典藏");
        bar.findViewById(R.id.tv_search).performClick();

        // The result is kept apart from assertTrue so the failure message reports keyword, count
        // and typed text as they stand after the wait.
        boolean listed = StartScreen.settleUntil(() -> page.getGoodsListAdapter().getDataCount() == 1, 10000);
        assertTrue("keyword=" + page.getGoodsMenuViewModel().getCurrentParams().getKeyword() + " count="
                + page.getGoodsListAdapter().getDataCount() + " text=" + input.getText(), listed);
        assertEquals("典藏", page.getGoodsMenuViewModel().getCurrentParams().getKeyword());
        // Adapter items are TypeItem wrappers; the GoodsListBean entry's id g3 proves the item
        // comes from the second answer.
        TypeItem<?> found = (TypeItem<?>) page.getGoodsListAdapter().getItem(0);
        assertEquals("g3", ((GoodsListBean) found.getEntry()).goodsId);
    }

    private GoodsListFragment2 openList() {
        Bundle args = new Bundle();
        args.putString("gameId", "401");
        args.putString("cid", "7");
        assertTrue(Navigation.jumpTo(GoodsListFragment2.class.getName(), args));
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        // The router must start MainHostActivity, which hosts the goods list fragment.
        assertEquals(MainHostActivity.class.getName(), started[0].getComponent().getClassName());
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        StartScreen.settle(300);
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsListFragment2) {
                return (GoodsListFragment2) fragment;
            }
        }
        throw new AssertionError("no goods list in " + StartScreen.visibleFragments(host.get()));
    }

    private Intent nextStarted() {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Falls back to the application's shadow, which records activities started from the
        // application context rather than from home.
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        // Files.write truncates an existing file, so a second call replaces the answer for later
        // requests.
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
