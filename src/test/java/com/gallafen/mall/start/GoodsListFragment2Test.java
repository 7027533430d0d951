/*
 * Opens the goods list through the router with game "401" and category "7", builds the host
 * activity the router asked for, and checks the page's view model, adapter and server menu against
 * answers served from a temporary folder. Every test runs on a fresh backend and home screen from
 * start(). openList() is the shared path: jump, catch the recorded intent, build MainHostActivity
 * from it, then pick the GoodsListFragment2 out of its fragments.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.mall.goodslist.main.GoodsListFragment2;
import com.gallafen.mall.goodslist.ui.menu.MenuServerView;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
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
import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.MtopBackendServer;

/**
 * The MVVM goods list: opened by its class name as a page, it searches the goods of the game
 * and category it was opened with and lists them; its server menu lists the clients and servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.goodslist.main"})
public class GoodsListFragment2Test {

    private static final String SEARCH_API = "mtop.jym.appserver.goods.list.search.v4";

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        // Each test gets a new temporary folder, so answers written by one test are not in the
        // folder of the next.
        answers = Files.createTempDirectory("answers").toFile();
        answer(SEARCH_API, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + "{\"type\":\"2\",\"data\":{\"goodsId\":\"g1\",\"title\":\"V10 典藏皮肤\",\"price\":\"1999\"}},"
                + "{\"type\":\"2\",\"data\":{\"goodsId\":\"g2\",\"title\":\"国服战力号\",\"price\":\"888\"}}]}}");
        // The backend starts over the folder before home does; serverMenuListsTheClients writes an
        // answer after this point and expects it to be served from the same folder.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        // Set only after home is up, because the application handed over is taken from the started
        // home activity.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        // finished, so that neither is a host for the next test's page
        if (host != null) {
            host.get().finish();
            host.pause().stop().destroy();
        }
        home.get().finish();
        home.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void opensWithTheGameAndCategoryAndListsTheirGoods() {
        GoodsListFragment2 page = openList();
        // Two is the number of deliverComps in the search answer written in start(), g1 and g2.
        assertTrue(StartScreen.settleUntil(() -> page.getGoodsListAdapter().getDataCount() == 2, 10000));

        // The bundle carried the ids as the strings "401" and "7"; the menu view model is expected
        // to hold them as the longs 401 and 7.
        assertEquals(401L, page.getGoodsMenuViewModel().getCurrentParams().getGameId());
        assertEquals(7L, page.getGoodsMenuViewModel().getCurrentParams().getCategoryId());
        // Rows are TypeItem wrappers, so the bean is read through getEntry(); row 0 is expected to
        // be g1, the first entry of the answer.
        TypeItem<?> first = (TypeItem<?>) page.getGoodsListAdapter().getItem(0);
        assertEquals("g1", ((GoodsListBean) first.getEntry()).goodsId);
    }

    /** The server menu, opened from its tab, shows its lists: the game's clients answered for the category. */
    @Test
    public void serverMenuListsTheClients() throws IOException {
        // Written before openList(), so the answer is already filed when the page asks for the
        // clients.
        answer("mtop.jym.appserver.category.filter.client.get", "1.0", "{\"result\":[{\"name\":\"安卓QQ\",\"value\":1}]}");
        openList();
        // A one-element array, because the lambda can only capture effectively final locals and
        // still has to hand the found tab back.
        View[] tab = new View[1];
        assertTrue(StartScreen.settleUntil(() -> (tab[0] = textView(host.get().getWindow().getDecorView(), "服务器")) != null, 10000));
        tab[0].performClick();
        View menu = host.get().findViewById(R.id.recyclerViewLeft);
        // The visible texts become the failure message, showing what the screen held if the menu
        // or the entry never appeared.
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(() -> menu.isShown()
                && StartScreen.visibleTexts(host.get()).contains("安卓QQ"), 10000));
    }

    /** The preselected area, listed after an unnamed all-area entry, is the one the area column marks. */
    @Test
    public void serverMenuMarksThePreselectedAreaAfterAnUnnamedEntry() {
        openList();
        MenuServerView[] menu = new MenuServerView[1];
        // Waits for the params as well as the view, since the next step writes into params.
        assertTrue(StartScreen.settleUntil(() -> (menu[0] = serverMenu(host.get().getWindow().getDecorView())) != null
                && menu[0].params != null, 10000));
        menu[0].params.setAreaId(12);
        // Entry 0 is an unnamed area with value 0; with areaId 12 the selected index is expected
        // to be 2, the "二区" entry, so the unnamed entry must not shift the mark.
        menu[0].updateServerList(new ArrayList<>(Arrays.asList(area("", 0), area("一区", 11), area("二区", 12))));
        assertEquals("二区", menu[0].areaList.get(menu[0].selectedCenterIndex).getName());
    }

    private static GoodsServerBean area(String name, long value) {
        // Each area gets one child server named "服" plus its value and valued ten times it, so
        // area 11 gets child "服11" with value 110.
        GoodsServerBean area = new GoodsServerBean(name, value, false);
        area.setChildren(new ArrayList<>(Arrays.asList(new GoodsServerBean("服" + value, value * 10, false))));
        return area;
    }

    // Depth-first search for the first MenuServerView; null while none is attached, which lets
    // settleUntil try again.
    private static MenuServerView serverMenu(View view) {
        if (view instanceof MenuServerView) {
            return (MenuServerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuServerView found = serverMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view showing the text, or the nearest clickable view around it. */
    private static View textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            // Climbs until a clickable view or the top of the view hierarchy, so a label inside a
            // clickable row yields the row; if nothing is clickable, the topmost View ancestor
            // comes back.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private GoodsListFragment2 openList() {
        Bundle args = new Bundle();
        args.putString("gameId", "401");
        args.putString("cid", "7");
        assertTrue(Navigation.jumpTo(GoodsListFragment2.class.getName(), args));
        Intent[] started = new Intent[1];
        // Robolectric records started activities instead of launching them, so the test waits for
        // the recorded intent and builds the host from it itself.
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        assertEquals(MainHostActivity.class.getName(), started[0].getComponent().getClassName());
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        // Lets queued work on the new host run before its fragments are searched.
        StartScreen.settle(300);
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsListFragment2) {
                return (GoodsListFragment2) fragment;
            }
        }
        throw new AssertionError("no goods list in " + StartScreen.visibleFragments(host.get()));
    }

    private Intent nextStarted() {
        // The router may start from the activity or from the application context, so both
        // recorders are checked, the activity's first.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        // Each answer is wrapped in a success envelope with the given JSON under "data" and stored
        // at answers/<api>/<version>.json, for example
        // answers/mtop.jym.appserver.goods.list.search.v4/1.0.json.
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
