/*
 * Runs the per-game goods filter page: it reads filter parameters from the launching intent's
 * JSON, builds a five-tab drop-down menu (0 platform, 1 goods type or category, 2 server, 3 filter
 * set, 4 sort) and shows the goods list in either a Weex view or a web view. A FilterDataManager,
 * created in onCreate and registered on EventBus, holds the menu data and current choices, and
 * onFilterReady pushes the parsed parameters into it through syncFilterState. Each user choice
 * updates the manager and then calls refreshDropMenuState, which collapses the menu and calls
 * fetchPage. fetchPage turns the manager's choices into search JSON and sends it to the Weex page
 * as a "commitSearch" event, or to the web page through a javascript reloadWebView call. When
 * there is no network at creation, the manager is never created, so most entry points return early
 * on a null filter.
 */
package com.gallafen.mall.specialgame.ui;

import com.r2.diablo.arch.library.base.util.DeviceUtil;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browserpic.CoverBrosePicActivity;
import com.gallafen.mall.browserpic.bean.BrowseImageDetail;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.jump.JumpByRegexUtil;
import com.gallafen.mall.common.log.enums.SpecialGameEventType;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.ui.DropMenuView;
import com.gallafen.mall.goodsfilter.view.FilterCallback;
import com.gallafen.mall.goodsfilter.view.SpecialGameView;
import com.gallafen.mall.goods.bean.GameInfoMsg;
import com.gallafen.mall.goods.select.bean.GamePlatformMenu;
import com.gallafen.mall.goods.select.bean.GoodMenu;
import com.gallafen.mall.goods.select.bean.SelectSetControl;
import com.gallafen.mall.goods.select.bean.ServerMenu;
import com.gallafen.mall.goods.select.bean.SortMenu;
import com.gallafen.mall.history.SearchHistory;
import com.gallafen.mall.filterdata.FilterDataManager;
import com.gallafen.mall.specialgame.bean.ParamFromNative;
import com.gallafen.mall.specialgame.bean.ParamFromWeb;
import com.gallafen.mall.weexsupport.WeexManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the parsed parameters in plain fields until the filter data is ready, then replays them as
 * if the user had picked them; tab indexes 0 to 4 are used the same way by setTab, trackMenuClick,
 * onMenuOpened and trackSelection.
 */
public class SpecialGameActivity extends BaseActivity implements SpecialGameView {
    private static final String TAG = "SpecialGameActivity";
    /**
     * Server chosen by the caller; when empty, initDefaults labels tab 2 with the filter's last
     * server name instead.
     */
    private String serverName;
    /**
     * Page address loaded by the web fallback; onPlatformSelected rebuilds it for the new game.
     */
    private String url;

    /**
     * Current game; it is passed to filter.initGame and sent with every tracking event, and a
     * platform switch replaces it.
     */
    private int gameId;
    private SearchHistory searchHistory;
    private View searchLayer;
    private View searchHead;
    private FlowLayout flowLayout;
    private LayoutInflater inflater;
    private DropMenuView dropMenu;
    /**
     * Null when onCreate found no network, which is why most methods check it before use.
     */
    private FilterDataManager filter;
    private JymDialog currentDialog;
    private WeexManager weexManager;
    /**
     * Selects the search channel in onSearchRequested; initWeex sets it true and initWebFallback
     * sets it back to false.
     */
    private boolean useWeex = false;

    /**
     * The five fragments are looked up only when their tab is first opened, so each stays null
     * until then and the refresh methods also check isAttached.
     */
    private SortListFragment sortFragment;
    private GoodsSelectFragment goodsFragment;
    private ServerAreaSelectFragment serverFragment;
    private SelectSetFragment selectSetFragment;
    private PlatformListFragment platformFragment;
    /**
     * Parameters from the intent; syncFilterState applies them, and onPlatformSelected clears them
     * for a new game.
     */
    private String goodTypeName;
    private int goodTypeId;
    private String categoryName;
    private long categoryId;
    private String sortTypeName;
    /**
     * A value of 0 or less means no sort value was passed.
     */
    private int sortValue;
    private boolean sortAsc;

    /**
     * 初始化下拉菜单并注册点击监听器
     */
    private void initDropMenu() {
        // The built menu is added into this container from the activity layout.
        ViewGroup wrap = (ViewGroup) findViewById(R.id.menuWrap);
        DropMenuView.Builder builder = new DropMenuView.Builder(this);
        builder.topLayout(R.layout.drop_menu_top);
        builder.goodTypeLayout(R.layout.drop_submenu_good_type);
        builder.serverAreaLayout(R.layout.drop_submenu_server_area);
        builder.selectSetLayout(R.layout.drop_submenu_select_set);
        builder.sortLayout(R.layout.drop_submenu_sort_menu);
        builder.platformLayout(R.layout.drop_submenu_platform_menu);

        // The two callbacks cross names: the menu's "opened" event only records tracking, while
        // its "clicked" event calls the activity's onMenuOpened, which fills the tab's fragment.
        builder.setListener(new DropMenuView.OnMenuListener() {
            @Override
            public void onMenuOpened(int tabIndex, View menu) {
                trackMenuClick(tabIndex, menu);
            }

            @Override
            public void onMenuClicked(int tabIndex, View menu) {
                SpecialGameActivity.this.onMenuOpened(tabIndex, menu);
            }
        });

        // dropMenu must exist before any setTab call, which is why onCreate builds it before the
        // network check.
        dropMenu = builder.build();

        wrap.addView(dropMenu);
    }

