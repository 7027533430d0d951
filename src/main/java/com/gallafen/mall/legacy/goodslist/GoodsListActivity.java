/*
 * Drives a goods list page for one game: it resolves a GoodsListParams query, builds a search bar,
 * a tabbed drop-down menu (category, server, sort, filter drawer) and a paged RecyclerView, and
 * shows the results. Loading is delegated to GoodsListPresenter, which reports back through the
 * GoodsListView callbacks implemented here. The single mutable mOptionParams is the shared query
 * state: each tab, hot option chip, keyword search, platform switch and quick filter edits or
 * replaces it, then calls loadFirstPage. Hot option chips and a category banner are inserted as
 * list headers only after both the option request and the first goods page have answered. Exposure
 * and click tracking goes through GoodsListLogClient, and on destroy the last filter and the
 * visited goods ids are persisted.
 */
package com.gallafen.mall.legacy.goodslist;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment;
import com.gallafen.base.uikit.widget.NestedRefreshLayout;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.ralvitix.exposure.ItemViewReporterFactory;
import com.gallafen.library.ralvitix.exposure.model.ItemViewReporterApi;
import com.gallafen.mall.legacy.goodslist.adapter.GoodsListAdapter;
import com.gallafen.mall.legacy.goodslist.adapter.HotOptionAdapter;
import com.gallafen.mall.legacy.goodslist.bean.BannerBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsHotOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchResult;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean;
import com.gallafen.mall.legacy.goodslist.bean.HotConditionResult;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsSearchFragment;
import com.gallafen.mall.legacy.goodslist.view.DropOptionMenu;
import com.gallafen.mall.legacy.goodslist.view.GoodsListLoadingView;
import com.gallafen.mall.legacy.goodslist.view.MenuCategoryView;
import com.gallafen.mall.legacy.goodslist.view.MenuServerView;
import com.gallafen.mall.legacy.goodslist.view.MenuSortView;
import com.gallafen.mall.legacy.goodslist.view.SearchActionBar;

import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.DebugLog;
import app.framework.base.core.util.android.view.ViewAnimator;
import com.gallafen.common.stat.BizLogBuilder;
import app.mall.image.loader.ImageOptions;
import com.gallafen.mall.R;
import app.base.mall.module.MiscManager;
import app.mall.main.common.stat.PerfReporter;
import app.mall.main.common.util.convert.ConvertUtils;
import app.shared.mall.platform.widget.LoadEndView;
import com.gallafen.mall.legacy.goodslist.GoodsListView;
import app.mall.main.goods.list.log.GoodsUrlBuilder;
import app.perf.lag.GoodsListLogClient;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.mall.common.cache.CacheStore;
import app.tracking.SpmUtils;
import com.gallafen.mall.common.utils.SPMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (GoodsListView), as the click handler for several views dispatched
 * by id in onClick, and as the DropOptionMenu tab listener whose tab titles must match the strings
 * used in initDropMenu.
 */
public class GoodsListActivity extends BaseBizRootViewFragment implements GoodsListView, View.OnClickListener, DropOptionMenu.MenuTabClickListener {
    public static final String TAG = "GoodsListActivity";
    /**
     * Bundle key of the Parcelable GoodsListParams; startActivity writes it, and getOptionParams
     * and getBizLogPageName read it back.
     */
    public static final  String KEY_JUMP_PARAMS = "goods_list_params";
    public RecyclerView mRecycleView;
    public NestedRefreshLayout mRefreshLayout;
    public ImageView mIvTop;
    public ImageView mIvBanner;
    public DropOptionMenu mDropOptionMenu;
    public GoodsListAdapter mGoodsListAdapter;
    /**
     * Current query state. initView and most handlers dereference it without a null check, so it
     * must be resolved before the views are built. The category callback and doQuickSearch replace
     * the whole object; every other path mutates it in place.
     */
    public GoodsListParams mOptionParams;
    /**
     * Set in onCreate and consumed by the first successful first-page result, which reports the
     * elapsed time once and then sets it to -1 so later pages do not report again.
     */
    public long mStartTime;
    //进入列表前停留的上一次筛选
    public GoodsListParams mLastOptionParams;
    /**
     * Last hot option response; addHotOption reads it once both requests tracked by mRequestResult
     * have answered.
     */
    public HotConditionResult hotConditionResult;
    //已经浏览过的商品id的缓存
    public StringBuilder mHasVisitedGoodsIds;
    //本次浏览过的商品
    public StringBuilder mCurrentVisitGoods = new StringBuilder();
    /**
     * Start of the current goods request, used to report request duration on success or failure.
     */
    public long mGetListStartTime;
    /**
     * Start of the current category request, used for the timing reported in onGetGameCategory.
     */
    public long mGetCIdStartTime;

    /**
     * Children of the selected platform. Null or empty means categories failed or are absent, and
     * onClick and onMenuTabClick then reload categories.
     */
    public List<GoodsCategoryBean> mCategory3List;
    public RecyclerView                   mRvHotOption;
    public HotOptionAdapter               mHotOptionAdapter;
    public List<GoodsOptionBean>          mGoodsOptionList;
    public List<GoodsSortBean>            mGoodsSortList;
    public List<GoodsServerBean>          mServerClientList;
    public List<GoodsCategoryBean>        mPlatFormList;
    public GoodsListLoadingView           mLoadingView;
    public DrawerLayout                   mDrawerLayout;
    public GoodsSearchFragment            mSearchFragment;
    public GoodsOptionFragment            mGoodsOptionFragment;
    public GoodsListPresenter             mPresenter;
    public SearchActionBar                mSearchActionBar;
    public View                           mQuickFilterView;
    public View                           mLayoutSearch;
    public TextView                       mTvLastOption;
    /**
     * 分类按钮位置：0
     */
    public MenuCategoryView mMenuCategoryView;
    /**
     * 服务器按钮位置：1
     */
    public MenuServerView   mMenuServerView;
    /**
     * 排序按钮位置：2
     */
    public MenuSortView     mMenuSortView;

    /**
     * Page size passed with every load-more request.
     */
    public final int               mPageSize             = 15;
    /**
     * Next page number to request on load more. It is incremented after every successful result
     * and can be overwritten by the presenter through setPage.
     */
    public       int               mPage                 = 1;
    /**
     * Updated on every scroll; the go-top button uses it to choose between a smooth scroll and a
     * jump.
     */
    public       int               mLastVisibleItemPos;
    /**
     * Index into mPlatFormList. onGetGameCategory sets it, switchPlatForm cycles it, and
     * doQuickSearch matches it by platform id.
     */
    public       int               mCurrentSelPlatformPos = 0;
    /**
     * True while the current load was started by a user filter. showEmptyView uses it to choose
     * between the filtered-empty view and the plain no-data view, and onDestroy uses it to decide
     * whether to persist the query.
     */
    public       boolean           mHasSearchByFilter;
    //是否已经展示上次的筛选
    public       boolean           mHasShowQuickFilter;
    /**
     * Category id read from CacheStore for this game when the incoming params had none; stays 0
     * otherwise. onGetGameCategory compares it against the default category to skip a redundant
     * reload.
     */
    public       long              mStoreCid;

    //// BEGIN 数据流
    public GoodsListLogClient         goodsLogClient;
    public ItemViewReporterApi itemReporter;
    //用于存储列表展示商品数据id，用于唯一性判断,
    public Set<String> mGoodsIdSet = new HashSet<>();
    public GoodsListActivity() {

    }
    //// END 数据流

    /**
     * 分别代表筛选项/热门选项、商品列表的请求结果
     * 两者都返回后才加入headerView
     */
    public boolean[] mRequestResult = new boolean[]{false, false};

    public long lastTime = 0;

