/*
 * Drives goods-module pages the way the running app reaches them: a router jump, the recorded
 * started intent, a MainHostActivity built from that intent, then checks on the page's fragments,
 * views and state. Services looked up through Axis are called directly, and their goods cards are
 * rendered in a RecyclerView that the test measures and lays out by hand. Answers are written per
 * test into a temporary folder the backend serves; the report test writes none. start() brings up
 * the backend and home before every test, and stop() tears down a built host before home and
 * closes the backend last.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.base.uikit.widget.StateView;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.favorite.GoodsFavListFragment;
import com.gallafen.mall.favorite.MyFavoriteFragment;
import com.gallafen.mall.favorite.ShopFavListFragment;
import com.gallafen.mall.goods.ReportDetailFragment;
import com.gallafen.mall.goods.api.IGoodsService;
import com.gallafen.mall.goods.api.IViewholderItemCallback;
import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.mall.goods.api.bean.IGoodsListBean;
import com.gallafen.mall.goodslist.api.IGoodsListService;
import com.gallafen.mall.goodslist3.bean.GoodsListParams3;
import com.gallafen.mall.goodslist3.menu.GoodsOptionFragment;
import com.gallafen.mall.goodslist3.params.OptionParamsConverter;
import com.gallafen.mall.home.HomeActivity;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle;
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
import java.util.Collections;

import standin.backend.MtopBackendServer;

/**
 * Pages of the current goods module as the router opens them from the running app: the goods
 * inspection report (its components from the backend), my favourites, and the goods-list link and
 * goods card services that the Axis center builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class GoodsPagesStartTest {

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        // A fresh folder per test keeps one test's answers out of the next.
        answers = Files.createTempDirectory("answers").toFile();
        // Started before home; tests write their answers after this, so the backend is expected to
        // read the folder when asked rather than only at start.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        // Needs the home activity first, as the application context is taken from it.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        if (host != null) {
            // Finishing first, so the router no longer takes the closed host as the current page.
            host.get().finish();
            host.pause().stop().destroy();
        }
        // Home goes down after the host, and the backend is closed only once both activities are
        // gone.
        home.pause().stop().destroy();
        backend.close();
    }

    /** Without an answer the page shows its error state and opens no dynamic page. */
    @Test
    public void reportPageWithoutAnswerShowsTheError() {
        // No answer is written in this test, so whatever the report page asks for has nothing
        // filed; "g2" only fills the goodsId argument.
        ReportDetailFragment page = openReport("g2");
        assertTrue(StartScreen.settleUntil(() -> page.getMStateView().getState() == StateView.ContentState.ERROR, 10000));
        // The error state must come without any fragment having been put into fragment_container.
        assertNull(page.getChildFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** The Axis goods-list service recognizes list links and turns them into the list page's action. */
    @Test
    public void goodsListLinksAreRecognizedAndParsed() {
        IGoodsListService service = Axis.getService(IGoodsListService.class);
        String url = "https://m.example.com/jg401-2/f5-c7/o3-a8-s9/r2?keyword=V8";
        // The first link carries the list path segments; a detail-page link and a link whose only
        // segment is /jg0/ are both expected to be rejected.
        assertTrue(service.isGoodsListUrl(url));
        assertFalse(service.isGoodsListUrl("https://m.example.com/detail/g1.html"));
        assertFalse(service.isGoodsListUrl("https://m.example.com/jg0/"));

        // From the one list link the bundle is expected to hold game 401, platform 2, category 7,
        // server 9 and the keyword "V8" taken from the query.
        Bundle bundle = service.parseGoodsListBundle(url);
        assertEquals(401L, bundle.getLong("gameId"));
        assertEquals(2L, bundle.getLong("platformId"));
        assertEquals(7L, bundle.getLong("categoryId"));
        assertEquals(9L, bundle.getLong("serverId"));
        assertEquals("V8", bundle.getString("keyword"));
        // The detail link, rejected above, is expected to give no action, while the list link
        // gives one.
        assertNull(service.parseGoodsListAction("https://m.example.com/detail/g1.html"));
        assertNotNull(service.parseGoodsListAction(url));
    }

    /** The Axis goods card service formats prices and renders a goods card from its bean. */
    @Test
    public void goodsCardServiceRendersTheGoods() {
        IGoodsService service = Axis.getService(IGoodsService.class);
        // "88.5" at size 12 is expected to read "¥88.5" once turned into a string; an empty price
        // gives null instead of a styled string.
        assertEquals("¥88.5", String.valueOf(service.getGoodsPriceStyleString("88.5", 12)));
        assertNull(service.getGoodsPriceStyleString("", 12));

        kotlin.Pair<Integer, Class<? extends ItemViewHolder<?>>> card = service.getGoodsViewHolder3();
        ItemTypeRegistry<IGoodsListBean> registry = new ItemTypeRegistry<>();
        // Every callback is a no-op, since the test checks only what the card renders and not what
        // its taps do.
        registry.register(0, card.getFirst(), card.getSecond(), new IViewholderItemCallback() {
            public void exposure(GoodsListBean item, int position) { }
            public void clickPic(GoodsListBean item, int position, ExtraBundle extras) { }
            public void clickFindSimilarity(GoodsListBean item, int position) { }
            public void clickInShop(GoodsListBean item, int position) { }
            public void clickLiveTag(GoodsListBean item, int position) { }
            public void gotoGoodsDetail(GoodsListBean item, int position) { }
        });
        GoodsListBean goods = new GoodsListBean();
        goods.goodsId = "g7";
        goods.title = "Level 80 account, all heroes";
        goods.price = "88.5";
        // The home activity serves as the context, because this test opens no host page.
        RecyclerViewAdapter<IGoodsListBean> adapter = new RecyclerViewAdapter<>(home.get(), registry);
        adapter.setAll(Collections.singletonList(goods));
        RecyclerView list = new RecyclerView(home.get());
        list.setLayoutManager(new LinearLayoutManager(home.get()));
        list.setAdapter(adapter);
        // The list is never attached to a window, so it is measured and laid out at 1080 by 1920
        // by hand; without layout it would create no rows and position 0 would have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The holder must be of the class the service named, which shows type 0 was bound to that
        // card.
        assertTrue(card.getSecond().isInstance(holder));
        // Passes when any visible text contains the title's start, so the card may add to or
        // shorten the title around it.
        assertTrue(StartScreen.visibleTexts(holder.itemView).toString(),
                StartScreen.visibleTexts(holder.itemView).stream().anyMatch(t -> t.contains("Level 80 account")));
    }

    /** The big-image goods card renders goods that come without a description. */
    @Test
    public void bigImageCardRendersGoodsWithoutDescription() {
        // The big-image card is registered without an item callback, unlike the card above.
        kotlin.Pair<Integer, Class<? extends ItemViewHolder<?>>> card = Axis.getService(IGoodsService.class).getGoodsBigImageViewHolder();
        // Only id, title and price are set, leaving the description empty, which is the case under
        // test.
        GoodsListBean goods = new GoodsListBean();
        goods.goodsId = "g8";
        goods.title = "Level 60 account, rare skins";
        goods.price = "66";
        RecyclerViewAdapter<IGoodsListBean> adapter = new RecyclerViewAdapter<>(home.get(),
                new ItemTypeRegistry<IGoodsListBean>().register(0, card.getFirst(), card.getSecond()));
        adapter.setAll(Collections.singletonList(goods));
        RecyclerView list = new RecyclerView(home.get());
        list.setLayoutManager(new LinearLayoutManager(home.get()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Here the whole title is expected as one visible text, not just a part of it.
        assertTrue(card.getSecond().isInstance(holder));
        assertTrue(StartScreen.visibleTexts(holder.itemView).toString(),
                StartScreen.visibleTexts(holder.itemView).contains("Level 60 account, rare skins"));
    }

    /**
     * My favourites opens through the router: the goods tab shows each favourite goods
     * the backend answers in its card, with 管理 over the list and the batch bar (全选) hidden
     * until the manage mode, and the 商家 tab, tapped, opens the favourite shops.
     */
    @Test
    public void favouritesShowTheGoodsInTheirCardsAndTheShopsTab() throws IOException {
        // Two favourites, s301 and k502, each with its favourite price, current price and nested
        // goods, and hasNext false so no further page is asked for.
        answer("mtop.jym.member.biz.favorite.goods.list", "1.0", "{\"result\":{\"hasNext\":false,\"list\":["
                + "{\"favoritePrice\":2599.0,\"currentPrice\":2399.0,\"goods\":{\"goodsId\":\"s301\","
                + "\"title\":\"Starship account, nine-star captain\",\"price\":\"2399\"}},"
                + "{\"favoritePrice\":50.0,\"currentPrice\":45.0,\"goods\":{\"goodsId\":\"k502\","
                + "\"title\":\"Cloud knight starter, limited mount\",\"price\":\"45\"}}]}}");
        // The count answer has an empty result and the shop list an empty list, so the shops tab
        // has an answer to load even with no shops.
        answer("mtop.jym.member.biz.favorite.count", "1.0", "{\"result\":{}}");
        answer("mtop.jym.member.biz.favorite.shop.list", "1.0", "{\"result\":{\"hasNext\":false,\"list\":[]}}");
        assertTrue(Navigation.jumpTo(MyFavoriteFragment.class.getName(), new Bundle()));
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        // Built from the recorded intent, like the other pages in this class.
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        // Both tab labels must show right after setup, before any answer is waited for.
        assertTrue(StartScreen.visibleTexts(host.get()).containsAll(java.util.Arrays.asList("商品", "商家")));
        // each row, scrolled to, shows its goods in its card
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(
                () -> showsRow(0, "Starship account, nine-star captain"), 10000));
        // Row 1 is checked without waiting, because row 0 showing means the answered list has
        // already been bound.
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), showsRow(1, "Cloud knight starter, limited mount"));
        assertTrue(StartScreen.visibleTexts(host.get()).contains("管理"));
        assertFalse(StartScreen.visibleTexts(host.get()).contains("全选"));

        RecyclerView tabs = host.get().findViewById(R.id.fav_tab);
        androidx.viewpager2.widget.ViewPager2 pages = host.get().findViewById(R.id.viewpager);
        // Tab 1 of the fav_tab list is tapped through its row view; the pager must then move to
        // page 1 and that page must turn out to be ShopFavListFragment.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StartScreen.settleUntil(() -> pages.getCurrentItem() == 1, 10000));
        assertTrue(StartScreen.settleUntil(() -> shownFavouritePage() instanceof ShopFavListFragment, 10000));
    }

    /**
     * The game home's filter page opens through the router with the option groups the
     * list hands it, shows the goods count the backend estimates and keeps the option tapped.
     */
    @Test
    public void filterPageShowsTheOptionsAndTheEstimatedCount() throws IOException {
        answer("mtop.com.jym.layout.hsf.condition.estimateGoodsCount", "1.0",
                "{\"result\":{\"countDesc\":\"12件\",\"isEmpty\":false}}");
        // Game 7 and category 3 go through OptionParamsConverter into the bundle, and the option
        // groups are then added as a JSON string under "optionList".
        GoodsListParams3 params = new GoodsListParams3();
        params.gameId = 7;
        params.categoryId = 3;
        Bundle args = OptionParamsConverter.Companion.toBundle(params);
        // One group, "段位", keyed "rank", with the values r1 "钻石" and r2 "黄金".
        args.putString("optionList", "[{\"displayType\":\"6\",\"groupName\":\"段位\",\"groupKey\":\"rank\","
                + "\"searchConditionRespDTOList\":[{\"valueId\":\"r1\",\"name\":\"钻石\"},{\"valueId\":\"r2\",\"name\":\"黄金\"}]}]");
        assertTrue(Navigation.jumpTo(GoodsOptionFragment.class.getName(), args));
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        // The label "确认(12件)" carries the countDesc "12件" of the estimate answer in parentheses,
        // so its presence shows that the estimate was fetched and applied.
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get())
                .containsAll(java.util.Arrays.asList("段位", "钻石", "黄金", "确认(12件)")), 10000));
        GoodsOptionFragment page = null;
        // No break, so if there were several GoodsOptionFragments the last one would be kept.
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsOptionFragment) {
                page = (GoodsOptionFragment) fragment;
            }
        }
        assertNotNull(page);
        View option = viewWithText(page.getView(), "钻石");
        assertNotNull(option);
        // Climbs from the label to the view directly under a RecyclerView, the option's row, which
        // is the view that takes the tap.
        while (!(option.getParent() instanceof RecyclerView)) {
            option = (View) option.getParent();
        }
        option.performClick();
        StartScreen.settle(300);
        // The group key "rank" indexes the query map; tapping "钻石" is expected to leave its
        // valueId "r1" as the only condition.
        assertEquals(Collections.singletonList("r1"), page.getQueryMap().get("rank").getConditionList());
    }

    // Depth-first search for the first TextView whose text equals the given one, whether shown or
    // not; the label itself is returned and null if none matches.
    private static View viewWithText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the favourite goods list, scrolled to the row, shows the text. */
    private boolean showsRow(int position, String text) {
        // Looks one level down, into each top fragment's child fragments, since the goods list
        // sits as a tab inside the favourites page.
        for (Fragment page : host.get().getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof GoodsFavListFragment && tab.getView() != null) {
                    RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
                    // Scrolls first, because a row outside the laid-out window has no view holder.
                    list.scrollToPosition(position);
                    StartScreen.settle(200);
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                    // Decides at the first GoodsFavListFragment with a view; when none exists yet
                    // the result is false and settleUntil tries again.
                    return row != null && StartScreen.visibleTexts(row.itemView).contains(text);
                }
            }
        }
        return false;
    }

    /** The favourites page (goods or shops) the pager shows. */
    private Fragment shownFavouritePage() {
        for (Fragment page : host.get().getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                // Resumed, with a view, and that view shown: all three must hold for the page the
                // pager currently displays; null while none passes.
                if (tab.isResumed() && tab.getView() != null && tab.getView().isShown()) {
                    return tab;
                }
            }
        }
        return null;
    }

    private ReportDetailFragment openReport(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goodsId", goodsId);
        assertTrue(Navigation.jumpTo(ReportDetailFragment.class.getName(), args));
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        Intent next = started[0];
        // Report pages are expected to open in MainHostActivity, as the other routed pages do
        // here.
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        host = Robolectric.buildActivity(MainHostActivity.class, next).setup();
        StartScreen.settle(300);
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportDetailFragment) {
                return (ReportDetailFragment) fragment;
            }
        }
        throw new AssertionError("no report page in " + StartScreen.visibleFragments(host.get()));
    }

    /** The activity the router started, from the home screen or from the application context. */
    private Intent nextStarted() {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        // Wraps the data in a success envelope and stores it at answers/<api>/<version>.json.
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