    private void loadSortFragment(View menu) {
        // The fragment is resolved from the fragment manager each time the tab opens, so the field
        // always points to the current instance.
        sortFragment = (SortListFragment) getSupportFragmentManager().findFragmentById(R.id.frag_content_good_sort);

        FilterDataManager filterData = getFilterData();
        // A null manager means onCreate returned early without network; the menu then opens empty.
        if (filterData == null) {
            return;
        }
        List<SortMenu.Sort> sorts = filterData.getSortMenus();
        // Null sort data means the filter data has not loaded yet, so loading is started again
        // through initDefaults and a loading toast is shown.
        if (sorts == null) {
            initDefaults();

            // 提示loading
            showLoadingToast();
        } else {
            ViewGroup wrap = (ViewGroup) menu.findViewById(R.id.frag_content_good_sort);

            sortFragment.showSorts(sorts);
            // Caps the sort list height so a long list cannot fill the screen.
            limitHeight(wrap);
        }
    }

    /**
     * 初始值
     */
    private void initDefaults() {
        // The stored history cookie is logged in decoded form and then written back with the same
        // value.
        String cookie = CookieUtil.getCookie(JymApplication.getContext(), "historyServerNames");
        if (!TextUtils.isEmpty(cookie)) {
            LogUtil.d(TAG, "cookie=" + URLDecoder.decode(cookie));

            CookieUtil.setCookie(JymApplication.getContext(), "historyServerNames", cookie);
        }

        // Passes the current gameId and goodTypeId to the manager; every menu opened before its
        // data exists calls this again.
        filter.initGame(gameId, goodTypeId);

        // The tab 2 label is only defaulted when the caller gave no server.
        if (TextUtils.isEmpty(serverName)) {
            // 获取最近一次选中的服务器和区服
            String serverName = filter.getLastServerName();
            if (!TextUtils.isEmpty(serverName)) {
                // Uses the last selected server, or the generic area label when there is none.
                setTab(2, serverName);
            } else {
                setTab(2, getResources().getString(R.string.good_area));
            }
        }
    }

