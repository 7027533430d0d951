/*
 * Runs a game's goods list page: it reads the query from a Parcelable intent extra or a deep-link
 * URI, builds the drop-down menus (account category, server, sort and a side-drawer filter), and
 * asks GoodsListPresenter for categories, servers, sorts, filter options, hot options and pages of
 * goods, which come back through the GoodsListView callbacks. mOptionParams is the one mutable
 * query that every menu, hot option and search-box callback edits before doSearchGoodsByFilter or
 * searchGoods starts a new first-page request. The hot-option header is built only after both the
 * hot-option reply and a first-page goods reply have arrived, as tracked by mRequestResult.
 * Exposure for the current list is flushed through goodsLogClient before each new search and again
 * in onDestroy. onDestroy also stores the last filter query as JSON under the game id and hands
 * the goods ids visited in this session to the presenter.
 */
package com.gallafen.mall.goodslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;
import android.util.SparseIntArray;
import android.view.Choreographer;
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

import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;
import app.imageloader.ImageLoader;
import com.gallafen.common.stat.BizLogBuilder;
import app.shared.mall.R;
import com.gallafen.mall.goodslist.GoodsListView;
import com.gallafen.mall.goodslist.view.MenuCategoryView;
import goodslist.servermenu.ServerMenuView;
import com.gallafen.mall.legacy.goodslist.view.MenuSortView;
import app.perf.lag.GoodsListLogClient;
import app.perf.lag.GoodsUtils;
import app.perf.lag.LagChecker;
import com.gallafen.commonlibrary.log.ActionLogger;
import com.gallafen.mall.common.jump.JumpByRegexUtil;
import app.shared.mall.platform.widget.LoadEndView;
import com.gallafen.mall.utils.PrefsUtil;
import app.tracking.SpmUtils;
import com.gallafen.mall.common.utils.SPMUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gallafen.base.uikit.widget.NestedRefreshLayout;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.ralvitix.exposure.ItemViewReporterFactory;
import com.gallafen.library.ralvitix.exposure.model.ItemViewReporterApi;
import com.gallafen.library.ralvitix.exposure.model.OnExposeCallback;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.common.bean.Track;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.adapter.GoodsListAdapter;
import com.gallafen.mall.goodslist.adapter.HotOptionAdapter;
import com.gallafen.mall.legacy.goodslist.bean.BannerBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean;
import com.gallafen.mall.goodslist.bean.GoodsListBean;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist.bean.GoodsSearchResult;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean;
import com.gallafen.mall.goodslist.bean.HotConditionResult;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.goodslist.fragment.GoodsSearchFragment;
import com.gallafen.mall.legacy.goodslist.view.DropOptionMenu;
import com.gallafen.mall.legacy.goodslist.view.GoodsListLoadingView;
import com.gallafen.mall.legacy.goodslist.view.SearchActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the GoodsListView callbacks, this type acts as the shared click handler and the
 * drop-down tab listener. It is also a Choreographer frame callback, which doFrame uses for
 * frame-rate logging.
 */
