package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.R;
import com.gallafen.mall.goodslist3.list.GoodsListFragment3;
import com.gallafen.mall.goodslist3.selection.SelectionGoodsFragment;
import com.gallafen.mall.home.HomeActivity;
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
import java.util.Arrays;
import standin.backend.MtopBackendServer;

/**
 * The current goods list (GoodsListFragment3, the list of a game category the game home and the
 * selected-goods page host), opened through the router as the program opens pages by class name,
 * on goods list answers the test writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.mall.goodslist3.list"})
public class GoodsList3PagesTest {

    // The api name is also the answer directory, so this list is served from
    // answers/<api>/1.0.json.
    private static final String GOODS_LIST = "mtop.com.jym.layout.hsf.goodslist.getGoodsList";

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        // This runs before any test calls open, so the framework environment already holds the
        // application context when Navigation.jumpTo routes a page.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        // host stays null when a test fails before open builds it, and then only home and the
        // backend are torn down.
        if (host != null) {
            // The activity is marked finishing before its controller drives it through pause, stop
            // and destroy.
            host.get().finish();
            host.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    /** The goods list of the game home shows the goods cards of the answer. */
    @Test
    public void goodsListShowsTheGoodsOfTheAnswer() throws IOException {
        // One page of answer with two goods cards, built by goods(), wrapped by answer() in the
        // ret/data envelope.
        answer(GOODS_LIST, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + goods("g1", "Level 80 account, all heroes", "88.5") + ","
                + goods("g2", "Starter account with rare skin", "12") + "]}}");
        Bundle args = new Bundle();
        args.putString("gameId", "7");
        open(GoodsListFragment3.class, args);
        // The message's toString() runs before settleUntil, so on failure it shows the texts of
        // the first render, not those after waiting.
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get())
                .containsAll(Arrays.asList("Level 80 account, all heroes", "Starter account with rare skin")), 10000));
    }

    /**
     * The hot filter tips of the answer show above the goods; a tapped tip becomes a search word
     * of the list, which loads again with it.
     */
    @Test
    public void tappedHotTipFiltersTheList() throws IOException {
        // extData.hotCategoryCondition carries two tips, valueIds h1 and h2, beside one goods
        // card.
        answer(GOODS_LIST, "1.0", "{\"result\":{\"hasNextPage\":false,\"extData\":{\"hotCategoryCondition\":"
                + "{\"hotCategoryConditionDTOList\":[{\"name\":\"Full heroes\",\"valueId\":\"h1\",\"type\":1},"
                + "{\"name\":\"Rare skin\",\"valueId\":\"h2\",\"type\":1}]}},\"deliverComps\":["
                + goods("g1", "Level 80 account, all heroes", "88.5") + "]}}");
        Bundle args = new Bundle();
        args.putString("gameId", "7");
        GoodsListFragment3 list = open(GoodsListFragment3.class, args);
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get())
                .containsAll(Arrays.asList("Full heroes", "Rare skin", "Level 80 account, all heroes")), 10000));
        // viewWithText returns the tip's TextView; the loop climbs to the item view directly under
        // the RecyclerView, whose click is performed, so the tip must sit inside a RecyclerView.
        View tip = viewWithText(list.getView(), "Rare skin");
        while (!(tip.getParent() instanceof RecyclerView)) {
            tip = (View) tip.getParent();
        }
        tip.performClick();
        // The answer file is unchanged, so the reload shows the same card; only the keyword in the
        // view model's params, set to the tip name "Rare skin", shows that the tap took effect.
        assertTrue(StartScreen.settleUntil(() -> "Rare skin".equals(list.getGoodsListViewModel().getParams().getKeyword()), 10000));
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get()).contains("Level 80 account, all heroes"), 10000));
    }

    /**
     * Menus: the list's drop menu shows its server, sort, price and filter tabs; the sort
     * tab lists the sorts of the answer, and a picked sort names the tab, closes the menu and loads
     * the list again sorted by it; the price tab's menu offers its reset and confirm.
     */
    @Test
    public void sortPickedFromTheDropMenuLoadsTheListAgain() throws IOException {
        // The list answer has one card; the sort answer offers two sorts, ids 1 and 5.
        answer(GOODS_LIST, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + goods("s301", "Starship account, nine-star captain", "2399") + "]}}");
        answer("mtop.jym.jymgoods.goods.list.getSearchSort", "1.0",
                "{\"result\":[{\"id\":1,\"name\":\"综合排序\"},{\"id\":5,\"name\":\"价格从低到高\"}]}");
        Bundle args = new Bundle();
        args.putString("gameId", "7");
        GoodsListFragment3 list = open(GoodsListFragment3.class, args);
        // Tab titles live in dropDownMenu and the open menu in menuContainer, so texts are checked
        // per container to tell a tab from a menu entry.
        View tabs = list.requireView().findViewById(R.id.dropDownMenu);
        View menus = list.requireView().findViewById(R.id.menuContainer);
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(tabs)
                .containsAll(Arrays.asList("服务器", "综合排序", "价格", "筛选")), 10000));
        clickable(viewWithText(tabs, "综合排序")).performClick();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(menus).contains("价格从低到高"), 10000));

        // The list answer is rewritten before the sort is picked, so card s302 marks the reload
        // caused by the pick.
        answer(GOODS_LIST, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + goods("s302", "Starter account, limited paint", "45") + "]}}");
        clickable(viewWithText(menus, "价格从低到高")).performClick();
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(
                () -> StartScreen.visibleTexts(host.get()).contains("Starter account, limited paint"), 10000));
        // The picked sort's id 5 from the sort answer lands in the params as a long.
        assertEquals(5L, list.getGoodsListViewModel().getParams().getSortId());
        assertTrue(StartScreen.visibleTexts(tabs).contains("价格从低到高"));
        // The tab now shows the picked sort, and the menu no longer lists "综合排序", which shows it
        // has closed.
        assertFalse(StartScreen.visibleTexts(menus).contains("综合排序"));
        clickable(viewWithText(tabs, "价格")).performClick();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(menus).containsAll(Arrays.asList("重置", "确定")), 10000));
    }

    /** The view, or its nearest parent, that takes clicks. */
    private static View clickable(View view) {
        // Climbs parents until one has a click listener; the passed view needs such an ancestor,
        // or the climb leaves the view tree and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The selected-goods page (opened by the router with a select id, as a selection link
     * opens it) shows its search bar and, below it, the goods list of the selection.
     */
    @Test
    public void selectedGoodsPageListsTheSelection() throws IOException {
        answer(GOODS_LIST, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + goods("g5", "Selected account, 5 legendary skins", "520") + "]}}");
        Bundle args = new Bundle();
        args.putString("gameId", "7");
        // The select id goes to the page through its arguments and is checked below in the inner
        // list's params.
        args.putString("selectId", "s9-h2");
        SelectionGoodsFragment page = open(SelectionGoodsFragment.class, args);
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get())
                .contains("Selected account, 5 legendary skins"), 10000));
        // The goods list is a child fragment of the selection page in R.id.goodsList3, so it is
        // looked up in the page's child fragment manager, not the host's.
        GoodsListFragment3 list = (GoodsListFragment3) page.getChildFragmentManager().findFragmentById(R.id.goodsList3);
        assertEquals("s9-h2", list.getGoodsListViewModel().getParams().getSelectId());
        assertEquals("goods_listpage_select", list.getBizLogPageName());
    }

    // Depth-first pre-order search: returns the first TextView in child order whose text matches
    // by content, or null when none does.
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Builds one goods card of type "8", subType 1; id, title and price are spliced into the JSON
    // unescaped, so they must hold no quotes or backslashes.
    private static String goods(String id, String title, String price) {
        return "{\"type\":\"8\",\"subType\":1,\"data\":{\"goodsId\":\"" + id + "\",\"title\":\"" + title
                + "\",\"price\":\"" + price + "\"}}";
    }

    private <T extends Fragment> T open(Class<T> page, Bundle args) {
        assertTrue(Navigation.jumpTo(page.getName(), args));
        // A one-element array lets the lambda hand the found intent out, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        // Gives the host time to attach its fragments before they are searched; only top-level
        // fragments are searched and the first instance of the class is returned.
        StartScreen.settle(300);
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " in " + StartScreen.visibleFragments(host.get()));
    }

    private Intent nextStarted() {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Falls back to the application's shadow, which records activities started from the
        // application context rather than from home.
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    // Files.write truncates an existing file, so a second call for the same api and version
    // replaces the answer served to later requests.
    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