    private void showHistory(List<String> historys) {
        // With no history, the header is made INVISIBLE, which keeps its layout space, and old
        // keyword chips are removed.
        if (historys == null || historys.size() == 0) {
            // 没有擦做历史记录
            searchHead.setVisibility(View.INVISIBLE);

            flowLayout.removeAllViews();
            return;
        } else {
            searchHead.setVisibility(View.VISIBLE);
        }

        // The inflater is created lazily on first use and reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        // Chips are rebuilt from scratch each time the box gains focus, so the list never holds
        // duplicates from earlier calls.
        flowLayout.removeAllViews();
        for (int pos = 0; pos < historys.size(); pos++) {
            String history = historys.get(pos);
            // Each keyword is stored as the view tag, so the click handler reads it back without
            // keeping its own list.
            View s = inflater.inflate(R.layout.item_history_keyword_view, null);
            s.setTag(history);
            TextView name = (TextView) s.findViewById(R.id.tv_name);
            name.setText(history);
            s.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Puts the keyword into the search box and fires the search button, which goes
                    // through onSearchSubmit just like a typed search.
                    getSearchHeader().getSearchEditTextView().setText(String.valueOf(v.getTag()));
                    getSearchHeader().getSearchBtnView().callOnClick();
                }
            });
            // Each chip wraps its text width and has a fixed height of 30 dp.
            flowLayout.addView(s, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dpToPx(30.0F)));
        }

    }

    /**
     * 隐藏搜索层
     */
    private void hideSearchLayer() {
        searchLayer.setVisibility(View.GONE);
        // Clearing focus runs the focus listener's else branch, which hides the clear-text icon.
        getSearchHeader().getSearchEditTextView().clearFocus();
        DeviceUtil.hideKeyboard(getSearchHeader().getSearchEditTextView());
    }

    /**
     * 初始菜单后，把部分参数应用到页面
     */
    private void initFilterTabs() {
        // A category name takes priority over the goods type name for the tab 1 label; when both
        // are empty, the tab keeps its layout text.
        String title = null;
        if (!TextUtils.isEmpty(categoryName)) {
            title = categoryName;
        } else if (!TextUtils.isEmpty(goodTypeName)) {
            title = goodTypeName;
        }
        if (!TextUtils.isEmpty(title)) {
            setTab(1, title);
        }

        if (!TextUtils.isEmpty(sortTypeName)) {
            // The sort tab shows only an icon, so a passed sort name only blanks its text.
            setTab(4, "");
        }
        dropMenu.setTabIcons(4, R.drawable.sort, R.drawable.sort_click);

        // Restates the server label after initDefaults may have been skipped for it.
        if (!TextUtils.isEmpty(serverName)) {
            setTab(2, serverName);
        }

    }

    /**
     * 封装一些点击事件的监听器
     */
    private void initListeners() {
        // The history store must exist before the focus listener can show it.
        searchHistory = new SearchHistory(1);

        searchLayer = findViewById(R.id.layout_search_layer);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        searchHead = findViewById(R.id.layout_search_head);

        findViewById(R.id.iv_remove_history).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming clears the stored history and hides the header and chips;
                        // cancelling only closes the dialog.
                        currentDialog = DialogHelper.showConfirmDialog(SpecialGameActivity.this, "", "确定清除搜索记录？", "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dismissal errors are logged and ignored, so clearing
                                        // still runs.
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            LogUtil.e(e);
                                        }
                                        searchHistory.clearHistory();

                                        searchHead.setVisibility(View.INVISIBLE);
                                        flowLayout.removeAllViews();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            LogUtil.e(e);
                                        }
                                    }
                                }, false);
                        // The dialog is shown only if the helper returned one.
                        if (currentDialog != null) {
                            currentDialog.show();
                        }
                    }
                });
        // 搜索按钮的点击事件
        getSearchHeader().getSearchBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so the keyword saved to history carries no
                // padding.
                onSearchSubmit(getSearchHeader().getSearchText().trim());
            }
        });

        getSearchHeader().getSearchEditTextView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the history layer; the clear icon appears only when the box
                // already holds text.
                if (hasFocus) {
                    showHistory(searchHistory.getHistory());
                    searchLayer.setVisibility(View.VISIBLE);
                    if (getSearchHeader().getSearchEditTextView().getText().toString().length() > 0) {
                        getSearchHeader().getCleanSearchTextImageView().setVisibility(View.VISIBLE);
                    }
                } else {
                    getSearchHeader().getCleanSearchTextImageView().setVisibility(View.GONE);
                }
            }
        });
    }

    private void initWeex() {
        // Set before rendering so that any search during rendering already goes to Weex.
        useWeex = true;
        weexManager = new WeexManager(this);

        ViewGroup container = (ViewGroup) findViewById(R.id.weex_container);
        // The last argument renders the bundle asynchronously; the -1 sizes and null options are
        // passed through to WeexManager.
        weexManager.render(container, "gameList", "http://assets.example/weex/goodsList.js", null, null, -1, -1, WXRenderStrategy.APPEND_ASYNC);

        weexManager.setListener(new WeexManager.WeexListener() {
            @Override
            public void onRefresh(WXSDKInstance instance, int from, int loadAaction) {
                // A refresh from the Weex page runs the current filter again with an empty
                // keyword.
                fetchPage(0);
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int from, int loadAaction) {
                LogUtil.d(TAG, "weex onRefreshSuccess");
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                LogUtil.d(TAG, "weex onException" + errCode);

                // Any Weex error switches to the web view for the rest of the page's life, because
                // useWeex becomes false.
                initWebFallback();
            }
        });
    }

    private void initWebFallback() {
        // Must be cleared so later searches use the JavaScript path rather than the Weex manager.
        useWeex = false;

        loadWebUrl(url);
        findViewById(R.id.customWebView1).setVisibility(View.VISIBLE);

        LogUtil.d(TAG, "url:" + url);
    }

    /**
     * 接收参数，有可能来自JS
     */
    private void parseIntentParams() {
        // The "url" extra carries a JSON object, not a plain address.
        String param = getIntent().getStringExtra("url");
        LogUtil.d(TAG, " param:" + param);

        try {
            // A null or malformed payload throws here or in Gson; it is caught, reported as a
            // statistics event, and the fields keep their defaults.
            JSONObject json = new JSONObject(param);
            int from = json.optInt("from");
            // Only from == 1 selects the native format; any other value, including a missing key
            // read as 0 by optInt, is treated as web parameters.
            if (from == 1) {
                parseNativeParams(param);
            } else {
                parseWebParams(param);
            }

        } catch (Exception ex) {
            LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "js_to_java_params_error",
                    "openWindow", "url参数错误，原生游戏筛选页面条件解析失败。json =" + param,
                    "current Activity = " + SpecialGameActivity.class.getSimpleName());
        }
    }

    /**
     * 刷新游戏平台列表数据
     */
    private void refreshPlatformMenu() {
        // Only reached through syncFilterState, which has already checked that filter is not null.
        FilterDataManager data = getFilterData();
        List<GamePlatformMenu> platforms = data.getPlatformMenus();
        // Labels tab 0 with the active platform; if several are active, the last one wins.
        for (GamePlatformMenu platform : platforms) {
            if (platform.isActive()) {
                setTab(0, platform.getPlatformName());
            }
        }
        if (null != platformFragment && platformFragment.isAttached()) {
            platformFragment.setPlatforms(platforms);
        }
    }

    /**
     * 刷新商品菜单列表数据
     */
    private void refreshGoodMenu() {
        // Each refresh runs only for a fragment that has been opened and is attached, and only
        // when the manager exists.
        if (null != goodsFragment && goodsFragment.isAttached() && null != filter) {
            FilterDataManager data = getFilterData();
            List<GoodMenu> menus = data.getGoodMenus();
            goodsFragment.setParentMenus(menus);
        }
    }

    /**
     * 刷新筛选条件列表数据
     */
    private void refreshSelectSet() {
        if (null != selectSetFragment && selectSetFragment.isAttached() && null != filter) {
            List<SelectSetControl> menus = filter.getSelectSetControls();
            selectSetFragment.setControls(menus);
        }
    }

    /**
     * 刷新分区商品列表数据
     */
    private void refreshServerMenu() {
        if (null != serverFragment && serverFragment.isAttached() && null != filter) {
            List<ServerMenu> menus = filter.getServerMenus();
            serverFragment.refreshServers(menus);
        }
    }

    /**
     * 刷新排序列表数据
     */
    private void refreshSortMenu() {
        if (null != sortFragment && sortFragment.isAttached() && null != filter) {
            List<SortMenu.Sort> menus = filter.getSortMenus();
            sortFragment.refreshSorts(menus);
        }
    }

    /**
     * 设置当前参数的排序
     */
    private void applySortValue() {
        FilterDataManager dataManager = filter;
        if (null == dataManager) {
            return;
        }
        final List<SortMenu.Sort> sortMenus = dataManager.getSortMenus();
        // Nothing happens without sort data or without a positive sortValue.
        if (null == sortMenus || sortValue <= 0) {
            return;
        }
        SortMenu.Sort sortChoosed = null;
        // Activates the first menu entry whose value matches; for example, sortValue 3 with
        // entries 1, 3 and 5 activates 3.
        for (SortMenu.Sort sortMenu : sortMenus) {
            if (sortValue == sortMenu.getValue()) {
                sortMenu.setIsActive(true);
                sortChoosed = sortMenu;
                break;
            }
        }
        // The others are deactivated only when a match was found, so an unknown value leaves the
        // menu's state unchanged. In the example, entries 1 and 5 become inactive and applySort
        // runs with entry 3.
        if (null != sortChoosed) {
            for (SortMenu.Sort sortMenu : sortMenus) {
                if (sortValue != sortMenu.getValue()) {
                    sortMenu.setIsActive(false);
                }
            }
            applySort(sortChoosed);
        }
    }

    /**
     * 通过categoryId查找所属的一级商品类型
     */
    private void applyCategoryFromGoods() {
        // Walks the two-level goods tree to find the parent of categoryId; it is only reached
        // after syncFilterState has checked filter for null.
        List<GoodMenu> goodMenus = getFilterData().getGoodMenus();
        if (goodMenus == null || categoryId <= 0) {
            return;
        }
        for (GoodMenu goodMenu : goodMenus) {
            final List<GoodMenu.Child> gameTypes = goodMenu.getData();
            if (gameTypes == null) {
                continue;
            }
            for (GoodMenu.Child categroyMenu : gameTypes) {
                // On a match, the parent's id and name and the category's name fill the fields,
                // the manager loads that goods type, and the category is selected, which runs a
                // search.
                if (categroyMenu.getCategoryId() == categoryId) {
                    goodTypeId = goodMenu.getpId();
                    goodTypeName = goodMenu.getName();
                    categoryName = categroyMenu.getName();
                    filter.setGoodType(goodTypeId);
                    filter.loadGoodList(goodTypeId);
                    onCategorySelected(goodTypeId, categroyMenu.getCategoryId(), categoryName);
                    // This break leaves only the inner loop; the outer loop keeps scanning the
                    // remaining parents.
                    break;
                }
            }
        }
    }

    /**
     * 通过一级商品类型id查找商品名
     */
    private void applyGoodTypeFromCategory() {
        // Used when only a goods type id was given: it finds that type's name and selects it with
        // categoryId 0.
        List<GoodMenu> goodMenus = getFilterData().getGoodMenus();
        if (goodMenus == null || goodTypeId <= 0) {
            return;
        }
        for (GoodMenu goodMenu : goodMenus) {
            // There is no break, so every parent with a matching id triggers a selection and a
            // search.
            if (goodMenu.getpId() == goodTypeId) {
                goodTypeName = goodMenu.getName();
                onCategorySelected(goodTypeId, categoryId, goodTypeName);
            }
        }
    }

    /**
     * 初始化时，使用排序条件
     */
    private void activateSortFromFilter() {
        // Each active sort is applied in turn, and each applySort call runs its own search.
        final List<SortMenu.Sort> sorts = filter.getSortMenus();
        if (sorts != null) {
            for (SortMenu.Sort sort : sorts) {
                if (sort.isActive()) {
                    applySort(sort);
                }
            }
        }
    }

    /**
     * 以数据中心的筛选条件为准，初始化当前菜单状态。
     */
    private void syncFilterState() {
        // Runs once the filter data is ready; without a manager there is nothing to sync.
        if (filter == null) {
            return;
        }
        // A known goods type is loaded into the manager first, so the category steps below see its
        // list; otherwise tab 1 shows the generic goods type label.
        if (goodTypeId > 0) {
            // 初始化商品类型
            filter.setGoodType(goodTypeId);
            filter.loadGoodList(goodTypeId);
            setFilterTitle(goodTypeName);
        } else {
            setFilterTitle(getResources().getString(R.string.good_type));
        }
        // Only category given: find its parent. Only goods type given: find its name. Both given:
        // select directly. Neither: leave the category alone.
        if (goodTypeId == 0 && categoryId > 0) {
            applyCategoryFromGoods();
        } else if (goodTypeId > 0 && categoryId == 0) {
            applyGoodTypeFromCategory();
        } else if (categoryId > 0) {
            onCategorySelected(goodTypeId, categoryId, categoryName);
        }

        // 使用服务器条件
        if (!TextUtils.isEmpty(serverName)) {
            onServerSelected(serverName);
        }

        // 排序条件
        if (!TextUtils.isEmpty(sortTypeName)) {
            SortMenu.Sort sort = new SortMenu.Sort();
            sort.setAsc(sortAsc);
            sort.setValue(sortValue);
            sort.setName(sortTypeName);
            applySort(sort);
        } else if (sortValue > 0) {
            applySortValue();
        } else if (goodTypeId > 0) {
            activateSortFromFilter();
        }

        // Any failure while refreshing open fragments is only logged, so it cannot stop the page
        // after syncing.
        try {
            refreshGoodMenu();
            refreshServerMenu();
            refreshSelectSet();
            refreshSortMenu();

            refreshPlatformMenu();
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    /**
     * 只接受Native传来的参数
     */
    private void parseNativeParams(String param) {
        // The native payload carries no category or sort fields, so only game, server, goods type
        // and address are read.
        ParamFromNative filterParam = new Gson().fromJson(param, ParamFromNative.class);

        gameId = filterParam.getGameId();
        serverName = filterParam.getServerName();
        goodTypeName = filterParam.getGoodTypeName();
        goodTypeId = filterParam.getpId();
        url = filterParam.getUrl();
        // When no goods type id was given, both it and categoryId are taken from the address
        // instead.
        if (goodTypeId <= 0 && !TextUtils.isEmpty(url)) {
            ParamFromWeb webParm = JumpByRegexUtil.parseWebParam(url);
            goodTypeId = webParm.getpId();
            categoryId = webParm.getCategoryId();
        }

        // Tabs are labelled right away, before the filter data has loaded.
        if (!TextUtils.isEmpty(goodTypeName)) {
            setTab(1, goodTypeName);
        }
        if (!TextUtils.isEmpty(serverName)) {
            setTab(2, serverName);
        }

    }

    private void parseWebParams(String param) throws JSONException {
        // All filter fields, including the sort fields, come from the web payload.
        ParamFromWeb filterParam = new Gson().fromJson(param, ParamFromWeb.class);

        gameId = filterParam.getGameId();
        url = filterParam.getUrl();
        goodTypeName = filterParam.getpName();
        goodTypeId = filterParam.getpId();
        categoryId = filterParam.getCategoryId();
        categoryName = filterParam.getCategoryName();
        sortTypeName = filterParam.getSortTypeName();
        sortValue = filterParam.getSortValue();
        sortAsc = filterParam.isAsc();
        serverName = filterParam.getServerName();

        if (goodTypeId <= 0 && !TextUtils.isEmpty(url)) { //如果上面url有参数，此处就不需要了
            //解析url中的参数
            ParamFromWeb webParm = JumpByRegexUtil.parseWebParam(url);
            // Both values come from the address, so a categoryId from the payload is replaced
            // here.
            goodTypeId = webParm.getpId();
            categoryId = webParm.getCategoryId();
        }
    }

    /**
     * 提交搜索框搜索结果。
     *
     * @param keyword 搜索关键字
     */
    private void onSearchSubmit(String keyword) {
        // The keyword is reported to statistics before the search is sent.
        LogClient.uploadAppStatistics(this, "gamezone_search", keyword, String.valueOf(gameId), "");
        // from is 0 here, which is the same source fetchPage uses.
        onSearchRequested(0, keyword);
        hideSearchLayer();
        // The keyword is saved after the search has been sent and the layer has closed.
        searchHistory.addHistory(keyword);
    }

    private void setFilterTitle(String text) {
        // An empty text is ignored, so tab 1 keeps its previous label.
        if (!TextUtils.isEmpty(text)) {
            setTab(1, text);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search layer and only finishes the page on the next press.
        if (searchLayer != null && searchLayer.getVisibility() == View.VISIBLE) {
            hideSearchLayer();
            return;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_game);

        // The menu is built before the network check, so it exists even when the page stops early.
        initDropMenu();
        TextView tipTxt = (TextView) findViewById(R.id.tips);
        findViewById(R.id.loading).setVisibility(View.GONE);
        // Without a network, only a tip is shown and setup stops: the manager, the web view and
        // the listeners are never created.
        if (!NetworkUtil.checkNetWork(this)) {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText(getString(R.string.network_error));
            return;
        } else {
            tipTxt.setVisibility(View.GONE);
        }

        filter = new FilterDataManager();
        // The manager is attached and given a callback wrapping this activity; it is registered on
        // EventBus here and unregistered in onDestroy.
        filter.attach(this);
        filter.setCallback(new FilterCallback(this));
        EventBus.getDefault().register(filter);

        // 使用Intent参数url，初始化url、goodTypeId、serverName
        parseIntentParams();

        // useWeex is only true if set before this point; otherwise the web view loads url.
        if (useWeex) {
            initWeex();
        } else {
            initWebFallback();
        }

        // The tabs are labelled from the parsed parameters before initDefaults passes gameId and
        // goodTypeId to filter.initGame.
        initFilterTabs();
        initDefaults();
        setOnRefreshListener();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Weex manager exists only if initWeex ran.
        if (null != weexManager) {
            weexManager.onDestroy();
        }
        // Mirrors the registration in onCreate; filter is null when setup stopped for lack of
        // network.
        if (filter != null) {
            EventBus.getDefault().unregister(filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The lifecycle events of pause, resume and stop are forwarded to Weex only when it was
        // set up.
        if (null != weexManager) {
            weexManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != weexManager) {
            weexManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != weexManager) {
            weexManager.onStop();
        }
    }

    public void openActivityPage(String activityId) {
        // Opens the activity page as a detail action for the given id.
        int actionType = PageActionType.ACTION_DETAIL.getTypeCode();
        Utility.openPage(this, OpenWindowType.OPEN_ACTIVITY.getTypeCode(), actionType, activityId);
    }

    /**
     * Every selection ends here: the menu folds up and the list is searched again.
     */
    public void refreshDropMenuState() {
        //收缩下拉菜单
        dropMenu.collapse();
        onFilterChanged();
    }

    /** Folds up the drop-down menu (the menus call it once their choice is made). */
    public void closeMenu(int tabIndex) {
        // Unlike refreshDropMenuState, this does not search again; tabIndex is not used.
        dropMenu.collapse();
    }

    /** The choices changed: the page's list is searched again with them. */
    private void onFilterChanged() {
        // Source 0 and an empty keyword send the current choices as they stand.
        fetchPage(0);
    }

    /**
     * May return null when onCreate stopped for lack of network.
     */
    FilterDataManager getFilterData() {
        return filter;
    }

    public void resetFilter() {
        // Clears every choice in the manager, then searches with the cleared filter.
        filter.reset();
        onFilterChanged();
    }

    /**
     * Delivered on the main thread; a non-empty game name becomes the search box hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameInfoEvent(GameInfoMsg msg) {
        if (msg != null && msg.getGameInfo() != null && !TextUtils.isEmpty(msg.getGameInfo().getGameName())) {
            getSearchHeader().setSearchHint(msg.getGameInfo().getGameName());
        }
    }

    @Override
    public void onFilterReady() {
        // The menu stays hidden until the filter data arrives, and then the parsed parameters are
        // applied.
        dropMenu.setVisibility(View.VISIBLE);

        syncFilterState();
    }

    public List<ServerMenu> getServers(String tag) {
        // Returns the server list the manager keeps under the given tag.
        return filter.getServersOf(tag);
    }

    public void selectServerFilter(String tag) {
        // Passes the tag to the manager as the selected server.
        filter.selectServer(tag);
    }

    public void onServerSelected(String serverName) {
        // The manager receives the raw name, while the tab shows a label.
        filter.setServer(serverName);

        // "随便看看", "全部" and empty names show the generic "服务器" label; for example, "全部" shows 服务器,
        // while "S1" shows S1.
        setTab(2, "随便看看".equals(serverName) || "全部".equals(serverName) || TextUtils.isEmpty(serverName) ? "服务器"
                : serverName);
        refreshDropMenuState();
    }

    private void loadGoodsFragment(View menu) {
        // Same pattern as the sort tab: missing goods data restarts loading and shows a toast, and
        // present data fills the fragment and caps the height of R.id.content.
        goodsFragment = (GoodsSelectFragment) getSupportFragmentManager().findFragmentById(R.id.frag_content_good_select);

        FilterDataManager filterData = getFilterData();
        if (filterData == null) {
            return;
        }
        List<GoodMenu> menus = filterData.getGoodMenus();
        if (menus == null) {
            initDefaults();

            // 提示loading
            showLoadingToast();
        } else {
            goodsFragment.showParentMenus(menus);
            limitHeight((ViewGroup) menu.findViewById(R.id.content));
        }
    }

    private void loadSelectSetFragment(View menu) {
        // The filter-set tab checks the field directly and does not cap its height.
        selectSetFragment = (SelectSetFragment) getSupportFragmentManager().findFragmentById(R.id.frag_content_select_set);

        if (null == filter) {
            return;
        }
        List<SelectSetControl> menus = filter.getSelectSetControls();
        if (menus == null) {
            initDefaults();

            // 提示loading
            showLoadingToast();
        } else {
            selectSetFragment.showControls(menus);
        }
    }

    private void loadServerFragment(View menu) {
        // The server fragment lives at R.id.frag_content, and its menu body is height-capped like
        // the goods tab.
        serverFragment = (ServerAreaSelectFragment) getSupportFragmentManager().findFragmentById(R.id.frag_content);

        if (null == filter) {
            return;
        }
        List<ServerMenu> menus = filter.getServerMenus();
        if (menus == null) {
            initDefaults();

            // 提示loading
            showLoadingToast();
        } else {
            serverFragment.showServerMenu(menus);
            limitHeight((ViewGroup) menu.findViewById(R.id.content));
        }
    }

    /**
     * 诺菜单选项打开的时候需要对应的log
     */
    private void trackMenuClick(int tabIndex, View menu) {
        // Tab 0 uses the platform action; tabs 1 to 4 share one action and differ only by their
        // event code.
        switch (tabIndex) {
            case 0:
                PageTracker.trackEvent(this,
                        StatisticsLogActionEnum.SPECIAL_GAME_BTN_SELECT_PLATFRM.getDesc(),
                        String.valueOf(gameId),
                        String.valueOf(SpecialGameEventType.CLICK_PLATFORM_MENU.getCode().intValue()),
                        "");
                break;
            case 1:
                PageTracker.trackEvent(this,
                        StatisticsLogActionEnum.SPECIAL_GAME_BTN_ZONE_SELECT.getDesc(),
                        String.valueOf(gameId),
                        String.valueOf(SpecialGameEventType.CLICK_GOOD_MENU.getCode().intValue()),
                        "");
                break;
            case 2:
                PageTracker.trackEvent(this,
                        StatisticsLogActionEnum.SPECIAL_GAME_BTN_ZONE_SELECT.getDesc(),
                        String.valueOf(gameId),
                        String.valueOf(SpecialGameEventType.CLICK_SERVER_MENU.getCode().intValue()),
                        "");
                break;
            case 3:
                // The filter-set data is refreshed before the event is tracked; the sort data in
                // tab 4 is refreshed after it.
                refreshSelectSet();
                PageTracker.trackEvent(this,
                        StatisticsLogActionEnum.SPECIAL_GAME_BTN_ZONE_SELECT.getDesc(),
                        String.valueOf(gameId),
                        String.valueOf(SpecialGameEventType.CLICK_FILTER_MENU.getCode().intValue()),
                        "");
                break;
            case 4:
                PageTracker.trackEvent(this,
                        StatisticsLogActionEnum.SPECIAL_GAME_BTN_ZONE_SELECT.getDesc(),
                        String.valueOf(gameId),
                        String.valueOf(SpecialGameEventType.CLICK_SORT_MENU.getCode().intValue()),
                        "");
                refreshSortMenu();
                break;
            default:
                break;
        }
    }

    /**
     * 菜单选项打开的时候加载对应的内容
     */
    private void onMenuOpened(int tabIndex, View menu) {
        // Fills the fragment of the tab that was clicked; unknown indexes do nothing.
        switch (tabIndex) {
            case 0:
                loadPlatformFragment(menu);
                break;
            case 1:
                // 商品类型
                loadGoodsFragment(menu);
                break;
            case 2:
                // 服务器 + 区服
                loadServerFragment(menu);
                break;
            case 3:
                //筛选条件
                loadSelectSetFragment(menu);
                break;
            case 4:
                loadSortFragment(menu);
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnRefreshListener() {
        // pullToRefreshCustomWebView and webView are inherited fields; nothing is set up when the
        // pull container is missing.
        if (pullToRefreshCustomWebView != null) {
            pullToRefreshCustomWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomWebView>() {
                @Override
                public void onToBottom(PullToRefreshBase<CustomWebView> refreshView) {
                }

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<CustomWebView> refreshView) {
                    // Only pull-down does anything; it turns off the page-load animation and
                    // searches again. The bottom and pull-up callbacks are empty.
                    if (webView != null) {
                        // 重置动画效果，不要再有加载页面的effect了
                        webView.setShowAni(false);
                        fetchPage(0);
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<CustomWebView> refreshView) {
                }
            });
        }
    }

    /**
     * 以空关键字重新提交当前筛选条件
     *
     * @param from 来源
     */
    public void fetchPage(int from) {
        // Keeps the current filter choices and sends no keyword.
        onSearchRequested(from, "");
    }

    private void showLoadingToast() {
        ToastUtil.showToast(this, getString(R.string.loding));
    }

    @Override
    public void onError(int code, String devMsg, String uiMsg) {
        // The user-facing message is shown, any open menu closes, and the developer message and
        // code only go to the log.
        ToastUtil.showToast(this, uiMsg);
        dropMenu.collapse();

        LogUtil.d("devMsg:" + devMsg + ",errorCode:" + code);
    }

    /**
     * 筛选埋电信息
     */
    private void trackSelection(int tabIndex, String json) {
        JSONObject jsonObject = null;
        try {
            // For tab 0 the text is a plain platform name rather than JSON, so it is not parsed
            // and is sent as it is.
            jsonObject = tabIndex != 0 ? new JSONObject(json) : null;

            switch (tabIndex) {
                case 0:     //游戏平台
                    PageTracker.trackEvent(this, StatisticsLogActionEnum.SPECIAL_GAME_BTN_SELECT_PLATFRM.getDesc(), String.valueOf(gameId), json, "");
                    break;
                case 1:     //商品分类
                    // Each tab reads its own key from the search JSON: categoryId, server, filter
                    // or r. A missing key gives 0 or an empty string.
                    long cid = jsonObject.optLong("categoryId");
                    PageTracker.trackEvent(this, StatisticsLogActionEnum.SPECIAL_GAME_BTN_SELECT_CID.getDesc(), String.valueOf(gameId), String.valueOf(cid), "");
                    break;
                case 2:
                    String name = jsonObject.optString("server");
                    PageTracker.trackEvent(this, StatisticsLogActionEnum.SPECIAL_GAME_BTN_SELECT_SERVER.getDesc(), String.valueOf(gameId), name, "");
                    break;
                case 3:     //筛选
                    String filter = jsonObject.optString("filter");

                    PageTracker.trackEvent(this, StatisticsLogActionEnum.SPECIAL_GAME_BTN_SELECT_SX.getDesc(), String.valueOf(gameId), filter, "");
                    break;
                case 4:     //排序
                    int value = jsonObject.optInt("r");
                    PageTracker.trackEvent(this, StatisticsLogActionEnum.SPECIAL_GAME_BTN_SELECT_SORT.getDesc(), String.valueOf(gameId), String.valueOf(value), "");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
            LogUtil.e(context, e);
        }
    }

    @Override
    public void showPic(String pictures, int pictureIndex, boolean isNoChargeGame) {
        LogUtil.d(TAG, "showPic pics = " + pictures + " , position = " + pictureIndex);

        // A TypeToken keeps the generic element type, so Gson builds BrowseImageDetail objects
        // instead of maps.
        Type listType = new TypeToken<ArrayList<BrowseImageDetail>>() {
        }.getType();

        Gson gson = new Gson();
        ArrayList<BrowseImageDetail> list = gson.fromJson(pictures, listType);
        if (list != null && list.size() > 0) {
            ArrayList<String> urls = new ArrayList<String>();
            String detailUrl = "";
            // Collects each picture's middle-size address; detailUrl ends up as the last picture's
            // description.
            for (BrowseImageDetail obj : list) {
                urls.add(obj.getMiddle());
                detailUrl = obj.getDescription();
            }
            if (urls.size() > 0) {
                Intent intent = new Intent(context, CoverBrosePicActivity.class);
                intent.putStringArrayListExtra("urls", urls);
                intent.putExtra("position", pictureIndex);
                intent.putExtra("detailUrl", detailUrl);
                // NEW_TASK and NO_ANIMATION open the viewer with no transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
    }

    public void setGoodTypeId(int tagId) {
        // Only loads the goods list for tagId; the goodTypeId field is left unchanged.
        filter.loadGoodList(tagId);
    }

    private void loadPlatformFragment(View menu) {
        // The fragment is also resolved from the fragment manager on every opening.
        platformFragment = (PlatformListFragment) getSupportFragmentManager().findFragmentById(R.id.frag_content_game_platform);
        FilterDataManager filterData = getFilterData();
        if (filterData == null) {
            return;
        }
        List<GamePlatformMenu> platforms = filterData.getPlatformMenus();
        if (platforms == null) {
            initDefaults();

            // 提示loading
            showLoadingToast();
        } else {
            // Tab 0 is relabelled with the active platform each time the menu opens.
            for (GamePlatformMenu platformMenu : platforms) {
                if (platformMenu.isActive()) {
                    setTab(0, platformMenu.getPlatformName());
                }
            }
            ViewGroup wrap = (ViewGroup) menu.findViewById(R.id.frag_content_game_platform);
            platformFragment.showPlatforms(platforms);
            limitHeight(wrap);
        }
    }

    public void onCategorySelected(int goodTypeId, long categoryId, String name) {
        // Relabels tab 1 unless the name is empty.
        setFilterTitle(name);
        // The filter takes the category before the menu collapses and searches again; the sort
        // reactivation follows.
        filter.selectCategory(goodTypeId, categoryId, name);
        refreshDropMenuState();
        // Active sorts then trigger their own searches, so a single category choice can cause more
        // than one search.
        activateSortFromFilter();
    }

    public void applySort(SortMenu.Sort asc) {
        // 选择某个排序方式后，需要影藏选项列表和遮罩层，并给当前操作按钮赋文本
        setTab(4, "");

        if (!"默认排序".equals(asc.getName())) {
            if (asc.getAsc() != null && asc.getAsc()) {
                dropMenu.setTabIcons(4, R.drawable.sort, R.drawable.sort_click);
            } else if (asc.getAsc() != null && !asc.getAsc()) {
                dropMenu.setTabIcons(4, R.drawable.sort, R.drawable.sort_click);
            } else {
                dropMenu.setTabIcons(4, R.drawable.sort, R.drawable.sort_click);
            }
        } else {
            dropMenu.setTabIcons(4, R.drawable.sort, R.drawable.sort_click);
        }
        // Marks tab 4 as the selected tab.
        dropMenu.selectTab(4);

        // The filter's sort value is set before the menu is refreshed, which searches again.
        filter.setSortValue(asc.getValue());

        //排序菜单勾选后，需要刷新菜单
        refreshDropMenuState();
    }

    public void setTab(int which, String text) {
        // Labels the menu tab at the given index, 0 to 4.
        dropMenu.setTabText(which, text);
    }

    /**
     * 当用户在平台选择上点击的时候需要修改游戏
     *
     * @param platform 选中的平台
     */
    public void onPlatformSelected(GamePlatformMenu platform) {
        // The name is passed as plain text, which trackSelection sends without parsing for tab 0.
        trackSelection(0, platform.getPlatformName());
        //平台菜单勾选后，需要刷新菜单
        refreshDropMenuState();
        //对用户选择的平台不是当前所在的平台的时候
        if (!platform.isActive()) {
            setTab(0, platform.getPlatformName());
            dropMenu.selectTab(0);
            // The old search text and filters are cleared before the new game id is stored.
            getSearchHeader().getSearchEditTextView().setText("");
            filter.clearFilters();
            gameId = platform.getGameId();
            //build一个新的游戏页面的url
            goodTypeId = 0;
            url = Utility.buildUrl(platform.getGameUrl(), gameId, goodTypeId);
            webView.loadUrl(url);

            // The old game's parameters are cleared so that the next syncFilterState does not
            // replay them.
            goodTypeName = null;
            categoryId = 0;
            sortTypeName = null;
            sortValue = 0;
            sortAsc = false;
            categoryName = null;

            // Starts the new game's data through filter.initGame with the new gameId and a goods
            // type of 0.
            initDefaults();
        }
    }

    public void onSearchRequested(int from, String keyword) {
        // Without a manager, no search is sent.
        if (null == filter) {
            return;
        }
        // The manager builds the request from its current choices and the keyword.
        String jsonResult = filter.buildSearchJson(keyword);

        LogUtil.d(TAG, "jsonResult:" + jsonResult);
        if (useWeex) {
            Map params = new HashMap();
            params.put("data", jsonResult);
            params.put("from", from);
            weexManager.sendEvent("commitSearch", params);

            // from is used as the tab index for tracking the search.
            trackSelection(from, jsonResult);
        } else {
            // 转义后作为JS单引号字符串传入，避免关键字中的引号破坏脚本
            String escaped = jsonResult == null ? null : jsonResult.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped so that the added escapes are not
            // doubled again; for example, a'b becomes a\'b. A null result is written into the call
            // as the text null.
            String jsCallback = "javascript:reloadWebView('" + escaped + "')";
            webView.loadUrl(jsCallback);
        }
    }

    void limitHeight(final ViewGroup menuBody) {
        // Caps the height at the screen height minus four top-bar heights; for example, 1920 px
        // minus 4 × 144 px gives 1344 px.
        int maxHegiht = DeviceInfoUtil.getScreenSize(this).heightPixels - new Float(getResources().getDimension(R.dimen.topbar_height)).intValue() * 4;

        ViewGroup.LayoutParams _param = menuBody.getLayoutParams();
        // Negative heights, meaning match-parent or wrap-content, are also replaced by the cap, so
        // the menu body always gets a fixed height no larger than the cap.
        if (_param.height > maxHegiht || _param.height < 0) {
            _param.height = maxHegiht;
            menuBody.setLayoutParams(_param);
            menuBody.postInvalidate();
        }
    }
}