public class GoodsListActivity extends BaseActivity implements GoodsListView,
        View.OnClickListener, DropOptionMenu.MenuTabClickListener, Choreographer.FrameCallback {

    public static final String TAG = "GoodsListActivity";
    /**
     * Intent extra key for the GoodsListParams that startActivity writes and that getOptionParams
     * and getBizLogPageName read back.
     */
    public static final String KEY_JUMP_PARAMS = "goods_list_params";

    /**
     * Created at the end of initView's setup, so it stays null when onCreate finishes early on
     * invalid params; onDestroy checks for that.
     */
    public GoodsListPresenter mPresenter;
    public List<GoodsCategoryBean> mPlatFormList;//顶部切换的平台数据源（安卓/苹果）
    public List<GoodsCategoryBean> mCategory3List;//商品类目列表
    /**
     * Stays null until onGetServerClient runs; the server tab asks for the client list only while
     * this is null.
     */
    public List<GoodsServerBean> mServerClientList;
    public List<GoodsOptionBean> mGoodsOptionList;
    public List<GoodsSortBean> mGoodsSortList;

    public View mLayoutSearch, mQuickFilterView;
    public TextView mTvLastOption;
    public GoodsSearchFragment mSearchFragment;
    public SearchActionBar mSearchActionBar;
    public DropOptionMenu mDropOptionMenu;
    public NestedRefreshLayout mRefreshLayout;
    public RecyclerView mRecycleView, mRvHotOption;
    public GoodsListLoadingView mLoadingView;
    public GoodsListAdapter mGoodsListAdapter;
    public HotOptionAdapter mHotOptionAdapter;
    private Track mHotOptionTrack; // track of the hot options the row shows now
    public ImageView mIvTop, mIvBanner;
    public GoodsOptionFragment mGoodsOptionFragment;
    public ServerMenuView mMenuServerView;
    public MenuCategoryView mMenuCategoryView;
    public MenuSortView mMenuSortView;
    public DrawerLayout mDrawerLayout;

    /**
     * Set to -1 once the first non-load-more result has reported its cost, so the first-page time
     * is logged only once per activity.
     */
    public long mStartTime;//首屏加载的打点
    /**
     * Passed as the page size of every load-more request.
     */
    public final int mPageSize = 15;
    /**
     * Set by the presenter through setPage and advanced by one after each goods result; load-more
     * requests this page.
     */
    public int mPage = 1;

    public boolean mHasSearchByFilter;//是否筛选搜索，下拉刷新会用到（来源于筛选条件）
    public boolean mHasShowQuickFilter;//是否显示快捷筛选条件
    public GoodsListParams mOptionParams;//当前页面的所有参数
    public GoodsListParams mLastOptionParams;// 此游戏上次点击的筛选条件
    public int mCurrentSelPlatformPos = 0;//当前切换平台（安卓、苹果）
    public long mGetListStartTime;//获取商品列表的打点
    public long mGetCIdStartTime;//获取类目ID的打点
    public long mStoreCid;//当前游戏保存的cid

    public GoodsListLogClient goodsLogClient;

    /**
     * Updated on every scroll; the go-to-top button uses it to choose between a smooth scroll and
     * an instant jump.
     */
    public int mLastVisibleItemPos;
    public StringBuilder mHasVisitedGoodsIds; // 已浏览商品Id集合，用于判断是否浏览
    public StringBuilder mCurrentVisitGoods = new StringBuilder(); // 本次新增的已浏览商品Id集合，退出时保存
    public Set<String> mGoodsIdSet = new HashSet<>();// 返回结果中返回重复商品数据，需要过滤
    public HotConditionResult hotConditionResult;

    /**
     * Slot 0 is set by the hot-option reply and slot 1 by a first-page goods reply or failure. The
     * header is built only when both are true, and then both are cleared for the next round.
     */
    public boolean[] mRequestResult = new boolean[]{false, false};// 热门筛选和商品列表的请求结果

    public ItemViewReporterApi itemReporter;

    /**
     * The start time is taken before params are validated. When getOptionParams has finished the
     * activity, initView is skipped, so every view field stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        StatusBarUtil.setTranslate(this, false);
        mStartTime = System.currentTimeMillis();
        if (getOptionParams()) {
            return;
        }
        initView();
    }

    /**
     * Timestamp of the previous frame in nanoseconds; 0 means no frame has been seen yet, so the
     * first frame computes no gap.
     */
    public long lastTime = 0;
    @Override
    public void doFrame(long frameTimeNanos) {
        if (lastTime > 0) {
            long gap = frameTimeNanos - lastTime;
            // The nanoseconds are first cut to whole milliseconds by long division, then divided
            // by one 60 Hz frame time and truncated.
            int detals = (int) (gap / 1000000 / 16.67);
            long gapMil = gap / 1000000;
            // A gap under one millisecond would divide by zero in the fps line, so it is skipped.
            if (gapMil > 0) {
                int fps = (int) (1000 / gapMil);
                // Gaps under about 16 ms give more than 60 (e.g. 10 ms gives 100) and are clamped
                // to 60 in the log.
                if (fps > 60) {
                    LogUtil.i("goodsList_fps", "实时帧率：" + 60);
                } else if (fps > 30) {
                    LogUtil.d("goodsList_fps", "实时帧率：" + fps);
                } else {
                    LogUtil.e("goodsList_fps", "!!! 实时帧率：" + fps);
                }
            }
            if (gapMil > 16) {
                LogUtil.d("goodsList_fps", "UI线程超时(超过16ms):" + gapMil + "ms , 丢帧:" + detals);
            }
        }
        lastTime = frameTimeNanos;
        // Choreographer callbacks fire once, so the callback must re-post itself to run on the
        // next frame.
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * Starts the per-frame loop and installs a main-looper Printer. Looper prints a ">>>>>
     * Dispatching to" line before each message and a "<<<<< Finished to" line after it, so
     * LagChecker times each message between start and stop. Setting this printer replaces any
     * message logging already installed.
     */
    private void checkFps() {
        Choreographer.getInstance().postFrameCallback(this);
        LagChecker lagChecker = new LagChecker();
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>> Dispatching to")) {
                    lagChecker.startCheck();
                } else if (x.startsWith("<<<<< Finished to")) {
                    lagChecker.stopCheck();
                }
            }
        });
    }

    /**
     * Launch helper: the params travel as a Parcelable extra under KEY_JUMP_PARAMS.
     */
    public static void startActivity(Context context, GoodsListParams params) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(KEY_JUMP_PARAMS, params);
        context.startActivity(intent);
    }

    // 获取搜索参数
    private boolean getOptionParams() {
        mOptionParams = getIntent().getParcelableExtra(KEY_JUMP_PARAMS);
        // && binds tighter than ||, so the URI fallback runs when params are missing, or when they
        // have neither a positive game id nor a select id.
        if (mOptionParams == null || mOptionParams.getGameId() <= 0 && TextUtils.isEmpty(mOptionParams.getSelectId())) {
            getQueryData();
        }

        // Checked again after the URI fallback. A URI without a usable gameId, and without a
        // select id, still ends the page here.
        if (mOptionParams == null || (mOptionParams.getGameId() <= 0 && TextUtils.isEmpty(mOptionParams.getSelectId()))) {
            //无效数据
            finish();
            return true;
        }

        // Later code calls get, put and remove on the query map directly (hot options, drawer
        // filter), so it must not be null.
        if (mOptionParams.getQueryMap() == null) {
            mOptionParams.setQueryMap(new HashMap<String, String>());
        }
        // With no category given, the category saved for this game under "gameId_<id>" is used and
        // remembered in mStoreCid. onGetGameCategory compares it with the category it would pick
        // by default.
        if (mOptionParams.getCategoryId() <= 0) {
            mStoreCid = PrefsUtil.getLong("gameId_" + mOptionParams.getGameId());
            mOptionParams.setCategoryId(mStoreCid);
        }
        SpmUtils.putSpmToHolder(getBizLogPageBundleWrapper(), mOptionParams.getSpm());
        LogUtil.d(TAG, "jump params is:" + mOptionParams.toString());
        return false;
    }

    /**
     * Only the gameId query parameter feeds the new params; host, path and the full query are only
     * logged. With no URI, mOptionParams is cleared so the caller finishes the page.
     */
    private void getQueryData() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            mOptionParams = null;
            return;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        String queryStr = uri.getQuery();
        String gameId = uri.getQueryParameter("gameId");
        LogUtil.d(TAG, "host = " + host + " path = " + path + " query = " + queryStr + " gameId = " + gameId);
        mOptionParams = new GoodsListParams();
        mOptionParams.setGameId(Utility.parseLong(gameId));
    }

    /**
     * The order matters. The log client must exist before the search bar and menus receive it.
     * initDropMenu creates mLoadingView and the list, which the showLoading call below needs. The
     * presenter is created afterwards; menu callbacks reach it only when the user acts.
     */
    private void initView() {
        goodsLogClient = new GoodsListLogClient(mOptionParams, getBizLogPageName());
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mSearchActionBar = (SearchActionBar) findViewById(R.id.search_bar);
        mLayoutSearch = findViewById(R.id.layout_goods_search);
        mDropOptionMenu = (DropOptionMenu) findViewById(R.id.dropDownMenu);
        mQuickFilterView = findViewById(R.id.lv_quick_filter);
        mTvLastOption = (TextView) findViewById(R.id.tv_last_option);
        mSearchActionBar.setLogClient(goodsLogClient);
        // The legacy search bar leaves its back button to the page.
        mSearchActionBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSearchActionBar.getTvSwitch().setOnClickListener(this);
        mGoodsOptionFragment = (GoodsOptionFragment) getSupportFragmentManager().findFragmentById(R.id.option_fragment);
        mSearchActionBar.getEditSearch().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain opens the search overlay. hideSearchFragment clears focus so the next
                // tap can gain focus and fire this again.
                if (hasFocus) {
                    if(goodsLogClient != null) {
                        goodsLogClient.reportSearchClick();
                    }
                    showSearchFragment();
                }
            }
        });
        mSearchActionBar.getEditSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘回车时触发
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search key marks the keyword as typed and starts a new query id
                    // before reporting. hideSearchFragment with true then applies the keyword and
                    // searches.
                    goodsLogClient.keywordType = "keyboard";
                    goodsLogClient.regenerateQueryId();
                    goodsLogClient.reportTopSearchClick(mSearchActionBar.getSearchText(), mOptionParams);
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
        initDropMenu();

        mPresenter = new GoodsListPresenter(this);

        //获取分类
        mGetCIdStartTime = System.currentTimeMillis();
        // The reply arrives in onGetGameCategory. That callback picks the platform and default
        // category, and may start the first search itself.
        mPresenter.loadCategories(mOptionParams, true);
        mHasVisitedGoodsIds = mPresenter.getVisitedGoodsIds(mOptionParams.getGameId());
        mLoadingView.showLoading();

        //最近一次的参数记录
        if (mOptionParams.getCategoryId() > 0 || !TextUtils.isEmpty(mOptionParams.getSelectId())) {
            mPresenter.searchGoods(mOptionParams);
            mPresenter.updateLastOption(mTvLastOption, mOptionParams, false);
        }

        // The JSON is written by onDestroy under the plain game id string only after a filter
        // search. For example, category "A", platform "P" and server "S" give the label text
        // followed by "A-P-S".
        String lastOption = PrefsUtil.getString(String.valueOf(mOptionParams.getGameId()), null);
        if (StringUtils.isNotEmpty(lastOption)) {
            mLastOptionParams = new Gson().fromJson(lastOption, GoodsListParams.class);
            if (mLastOptionParams != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("上次的筛选：").append(mLastOptionParams.cIdName);
                if (StringUtils.isNotEmpty(mLastOptionParams.platformName)) {
                    builder.append("-" + mLastOptionParams.platformName);
                }
                if (StringUtils.isNotEmpty(mLastOptionParams.serverName)) {
                    builder.append("-" + mLastOptionParams.serverName);
                }
                // The quick-filter row is shown only when the saved query has a category name;
                // platform and server names alone do not show it.
                if (StringUtils.isNotEmpty(mLastOptionParams.cIdName)) {
                    mHasShowQuickFilter = true;
                    mQuickFilterView.setVisibility(View.VISIBLE);
                    mTvLastOption.setText(builder.toString());
                }
            }
        }
    }

    @Override
    public void initMenuMore(String menuTitle) {
    }

    /**
     * With filters hidden, only the sort and filter tabs exist. Otherwise the account and server
     * tabs come first. Each tab title is the string onMenuTabClick switches on. The filter tab has
     * no popup view, because it opens the drawer. The inflated content view holding the list is
     * handed to DropOptionMenu.setup.
     */
    private void initDropMenu() {
        List<String> tabList = new ArrayList<>();
        List<View> popupViews = new ArrayList<>();

        if (!mOptionParams.isHideFilter()) {
            //帐号
            mMenuCategoryView = new MenuCategoryView(this, goodsLogClient);
            popupViews.add(mMenuCategoryView);
            tabList.add("帐号");
            mMenuCategoryView.setCallback(new MenuCategoryView.OnMenuCategoryViewCallBack() {
                @Override
                public void updateOptionParams(GoodsListParams params) {
                    if (params != null) {
                        mOptionParams = params;
                        goodsLogClient.setParams(params);
                        goodsLogClient.reportOsExposure();
                        if (mHasShowQuickFilter) {
                            goodsLogClient.reportFastExposure();
                        }
                    }
                }

                @Override
                public void searchGoodsList(GoodsListParams params) {
                    if (params != null) {
                        mOptionParams = params;
                    }
                    if (goodsLogClient != null) {
                        goodsLogClient.reportFilterP1Finish(mOptionParams.getCategoryId(), mOptionParams.cIdName);
                    }
                    mOptionParams.resetData();
                    mSearchActionBar.getEditSearch().getText().clear();
                    doSearchGoodsByFilter();
                    mPresenter.updateLastOption(mTvLastOption, mOptionParams, false);
                }

                @Override
                public void onStatCategoryClick(GoodsCategoryBean categoryBean) {
                    goodsLogClient.reportCategoryFilterEvent(false, categoryBean, mOptionParams, SpmUtils.getPageSpm(GoodsListActivity.this));
                }
            });

            //服务器
            mMenuServerView = new ServerMenuView(this);
            popupViews.add(mMenuServerView);
            tabList.add("服务器");
            mMenuServerView.setStat(goodsLogClient);
            mMenuServerView.setCallback(new ServerMenuView.ServerMenuCallback() {
                @Override
                public void loadServersByClient(long clientId, boolean isReload) {
                    mPresenter.loadServersByClient(clientId, mOptionParams.getCategoryId(), isReload);
                }

                @Override
                public void loadServersByCategory(long categoryId, String selectId, int page, int size) {
                    mPresenter.loadServersByCategory(categoryId, selectId, page, size);
                }

                @Override
                public void reportServerSelected(String selectName, String serverName, long clientId, long areaId, long serverId) {
                    if (StringUtils.isNotEmpty(selectName)) {
                        mDropOptionMenu.setServerTabText(selectName, true);
                    }
                    mDropOptionMenu.hideMenu();
                    mOptionParams.setClientId(clientId);
                    mOptionParams.setAreaId(areaId);
                    long oldServerId = mOptionParams.getServerId();
                    mOptionParams.setServerId(serverId);
                    mOptionParams.serverName = serverName;
                    doSearchGoodsByFilter();
                    if (goodsLogClient != null) {
                        goodsLogClient.reportFilterP2Finish(oldServerId, serverId);
                    }
                }
            });
        }

        //排序
        mMenuSortView = new MenuSortView(this);
        popupViews.add(mMenuSortView);
        tabList.add("排序");
        // No popup view is added for this tab; the filter tab opens the side drawer instead.
        tabList.add("筛选");
        setMenuViewCallback();

        //内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_goods_list, null);
        mRefreshLayout = (NestedRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        mRecycleView = (RecyclerView) contentView.findViewById(R.id.recyclerview_list);
        mLoadingView = (GoodsListLoadingView) contentView.findViewById(R.id.goods_list_loading_view);
        mLoadingView.getTvReload().setOnClickListener(this);
        mIvTop = (ImageView) contentView.findViewById(R.id.iv_go_top);
        mIvTop.setOnClickListener(this);
        mDropOptionMenu.setup(tabList, popupViews, contentView, mDrawerLayout);
        mDropOptionMenu.setDropMenuListener(this);
        initGoodsList();
    }

    private void initGoodsList() {
        if (!TextUtils.isEmpty(mOptionParams.getKeyword())) {
            mSearchActionBar.getEditSearch().setText(mOptionParams.getKeyword());
        }

        // Starts with no data. The trace id given here is replaced through bindTraceId each time
        // exposure is flushed before a new search.
        mGoodsListAdapter = new GoodsListAdapter(null, goodsLogClient, goodsLogClient.traceId);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mGoodsListAdapter.bindToRecyclerView(mRecycleView);
        mGoodsListAdapter.setLoadMoreView(new LoadEndView(getResources().getString(R.string.brvah_load_end)));
        mGoodsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mGetListStartTime = System.currentTimeMillis();
                mPresenter.loadGoodsPage(mOptionParams, mPage, mPageSize);
            }
        }, mRecycleView);
        itemReporter = ItemViewReporterFactory.getItemReporter(mRecycleView);
        // Reports the exposure gathered so far with the final flag false. The flag is true when
        // uploadListExposureBeforeRefresh and onDestroy flush the list.
        itemReporter.setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onExpose(List<Integer> positions, List<View> exposedViews) {
                if (itemReporter != null && mGoodsListAdapter != null && goodsLogClient != null && !itemReporter.isReleased()) {
                    SparseIntArray positionMap = itemReporter.getData();
                    List<GoodsListBean> goodsList = mGoodsListAdapter.getData();
                    String sortBizType = mOptionParams == null ? "" : goodsLogClient.formatSortId(mOptionParams.getSortId(), mOptionParams.sortName);
                    goodsLogClient.reportGoodsExposure(positionMap, goodsList, sortBizType, false);
                }
            }
        });
        mGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final GoodsListBean goods = (GoodsListBean) adapter.getData().get(position);
                if (goodsLogClient != null) {
                    goodsLogClient.reportGoodsItemClick(goods, position);
                }
                // The spm position is 1-based: the item at adapter position 0 is reported as "1".
                String spm=generateCurrentSpm("list", (position + 1) + "");
                Context context = GoodsListActivity.this.context;
                DetailActivity.startActivity(context,GoodsUtils.openGoodsDetail(context,goods,spm,goodsLogClient.traceId,goodsLogClient.queryId));
                // Ids are joined as "id," with a trailing comma. mHasVisitedGoodsIds marks items
                // in later results, and mCurrentVisitGoods holds only this session's additions,
                // which onDestroy saves.
                mHasVisitedGoodsIds.append(goods.goodsId + ",");
                mCurrentVisitGoods.append(goods.goodsId + ",");
                goods.hasVisit = true;
                // The whole list is redrawn so the clicked row shows its visited state.
                adapter.notifyDataSetChanged();
                goodsLogClient.reportListEvent(false, goods, mOptionParams, SpmUtils.getPageSpm(GoodsListActivity.this));
            }
        });

        mGoodsListAdapter.setOnItemExposeListener(new BaseQuickAdapter.OnItemExposeListener<GoodsListBean>(){

            @Override
            public void onItemExpose(GoodsListBean goods) {
                // Each goods item is reported once per selected-set of the log client, keyed by
                // the hash of its id.
                if (goodsLogClient.isSelected(goods.goodsId.hashCode())) {
                    return;
                }
                goodsLogClient.reportListEvent(true, goods, mOptionParams, SpmUtils.getPageSpm(GoodsListActivity.this));
                goodsLogClient.addSelected(goods.goodsId.hashCode());
            }
        }
        );
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                    //获取第一个可见view的位置
                    int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                    mLastVisibleItemPos = llm.findLastVisibleItemPosition();
                    // For example, with the quick-filter row showing, reaching first visible 3
                    // hides it and returning to 1 shows it again. Positions 0 and 2 leave it
                    // unchanged, while the top button follows the > 2 test alone.
                    if (firstVisibleItemPosition > 2){//前面有headerView，要求过滤条件被遮挡或者停留在可见第一位再隐藏，如果有热门选项则为前2个之一，如果没有则为前1个之一
                        mIvTop.setVisibility(View.VISIBLE);
                        if (mHasShowQuickFilter && firstVisibleItemPosition == 3){
                            mQuickFilterView.setVisibility(View.GONE);
                        }
                    } else {
                        if (mHasShowQuickFilter && firstVisibleItemPosition == 1){
                            mQuickFilterView.setVisibility(View.VISIBLE);
                        }
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new NestedRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The new request is sent first; then exposure for the old list is flushed and a
                // new trace id is bound.
                mPresenter.searchGoods(mOptionParams);
                uploadListExposureBeforeRefresh();
            }
        });
    }

    /**
     * Two sort callbacks exist. The three-argument one only records the sort and sets the tab
     * text, with no search. The two-argument one is the user's pick: it closes the menu, reports
     * old and new sort ids, and searches.
     */
    private void setMenuViewCallback() {
        mMenuSortView.setCallback(new MenuSortView.OnSortSelectedListener() {
            @Override
            public void onSortSelected(long id, String name) {
                mDropOptionMenu.hideMenu();

                mDropOptionMenu.setSortTabText(name, true);
                if (goodsLogClient != null) {
                    goodsLogClient.reportFilterP3Finish(mOptionParams.getSortId(), id);
                }
                mOptionParams.setSortId(id);
                mOptionParams.sortName = name;
                doSearchGoodsByFilter();
            }

            @Override
            public void onSortSelected(long id, String name, boolean isShow) {
                mDropOptionMenu.setSortTabText(name, isShow);
                mOptionParams.setSortId(id);
                mOptionParams.sortName = name;
            }
        });

        if (mGoodsOptionFragment != null) {
            mGoodsOptionFragment.setStat(goodsLogClient);
            mGoodsOptionFragment.setCallback(new GoodsOptionFragment.FilterCallback() {
                @Override
                public void onConfirm(Map<String, String> map) {
                    // The filter tab shows as selected only when the confirmed map has entries.
                    mDropOptionMenu.setTabOptionSelect(ObjectUtils.isNotEmptyMap(map));
                    mDrawerLayout.closeDrawer(Gravity.END);
                    if (goodsLogClient != null) {
                        // The old query map is reported before it is replaced by the drawer's map.
                        goodsLogClient.reportFilterP4Finish(mOptionParams.getQueryMap(), map);
                    }
                    mOptionParams.setQueryMap(map);
                    doSearchGoodsByFilter();
                }

                @Override
                public void onReset() {
                    // The fragment logs the reset itself.
                }

                @Override
                public void onFilterChanged() {
                    // A change inside the drawer clears the tab mark and redraws the hot-option
                    // row.
                    mDropOptionMenu.setTabOptionSelect(false);
                    if (mHotOptionAdapter != null) {
                        mHotOptionAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The fragment is created once. It is added under its class-name tag when it is not added yet
     * or the manager lost the tag; otherwise it is shown and its history refreshed.
     * commitAllowingStateLoss keeps the commit from throwing after state has been saved. A
     * "gsearch" page_view with game and select ids is then sent.
     */
    private void showSearchFragment() {
        if (mSearchFragment == null) {
            mSearchFragment = new GoodsSearchFragment();
        }
        mDropOptionMenu.hideMenu();
        mLayoutSearch.setVisibility(View.VISIBLE);
        mSearchActionBar.setSearchMode(true);
        FragmentManager fm = getSupportFragmentManager();
        if (!mSearchFragment.isAdded() || fm.findFragmentByTag(GoodsSearchFragment.class.getName()) == null) {
            Bundle bundle = new Bundle();
            SpmUtils.putSpmToBundle(bundle,generateCurrentSpm());
            mSearchFragment.setArguments(bundle);
            fm.beginTransaction().add(mLayoutSearch.getId(), mSearchFragment, GoodsSearchFragment.class.getName()).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(mSearchFragment).commitAllowingStateLoss();
            mSearchFragment.showSearchHistory();
        }

        String title=mSearchFragment.getAllSearchKeyWord();
        // History exposure is reported only when the fragment has keywords to show.
        if (StringUtils.isNotEmpty(title)) {
            goodsLogClient.reportHistoryExposure(title);
        }
        BizLogBuilder statEvent = BizLogBuilder.create("page_view");
        statEvent.setSpm("gsearch",SpmUtils.buildSpm("gsearch","0","0"),generateCurrentSpm(),"");
        statEvent.put("game_id",mOptionParams.getGameId());
        statEvent.put("select_id",mOptionParams.getSelectId());
        statEvent.put("game_name",mOptionParams.gameName);
        statEvent.send();
    }

    /**
     * Hides the overlay and keyboard and clears focus. It saves the current search text into
     * history. Only when isSearch is true is the keyword applied and a filter search started. Back
     * press passes false, so nothing is searched.
     */
    private void hideSearchFragment(String keyword, boolean isSearch) {
        mLayoutSearch.setVisibility(View.GONE);
        mSearchActionBar.setSearchMode(false);
        Utility.hideKeyboard(context, mLayoutSearch);
        mSearchActionBar.getEditSearch().clearFocus();
        //保存搜索历史
        mSearchFragment.saveSearchHistory(mSearchActionBar.getSearchText(), isSearch);
        if (isSearch) {
            mOptionParams.setKeyword(keyword);
            doSearchGoodsByFilter();
        }
        if (mSearchFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.tv_switch) {
            //切换平台
            switchPlatForm();
        } else if (id == R.id.iv_go_top) {
            // Fewer than 31 rows down it animates to the top; further down it jumps. For example,
            // last visible 50 gives an instant scroll.
            if (mLastVisibleItemPos < 31){
                mRecycleView.smoothScrollToPosition(0);
            } else {
                mRecycleView.scrollToPosition(0);
            }
            if (mHasShowQuickFilter){
                mQuickFilterView.setVisibility(View.VISIBLE);
            }
            if (goodsLogClient != null) {
                goodsLogClient.reportTopFastClick();
            }
        } else if (id == R.id.tv_search) {
            doSearchByKeyword("keyboard");
            goodsLogClient.reportTopSearchClick(mSearchActionBar.getSearchText(), mOptionParams);
        } else if (id == R.id.iv_clean_search_text) {
            mSearchActionBar.getEditSearch().getText().clear();
            // Only when the search button is hidden does clearing the text also drop the keyword
            // and query id and reload. Otherwise only the text box is emptied.
            if (mSearchActionBar.getTvSearch().getVisibility() == View.GONE) {
                //清除搜索框关键字重新搜索
                mOptionParams.setKeyword(null);
                goodsLogClient.keywordType = null;
                goodsLogClient.clearQueryId();
                doSearchGoodsByFilter();
            }
        } else if (id == R.id.iv_close) {
            mHasShowQuickFilter = false;
            mQuickFilterView.setVisibility(View.GONE);
            goodsLogClient.reportFastClose();
        } else if (id == R.id.tv_quick_filter) {
            doQuickSearch();
        } else if (id == R.id.tv_reload) {
            mLoadingView.showLoading();
            // If categories never arrived, the category id is set to -1 so onGetGameCategory picks
            // a default category again. Otherwise the current query is searched again.
            if (ObjectUtils.isEmptyList(mCategory3List)) {
                mOptionParams.setCategoryId(-1);
                mGetCIdStartTime = System.currentTimeMillis();
                mPresenter.loadCategories(mOptionParams, true);
            } else {
                mPresenter.searchGoods(mOptionParams);
            }
        }
    }

    /**
     * Applies the search-box text through hideSearchFragment, then reports the word and starts a
     * new query id. The keyword type is recorded only for non-empty text.
     */
    public void doSearchByKeyword(String from) {
        hideSearchFragment(mSearchActionBar.getSearchText(), true);
        if(goodsLogClient != null) {
            goodsLogClient.reportSearchWordClick(mSearchActionBar.getSearchText());
            goodsLogClient.regenerateQueryId();
            if (!TextUtils.isEmpty(mSearchActionBar.getSearchText())) {
                goodsLogClient.keywordType = from;
            }
        }
    }

    public void statHistoryClick(String from) {
        if(goodsLogClient != null) {
            goodsLogClient.reportHistoryClick(from);
        }
    }

    /**
     * 快捷筛选直接搜索，刷新搜索条件
     */
    private void doQuickSearch() {
        // The quick-filter row is dismissed for good before anything else, even if no saved query
        // exists.
        mHasShowQuickFilter = false;
        mQuickFilterView.setVisibility(View.GONE);
        if (mLastOptionParams == null) {
            return;
        }

        if (mDropOptionMenu.isOtherMenuOpen()) {
            mDropOptionMenu.hideMenu();
        }
        //此筛选标签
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
            //游戏服务器二级类目列表
            mCategory3List = mPlatFormList.get(mCurrentSelPlatformPos).getChildren();
        }

        // With filters visible but no categories for the platform, mHasSearchByFilter is cleared
        // first so showEmptyView picks the no-data view.
        if (!mOptionParams.isHideFilter() && ObjectUtils.isEmptyList(mCategory3List)) {
            mHasSearchByFilter = false;
            showEmptyView();
            return;
        }

        mRefreshLayout.setEnable(false);
        mSearchActionBar.getEditSearch().setText(mOptionParams.getKeyword());
        if (mMenuCategoryView != null) {
            mMenuCategoryView.resetData();//重置成未选中状态
            mMenuCategoryView.bindData(mCategory3List, mOptionParams, mDropOptionMenu);
        }

        mHasSearchByFilter = true;
        mPresenter.searchGoods(mOptionParams);
        mPresenter.updateLastOption(mTvLastOption, mOptionParams, false);
        if(goodsLogClient != null) {
            goodsLogClient.reportFastClick();
            uploadListExposureBeforeRefresh();
        }
    }

    /**
     * Acts only with two or more platforms. The switch button is disabled until a result or
     * failure turns it back on. The icon is chosen by whether the platform name contains "苹果".
     * With the category menu present, the query is reset to the first child category of the
     * platform's first category entry, and the page shows empty when there is none.
     */
    private void switchPlatForm() {
        if (ObjectUtils.isNotEmptyList(mPlatFormList) && mPlatFormList.size() > 1) {
            goodsLogClient.reportTopCardClick(mOptionParams,SpmUtils.getPageSpm(this));
            if (mDropOptionMenu.isOtherMenuOpen()) {
                mDropOptionMenu.hideMenu();
            }
            mSearchActionBar.getTvSwitch().setEnabled(false);//重新加载完毕之前不可见点击
            scrollToListTop();
            mLoadingView.showLoading();
            // Cycles through platforms, e.g. with 3 platforms the index goes 1 → 2 → 0.
            mCurrentSelPlatformPos = mCurrentSelPlatformPos + 1 >= mPlatFormList.size() ? 0 : mCurrentSelPlatformPos + 1;
            mOptionParams.platformName = mPlatFormList.get(mCurrentSelPlatformPos).getName();
            mSearchActionBar.getTvSwitch().setText(mOptionParams.platformName);
            Drawable drawable = mOptionParams.platformName.contains("苹果") ? getResources().getDrawable(R.drawable.icon_switch_ios)
                    : getResources().getDrawable(R.drawable.icon_switch_android);
            mSearchActionBar.getTvSwitch().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            mOptionParams.setPlatformId(mPlatFormList.get(mCurrentSelPlatformPos).getRelateId());

            if (mMenuCategoryView != null) {
                //游戏服务器二级类目列表
                mCategory3List = mPlatFormList.get(mCurrentSelPlatformPos).getChildren();
                if (ObjectUtils.isEmptyList(mCategory3List)) {
                    mHasSearchByFilter = false;
                    showEmptyView();
                    return;
                }

                mOptionParams.resetData();
                mSearchActionBar.getEditSearch().getText().clear();

                List<GoodsCategoryBean> l = mCategory3List.get(0).getChildren();
                long categoryId = 0l;
                if (ObjectUtils.isNotEmptyList(l)) {
                    categoryId = l.get(0).getId();
                }
                if (categoryId <= 0) {
                    mHasSearchByFilter = false;
                    showEmptyView();
                    return;
                }
                mOptionParams.setCategoryId(categoryId);
                mMenuCategoryView.resetData();
                mMenuCategoryView.bindData(mCategory3List, mOptionParams, mDropOptionMenu);
            }
            // A platform switch does not count as a filter search, so it alone does not make
            // onDestroy save the query as the last filter.
            mHasSearchByFilter = false;
            mPresenter.searchGoods(mOptionParams);
            mPresenter.updateLastOption(mTvLastOption, mOptionParams, false);
            if(goodsLogClient != null) {
                goodsLogClient.reportOsClick();
                uploadListExposureBeforeRefresh();
            }
        }
    }

    /**
     * 通过筛选搜索，重新加载数据列表
     */
    private void doSearchGoodsByFilter() {
        mHasSearchByFilter = true;
        scrollToListTop();
        mLoadingView.showLoading();
        mPresenter.searchGoods(mOptionParams);
        uploadListExposureBeforeRefresh();
    }

    /**
     * 设置为空字布局展示
     */
    private void showEmptyView() {
        goodsLogClient.reportBlankShow(mOptionParams,SpmUtils.getPageSpm(this));
        mRefreshLayout.setEnable(false);
        scrollToListTop();
        mGoodsListAdapter.setNewData(null);
        if (mHasSearchByFilter) {
            mLoadingView.showEmptyContainer();
        } else {
            mLoadingView.showNoData();
        }
        mHasSearchByFilter = false;
    }

    //每次搜索都跳转到第一个条目位置
    private void scrollToListTop() {
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        if (mHasShowQuickFilter) {
            mQuickFilterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showActionBar(String name, boolean isShow) {

    }

    @Override
    public void onMenuTabClick(View view, String menuTitle, int position) {
        switch (menuTitle) {
            case "帐号":
                if (ObjectUtils.isEmptyList(mCategory3List)) {
                    mGetCIdStartTime = System.currentTimeMillis();
                    mPresenter.loadCategories(mOptionParams, true);
                }
                mDropOptionMenu.toggleMenu(view);
                break;
            case "服务器":
                //游戏服务器
                if (mServerClientList == null) {
                    mPresenter.loadServerList(mOptionParams.getCategoryId(), true);
                }
                mDropOptionMenu.toggleMenu(view);
                break;
            case "排序":
                if (ObjectUtils.isEmptyList(mGoodsSortList)) {
                    mPresenter.loadSorts(mOptionParams, true);
                }
                mDropOptionMenu.toggleMenu(view);
                break;
            case "筛选":
                if (ObjectUtils.isEmptyList(mGoodsOptionList)) {
                    mPresenter.loadOptions(mOptionParams, true);
                }
                mDropOptionMenu.showMenuForTab(view);
                break;
            default:
                break;
        }
        if(goodsLogClient != null) {
            goodsLogClient.reportFilterPositionClick(position);
        }
    }

    @Override
    public void onGetGameCategory(List<GoodsCategoryBean> categories, boolean hasResult) {
        // A true hasResult is reported as "fail" and, for an empty list, shows the load-failure
        // view; false shows no data.
        ActionLogger.report(false,"mtop_get_categoryId", System.currentTimeMillis()-mGetCIdStartTime+"",hasResult?"fail":"success","gameId="+mOptionParams.getGameId());
        LogUtil.d(TAG, "onGetGameCategory---" + (System.currentTimeMillis() - mGetCIdStartTime));
        if (ObjectUtils.isEmptyList(categories)) {
            mCategory3List = null;
            goodsLogClient.reportOsExposure();
            if (hasResult) {
                mLoadingView.showLoadFailure();
            } else {
                mLoadingView.showNoData();
            }
            return;
        }

        // The first category is the game itself: its name becomes the search hint and game name,
        // and its children are the platforms.
        mSearchActionBar.setSearchHint(categories.get(0).getName());

        //平台
        mPlatFormList = categories.get(0).getChildren();

        //游戏名
        mOptionParams.gameName = categories.get(0).getName();
        //是否显示切换平台
        if (ObjectUtils.isNotEmptyList(mPlatFormList)) {
            mSearchActionBar.setSwitchEnabled(mPlatFormList.size() > 1);
            if (mPlatFormList.size() > 0) {
                mCurrentSelPlatformPos = 0;
                //遍历默认选中安卓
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
                // With filters hidden, the category menu does not exist, so no category is chosen
                // or bound here.
                if (mOptionParams.isHideFilter()) {
                    return;
                }
                //游戏服务器二级类目列表
                mCategory3List = mPlatFormList.get(mCurrentSelPlatformPos).getChildren();

            if (ObjectUtils.isNotEmptyList(mCategory3List)) {
                long categoryId = mOptionParams.getCategoryId();
                // A default category is worked out when none was given or one was restored from
                // preferences. It is the first child of the first entry with an empty url, or of
                // entry 0 when every entry has a url.
                if (categoryId <= 0 || mStoreCid > 0) {
                    int position = 0;
                    for (int i = 0; i < mCategory3List.size(); i++) {
                        String url = mCategory3List.get(i).getUrl();
                        if (StringUtils.isEmpty(url)) {
                            position = i;
                            break;
                        }
                    }
                    List<GoodsCategoryBean> cList = mCategory3List.get(position).getChildren();
                    if (ObjectUtils.isNotEmptyList(cList)) {
                        categoryId = cList.get(0).getId();
                    }
                    // For example, stored 12 and default 12 only binds the menu, since initView
                    // already searched 12. Stored 12 with default 15 switches to 15, saves it for
                    // the game and searches again.
                    if (mOptionParams.getCategoryId() <= 0 || mStoreCid != categoryId) {
                        // A default with no usable child id leaves the page on the no-data view.
                        if (categoryId <= 0) {
                            mLoadingView.showNoData();
                            return;
                        }
                        mOptionParams.setCategoryId(categoryId);
                        PrefsUtil.setLong("gameId_" + mOptionParams.getGameId(), categoryId);
                        mPresenter.searchGoods(mOptionParams);//获取列表数据
                        mPresenter.updateLastOption(mTvLastOption, mOptionParams, false);//获取最近一次的选项
                    } else {
                        mMenuCategoryView.bindData(mCategory3List, mOptionParams, mDropOptionMenu);
                        return;
                    }
                }
                // Reached after the new search starts, or when an explicit category id came in
                // without a stored one; in both cases the menu shows the category list.
                mMenuCategoryView.bindData(mCategory3List, mOptionParams, mDropOptionMenu);
            } else {
                mLoadingView.showNoData();
            }
        }
    }

    @Override
    public void onGetServerInfo(long id, List<GoodsServerBean> list) {
        // With filters hidden the server menu was never created, so server replies are dropped.
        if (mMenuServerView == null) {
            return;
        }
        mMenuServerView.onServersFetched(id, list, mOptionParams);
    }

    @Override
    public void onGetServerClient(List<GoodsServerBean> list) {
        this.mServerClientList = list;
        if (mMenuServerView == null) {
            return;
        }
        mMenuServerView.setData(mServerClientList, mOptionParams, mDropOptionMenu);
    }

    @Override
    public void onGetSearchServerResult(List<GoodsServerBean> list, boolean isLoadMore) {
        if (mMenuServerView == null) {
            return;
        }
        mMenuServerView.onServerListLoaded(list, isLoadMore, true);
    }

    @Override
    public void onGetOptionInfo(List<GoodsOptionBean> list) {
        this.mGoodsOptionList = list;
        if (mGoodsOptionFragment != null) {
            mGoodsOptionFragment.bindData(list, mOptionParams.getQueryMap());
        }
        mDropOptionMenu.setTabOptionSelect(ObjectUtils.isNotEmptyMap(mOptionParams.getQueryMap()));
    }

    @Override
    public void onGetSortInfo(List<GoodsSortBean> data) {
        this.mGoodsSortList = data;
        mMenuSortView.setSortData(mGoodsSortList, mOptionParams.getSortId());
        if (ObjectUtils.isNotEmptyList(mGoodsSortList)) {
            if (mOptionParams.getSortId() <= 0) {
                mOptionParams.setSortId(mGoodsSortList.get(0).getId());
                mOptionParams.sortName = mGoodsSortList.get(0).getName();
            }
        }
    }

    @Override
    public void onGetHotOptionInfo(HotConditionResult hotConditionResult) {
        this.hotConditionResult = hotConditionResult;
        dealHotOption(0);
    }

    /**
     * from is 0 for hot options and 1 for a first-page goods reply or failure. For example, hot
     * options first give [true,false] and no header; the goods reply then gives [true,true],
     * builds the header and clears both. dealBanner runs on every call, whether or not the header
     * is built.
     */
    private void dealHotOption(int from){
        mRequestResult[from] = true;
        if (mRequestResult[0] && mRequestResult[1]) {
            addHotOption();
            mRequestResult[0] = false;
            mRequestResult[1] = false;
        }
        dealBanner(from);
    }

    /**
     * All headers, banner included, are removed first. With no hot options, the loading view's top
     * margin is reset to 0. Each option's selected flag comes from a non-empty value for its id in
     * the query map.
     */
    private void addHotOption(){
        mGoodsListAdapter.removeAllHeaderView();
        if (hotConditionResult == null || ObjectUtils.isEmptyList(hotConditionResult.hotConditionDTOList)) {
            mLoadingView.setMarginTop(0);
            return;
        }
        List<GoodsHotOptionBean> hotConditionDTOList = hotConditionResult.hotConditionDTOList;
        mHotOptionTrack = hotConditionResult.track;
        for (GoodsHotOptionBean optionBean : hotConditionDTOList) {
            optionBean.setSelected(StringUtils.isNotEmpty(mOptionParams.getQueryMap().get(optionBean.getValueId())));
        }
        // The horizontal row and its adapter are created once and reused. Later results only swap
        // the data through setNewData, so the click and expose listeners read the current track
        // and list.
        if (mRvHotOption == null) {
            mRvHotOption = new RecyclerView(context);
            mRvHotOption.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mHotOptionAdapter = new HotOptionAdapter(hotConditionDTOList);
            mRvHotOption.setAdapter(mHotOptionAdapter);
            mHotOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap toggles the option, puts its condition into or removes it from the
                    // query map, and searches. It then refreshes the drawer so both views show the
                    // same choices.
                    GoodsHotOptionBean bean = (GoodsHotOptionBean) adapter.getData().get(position);
                    bean.setSelected(!bean.isSelected());
                    adapter.notifyDataSetChanged();
                    if (bean.isSelected()) {
                        mOptionParams.getQueryMap().put(bean.getValueId(), bean.getConditionOptions());
                    } else {
                        mOptionParams.getQueryMap().remove(bean.getValueId());
                    }
                    mRvHotOption.smoothScrollToPosition(position);
                    doSearchGoodsByFilter();
                    if (mGoodsOptionFragment != null) {
                        mGoodsOptionFragment.refreshData();
                    }
                    //打点
                    goodsLogClient.reportFilterP5Click(bean.getName());
                    goodsLogClient.reportFilterEvent(false, bean, mOptionParams, SpmUtils.getPageSpm(GoodsListActivity.this), mHotOptionTrack, position, adapter.getData().size());
                }
            });
            mHotOptionAdapter.setOnItemExposeListener(new BaseQuickAdapter.OnItemExposeListener<GoodsHotOptionBean>(){
                @Override
                public void onItemExpose(GoodsHotOptionBean bean) {
                    // Options without a value id are not reported; the others are reported once,
                    // keyed by the hash of the id.
                    if (TextUtils.isEmpty(bean.getValueId())) {
                        return;
                    }
                    if (goodsLogClient.isSelected(bean.getValueId().hashCode())) {
                        return;
                    }
                    goodsLogClient.reportFilterEvent(true, bean, mOptionParams, SpmUtils.getPageSpm(GoodsListActivity.this), mHotOptionTrack,
                            mHotOptionAdapter.getData().indexOf(bean), mHotOptionAdapter.getData().size());
                    goodsLogClient.addSelected(bean.getValueId().hashCode());
                }
            });
        } else {
            mHotOptionAdapter.setNewData(hotConditionDTOList);
        }
        // After the row is added, the list goes to the top. The loading view is pushed below the
        // row once layout has given it a height, which is why post is used.
        mGoodsListAdapter.addHeaderView(mRvHotOption);
        mRecycleView.scrollToPosition(0);
        mRecycleView.post(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setMarginTop(mRvHotOption.getHeight());
            }
        });
    }

    @Override
    public void setPage(int page) {
        this.mPage = page;
        mGetListStartTime = System.currentTimeMillis();
    }

    @Override
    public void onGetGoodsResult(@NonNull final GoodsSearchResult result, boolean isLoadMore) {
        Log.d(TAG, "addHotOption() called" + mOptionParams.toString());
        try {
            ActionLogger.report(false, "mtop_search_list", System.currentTimeMillis() - mGetListStartTime + "", "success", "gameId=" + mOptionParams.getGameId());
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
            // A new search clears the id set; load-more keeps it, so a goods id already shown on
            // an earlier page is dropped.
            if (!isLoadMore) {
                mGoodsIdSet.clear();
            }
            List<GoodsListBean> tempList = new ArrayList<>();
            if (ObjectUtils.isNotEmptyList(result.goodsList)) {
                boolean hasVisit = (mHasVisitedGoodsIds != null && mHasVisitedGoodsIds.length() > 0);
                for (GoodsListBean goodsListBean : result.goodsList) {
                    // This matches whole ids in the comma-joined id string.
                    if (hasVisit && ("," + mHasVisitedGoodsIds + ",").contains("," + goodsListBean.goodsId + ",")) {
                        goodsListBean.hasVisit = true;
                    }
                    if (mGoodsIdSet.add(goodsListBean.goodsId)) {
                        tempList.add(goodsListBean);
                    }
                }
            }

            // The page advances even when every returned item was a duplicate.
            mPage = mPage + 1;

            if (!isLoadMore) {
                if (ObjectUtils.isNotEmptyList(tempList)) {
                    mGoodsListAdapter.setNewData(tempList);
                } else {
                    showEmptyView();
                }
                // Marks the goods slot so the hot-option header can be built; load-more replies do
                // not take part.
                dealHotOption(1);

                if (mStartTime > 0) {
                    long firstPageTime = System.currentTimeMillis() - mStartTime;
                    LogUtil.d(TAG, "firstPage cost time:" + firstPageTime);
                    ActionLogger.report(false, "goodsList_first_page_time", "gameId=" + mOptionParams.getGameId(), "cid=" + mOptionParams.getCategoryId(),
                            String.valueOf(firstPageTime));
                    mStartTime = -1;
                }
            } else {
                if (ObjectUtils.isNotEmptyList(tempList)) {
                    mGoodsListAdapter.addData(tempList);
                }
                mGoodsListAdapter.loadMoreComplete();
            }

            //最后一页
            if (!result.hasNextPage) {
                mGoodsListAdapter.loadMoreEnd();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            mLoadingView.hideIfIdle();
        }
    }

    /**
     * 处理轮播图
     */
    private void dealBanner(int from){
        //start:处理轮播图
        String str = AppContextHolder.getInstance().getPreferences().get("key_goods_banner_list","");
        if (TextUtils.isEmpty(str)){
            return;
        }

        Logger.d("dealBanner() called" + str );
        JsonObject objectResult = null;
        try {
            // Bad JSON leaves objectResult null, so no banner is shown.
            objectResult = new JsonParser().parse(str).getAsJsonObject();
        } catch (Exception e){
            e.printStackTrace();
        }
        if(objectResult != null && objectResult.has(mOptionParams.getCategoryId() + "")){
            Gson gson = new Gson();
            final BannerBean banner = gson.fromJson(objectResult.get(mOptionParams.getCategoryId() + ""), new TypeToken<BannerBean>() {}.getType());
            Log.d(TAG, "dealBanner() called" + mOptionParams.getCategoryId() + banner.getCid());
            if(mIvBanner == null){
                mIvBanner = new ImageView(context);
                ImageLoader.Params params = new ImageLoader.Params();
                params.setTransformType(1);
                params.setCornerRadius(Utility.dp(5));
                params.setSize(Utility.screenWidth(),Utility.dp(10));
                params.into(mIvBanner);
                params.setModel(banner.getImage());
                params.start();
            }

            if (goodsLogClient != null && from == 1) {
                if(ObjectUtils.isNotEmptyList(mGoodsListAdapter.getData()) ){
                    goodsLogClient.reportBannerExposure();
                    goodsLogClient.reportPageShow(GoodsListActivity.this,generateCurrentSpm("banner", "0"),mOptionParams);
                    Log.d(TAG, "goodsLogClient() called");
                }
            }

            mGoodsListAdapter.addHeaderView(mIvBanner);

            // The cast requires the header container to give LinearLayout params, which exist only
            // after addHeaderView.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mIvBanner.getLayoutParams();
            lp.leftMargin = Utility.dp(15);
            lp.topMargin = Utility.dp(10);
            lp.rightMargin = Utility.dp(15);

            // Scrolls to the top again after 300 ms so the banner header is in view.
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecycleView.scrollToPosition(0);
                }
            },300);
            mIvBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(banner.getLinkUrl())) {
                        // The link is opened with a goodslist banner spm added; an empty link only
                        // reports the click.
                        JumpByRegexUtil.jump(GoodsListActivity.this, SPMUtil.turnSPMUrl(banner.getLinkUrl(), SpmUtils.buildSpm("goodslist", "banner", "0")));
                    }
                    if (goodsLogClient != null) {
                        goodsLogClient.reportBannerClick();
                        goodsLogClient.reportPageClick(GoodsListActivity.this,generateCurrentSpm("banner", "0"),mOptionParams);
                    }
                }
            });
        }
        //end:处理轮播图
    }

    @Override
    public void onGetGoodsListFail(boolean isLoadMore) {
        ActionLogger.report(false, "mtop_search_list", System.currentTimeMillis() - mGetListStartTime + "", "fail", "gameId=" + mOptionParams.getGameId());
        LogUtil.d(TAG, "onGetGoodsList fail---" + (System.currentTimeMillis() - mGetListStartTime));
        mSearchActionBar.getTvSwitch().setEnabled(true);
        loadComplete();
        if (isLoadMore) {
            mRefreshLayout.setEnable(true);
            mGoodsListAdapter.loadMoreFail();
        } else {
            dealHotOption(1);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnable(false);
            scrollToListTop();
            mGoodsListAdapter.setNewData(null);
            mLoadingView.showLoadFailure();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(goodsLogClient != null) {
            goodsLogClient.accumulateStayTime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(goodsLogClient != null) {
            goodsLogClient.markEnterTime();
        }
    }

    /**
     * EventBus delivers this on the main thread. The id is added to both visited strings, and the
     * first list item with that id is marked visited and redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVisitGoodsData(GoodsListBean goodsListBean) {
        if (goodsListBean == null || StringUtils.isEmpty(goodsListBean.goodsId)) {
            return;
        }
        mHasVisitedGoodsIds.append(goodsListBean.goodsId + ",");
        mCurrentVisitGoods.append(goodsListBean.goodsId + ",");
        if (mGoodsListAdapter != null) {
            for (GoodsListBean item : mGoodsListAdapter.getData()) {
                if (goodsListBean.goodsId.equals(item.goodsId)) {
                    item.hasVisit = true;
                    break;
                }
            }
            mGoodsListAdapter.notifyDataSetChanged();
        }
    }

    public SearchActionBar getSearchActionBar() {
        return mSearchActionBar;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else if (mSearchFragment != null && mLayoutSearch.getVisibility() == View.VISIBLE) {
            hideSearchFragment(null, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemReporter != null) {
            if (mGoodsListAdapter != null && goodsLogClient != null) {
                SparseIntArray positionMap = itemReporter.getData();
                List<GoodsListBean> goodsList = mGoodsListAdapter.getData();
                GoodsListParams params = mOptionParams;
                String sortBizType = params == null ? "" : goodsLogClient.formatSortId(params.getSortId(), params.sortName);
                goodsLogClient.reportGoodsExposure(positionMap, goodsList, sortBizType, true);
            }
            itemReporter.release();
        }

        if(goodsLogClient != null) {
            goodsLogClient.reportLeave();
        }
        // 有筛选时保存本次的筛选条件，否则清除
        if (mOptionParams != null) {
            PrefsUtil.putString(String.valueOf(mOptionParams.getGameId()), mHasSearchByFilter ? new Gson().toJson(mOptionParams) : null);
        }
        if (mPresenter != null && mOptionParams != null && mCurrentVisitGoods != null) {
            mPresenter.saveVisitedGoods(mOptionParams.getGameId(), mOptionParams.getCategoryId(), mCurrentVisitGoods.toString());
        }
    }

    /**
     * Sends final exposure for the list being replaced and resets the reporter. It then makes a
     * new trace id and binds it to the adapter, so items from the next result report under it. It
     * does nothing once the reporter is released.
     */
    private void uploadListExposureBeforeRefresh() {
        if (itemReporter != null && mGoodsListAdapter != null && goodsLogClient != null && !itemReporter.isReleased()) {
            SparseIntArray positionMap = itemReporter.getData();
            List<GoodsListBean> goodsList = mGoodsListAdapter.getData();
            GoodsListParams params = mOptionParams;
            String sortBizType = params == null ? "" : goodsLogClient.formatSortId(params.getSortId(), params.sortName);
            goodsLogClient.reportGoodsExposure(positionMap, goodsList, sortBizType, true);

            itemReporter.reset();
            goodsLogClient.generateTraceId();
            goodsLogClient.setParams(mOptionParams);
            mGoodsListAdapter.bindTraceId(goodsLogClient.traceId);
        }
    }

    @Override
    public Map<String, Object> getPageViewExtArgs(){
        if (mOptionParams != null && (mOptionParams.getGameId() > 0 || !TextUtils.isEmpty(mOptionParams.getSelectId()))) {
            Map<String, Object> map = new HashMap<>();
            map.put("game_id",mOptionParams.getGameId());
            map.put("select_id",mOptionParams.getSelectId());
            if(!TextUtils.isEmpty(goodsLogClient.queryId)){
                map.put("query_id",goodsLogClient.queryId);
            }
            return map;
        }
        return null;
    }

    @Override
    public String getBizLogPageName() {
        GoodsListParams params = (GoodsListParams) getIntent().getParcelableExtra(KEY_JUMP_PARAMS);
        if (params==null) {
            return "goods_listpage";
        }else {
            if (params.isHideFilter()) {
                return "goods_listpage_select";
            } else {
                return "goods_listpage";
            }
        }

    }
}
