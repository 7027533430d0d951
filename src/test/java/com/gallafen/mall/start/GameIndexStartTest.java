package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.goodslist3.game.GameRecommendFragment;
import com.gallafen.mall.goodslist3.list.GoodsListFragment3;
import com.gallafen.mall.goodslist3.main.GameIndexFragment;
import com.gallafen.mall.goodslist3.menu.GoodsOptionFragment;
import com.gallafen.mall.goodslist3.ui.CoverBrosePicFragment;
import com.gallafen.mall.goodslist3.ui.GoodBrowserFragment;
import com.gallafen.mall.goodslist3.ui.GoodsListBrowserFragment;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment;
import com.gallafen.mall.search.fragment.SearchMainFragment;
import com.google.gson.JsonParser;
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
import java.util.List;
import standin.backend.MtopBackendServer;

/**
 * The game home (GameIndexFragment: the game's category tabs, the first of them the game recommend
 * page, its title bar, category panel and filter page), the goods large-image browser the recommend page
 * opens from a goods picture and the cover browser, opened
 * through the router as the program opens pages by class name, on answers the test writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.mall.goodslist3.main"})
public class GameIndexStartTest {

    private static final String CATEGORIES = "mtop.com.jym.layout.hsf.gameZone.getCategoryList";
    private static final String HOME_LAYOUT = "mtop.com.jym.layout.hsf.gameZone.getHomeLayout";
    private static final String GOODS_PAGE = "mtop.com.jym.layout.hsf.gameZone.getGoodsList";

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private final List<ActivityController<MainHostActivity>> hosts = new ArrayList<>();

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        for (int i = hosts.size() - 1; i >= 0; i--) {
            hosts.get(i).get().finish();
            hosts.get(i).pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    /** The game home lists the game's categories and its first tab, the recommend page, shows the goods of its answer. */
    @Test
    public void gameHomeShowsTheCategoriesAndTheRecommendedGoods() throws IOException {
        answerGame();
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        assertTrue(StartScreen.visibleTexts(host).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host)
                .containsAll(Arrays.asList("推荐", "Accounts", "Level 80 account, all heroes")), 10000));
        assertNotNull(find(host, GameRecommendFragment.class));
    }

    /** A dynamic-template object without a template name is left out; the recommend page still shows its goods. */
    @Test
    public void recommendPageShowsItsGoodsBesideAnInvalidTemplate() throws IOException {
        answerGame();
        answer(HOME_LAYOUT, "1.1", "{\"result\":{\"selections\":[{\"compType\":2,\"dxDataObject\":{\"data\":{}}}],"
                + "\"goodsSection\":{\"title\":\"Newest\",\"deliverCompList\":{\"hasNextPage\":false,\"items\":["
                + "{\"type\":8,\"subType\":1,\"data\":{\"goodsId\":\"g1\",\"title\":\"Level 80 account, all heroes\",\"price\":\"88.50\"}}]}}}}");
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        assertTrue(StartScreen.visibleTexts(host).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host)
                .contains("Level 80 account, all heroes"), 10000));
    }

    /** A goods picture on the recommend page opens the large-image browser on that goods. */
    @Test
    public void goodsPictureOpensTheLargeImageBrowser() throws IOException {
        answerGame();
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        View[] picture = new View[1];
        assertTrue(StartScreen.settleUntil(() -> (picture[0] = host.findViewById(R.id.image_goods)) != null
                && picture[0].isShown(), 10000));
        picture[0].performClick();
        // the router pushes the page onto the host the game home is on
        assertTrue(StartScreen.visibleFragments(host).toString(),
                StartScreen.settleUntil(() -> find(host, GoodsListBrowserFragment.class) != null, 10000));
        MainHostActivity browser = host;
        assertTrue(StartScreen.settleUntil(() -> find(browser, GoodBrowserFragment.class) != null, 10000));
        GoodBrowserFragment page = find(browser, GoodBrowserFragment.class);
        assertEquals("Level 80 account, all heroes", page.getGoodsListBean().title);
        assertEquals(7L, page.getParams().getGameId());
    }

    /** A further goods page of the recommend page that failed is asked for again by its retry, not the page after it. */
    @Test
    public void recommendPageRetriesTheFailedGoodsPage() throws IOException {
        answerGame();
        answer(HOME_LAYOUT, "1.1", "{\"result\":{\"goodsSection\":{\"title\":\"Newest\",\"deliverCompList\":{"
                + "\"hasNextPage\":true,\"items\":[{\"type\":8,\"subType\":1,\"data\":{\"goodsId\":\"g1\","
                + "\"title\":\"Level 80 account, all heroes\",\"price\":\"88.50\"}}]}}}}");
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        // no answer for the further goods yet: the second page fails and the footer offers a retry
        View[] retry = new View[1];
        assertTrue(StartScreen.settleUntil(() -> (retry[0] = viewWithText(host.getWindow().getDecorView(), "加载失败，点击重试")) != null
                && retry[0].isShown(), 10000));
        answer(GOODS_PAGE, "1.1", "{\"result\":{\"hasNextPage\":false,\"items\":[{\"type\":8,\"subType\":1,"
                + "\"data\":{\"goodsId\":\"g2\",\"title\":\"Level 60 account\",\"price\":\"30\"}}]}}");
        retry[0].performClick();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("Level 60 account"), 10000));
        List<String> asked = backend.requestsTo(GOODS_PAGE);
        assertEquals(asked.toString(), 2, asked.size());
        for (String data : asked) {
            assertEquals(data, 2, JsonParser.parseString(data).getAsJsonObject().get("page").getAsInt());
        }
    }

    /** The game home's title bar opens the search from its words, and its 分类 tab opens the panel of the game's categories. */
    @Test
    public void titleBarWordsOpenTheSearchAndTheCategoryTabOpensItsPanel() throws IOException {
        answerGame();
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        View[] words = new View[1];
        assertTrue(StartScreen.settleUntil(() -> (words[0] = host.findViewById(R.id.et_search)) != null && words[0].isShown(), 10000));
        View tab = host.findViewById(R.id.pidTabView);
        tab.performClick();
        View panel = host.findViewById(R.id.recyclerviewLeft);
        assertTrue(StartScreen.settleUntil(() -> panel.isShown() && StartScreen.visibleTexts(panel).contains("Accounts"), 10000));
        tab.performClick();

        // a tap on the words reaches the search bar around them, as a finger does
        View target = words[0];
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        assertEquals(R.id.searchbar_input, target.getId());
        target.performClick();
        assertTrue(StartScreen.settleUntil(() -> find(host, SearchMainFragment.class) != null, 10000));
    }

    /** The filter page shows a row for each option type the game's conditions have (range, single, multi with expand, text, switch, line-up). */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void filterPageShowsARowOfEachOptionType() {
        Bundle args = new Bundle();
        args.putString("optionList", "[{\"groupName\":\"价格\",\"groupKey\":\"price\",\"selectType\":1,\"displayType\":\"1\"},"
                + "{\"groupName\":\"区服\",\"groupKey\":\"server\",\"selectType\":1,\"displayType\":\"2\",\"searchConditionRespDTOList\":[{\"name\":\"一区\",\"valueId\":\"1\"}]},"
                + "{\"groupName\":\"英雄\",\"groupKey\":\"hero\",\"selectType\":1,\"displayType\":\"3\",\"searchConditionRespDTOList\":[{\"name\":\"亚瑟\",\"valueId\":\"2\"}]},"
                + "{\"groupName\":\"关键词\",\"groupKey\":\"word\",\"selectType\":1,\"displayType\":\"4\"},"
                + "{\"groupName\":\"可议价\",\"groupKey\":\"bargain\",\"selectType\":1,\"displayType\":\"5\",\"searchConditionRespDTOList\":[{\"name\":\"可议价\",\"valueId\":\"1\"}]},"
                + "{\"groupName\":\"阵营\",\"groupKey\":\"camp\",\"selectType\":1,\"displayType\":\"7\",\"optionGroupList\":[{\"name\":\"蓝方\",\"childList\":[{\"name\":\"一号位\",\"valueId\":\"3\"}]}]}]");
        MainHostActivity host = open(GoodsOptionFragment.class, args);
        assertTrue(StartScreen.visibleTexts(host).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host)
                .containsAll(Arrays.asList("价格", "区服", "一区", "英雄", "亚瑟", "关键词", "可议价", "阵营", "蓝方")), 10000));
    }

    /** The cover browser, opened by its name, shows the picture browser in its container. */
    @Test
    public void coverBrowserShowsThePictureBrowser() {
        MainHostActivity host = open(CoverBrosePicFragment.class, new Bundle());
        assertTrue(StartScreen.settleUntil(() -> find(host, DefaultBrowsePicFragment.class) != null, 10000));
        assertEquals(R.id.fragment_container, ((View) find(host, DefaultBrowsePicFragment.class).requireView().getParent()).getId());
    }

    /** Tabs: a tapped category tab opens that category's page, its goods list. */
    @Test
    public void tappedCategoryTabOpensItsGoodsList() throws IOException {
        answerGame();
        answerGoods();
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        GameIndexFragment page = find(host, GameIndexFragment.class);
        GoodsListFragment3 list = tapCategory(host, page, 1);
        assertEquals(2L, list.getGoodsListViewModel().getParams().getCategoryId());
        assertTrue(StartScreen.settleUntil(() -> list.getView() != null
                && StartScreen.visibleTexts(list.getView()).contains("Starship account, nine-star captain"), 10000));
    }

    /**
     * Quick filter: the filter of the list shown when the app goes to the background is
     * offered as the last filter the next time the game home opens.
     */
    @Test
    public void listFilterKeptInTheBackgroundIsOfferedOnTheNextVisit() throws IOException {
        answerGame();
        answerGoods();
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        tapCategory(host, find(host, GameIndexFragment.class), 1);
        assertFalse(StartScreen.visibleTexts(host).contains("上次的筛选：Accounts-Android"));
        // the app goes to the background, comes back, and the game home is closed
        hosts.get(0).pause().stop();
        home.pause().stop();
        home.restart().resume();
        hosts.get(0).get().finish();
        hosts.remove(0).destroy();

        // on the next visit the bar offers it over the categories' lists (not over the recommend page)
        MainHostActivity again = open(GameIndexFragment.class, gameArgs());
        tapCategory(again, find(again, GameIndexFragment.class), 1);
        assertTrue(StartScreen.visibleTexts(again).toString(), StartScreen.settleUntil(
                () -> StartScreen.visibleTexts(again).contains("上次的筛选：Accounts-Android"), 10000));
    }

    /**
     * Search: a word searched on the search page the game home opens comes back to the
     * game home, whose search bar shows it and whose goods list loads again with it.
     */
    @Test
    public void wordSearchedOnTheSearchPageComesBackToTheGameHome() throws IOException {
        answerGame();
        answerGoods();
        MainHostActivity host = open(GameIndexFragment.class, gameArgs());
        GameIndexFragment page = find(host, GameIndexFragment.class);
        GoodsListFragment3 list = tapCategory(host, page, 1);
        host.findViewById(R.id.searchbar_input).performClick();
        assertTrue(StartScreen.settleUntil(() -> find(host, SearchMainFragment.class) != null
                && find(host, SearchMainFragment.class).getView() != null, 10000));
        View search = find(host, SearchMainFragment.class).getView();
        ((EditText) search.findViewById(R.id.et_search)).setText("nine-star");
        viewWithText(search, "搜索").performClick();

        assertTrue(StartScreen.settleUntil(() -> find(host, SearchMainFragment.class) == null, 10000));
        assertTrue(StartScreen.settleUntil(() -> "nine-star".equals(list.getGoodsListViewModel().getParams().getKeyword()), 10000));
        assertTrue(StartScreen.visibleTexts(page.getView()).toString(),
                StartScreen.visibleTexts(page.getView()).contains("nine-star"));
    }

    /** Taps the category tab at the position; the game home then shows that category's goods list. */
    private static GoodsListFragment3 tapCategory(MainHostActivity host, GameIndexFragment page, int position) {
        RecyclerView tabs = host.findViewById(R.id.tlGameCategory);
        assertTrue(StartScreen.settleUntil(() -> tabs.findViewHolderForAdapterPosition(position) != null, 10000));
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(StartScreen.settleUntil(() -> page.getCurrentFragment() instanceof GoodsListFragment3, 10000));
        return (GoodsListFragment3) page.getCurrentFragment();
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private void answerGoods() throws IOException {
        answer("mtop.com.jym.layout.hsf.goodslist.getGoodsList", "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + "{\"type\":\"8\",\"subType\":1,\"data\":{\"goodsId\":\"s301\","
                + "\"title\":\"Starship account, nine-star captain\",\"price\":\"2399\"}}]}}");
    }

    private void answerGame() throws IOException {
        answer(CATEGORIES, "1.0", "{\"result\":{\"gameId\":\"7\",\"gameName\":\"Hero\",\"list\":[{\"platformId\":1,"
                + "\"platformName\":\"Android\",\"recommendCategories\":[{\"id\":1,\"name\":\"推荐\"},{\"id\":2,"
                + "\"name\":\"Accounts\",\"parentId\":1}]}]}}");
        answer(HOME_LAYOUT, "1.1", "{\"result\":{\"goodsSection\":{\"title\":\"Newest\",\"deliverCompList\":{"
                + "\"hasNextPage\":false,\"items\":[{\"type\":8,\"subType\":1,\"data\":{\"goodsId\":\"g1\","
                + "\"title\":\"Level 80 account, all heroes\",\"price\":\"88.50\",\"images\":[{"
                + "\"fixedOriginImage\":\"https://img.example.com/g1.jpg\","
                + "\"fixedWapThumbnail\":\"https://img.example.com/g1s.jpg\"}]}}]}}}}");
    }

    private static Bundle gameArgs() {
        Bundle args = new Bundle();
        args.putString("gameId", "7");
        return args;
    }

    private MainHostActivity open(Class<? extends Fragment> page, Bundle args) {
        assertTrue(Navigation.jumpTo(page.getName(), args));
        MainHostActivity host = nextHost();
        assertNotNull(StartScreen.visibleFragments(host).toString(), find(host, page));
        return host;
    }

    private MainHostActivity nextHost() {
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        ActivityController<MainHostActivity> host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        hosts.add(host);
        StartScreen.settle(300);
        return host.get();
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> page) {
        return find(activity.getSupportFragmentManager().getFragments(), page);
    }

    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> page) {
        for (Fragment fragment : fragments) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager().getFragments(), page);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        for (ActivityController<MainHostActivity> host : hosts) {
            Intent next = shadowOf(host.get()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
