/*
 * Opens the game zone the way a home game does: Utility.openPage is called from a bare opener
 * activity, and the SpecialGameActivity is then built from the intent it recorded. The zone's
 * menus are fed in by posting a MenuDataSucMsg on the default EventBus. Tests then drive the tab
 * bar, the menu fragments and the search header, idling the main looper after each step so that
 * posted work has run. They check the tab texts, the filter data's search JSON, the history views
 * and the URLs a recording web view receives. In open, the menus are posted only after the zone's
 * setup has run.
 */
package com.gallafen.mall.specialgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goods.bean.MenuDataSucMsg;
import com.gallafen.mall.goods.select.util.MenuParser;
import com.gallafen.mall.specialgame.bean.ErrorEventMsg;
import com.gallafen.mall.specialgame.bean.ParamFromNative;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The game zone as a home game of page type 8 opens it (Utility.openPage with the game's
 * ParamFromNative): the menus of the game arrive on the event bus, a server picked in the server menu
 * becomes the zone's search and its tab, a searched keyword is kept in the zone's history, and a menu
 * error is shown. (The search itself goes to the web list through BaseWebView.loadUrl, a hot-patched
 * method whose body is hidden.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.filterdata"})
public class SpecialGameActivityTest {

    // Three menus, keyed category, server and sort. The server menu has two areas: the first holds
    // two servers and the second holds one. The server test relies on that area count and on the
    // first area's second server. The sort's second entry has value 2, which the sort test looks
    // for as "r":2.
    private static final String MENUS = "{\"data\":["
            + "{\"key\":\"category\",\"name\":\"商品类型\",\"data\":[{\"pId\":3,\"name\":\"帐号\",\"data\":[{\"categoryId\":31,\"name\":\"安卓帐号\"}]}]},"
            + "{\"key\":\"server\",\"name\":\"服务器\",\"data\":["
            + "{\"name\":\"安卓区\",\"data\":[{\"name\":\"微信1区\"},{\"name\":\"QQ2区\"}]},"
            + "{\"name\":\"苹果区\",\"data\":[{\"name\":\"苹果3区\"}]}]},"
            + "{\"key\":\"sort\",\"name\":\"排序\",\"data\":[{\"data\":[{\"name\":\"默认排序\",\"value\":1},{\"name\":\"价格\",\"value\":2,\"asc\":true}]}]}]}";

    // A plain Activity, used only to call openPage and record the intent it starts.
    private ActivityController<Activity> opener;
    private ActivityController<SpecialGameActivity> zone;

    @Before
    public void open() throws Exception {
        opener = Robolectric.buildActivity(Activity.class).setup();
        ParamFromNative param = new ParamFromNative();
        param.setGameId(401);
        // Game id 401 goes into both the param and the URL; the server test later expects gameId
        // 401 in the search JSON.
        param.setUrl(Utility.buildUrl("https://m.example/zone", 401, 0));
        param.setFrom(1);
        Utility.openPage(opener.get(), OpenWindowType.OPEN_ACTIVITY.getTypeCode(),
                PageActionType.ACTION_SPECIALGAME.getTypeCode(), new Gson().toJson(param));
        Intent started = shadowOf(opener.get()).getNextStartedActivity();
        assertEquals(SpecialGameActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, so the zone reads the same extras openPage put in.
        zone = Robolectric.buildActivity(SpecialGameActivity.class, started).setup();
        EventBus.getDefault().post(new MenuDataSucMsg(MenuParser.parse(MENUS)));
        // Runs the main looper's queued tasks, so whatever the bus or the zone posts to the main
        // thread has run before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // The zone is torn down before its opener, the reverse of the order they were created.
        zone.pause().stop().destroy();
        opener.pause().stop().destroy();
    }

    @Test
    public void aServerPickedInTheServerMenuSearchesTheZoneListOnIt() {
        // Index 2 of the bar opens the server fragment into frag_content, as the cast below
        // requires.
        tapTab(2);
        ServerAreaSelectFragment servers = (ServerAreaSelectFragment) zone.get().getSupportFragmentManager()
                .findFragmentById(R.id.frag_content);
        ViewGroup areas = (ViewGroup) servers.findView(R.id.parent);
        // Two children, one for each area in MENUS; clicking the first area fills child_list with
        // that area's servers.
        assertEquals(2, areas.getChildCount());
        areas.getChildAt(0).performClick();
        ListView list = (ListView) servers.findView(R.id.child_list);
        // The position is offset by the header count, so +1 picks the first area's second server
        // even when the list has headers; the adapter builds the row directly instead of finding
        // it on screen.
        View server = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("QQ2区", ((TextView) server).getText().toString());
        server.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the pick, the tab shows the server's name and the server panel is hidden. The
        // filter data carries the server both in its search JSON and as its last server name.
        assertEquals("QQ2区", tab(2).getText().toString());
        assertFalse(servers.getView().isShown());
        String search = zone.get().getFilterData().buildSearchJson("");
        // The JSON itself is the assertion message, so a failure prints the whole search.
        assertTrue(search, search.contains("\"server\":\"QQ2区\"") && search.contains("\"gameId\":401"));
        assertEquals("QQ2区", zone.get().getFilterData().getLastServerName());
    }

    @Test
    public void aSearchedKeywordIsSentAndKeptInTheHistory() {
        // The keyword is typed and the search button clicked, as a user does; the load to the web
        // list is not checked here.
        zone.get().getSearchHeader().getSearchEditTextView().setText("典藏");
        zone.get().getSearchHeader().getSearchBtnView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The search box gets the focus again (the user taps it): the zone's history shows.
        View box = zone.get().getSearchHeader().getSearchEditTextView();
        box.getOnFocusChangeListener().onFocusChange(box, true);
        ViewGroup history = (ViewGroup) zone.get().findViewById(R.id.flow_layout);
        // One child for each kept keyword, so the history holds only this search, with the keyword
        // as the child's tag.
        assertEquals(1, history.getChildCount());
        assertEquals("典藏", history.getChildAt(0).getTag());
    }

    @Test
    public void aMenuErrorIsShownAndFoldsTheOpenMenu() {
        // Index 4 opens the sort menu, which is looked up by frag_content_good_sort.
        tapTab(4);
        View sortMenu = zone.get().findViewById(R.id.frag_content_good_sort);
        assertNotNull(sortMenu);
        // The third constructor argument is the text the toast must show; the code and the second
        // text are not checked.
        EventBus.getDefault().post(new ErrorEventMsg(500, "menu down", "菜单加载失败"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("菜单加载失败", ShadowToast.getTextOfLatestToast());
        // isShown is false once the view or any of its ancestors is not visible, so this passes
        // however the menu is folded away.
        assertFalse(sortMenu.isShown());
    }

    @Test
    public void aCategoryPickedInTheGoodsMenuIsInTheSearchItSends() {
        // The recording web view is swapped in before any pick, so the list holds every URL the
        // zone loads from here on.
        List<String> sent = sentSearches();
        tapTab(1);
        ListView types = findList(zone.get().getSupportFragmentManager()
                .findFragmentById(R.id.frag_content_good_select).getView());
        // Clicks position 1 with id 1 and no view; the search sent afterwards must carry
        // categoryId 31, the only category in MENUS.
        types.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the last URL loaded is checked; earlier entries are not inspected.
        String last = sent.get(sent.size() - 1);
        assertTrue(last, last.contains("\"categoryId\":31"));
    }

    @Test
    public void aSortPickedInTheSortMenuIsInTheSearchItSends() {
        List<String> sent = sentSearches();
        tapTab(4);
        ListView sorts = (ListView) zone.get().findViewById(R.id.sort_list);
        // Clicks position 1 of sort_list; the sent search must then carry r 2, the value of MENUS'
        // second sort entry.
        sorts.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        String last = sent.get(sent.size() - 1);
        assertTrue(last, last.contains("\"r\":2"));
    }

    /** The zone's web list gets each search as a script call; they are kept here. */
    private List<String> sentSearches() {
        final List<String> sent = new ArrayList<>();
        // The zone's webView field is replaced with a CustomWebView whose loadUrl records the URL
        // instead of loading it.
        zone.get().webView = new CustomWebView(zone.get()) {
            @Override
            public void loadUrl(String url) {
                sent.add(url);
            }
        };
        return sent;
    }

    // Depth-first search with children in index order, starting with the view itself; it returns
    // the first ListView found, or null.
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    // The click is followed by an idle, so the fragment the tab opens is attached before the
    // caller looks it up.
    private void tapTab(int index) {
        tab(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView tab(int index) {
        ViewGroup wrap = (ViewGroup) zone.get().findViewById(R.id.menuWrap);
        // The bar is the first child of menuWrap's first child, and the tabs are the bar's
        // children by index; a layout that nests the tabs differently breaks this path.
        ViewGroup bar = (ViewGroup) ((ViewGroup) wrap.getChildAt(0)).getChildAt(0);
        return (TextView) bar.getChildAt(index);
    }
}