    /**
     * Rebuilds the hot option chip row as a list header. With no hot conditions it only resets the
     * loading view margin. Otherwise it marks each chip selected from the query map, creates or
     * refreshes the horizontal RecyclerView, adds it as a header and scrolls the list to the top.
     */
    private void addHotOption() {
        mGoodsListAdapter.g_4();
        if (hotConditionResult == null || ObjectUtils.isEmptyList(hotConditionResult.hotConditionDTOList)) {
            mLoadingView.setMarginTop(0);
            return;
        }
        final List<GoodsHotOptionBean> hotConditionDTOList = hotConditionResult.hotConditionDTOList;
        for (GoodsHotOptionBean bean : hotConditionDTOList) {
            // A chip counts as selected when the query map holds a non-empty value under its
            // valueId; the click handler below stores getConditionOptions() there, so the map
            // value is expected to be a String.
            bean.setSelected(StringUtils.isNotEmpty((String) mOptionParams.getQueryMap().get(bean.getValueId())));
        }
        // The chip RecyclerView and its listeners are created only once; later calls reuse them
        // and only pass the new condition list to the existing adapter.
        if (null == mRvHotOption) {
            mRvHotOption = new RecyclerView(getActivity());
            mRvHotOption.setLayoutManager(new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            mHotOptionAdapter = new HotOptionAdapter(hotConditionDTOList);
            mRvHotOption.setAdapter(mHotOptionAdapter);

            // Clicking a chip toggles it, adds or removes its entry in the query map, reruns the
            // filtered search, and refreshes the option drawer so it shows the same selection.
            mHotOptionAdapter.a((BaseQuickAdapter.e_2) (adapter, view, position) -> {
                GoodsHotOptionBean bean = (GoodsHotOptionBean) adapter.b_4().get(position);
                bean.setSelected(!bean.isSelected());
                adapter.notifyDataSetChanged();
                if (bean.isSelected()) {
                    mOptionParams.getQueryMap().put(bean.getValueId(), bean.getConditionOptions());
                } else {
                    mOptionParams.getQueryMap().remove(bean.getValueId());
                }
                mRvHotOption.smoothScrollToPosition(position);
                doSearchGoodsByFilter();
                if (null != mGoodsOptionFragment) {
                    mGoodsOptionFragment.refreshData();
                }
                goodsLogClient.logHotOptionName(bean.getName());
                // The last two arguments give the chip's position and the chip count at click
                // time, e.g. the third of eight chips logs 2 and 8.
                goodsLogClient.logItem(false, bean, mOptionParams, SpmUtils.getSpm(GoodsListActivity.this), hotConditionResult == null ? null : hotConditionResult.track, position, adapter.b_4().size());
            });
            // Chip exposure callback. Chips with an empty valueId are skipped, and each valueId
            // hash is logged only once through the log client's visited marks.
            mHotOptionAdapter.a(bean -> {
                if (TextUtils.isEmpty(bean.getValueId())) {
                    return;
                }
                if (goodsLogClient.isVisited(bean.getValueId().hashCode())) {
                    return;
                }
                goodsLogClient.logItem(true, bean, mOptionParams, SpmUtils.getSpm(GoodsListActivity.this), hotConditionResult == null ? null : hotConditionResult.track, mHotOptionAdapter.b_4().indexOf(bean), mHotOptionAdapter.b_4().size());
                goodsLogClient.markVisited(bean.getValueId().hashCode());
            });

        } else {
            mHotOptionAdapter.a(hotConditionDTOList);
        }
        mGoodsListAdapter.b((View) mRvHotOption);
        mRecycleView.scrollToPosition(0);
        // Posted so the chip row has been laid out; before layout getHeight() returns 0 and the
        // loading view would not be pushed below the header.
        mRecycleView.post(new Runnable() {
            @Override public void run() {
                mLoadingView.setMarginTop(mRvHotOption.getHeight());
            }
        });

    }

    /**
     * Shows a banner for the current category when one is configured. The stored JSON is an object
     * keyed by category id, so categoryId 123 reads the entry under "123". A missing setting,
     * unparsable JSON or a missing key all end the method without adding anything.
     */
    private void dealBanner(int loadType) {
        String bannerJson = EnvironmentSettings.getInstance().getKeyValueStorage().get("key_goods_banner_list", "");
        if (TextUtils.isEmpty(bannerJson)) {
            return;
        }
        DebugLog.print((Object) ("dealBanner() called" + bannerJson), new Object[0]);
        JsonObject jsonObject = null;
        try {
            // A parse failure is only printed, which leaves jsonObject null so the check below
            // returns.
            jsonObject = new JsonParser().parse(bannerJson).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null || !jsonObject.has("" + mOptionParams.getCategoryId())) {
            return;
        }
        final BannerBean banner = new Gson().fromJson(jsonObject.get("" + mOptionParams.getCategoryId()), new TypeToken<BannerBean>() {
        }.getType());
        String bannerLog = "dealBanner() called" + mOptionParams.getCategoryId() + banner.getCid();
        if (mIvBanner == null) {
            mIvBanner = new ImageView(getActivity());
        }
        new ImageOptions.Builder()
                .setShape(1)
                .setCornerRadius(ConvertUtils.dp(5.0F))
                .setSize(ConvertUtils.screenWidth(), ConvertUtils.dp(10.0F))
                .into(mIvBanner).load(banner.getImage()).show();

        // Exposure is logged only when called for the goods list result (loadType 1) and the list
        // already holds items.
        if (null != goodsLogClient && loadType == 1 && ObjectUtils.isNotEmptyList(mGoodsListAdapter.b_4())) {
            goodsLogClient.prepareBannerLog();
            goodsLogClient.logBannerExpose(this, generateCurrentSpm("banner", "0"), banner, mOptionParams);
        }
        // The banner is handed to the adapter as a header on each call that gets this far, both
        // after option results and after goods results.
        mGoodsListAdapter.b(mIvBanner);
        // Margins of 15dp at the sides and 10dp at the top are set after the view is passed to the
        // adapter. The cast expects LinearLayout params at that point.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvBanner.getLayoutParams();
        layoutParams.leftMargin = ConvertUtils.dp(15.0F);
        layoutParams.topMargin = ConvertUtils.dp(10.0F);
        layoutParams.rightMargin = ConvertUtils.dp(15.0F);

        // Scrolls back to the top 300 ms later, so the list starts at the newly added header
        // rather than below it.
        mRecycleView.postDelayed(new Runnable() {
            @Override public void run() {
                mRecycleView.scrollToPosition(0);
            }
        }, 300);

        mIvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner link is opened with the goodslist/banner spm attached; an empty link
                // still records the click.
                if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                    Navigation.open(SPMUtil.turnSPMUrl(banner.getLinkUrl(), app.tracking.SpmUtils.buildSpm("goodslist", "banner", "0")), null);
                }
                if (null != goodsLogClient) {
                    goodsLogClient.clearBannerSession();
                    goodsLogClient.logBannerClick(GoodsListActivity.this, generateCurrentSpm("banner", "0"), banner, mOptionParams);
                }
            }
        });

    }

    private void dealHotOption(int loadType) {
        // loadType 0 marks the option/hot option answer and 1 the goods list answer. Example: if
        // the goods page arrives first, only index 1 is set and nothing is added; when the hot
        // options arrive, both are true, addHotOption runs once and both flags return to false for
        // the next refresh.
        mRequestResult[loadType] = true;
        //筛选项和商品列表分别请求，都返回后才添加热门选项
        if (mRequestResult[0] && mRequestResult[1]) {
            addHotOption();
            //加完后标记还原
            mRequestResult[0] = false;
            mRequestResult[1] = false;
        }
        // Unlike the hot options, the banner step runs on every answer of either kind.
        dealBanner(loadType);


    }

    /**
     * Fallback used when the bundle gives no usable params. It builds params from the launching
     * intent's data URI, reading only the gameId query parameter; e.g. a URI ending in
     * "?gameId=42" gives game id 42, while no URI leaves mOptionParams null.
     */
    private void getQueryData() {
        Uri uri = null;
        if (getActivity() != null && getActivity().getIntent() != null) {
            uri = getActivity().getIntent().getData();
        }
        if (uri == null) {
            mOptionParams = null;
            return;
        }
        LogUtil.d(TAG, "host = " + uri.getHost() + " path = " + uri.getPath() + " query = " + uri.getQuery()
                + " gameId = " + uri.getQueryParameter("gameId"));
        mOptionParams = new GoodsListParams();
        mOptionParams.setGameId(ConvertUtils.parseLong(uri.getQueryParameter("gameId")));
    }

    /**
     * @return 是否已退出页面
     */
    private boolean getOptionParams() {
        // Params count as usable when they carry a positive game id or a non-empty select id.
        // Bundle params are tried first, then the intent URI, and if neither qualifies the page
        // pops itself and returns true.
        mOptionParams = getBundleWrapper().getSourceBundle().getParcelable(KEY_JUMP_PARAMS);
        if (null == mOptionParams || (mOptionParams.getGameId() <= 0
                && TextUtils.isEmpty(mOptionParams.getSelectId()))) {
            getQueryData();
        }
        if (null == mOptionParams || (mOptionParams.getGameId() <= 0
                && TextUtils.isEmpty(mOptionParams.getSelectId()))) {
            popFragment(false);
            return true;
        }

        // Guarantees a non-null query map, because the chip, filter and tab code read and write it
        // without null checks.
        if (mOptionParams.getQueryMap() == null) {
            mOptionParams.setQueryMap(new HashMap<>());
        }

        // With no category given, the category last chosen for this game is restored from the
        // cache under "gameId_<gameId>". mStoreCid keeps it so onGetGameCategory can tell a cached
        // category from one passed in.
        if (mOptionParams.getCategoryId() <= 0) {
            mStoreCid = CacheStore.getLong("gameId_" + mOptionParams.getGameId());
            mOptionParams.setCategoryId(mStoreCid);
        }

        SpmUtils.putSpm(getBizLogPageBundleWrapper(), mOptionParams.getSpm());
        LogUtil.d(TAG, "jump params is:" + mOptionParams.toString());

        return false;
    }

    /**
     * 隐藏搜索列表
     *
     * @param keyWord    关键字
     * @param onlySearch 是否执行搜索（false 时只收起搜索页）
     */
    private void hideSearchFragment(String keyWord, boolean onlySearch) {
        // Closes the search overlay and saves the current search text to history. Only when
        // onlySearch is true is the keyword stored in the params and a filtered search run; back
        // press calls it with false just to close the overlay.
        mLayoutSearch.setVisibility(View.GONE);
        mSearchActionBar.setSearchMode(false);
        ViewAnimator.hideView(mLayoutSearch);
        mSearchActionBar.getEditSearch().clearFocus();
        mSearchFragment.saveSearchHistory(mSearchActionBar.getSearchText(), onlySearch);
        if (onlySearch) {
            mOptionParams.setKeyword(keyWord);
            doSearchGoodsByFilter();
        }
        if (mSearchFragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(mSearchFragment).commitAllowingStateLoss();
    }

    private void initView() {
        // The log client is created first because the search bar, the menu views built in
        // initDropMenu and the list adapter all receive it.
        goodsLogClient = new GoodsListLogClient(mOptionParams, getBizLogPageName());
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mSearchActionBar = (SearchActionBar) findViewById(R.id.search_bar);
        mLayoutSearch = findViewById(R.id.layout_goods_search);
        mDropOptionMenu = (DropOptionMenu) findViewById(R.id.dropDownMenu);
        mQuickFilterView = findViewById(R.id.lv_quick_filter);
        mTvLastOption = (TextView) findViewById(R.id.tv_last_option);

        mSearchActionBar.setLogClient(goodsLogClient);
        mSearchActionBar.getTvSwitch().setOnClickListener(this);
        mGoodsOptionFragment = (GoodsOptionFragment) getChildFragmentManager().findFragmentById(R.id.option_fragment);
        mSearchActionBar.getEditSearch().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (null != goodsLogClient)
                        goodsLogClient.logSearchFocus();
                    showSearchFragment();
                }
            }
        });
        mSearchActionBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActivityBackPressed();
            }
        });
        mSearchActionBar.getEditSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    goodsLogClient.source = "keyboard";
                    goodsLogClient.logSearchCommit();
                    goodsLogClient.logSearch(mSearchActionBar.getSearchText(), mOptionParams);
                    hideSearchFragment(mSearchActionBar.getSearchText(), true);
                    return true;
                }
                return false;
            }
        });
        mSearchActionBar.getTvSearch().setOnClickListener(this);
        findViewById(R.id.iv_clean_search_text).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_quick_filter).setOnClickListener(this);
        // initDropMenu also inflates the list content and assigns mLoadingView, mRecycleView and
        // mRefreshLayout, so it must run before the loading view and presenter are used below.
        initDropMenu();
        mPresenter = new GoodsListPresenter(this);

        mGetCIdStartTime = System.currentTimeMillis();
        // Categories are always requested. The first goods page is requested right away only when
        // a category or select id is already known; otherwise onGetGameCategory picks a default
        // category and starts the load itself.
        mPresenter.loadCategories(mOptionParams, true);
        mHasVisitedGoodsIds = mPresenter.getVisitedGoodsIds(mOptionParams.getGameId());
        mLoadingView.showLoading();

        if (mOptionParams.getCategoryId() > 0 || !TextUtils.isEmpty(mOptionParams.getSelectId())) {
            mPresenter.loadFirstPage(mOptionParams);
            mPresenter.loadAfterLayout(mTvLastOption, mOptionParams, false);
        }


        // The last filter, saved by onDestroy as JSON under the game id string, is restored to
        // offer a quick filter. The label joins the category name with the non-empty platform and
        // server names, e.g. category "A", platform "B" and empty server give "上次的筛选：A-B".
        String lastParams = CacheStore.getString(String.valueOf(mOptionParams.getGameId()), null);
        if (StringUtils.isNotEmpty(lastParams)) {
            mLastOptionParams = new Gson().fromJson(lastParams, GoodsListParams.class);
            if (mLastOptionParams != null) {
                StringBuilder sbLastOption = new StringBuilder();
                sbLastOption.append("上次的筛选：" + mLastOptionParams.cIdName);
                if (StringUtils.isNotEmpty(mLastOptionParams.platformName)) {
                    sbLastOption.append("-" + mLastOptionParams.platformName);
                }
                if (StringUtils.isNotEmpty(mLastOptionParams.serverName)) {
                    sbLastOption.append("-" + mLastOptionParams.serverName);
                }
                // The quick filter bar is shown only when the saved filter has a category name.
                if (StringUtils.isNotEmpty(mLastOptionParams.cIdName)) {
                    mHasShowQuickFilter = true;
                    mQuickFilterView.setVisibility(View.VISIBLE);
                    mTvLastOption.setText(sbLastOption.toString());
                }
            }
        }

    }

    /**
     * Builds the menu tabs in order: category and server only when the filter is not hidden, then
     * sort, then filter. The filter tab has a title but no popup view, because onMenuTabClick
     * opens the option drawer for it. The title strings are the keys onMenuTabClick switches on.
     */
    private void initDropMenu() {
        final List<View> popupViews = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        if (!mOptionParams.isHideFilter()) {
            //0、分类
            mMenuCategoryView = new MenuCategoryView(getActivity(), goodsLogClient);
            popupViews.add(mMenuCategoryView);
            titles.add("帐号");
            mMenuCategoryView.setCallback(new MenuCategoryView.CategoryCallback() {
                @Override
                public void onParamsChanged(GoodsListParams params) {
                    if (params != null) {
                        mOptionParams = params;
                    }

                    if(null != goodsLogClient){
                        goodsLogClient.logCategoryChange(mOptionParams.getCategoryId(), mOptionParams.cIdName);
                    }

                    //切换条件
                    mOptionParams.resetData();
                    mSearchActionBar.getEditSearch().getText().clear();
                    doSearchGoodsByFilter();
                    mPresenter.loadAfterLayout(mTvLastOption, mOptionParams, false);

                }

                @Override
                public void onParamsInitialized(GoodsListParams params) {
                    if (params != null) {
                        mOptionParams = params;
                        //初始化参数打点
                        goodsLogClient.logParams(mOptionParams);
                        //分类显示打点
                        goodsLogClient.logFilterShow();
                        if (mHasShowQuickFilter) {
                            goodsLogClient.logQuickFilterShow();
                        }
                    }
                }

                @Override
                public void onCategorySelected(GoodsCategoryBean category) {
                    goodsLogClient.logItem(false, category, mOptionParams, SpmUtils.getSpm(GoodsListActivity.this));
                }
            });
            //1、服务器
            mMenuServerView = new MenuServerView(getActivity());
            popupViews.add(mMenuServerView);
            titles.add("服务器");
            mMenuServerView.setStat(goodsLogClient);
            mMenuServerView.setCallback(new MenuServerView.ServerCallback() {
                @Override
                public void loadServers(long clientId, boolean isFirstPage) {
                    mPresenter.loadServers(clientId, mOptionParams.getCategoryId(), isFirstPage);
                }

                @Override public void loadServerPage(long clientId, String name, int pageNo, int pageSize) {
                    mPresenter.searchServers(clientId, name, pageNo, pageSize);
                }

                @Override
                public void onServerSelected(final String tabShowStr, final String serverName,
                                             long clientId,
                                             long areaId, long serverId) {
                    if (StringUtils.isNotEmpty(tabShowStr)) {
                        mDropOptionMenu.setServerTabText(tabShowStr, true);
                    }
                    mDropOptionMenu.closeMenu(mOptionParams, mOptionParams.serverName);
                    if(null != goodsLogClient){
                        goodsLogClient.logServerChange(mOptionParams.getServerId(), serverId);
                    }
                    mOptionParams.setClientId(clientId);
                    mOptionParams.setAreaId(areaId);
                    mOptionParams.setServerId(serverId);
                    mOptionParams.serverName = serverName;
                    doSearchGoodsByFilter();
                }
            });
        }
        //2、排序
        mMenuSortView = new MenuSortView(getActivity());
        popupViews.add(mMenuSortView);
        titles.add("排序");
        //3、筛选
        titles.add("筛选");

        setMenuViewCallback();

        // The list area is inflated separately and given to DropOptionMenu.setup as its content,
        // so the list views are looked up inside contentView rather than the page root.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goods_list, null);
        mRefreshLayout = (NestedRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        mRecycleView = (RecyclerView) contentView.findViewById(R.id.recyclerview_list);
        mLoadingView = (GoodsListLoadingView) contentView.findViewById(R.id.goods_list_loading_view);
        mLoadingView.getTvReload().setOnClickListener(this);
        mIvTop = (ImageView) contentView.findViewById(R.id.iv_go_top);
        mIvTop.setOnClickListener(this);

        mDropOptionMenu.setup(titles, popupViews, contentView, mDrawerLayout);
        mDropOptionMenu.setDropMenuListener(this);
        initGoodsList();
    }

    /**
     * Sort has two callbacks. The three-argument form only updates the tab text and params without
     * searching; the two-argument form closes the menu, logs the old and new sort and reruns the
     * search. Without an option fragment the filter callbacks are not set up.
     */
    private void setMenuViewCallback() {
        mMenuSortView.setCallback(new MenuSortView.OnSortSelectedListener() {
            @Override
            public void onSortSelected(long sortId, String sortName, boolean selected) {

                mDropOptionMenu.setSortTabText(sortName, selected);
                mOptionParams.setSortId(sortId);
                mOptionParams.sortName = sortName;

            }

            @Override
            public void onSortSelected(long sortId, String sortName) {

                mDropOptionMenu.closeMenu(mOptionParams, goodsLogClient.getSortLogName(sortId, sortName));
                mDropOptionMenu.setSortTabText(sortName, true);
                if(null != goodsLogClient){
                    goodsLogClient.logSortChange(mOptionParams.getSortId(), sortId);
                }
                mOptionParams.setSortId(sortId);
                mOptionParams.sortName = sortName;

                doSearchGoodsByFilter();
            }
        });
        if (mGoodsOptionFragment == null) {
            return;
        }
        mGoodsOptionFragment.disablePriceChange(mOptionParams.disablePriceChange);
        mGoodsOptionFragment.setStat(goodsLogClient);
        mGoodsOptionFragment.setCallback(new GoodsOptionFragment.FilterCallback() {
            @Override
            public void onConfirm(Map<String, String> result) {
                mDropOptionMenu.setTabOptionSelect(ObjectUtils.isNotEmptyMap(result));
                mDrawerLayout.closeDrawer(Gravity.END);
                if(null != goodsLogClient){
                    goodsLogClient.logFilterChange(mOptionParams.getQueryMap(), result);
                }
                mOptionParams.setQueryMap(result);
                doSearchGoodsByFilter();
            }

            @Override
            public void onFilterChanged() {
                goodsLogClient.logFilterAction(mOptionParams, "filter_4_finish");
                mDropOptionMenu.setTabOptionSelect(false);
                // Rebinds the hot option chips after the drawer's selection changes, since chip
                // state and drawer state share the query map.
                if (mHotOptionAdapter != null) {
                    mHotOptionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReset() {
                goodsLogClient.logFilterAction(mOptionParams, "filter_4_reset");
            }
        });
    }

    /**
     * Sets up the goods list: it restores the keyword into the search box, creates the adapter
     * with no data, and wires load more, exposure reporting, item clicks, scroll handling and pull
     * to refresh.
     */
    private void initGoodsList() {
        if (!TextUtils.isEmpty(mOptionParams.getKeyword())) {
            mSearchActionBar.getEditSearch().setText(mOptionParams.getKeyword());
        }
        //列表
        mGoodsListAdapter = new GoodsListAdapter(null, goodsLogClient, goodsLogClient.keyword);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodsListAdapter.a(mRecycleView);
        // 全部加载完成后显示的底部提示
        mGoodsListAdapter.a(new LoadEndView(getResources().getString(R.string.brvah_load_end)));
        // Load more requests page mPage with size mPageSize; mPage has already been advanced by
        // the previous successful result.
        mGoodsListAdapter.a(() -> {
            mGetListStartTime = System.currentTimeMillis();
            mPresenter.loadGoods(mOptionParams, mPage, mPageSize);
        }, mRecycleView);
        //BEGIN 列表曝光
        itemReporter = ItemViewReporterFactory.getItemReporter(mRecycleView);
        // Periodic exposure upload for the visible goods, labelled with the current sort name. The
        // final argument is false here and true in the flushes done before a refresh and in
        // onDestroy.
        itemReporter.setOnExposeCallback((logViewAreas, skuViewAreas) -> {
            if (itemReporter != null && mGoodsListAdapter != null && goodsLogClient != null && !itemReporter.isReleased()) {
                SparseIntArray data = itemReporter.getData();
                List<GoodsListBean> list = mGoodsListAdapter.b_4();
                goodsLogClient.logExposure(data, list, mOptionParams != null ? goodsLogClient.getSortLogName(mOptionParams.getSortId(), mOptionParams.sortName) : "", false);
            }
        });

        //END 列表曝光

        mGoodsListAdapter.a((BaseQuickAdapter.e_2) (adapter, view, position) -> {
            // Opens the detail page with a 1-based list position in the spm, so position 0 becomes
            // "list" / "1". The goods id is then added to both visit strings and the item is
            // marked visited and redrawn.
            GoodsListBean bean = (GoodsListBean) adapter.b_4().get(position);
            if (goodsLogClient != null) {
                goodsLogClient.logListItemClick(bean, position);
            }
            MiscManager.moduleInstance.getDialogService().open(new BundleBuilder().put("url", GoodsUrlBuilder.buildDetailUrl(getActivity(), bean, generateCurrentSpm("list", position + 1 + ""), goodsLogClient.keyword, goodsLogClient.queryId)).build());

            mHasVisitedGoodsIds.append(bean.goodsId + ",");
            mCurrentVisitGoods.append(bean.goodsId + ",");
            bean.hasVisit = true;
            adapter.notifyDataSetChanged();
            goodsLogClient.logItem(false, bean, mOptionParams, SpmUtils.getSpm(GoodsListActivity.this));
        });
        // 列表商品曝光监听
        mGoodsListAdapter.a((GoodsListBean bean) -> {
            if (goodsLogClient.isVisited(bean.goodsId.hashCode())) {
                return;
            }
            goodsLogClient.logItem(true, bean, mOptionParams, SpmUtils.getSpm(GoodsListActivity.this));
            goodsLogClient.markVisited(bean.goodsId.hashCode());
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;

                    int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
                    mLastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
                    if (firstVisiblePos > 2) {
                        mIvTop.setVisibility(View.VISIBLE);
                        if (mHasShowQuickFilter && firstVisiblePos == 3) {
                            mQuickFilterView.setVisibility(View.GONE);
                        }
                    } else {
                        if (mHasShowQuickFilter && firstVisiblePos == 1) {
                            mQuickFilterView.setVisibility(View.VISIBLE);
                        }
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Pull to refresh reloads the first page with the current params and flushes the current
        // exposures.
        mRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.loadFirstPage(mOptionParams);
            uploadListExposureBeforeRefresh();
        });
    }

    @Override
    public void setPage(int page) {
        mPage = page;
        mGetListStartTime = System.currentTimeMillis();
    }

    @Override
    public void onGetGoodsResult(@NonNull GoodsSearchResult result, boolean isLoadMore) {
        String paramsLog = "addHotOption() called" + mOptionParams.toString();
        try {
            PerfReporter.report(false, "mtop_search_list", "" + (System.currentTimeMillis() - mGetListStartTime), "success", "gameId=" + mOptionParams.getGameId());
            LogUtil.d(TAG, "onGetGoodsList---" + (System.currentTimeMillis() - mGetListStartTime));
            if (!itemReporter.isReleased()) {
                itemReporter.onResume();
            }
            if (result.track != null) {
                goodsLogClient.experimentId = result.track.experimentId;
                goodsLogClient.abtestId = result.track.abtestId;
            }
            LogUtil.d(TAG, String.format("mExperimentId:%s, mAbTestId:%s", goodsLogClient.experimentId, goodsLogClient.abtestId));
            loadComplete();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnable(true);
            mSearchActionBar.getTvSwitch().setEnabled(true);
            if (!isLoadMore) {
                // A first page starts a fresh dedup set, so goods seen on an earlier query can
                // show again.
                mGoodsIdSet.clear();
            }
            List<GoodsListBean> outputList = new ArrayList<>();
            if (ObjectUtils.isNotEmptyList(result.goodsList)) {
                boolean hasHistory = mHasVisitedGoodsIds != null && mHasVisitedGoodsIds.length() > 0;
                for (GoodsListBean goodsListBean : result.goodsList) {
                    // The visit history is the comma-separated id string, checked for the whole
                    // id between separators.
                    if (hasHistory && ("," + mHasVisitedGoodsIds.toString() + ",").contains("," + goodsListBean.goodsId + ",")) {
                        goodsListBean.hasVisit = true;
                    }
                    // add returns false for an id already in the set, so duplicates across pages
                    // are not added to the output.
                    if (mGoodsIdSet.add(goodsListBean.goodsId)) {
                        outputList.add(goodsListBean);
                    }
                }
            }
            // Advanced even when every item was filtered out, so the next load more asks for the
            // following page.
            mPage++;

            if (!isLoadMore) {
                if (ObjectUtils.isNotEmptyList(outputList)) {
                    mGoodsListAdapter.a(outputList);
                } else {
                    // An empty first page, including one where every item was a duplicate, shows
                    // the empty view instead of an empty list.
                    showEmptyView();
                }
                // Marks the goods half of the hot option gate, so chips and banner are added after
                // the new first page.
                dealHotOption(1);


                //首页首屏时间
                if (mStartTime > 0) {
                    long costTime = System.currentTimeMillis() - mStartTime;
                    LogUtil.d(TAG, "firstPage cost time:" + costTime);
                    //时间
                    PerfReporter.report(false, "goodsList_first_page_time", "gameId=" + mOptionParams.getGameId(), "cid=" + mOptionParams.getCategoryId(), String.valueOf(costTime));
                    mStartTime = -1;
                }
            } else {
                if (ObjectUtils.isNotEmptyList(outputList)) {
                    mGoodsListAdapter.b(outputList);
                }
                mGoodsListAdapter.a_8();
            }

            // Without a next page the adapter is put into its end state, which shows the
            // LoadEndView footer set in initGoodsList.
            if (!result.hasNextPage) {
                mGoodsListAdapter.b();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            mLoadingView.hideIfIdle();
        }
    }

    @Override
    public void onGetSearchServerResult(List<GoodsServerBean> serverBeans, boolean hasMore) {
        // Server answers are ignored when the server tab was not built (filter hidden).
        if (mMenuServerView == null) {
            return;
        }
        mMenuServerView.onServersLoaded(serverBeans, hasMore, true);
    }

    @Override
    public void onGetServerClient(List<GoodsServerBean> list) {
        // Stored even without a server view; onMenuTabClick only requests clients while this is
        // null.
        this.mServerClientList = list;
        if (mMenuServerView == null) {
            return;
        }
        mMenuServerView.bindClients(list, mOptionParams, mDropOptionMenu);
    }

    @Override
    public void onGetServerInfo(long clientId, List<GoodsServerBean> list) {
        if (null == mMenuServerView) {
            return;
        }
        mMenuServerView.cacheServers(clientId, list, mOptionParams);
    }

    @Override
    public void onGetSortInfo(List<GoodsSortBean> list) {
        // When no sort is selected yet, the first sort becomes the default without running a new
        // search.
        this.mGoodsSortList = list;
        mMenuSortView.setSortData(list, mOptionParams.getSortId());
        if (ObjectUtils.isNotEmptyList(list) && mOptionParams.getSortId() <= 0) {
            mOptionParams.setSortId(list.get(0).getId());
            mOptionParams.sortName = list.get(0).getName();
        }
    }

    @Override
    public void onGetOptionInfo(List<GoodsOptionBean> list) {
        this.mGoodsOptionList = list;
        if (null != mGoodsOptionFragment) {
            mGoodsOptionFragment.bindData(list, mOptionParams.getQueryMap());
        }
        // The filter tab shows as selected whenever the current query map is non-empty.
        mDropOptionMenu.setTabOptionSelect(ObjectUtils.isNotEmptyMap(mOptionParams.getQueryMap()));
    }

    @Override
    public void onGetHotOptionInfo(HotConditionResult result) {
        this.hotConditionResult = result;
        // Marks the option half of the hot option gate.
        dealHotOption(0);
    }


    @Override
    public void onGetGameCategory(List<GoodsCategoryBean> list, boolean fail) {
        PerfReporter.report(false, "mtop_get_categoryId", "" + (System.currentTimeMillis() - mGetCIdStartTime), fail ? "fail" : "success", "gameId=" + mOptionParams.getGameId());
        LogUtil.d(TAG, "onGetGameCategory---" + (System.currentTimeMillis() - mGetCIdStartTime));
        if (ObjectUtils.isEmptyList(list)) {
            mCategory3List = null;
            goodsLogClient.logFilterShow();
            if (fail) {
                mLoadingView.showLoadFailure();
            } else {
                mLoadingView.showNoData();
            }
            return;
        }
        mSearchActionBar.setSearchHint(list.get(0).getName());
        mPlatFormList = list.get(0).getChildren();

        mOptionParams.gameName = list.get(0).getName();
        if (ObjectUtils.isNotEmptyList(mPlatFormList)) {
            // Switching platform only makes sense with at least two platforms.
            mSearchActionBar.setSwitchEnabled(mPlatFormList.size() > 1);
            if (mPlatFormList.size() > 0) {
                mCurrentSelPlatformPos = 0;
                //默认拿安卓
                for (int i = 0; i < mPlatFormList.size(); i++) {
                    if (mPlatFormList.get(i).getName().contains("安卓")) {
                        mCurrentSelPlatformPos = i;
                        break;
                    }
                }

                mOptionParams.setPlatformId(mPlatFormList.get(mCurrentSelPlatformPos).getRelateId());
                mOptionParams.platformName = mPlatFormList.get(mCurrentSelPlatformPos).getName();
                mSearchActionBar.getTvSwitch().setText(mOptionParams.platformName);
            }
            if (mOptionParams.isHideFilter()) {
                //隐藏筛选时只分平台
                return;
            }
            // The three-level list comes from the selected platform's children.
            mCategory3List = mPlatFormList.get(mCurrentSelPlatformPos).getChildren();
            if (ObjectUtils.isNotEmptyList(mCategory3List)) {
                long cId = mOptionParams.getCategoryId();
                //三级分类id, cId 为0 或给了上次选中的（上次存储的cid不为 <= 0），从头找
                if (cId <= 0 || mStoreCid > 0) {
                    //不为空的情况下，从头拿到非url分类的
                    int startIndex = 0;
                    // Takes the first entry with an empty url; if every entry has a url,
                    // startIndex stays 0.
                    for (int i = 0; i < mCategory3List.size(); i++) {
                        if (StringUtils.isEmpty(mCategory3List.get(i).getUrl())) {
                            startIndex = i;
                            break;
                        }
                    }

                    List<GoodsCategoryBean> category2List = mCategory3List.get(startIndex).getChildren();
                    if (ObjectUtils.isNotEmptyList(category2List)) {
                        cId = category2List.get(0).getId();
                    }
                    //上次存储的cid与本次一致时，不刷新列表
                    if (mOptionParams.getCategoryId() > 0 && mStoreCid == cId) {
                        mMenuCategoryView.setData(mCategory3List, mOptionParams, mDropOptionMenu);
                        return;
                    }
                    // No usable child category leaves the page on the no-data view.
                    if (cId <= 0) {
                        mLoadingView.showNoData();
                        return;
                    }

                    mOptionParams.setCategoryId(cId);
                    CacheStore.putLong("gameId_" + mOptionParams.getGameId(), cId);
                    mPresenter.loadFirstPage(mOptionParams);
                    mPresenter.loadAfterLayout(mTvLastOption, mOptionParams, false);
                }
                mMenuCategoryView.setData(mCategory3List, mOptionParams, mDropOptionMenu);
            } else {
                mLoadingView.showNoData();
            }
        }
    }

    @Override
    public void onGetGoodsListFail(boolean isLoadMore) {
        PerfReporter.report(false, "mtop_search_list", "" + (System.currentTimeMillis() - mGetListStartTime), "fail", "gameId=" + mOptionParams.getGameId());
        LogUtil.d(TAG, "onGetGoodsList fail---" + (System.currentTimeMillis() - mGetListStartTime));
        mSearchActionBar.getTvSwitch().setEnabled(true);
        loadComplete();
        if (isLoadMore) {
            mRefreshLayout.setEnable(true);
            mGoodsListAdapter.c_3();
        } else {
            dealHotOption(1);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnable(false);
            scrollToListTop();
            mGoodsListAdapter.a((List<GoodsListBean>) null);
            mLoadingView.showLoadFailure();
        }
    }

    /**
     * Jumps to the top and, since the bar's visibility follows scroll position, shows the quick
     * filter bar again unless it was dismissed.
     */
    private void scrollToListTop() {
        if (null != mRecycleView) {
            mRecycleView.scrollToPosition(0);
        }
        if (mHasShowQuickFilter) {
            mQuickFilterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cycles to the next platform and reloads; it does nothing with fewer than two platforms.
     * Example with three platforms: index 2 wraps to 0.
     */
    private void switchPlatForm() {
        if (ObjectUtils.isEmptyList(mPlatFormList) || mPlatFormList.size() <= 1) {
            return;
        }

        goodsLogClient.logSwitchPlatform(mOptionParams, SpmUtils.getSpm(this));

        if (mDropOptionMenu.isOtherMenuOpen()) {
            mDropOptionMenu.hideMenu();
        }
        // The switch stays disabled until onGetGoodsResult or onGetGoodsListFail re-enables it.
        mSearchActionBar.getTvSwitch().setEnabled(false);
        scrollToListTop();
        mLoadingView.showLoading();
        mCurrentSelPlatformPos = mCurrentSelPlatformPos + 1 >= mPlatFormList.size() ? 0 : mCurrentSelPlatformPos + 1;
        mOptionParams.platformName = mPlatFormList.get(mCurrentSelPlatformPos).getName();
        //头部平台标签
        mSearchActionBar.getTvSwitch().setText(mOptionParams.platformName);
        // The switch icon follows the platform name: names containing "苹果" get the iOS icon, all
        // others the Android icon.
        Drawable switchIcon = mOptionParams.platformName.contains("苹果") ? getResources().getDrawable(R.drawable.icon_switch_ios) : getResources().getDrawable(R.drawable.icon_switch_android);
        mSearchActionBar.getTvSwitch().setCompoundDrawablesWithIntrinsicBounds(null, null, switchIcon, null);
        //请求参数：平台id
        mOptionParams.setPlatformId(mPlatFormList.get(mCurrentSelPlatformPos).getRelateId());
        // Only with a category menu (filters shown) is a new category chosen. It takes the first
        // child of the first entry, without the url check done in onGetGameCategory, and an empty
        // tree or a missing child id ends on the empty view.
        if (null != mMenuCategoryView) {
            mCategory3List = mPlatFormList.get(mCurrentSelPlatformPos).getChildren();
            if (ObjectUtils.isEmptyList(mCategory3List)) {
                mHasSearchByFilter = false;
                showEmptyView();
                return;
            }
            mOptionParams.resetData();
            mSearchActionBar.getEditSearch().getText().clear();
            //切换平台 直接取第一个二级分类下面的第一个三级分类
            List<GoodsCategoryBean> category2List = mCategory3List.get(0).getChildren();
            long cId = ObjectUtils.isNotEmptyList(category2List) ? category2List.get(0).getId() : 0;
            if (cId <= 0) {
                mHasSearchByFilter = false;
                showEmptyView();
                return;
            }
            mOptionParams.setCategoryId(cId);
            mMenuCategoryView.clearSelection();
            mMenuCategoryView.setData(mCategory3List, mOptionParams, mDropOptionMenu);
        }
        mHasSearchByFilter = false;
        // Counts as a non-filter load, so an empty result shows no data rather than the
        // filtered-empty view.
        mPresenter.loadFirstPage(mOptionParams);
        mPresenter.loadAfterLayout(mTvLastOption, mOptionParams, false);
        if (null != goodsLogClient) {
            goodsLogClient.logPlatformSwitched();

            uploadListExposureBeforeRefresh();
        }
    }

    //// BEGIN 数据流 筛选标签、刷新列表前
    private void uploadListExposureBeforeRefresh() {
        //刷新列表之前把之前的曝光进行上报
        if(null != itemReporter && null != mGoodsListAdapter && null != goodsLogClient && !itemReporter.isReleased()) {
            // Flushes the exposures of the list about to be replaced with the final flag true,
            // then resets the reporter and the log client's exposure state, re-logs the params and
            // passes the current keyword to the adapter. Callers run it right after requesting the
            // new first page.
            SparseIntArray data = itemReporter.getData();
            List<GoodsListBean> list = mGoodsListAdapter.b_4();
            goodsLogClient.logExposure(data, list, null != mOptionParams?goodsLogClient.getSortLogName(mOptionParams.getSortId(), mOptionParams.sortName): "", true);
            itemReporter.reset();
            goodsLogClient.resetExposure();
            goodsLogClient.logParams(mOptionParams);
            mGoodsListAdapter.a(goodsLogClient.keyword);
        }
    }

    //// END 数据流 筛选标签、刷新列表前

    private void showEmptyView() {
        // Clears the list, disables refresh and chooses the empty view by whether the load came
        // from a filter. It then clears that flag, so a later empty result counts as a filtered
        // one only if a filter search sets the flag again.
        goodsLogClient.logEmpty(mOptionParams, SpmUtils.getSpm(this));

        mRefreshLayout.setEnable(false);
        scrollToListTop();
        mGoodsListAdapter.a((List<GoodsListBean>) null);
        if (mHasSearchByFilter) {
            mLoadingView.showEmptyContainer();
        } else {
            mLoadingView.showNoData();
        }
        mHasSearchByFilter = false;
    }

    @Override
    public void onInitView(View view) {
        // The drop menu gets the log client only after initView has created it.
        initView();
        mDropOptionMenu.setGoodsLogClient(goodsLogClient);
    }

    @Override
    public boolean isImmerse() {
        return true;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_goods_list;
    }

    public static void startActivity(GoodsListParams params) {
        // Opens this page through the page module, passing the params under KEY_JUMP_PARAMS.
        new MiscManager.PageModule(GoodsListActivity.class.getName()).open(new BundleBuilder().put(KEY_JUMP_PARAMS, params).build());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer starts before params are resolved, so the first-screen time covers parameter
        // setup as well.
        mStartTime = System.currentTimeMillis();
        if (getOptionParams()) {
            return;
        }

    }

    @Override
    public void onBackground(){
        super.onBackground();

        if(null != goodsLogClient){
            goodsLogClient.logBackground();
        }
    }

    @Override
    public void onForeground(){
        super.onForeground();

        if(null != goodsLogClient){
            goodsLogClient.logForeground();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Go top scrolls smoothly when the last visible position is below
        // 31 and jumps otherwise, e.g. 20 scrolls and 40 jumps. Clearing the search box reloads
        // only when the search button is hidden. Reload refetches categories when they are
        // missing, after setting the category to -1, and otherwise refetches the first page.
        int id = v.getId();
        if (id == R.id.tv_switch) {
            switchPlatForm();
        } else if (id == R.id.iv_go_top) {
            if (mLastVisibleItemPos < 31) {
                mRecycleView.smoothScrollToPosition(0);
            } else {
                mRecycleView.scrollToPosition(0);
            }
            if (mHasShowQuickFilter) {
                mQuickFilterView.setVisibility(View.VISIBLE);
            }
            if(null != goodsLogClient){
                goodsLogClient.logScrollTop();
            }
        } else if (id == R.id.tv_search) {
            doSearchByKeyword("keyboard");
            goodsLogClient.logSearch(mSearchActionBar.getSearchText(), mOptionParams);
        } else if (id == R.id.iv_clean_search_text) {
            mSearchActionBar.getEditSearch().getText().clear();
            if (mSearchActionBar.getTvSearch().getVisibility() == View.GONE) {
                //清除后，完成列表刷新
                mOptionParams.setKeyword(null);

                goodsLogClient.source = null;
                goodsLogClient.clearSearch();
                doSearchGoodsByFilter();
            }
        } else if (id == R.id.iv_close) {
            goodsLogClient.logFilterAction(mOptionParams, "filter_6_close");
            mHasShowQuickFilter = false;
            mQuickFilterView.setVisibility(View.GONE);
            goodsLogClient.logCloseQuickFilter();
        } else if (id == R.id.tv_quick_filter) {
            goodsLogClient.logFilterAction(mOptionParams, "filter_6");
            doQuickSearch();
        } else if (id == R.id.tv_reload) {
            mLoadingView.showLoading();
            if (ObjectUtils.isEmptyList(mCategory3List)) {
                mOptionParams.setCategoryId(-1);
                mGetCIdStartTime = System.currentTimeMillis();
                mPresenter.loadCategories(mOptionParams, true);
            } else {
                mPresenter.loadFirstPage(mOptionParams);
            }
        }
    }


    /**
     * 按关键字搜索
     *
     * @param clickSource 搜索来源
     */
    public void doSearchByKeyword(String clickSource) {
        // Runs the keyword search first; the source is recorded afterwards and only for a
        // non-empty search text.
        hideSearchFragment(mSearchActionBar.getSearchText(), true);

        if (null != goodsLogClient) {
            goodsLogClient.logSearchKeyword(mSearchActionBar.getSearchText());
            goodsLogClient.logSearchCommit();
            if (!TextUtils.isEmpty(mSearchActionBar.getSearchText())) {
                goodsLogClient.source = clickSource;
            }
        }
    }

    /**
     * .快速筛选
     */
    private void doQuickSearch() {
        // Applies the saved last filter. The bar is hidden for the rest of the visit even if no
        // saved filter exists. The saved params object becomes the current query, the platform is
        // matched by platform id (keeping the current index when none matches), and a load runs
        // only when filters are hidden or the platform has categories.
        mHasShowQuickFilter = false;
        mQuickFilterView.setVisibility(View.GONE);
        if (mLastOptionParams == null) {
            return;
        }
        if (mDropOptionMenu.isOtherMenuOpen()) {
            mDropOptionMenu.hideMenu();
        }
        mOptionParams = mLastOptionParams;
        mLoadingView.showLoading();
        mRecycleView.scrollToPosition(0);
        if (ObjectUtils.isNotEmptyList(mPlatFormList)) {
            for (int i = 0; i < mPlatFormList.size(); i++) {
                if (mPlatFormList.get(i).getRelateId() == mOptionParams.getPlatformId()) {
                    mCurrentSelPlatformPos = i;
                    mOptionParams.platformName = mPlatFormList.get(i).getName();
                    mSearchActionBar.getTvSwitch().setText(mPlatFormList.get(i).getName());
                    break;
                }
            }
            mCategory3List = mPlatFormList.get(mCurrentSelPlatformPos).getChildren();
        }
        if (mOptionParams.isHideFilter() || ObjectUtils.isNotEmptyList(mCategory3List)) {
            mRefreshLayout.setEnable(false);
            //快速筛选 回填搜索关键字
            mSearchActionBar.getEditSearch().setText(mOptionParams.getKeyword());
            if (mMenuCategoryView != null) {
                mMenuCategoryView.clearSelection();
                mMenuCategoryView.setData(mCategory3List, mOptionParams, mDropOptionMenu);
            }
            // Marked as a filter search, so an empty result shows the filtered-empty view and
            // onDestroy persists these params.
            mHasSearchByFilter = true;
            mPresenter.loadFirstPage(mOptionParams);
            mPresenter.loadAfterLayout(mTvLastOption, mOptionParams, false);
            if (null != goodsLogClient) {
                goodsLogClient.logQuickFilter();

                uploadListExposureBeforeRefresh();
            }
        } else {
            mHasSearchByFilter = false;
            showEmptyView();
        }
    }

    /**
     * Common path for every user-driven filter change: it flags a filter search, returns to the
     * top, shows loading, requests page one and flushes the old exposures.
     */
    private void doSearchGoodsByFilter() {
        mHasSearchByFilter = true;
        scrollToListTop();
        mLoadingView.showLoading();

        mPresenter.loadFirstPage(mOptionParams);
        uploadListExposureBeforeRefresh();
    }


    /**
     * The search fragment is added under its class name tag the first time, with the current spm
     * in its arguments; later it is shown again and its history redrawn. The menu is hidden first
     * so it does not overlap the overlay.
     */
    private void showSearchFragment() {
        if (null == mSearchFragment) {
            mSearchFragment = new GoodsSearchFragment();
        }
        mDropOptionMenu.hideMenu();
        mLayoutSearch.setVisibility(View.VISIBLE);
        mSearchActionBar.setSearchMode(true);
        FragmentManager manager = getChildFragmentManager();

        if (!mSearchFragment.isAdded() || manager.findFragmentByTag(GoodsSearchFragment.class.getName()) == null) {
            Bundle bundle = new Bundle();
            SpmUtils.putSpmToBundle(bundle, generateCurrentSpm("0", "0"));

            mSearchFragment.setArguments(bundle);
            manager.beginTransaction().add(mLayoutSearch.getId(), mSearchFragment, GoodsSearchFragment.class.getName()).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().show(mSearchFragment).commitAllowingStateLoss();
            mSearchFragment.showSearchHistory();
        }
        String keys = mSearchFragment.getAllSearchKeyWord();
        if (StringUtils.isNotEmpty(keys)) {
            goodsLogClient.logSearchHistory(keys);
        }
        // Logs a page_view for the search overlay with game id, select id and game name.
        BizLogBuilder.event("page_view").setSpm("gsearch",
            SpmUtils.buildSpm("gsearch", "0", "0"),
            generateCurrentSpm("0", "0"), "")
            .put("game_id", mOptionParams.getGameId())
            .put("select_id", mOptionParams.getSelectId())
            .put("game_name", mOptionParams.gameName)
            .send();
    }

    @Override
    public void onActivityBackPressed() {
        // Back closes the filter drawer first, then the search overlay, and only then leaves the
        // page.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return;
        }
        if (null != mSearchFragment && mLayoutSearch.getVisibility() == View.VISIBLE) {
            hideSearchFragment(null, false);
            return;
        }

        super.onActivityBackPressed();
    }

    @Override
    public void onDestroy() {
        // Sends a last exposure batch before releasing the reporter. The query is saved as JSON
        // only when the last load came from a filter, otherwise null is written under the game id
        // key, and this visit's goods ids go to the presenter.
        super.onDestroy();
        if (null != itemReporter) {
            if (null != mGoodsListAdapter && null != goodsLogClient) {
                SparseIntArray data = itemReporter.getData();
                List<GoodsListBean> list = mGoodsListAdapter.b_4();
                goodsLogClient.logExposure(data, list, mOptionParams != null ? goodsLogClient.getSortLogName(mOptionParams.getSortId(), mOptionParams.sortName) : "", true);
            }
            itemReporter.release();
        }
        if(null != goodsLogClient){
            goodsLogClient.logDestroy();
        }
        if (null != mOptionParams) {
            CacheStore.putString(String.valueOf(mOptionParams.getGameId()), mHasSearchByFilter ? new Gson().toJson(mOptionParams) : null);
        }
        if (null != mPresenter && null != mOptionParams && null != mCurrentVisitGoods) {
            mPresenter.saveVisitLog(mOptionParams.getGameId(), mOptionParams.getCategoryId(), mCurrentVisitGoods.toString());
        }
    }

    @Override
    public String getBizLogPageName() {
        // Also fills mOptionParams from the bundle when it is still null. The page name depends
        // only on the bundle params' hideFilter flag, defaulting to "goods_listpage".
        GoodsListParams params = (GoodsListParams) getBundleWrapper().get(KEY_JUMP_PARAMS);
        if (null == mOptionParams) {
            mOptionParams = params;
        }
        if (params == null) {
            return "goods_listpage";
        }
        return params.isHideFilter() ? "goods_listpage_select" : "goods_listpage";
    }

    @Override
    public Map<String, Object> getPageViewExtArgs() {
        // Extra page-view arguments exist only for usable params (positive game id or non-empty
        // select id); query_id is added only when present.
        if (null != mOptionParams && (mOptionParams.getGameId() > 0 || !TextUtils.isEmpty(mOptionParams.getSelectId()))) {
            Map<String, Object> args = new HashMap<>();
            args.put("game_id", mOptionParams.getGameId());
            args.put("select_id", mOptionParams.getSelectId());
            if(!TextUtils.isEmpty(goodsLogClient.queryId)){
                args.put("query_id", goodsLogClient.queryId);
            }
            return args;
        }
        return null;
    }

    @Override
    public void onMenuTabClick(View tabView, String title, int position) {
        // Each tab loads its data on first open, or again after a failed load, then toggles its
        // popup. The filter tab opens through showMenuForTab instead of toggling, and every tab
        // click is logged with its position.
        switch (title) {
            case "帐号":
                //分类数据为空说明加载失败，重新加载
                if (ObjectUtils.isEmptyList(mCategory3List)) {
                    mGetCIdStartTime = System.currentTimeMillis();
                    mPresenter.loadCategories(mOptionParams, true);
                }
                mDropOptionMenu.toggleMenu(tabView);
                break;
            case "服务器":
                if (null == mServerClientList) {
                    mPresenter.loadServerClients(mOptionParams.getCategoryId(), true);
                }
                mDropOptionMenu.toggleMenu(tabView);
                break;
            case "排序":
                if (ObjectUtils.isEmptyList(mGoodsSortList)) {
                    mPresenter.loadSorts(mOptionParams, true);
                }
                mDropOptionMenu.toggleMenu(tabView);
                break;
            case "筛选":
                if (ObjectUtils.isEmptyList(mGoodsOptionList)) {
                    mPresenter.loadOptions(mOptionParams, true);
                }
                mDropOptionMenu.showMenuForTab(tabView);

                break;
            default:
                break;
        }
        if(null != goodsLogClient){
            goodsLogClient.logTabClick(position, mOptionParams);
        }
    }


    /**
     * 搜索历史点击打点
     *
     * @param searchName
     */
    public void statHistoryClick(String searchName) {
        // Records a click on a search history entry.
        if(null != goodsLogClient){
            goodsLogClient.logHistoryClick(searchName);
        }
    }

    /**
     * EventBus handler run on the main thread. A visited goods id reported from elsewhere is
     * appended to both visit strings, and the first matching list item is marked visited before
     * the list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVisitGoodsData(GoodsListBean goodsListBean) {
        if (goodsListBean == null || !StringUtils.isNotEmpty(goodsListBean.goodsId)) {
            return;
        }
        mHasVisitedGoodsIds.append(goodsListBean.goodsId + ",");
        mCurrentVisitGoods.append(goodsListBean.goodsId + ",");
        if (mGoodsListAdapter != null) {
            for (GoodsListBean bean : mGoodsListAdapter.b_4()) {
                if (goodsListBean.goodsId.equals(bean.goodsId)) {
                    bean.hasVisit = true;
                    break;
                }
            }
            mGoodsListAdapter.notifyDataSetChanged();
        }
    }

    public SearchActionBar getSearchActionBar() {
        return mSearchActionBar;
    }
}
