/*
 * Hosts a configurable page whose top views, card list and bottom views are filled by a
 * PagePresenter from a JSON page config. onCreate runs configData, which builds pageConfig and
 * mParams from the fragment arguments by one of four routes: a config string, a page id, a request
 * description, or a raw request JSON. It closes the page on the failure paths it checks.
 * onInitView then finds the views, wires the presenter and its listener in initData, and applies
 * the config and starts the first load in initUI. Each load result comes back through the listener
 * to update the action bar, scrolling, pull-to-refresh, global args, tracking and the status bar
 * style, which onForeground reapplies and onBackground restores.
 */
package com.r2.diablo.arch.powerpage.commonpage.page;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.powerpage.commonpage.widget.NestedPtrRecyclerView;
import com.r2.diablo.arch.powerpage.container.PowerPageBaseFragment;
import com.r2.diablo.arch.powerpage.core.common.utils.PowerPageTimeProfileUtil;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.r2.diablo.base.webview.IWebViewSslErrorHandler;
import com.taobao.ptr.PtrBase;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.ut.mini.UTAnalytics;

import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;
import com.r2.diablo.arch.library.base.environment.AppInfo;
import lib.framework.arch.modules.powerpage.commonpage.PageIds;
import lib.framework.arch.modules.powerpage.commonpage.PageLayouts;
import lib.framework.arch.modules.powerpage.commonpage.presenter.PagePresenter;
import lib.framework.arch.modules.powerpage.commonpage.presenter.PageConfigParser;
import com.r2.diablo.arch.powerpage.commonpage.view.PageStatusView;
import lib.framework.arch.modules.powerpage.commonpage.presenter.host.PageHost;
import com.r2.diablo.arch.powerpage.commonpage.config.PageConfigRepository;
import lib.framework.arch.modules.powerpage.commonpage.util.PageArgKeys;
import lib.framework.arch.modules.powerpage.commonpage.util.PageCacheReader;
import lib.framework.arch.modules.powerpage.commonpage.util.PowerPageLogger;
import lib.framework.arch.modules.powerpage.commonpage.loading.HeaderLoadingDelegate;
import lib.framework.arch.modules.powerpage.track.PageEventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面渲染通用模板Fragment。实现通用模板逻辑。
 * 通用模板为三层结构：
 * 1. 顶部：动态渲染View。
 * 2. 中间：动态渲染卡片列表。
 * 3. 底部：动态渲染View。
 */
public class PowerPageCommonFragment extends PowerPageBaseFragment
        implements View.OnClickListener, PageHost {

    //页面顶部View
    public LinearLayout mTopView;

    //页面底部View
    public LinearLayout mBottomView;

    //内容区域DXFrameLayout
    public FrameLayout mFrameLayout;

    //页面加载View
    public FrameLayout mLoadingLayout;

    //页面加载状态View容器
    public LinearLayout mStatusContainer;

    //页面配置信息：比如api，ver
    public JSONObject pageConfig;

    //页面请求类型，"once" 时在初始化UI时请求一次
    public String mRequestType = "once";

    /**
     * Created in initData during onInitView and null before that, which is why reload and the
     * refresh callbacks check it.
     */
    public PagePresenter mPresenter;

    /**
     * Created lazily by getBizLogPageBundleWrapper, and only once the page name is non-empty.
     */
    public BundleWrapper mBundleWrapper;

    //页面ID
    public String mPageId = "";

    //spm a-b-c
    public String mPageSpm = "";

    //spm-url 页面spm-url
    public String mSpmUrl = "";

    //spm pre spm来源
    public String mSpmPre = "";

    //页面需要刷新
    public boolean needRefresh = false;

    //是否需要显示Title bar
    public boolean mShowActionBar = true;

    //业务页面名
    public String mBizPageName = "";

    //接口方法名
    public String mApiMethod = "";

    //接口版本号
    public String mApiVersion = "";

    //页面Code
    public String mPageCode = "";

    //页面请求参数
    public JSONObject mParams;

    //页面全局参数 args
    public JSONObject mPageParams;

    //RecyclerView
    public NestedPtrRecyclerView mRecyclerView;

    //是否不允许滚动
    public boolean mDisableScroll = false;

    //刷新组件
    public PtrBase mPtrBase;

    /**
     * Set just before every presenter load; onLoad reports the current time minus this value as
     * the load duration.
     */
    public long mStartLoadTime;

    /**
     * onClick compares the clicked view's id with this view's id to decide on going back.
     */
    public View mBackArrow;

    public TextView mTitleTv;

    /**
     * Title bar container; initUI hides it when the config sets the show-action-bar key to false,
     * and showActionBar and hiddenActionBar toggle it later.
     */
    public View mActionBar;

    /**
     * Right-hand action text; shown only when loaded data gives a non-empty
     * navigationItem.rightItem.fields.title.
     */
    public TextView mActionTv;

    /**
     * Holds the loaded navigationItem while the action text is shown; onClick reads the rightItem
     * click events from it.
     */
    public JSONObject mActonInfo;

    public TIconFontTextView mIconArrow;

    /**
     * Created in onInitView around mTopView and installed as the pull-to-refresh header loader
     * when scrolling is enabled.
     */
    public HeaderLoadingDelegate mHeaderLoadingDelegate;

    /**
     * Decor view flags captured in initUI before any style change; -1 means not captured, and
     * resetSystemUiVisibility restores only values of zero or more.
     */
    public int mSystemUiVisibility = -1;

    //判断是否设置过状态栏黑白色
    public boolean mHasSetupLightStatusBar = false;

    //true 代表状态栏字体为黑色
    public boolean mLightStatusBar = true;

    /**
     * Arguments are parsed here, before any view exists, so pageConfig and mParams are ready when
     * onInitView calls initUI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configData();
    }

    /**
     * 解析页面数据。构造标准化配置数据
     */
    private void configData() {

        // Without arguments every field keeps its default and pageConfig stays null, so initUI
        // skips setup and no load starts.
        Bundle arguments = getBundleArguments();
        if (arguments != null) {

            //从arg 中解析出spm spm-pre， spmu
            mPageSpm = arguments.getString(PageArgKeys.SPM);
            mSpmUrl = arguments.getString(PageArgKeys.SPM_URL);
            mSpmPre = arguments.getString(PageArgKeys.SPM_PRE);

            // Route one: a ready config JSON string takes priority over every other argument.
            String pageConfigJsonString = arguments.getString(PageArgKeys.PAGE_CONFIG);
            if (!TextUtils.isEmpty(pageConfigJsonString)) {
                pageConfig = PageConfigParser.parse(pageConfigJsonString);
                // A null parse result is tracked as a load failure and the page closes; mPageCode
                // is still empty here, so the event carries an empty page code, and the return
                // stops further setup.
                if (pageConfig == null) {
                    HashMap<String, Object> errorInfo = new HashMap<>();
                    errorInfo.put("code", "READ_PAGE_CONFIG_EXCEPTION");
                    errorInfo.put("message", "page config error with " + pageConfigJsonString);
                    PageEventTracker.getInstance().track(getPageName(), mPageCode, mPageSpm, mSpmUrl, mSpmPre, "powerpage_load_fail", errorInfo);
                    close();
                    return;
                }
            }else {
                //按pageId读取
                String pageId = arguments.getString(PageArgKeys.PAGE_ID);
                // Route two: a page id loads a stored config from PageConfigRepository.
                if (!TextUtils.isEmpty(pageId)) {
                    mPageId = pageId;

                    // The params string is kept twice: parsed in mParams, and later as the
                    // unparsed string under PARAMS in pageConfig.
                    String params = arguments.getString(PageArgKeys.PARAMS);
                    if (!TextUtils.isEmpty(params)) {
                        mParams = JSON.parseObject(params);
                    }

                    // The default changes only when the key exists; any value other than once,
                    // including a null value, makes onResume load on every resume instead of
                    // initUI loading once.
                    if (arguments.containsKey(PageArgKeys.REQUEST_TYPE)) {
                        mRequestType = arguments.getString(PageArgKeys.REQUEST_TYPE);
                    }
                    //根据pageId获取对应Page配置
                    pageConfig = PageConfigRepository.getInstance().loadConfig(getContext(), mPageId);
                    // A missing stored config is tracked with the page id in the message and
                    // closes the page before any redirect check.
                    if (pageConfig == null) {
                        HashMap<String, Object> errorInfo = new HashMap<>();
                        errorInfo.put("code", "READ_PAGE_CONFIG_EXCEPTION");
                        errorInfo.put("message", "page config error with " + mPageId);
                        PageEventTracker.getInstance().track(getPageName(), mPageCode, mPageSpm, mSpmUrl, mSpmPre, "powerpage_load_fail", errorInfo);
                        close();
                        return;
                    }

                    //若有对应跳转地址，则直接跳转并关闭当前页
                    String cacheValue = PageCacheReader.read(mPageId, null);
                    // A non-empty cached value for this page id is treated as a route: the same
                    // arguments are forwarded to it and this page closes before the params are
                    // added to the config.
                    if (!TextUtils.isEmpty(cacheValue)) {
                        Navigation.open(cacheValue, getBundleArguments());
                        close();
                        return;
                    }

                    //补充params
                    pageConfig.put(PageArgKeys.PARAMS, params);
                }else{
                    //兼容方案：传入pageRequest，其中包含api/ver等参数
                    String pageRequest = arguments.getString(PageArgKeys.PAGE_REQUEST);
                    // This data argument is used only when the request JSON has no DATA key of its
                    // own.
                    String data = arguments.getString(PageArgKeys.DATA);
                    // Route three: a request description with api, ver, biz, spm and page code,
                    // from which a config is built here.
                    if(!TextUtils.isEmpty(pageRequest)) {
                        JSONObject pageRequestJson = JSON.parseObject(pageRequest);
                        JSONObject pageRequestData = new JSONObject();

                        // A DATA key inside the request wins over the separate argument; if that
                        // key holds null, pageRequestData becomes null and the merge below is
                        // skipped.
                        if(pageRequestJson.containsKey(PageArgKeys.DATA)) {
                            pageRequestData = pageRequestJson.getJSONObject(PageArgKeys.DATA);
                        } else if(!TextUtils.isEmpty(data)){
                            pageRequestData = JSON.parseObject(data);
                        }

                        String api = pageRequestJson.getString("api");
                        String version = pageRequestJson.getString("ver");
                        String biz = pageRequestJson.getString("biz");
                        String spm = pageRequestJson.getString("spm");
                        String pageName = pageRequestJson.getString("pageCode");
                        String dataSourceType = pageRequestJson.getString("dataSourceType");
                        // pageCode falls back to an empty string, so mPageCode and the built
                        // config never get null from it.
                        if(TextUtils.isEmpty(pageName)) {
                            pageName = "";
                        }
                        TextUtils.isEmpty(dataSourceType);
                        // The request's pageName is preferred as page id, with pageCode as the
                        // fallback.
                        mPageId = pageRequestJson.getString("pageName");
                        if(TextUtils.isEmpty(mPageId)) {
                            mPageId = pageName;
                        }
                        if(TextUtils.isEmpty(mPageId)) {
                            mPageId = pageName;
                        }
                        // These three values also tag every state tracked through performState, as
                        // k1, k2 and k3.
                        this.mApiMethod = api;
                        this.mApiVersion = version;
                        this.mPageCode = pageName;
                        // The built config has auto refresh and cache reads both switched off.
                        pageConfig = new PageConfigParser.PageConfigBuilder()
                                .setApi(api)
                                .setVer(version)
                                .setAppId(AppInfo.getAppId())
                                .setPageCode(pageName)
                                .setBiz(biz)
                                .setPageName(pageName)
                                .setSpm(spm)
                                .setAutoRefresh(false)
                                .setFromCache(false)
                                .buildParams()
                                .build();

                        // Params are rebuilt from scratch: fixed client fields first, then request
                        // data entries, so a data entry with the same key replaces the fixed
                        // value; for example data {"pageCode":"x","foo":1} yields pageCode x and
                        // foo 1.
                        mParams = new JSONObject();
                        mParams.put("traceId", traceId());
                        mParams.put("pageCode", pageName);
                        mParams.put("appId", AppInfo.getAppId());
                        mParams.put("sdkVersion", "1.0.0.31");
                        mParams.put("appVersion", AppInfo.getAppVersion());
                        mParams.put("os", "Android");
                        mParams.put("env", AppInfo.getEnv());

                        if(pageRequestData != null && !pageRequestData.isEmpty()) {
                            for (Map.Entry<String, Object> entry : pageRequestData.entrySet()) {
                                // Only the key named by IGNORE_KEY is skipped; every other entry,
                                // nested objects included, is copied as is.
                                if(!entry.getKey().equals(PageArgKeys.IGNORE_KEY)) {
                                    mParams.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        // The merged params are attached as an object here, unlike route two,
                        // which attaches the raw string.
                        pageConfig.put(PageArgKeys.PARAMS, mParams);

                    }else {
                        //获取PageRequest
                        String pageRequestJsonString = arguments.getString(PageArgKeys.REQUEST_INFO);
                        // Route four: a raw request JSON; when it is absent the failure is tracked
                        // and the page closes.
                        if (TextUtils.isEmpty(pageRequestJsonString)) {
                            HashMap<String, Object> errorInfo = new HashMap<>();
                            errorInfo.put("code", "READ_PAGE_CONFIG_EXCEPTION");
                            errorInfo.put("message", "page request info error in bundle");
                            PageEventTracker.getInstance().track(getPageName(), mPageCode, mPageSpm, mSpmUrl, mSpmPre, "powerpage_load_fail", errorInfo);
                            close();
                            return;
                        }
                        // The request JSON becomes pageConfig unchanged, and mPageCode and
                        // mRequestType keep their defaults.
                        pageConfig = JSON.parseObject(pageRequestJsonString);
                        String params = arguments.getString(PageArgKeys.PARAMS);
                        // Params are attached only when given, each time with a fresh traceId;
                        // otherwise mParams stays null and loads pass null.
                        if (!TextUtils.isEmpty(params)) {
                            mParams = JSON.parseObject(params);

                            //填充traceId
                            mParams.put("traceId", traceId());
                            pageConfig.put(PageArgKeys.PARAMS, mParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * The presenter must exist before initUI configures and loads it; bind receives the views
     * found in onInitView, with two slots left null.
     */
    private void initData() {
        mPresenter = new PagePresenter(this);
        mPresenter.bind(mTopView, mRecyclerView, null, mBottomView, null, mLoadingLayout);

        mPresenter.setListener(new PagePresenter.PagePresenterListener() {
            @Override
            public void onLoad(int source, int state, int type) {
                // Page-level settings are re-read from the presenter's page data only when source
                // is 0.
                if (source == 0) {
                    JSONObject data = mPresenter.getPageData();
                    resetActionBar(data);
                    resetContainer(data);
                    resetGlobalParams(data);
                }
                // Only type 0 counts as a completed load; for example a load started at 1000 ms
                // and reported at 1450 ms is tracked with a duration of 450 and then announced to
                // the host.
                if (type == 0) {
                    HashMap<String, Object> successInfo = new HashMap<>();
                    successInfo.put("duration", System.currentTimeMillis() - mStartLoadTime);
                    performState("powerpage_load_success", successInfo);

                    notifyPageLoadComplete();
                }
            }

            @Override
            public void onLoadFail(String page, String errorMsg) {
                // The failure is reported three ways: tracked with page and message as code and
                // message, passed to notifyPageLoadFailed, and logged under mPageCode.
                HashMap<String, Object> errorInfo = new HashMap<>();
                errorInfo.put("code", page);
                errorInfo.put("message", errorMsg);
                performState("powerpage_load_fail", errorInfo);
                notifyPageLoadFailed(page, errorMsg);
                PowerPageLogger.logError(mPageCode, "powerpage_load_fail", page, errorMsg);
            }
        });

        // The presenter's status view renders into mStatusContainer.
        mPresenter.setStatusView(new PageStatusView(mStatusContainer));
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Captures the decor flags before any light status bar change so onBackground can restore
        // them; this needs an attached activity.
        keepSystemUiVisibility();
        if (pageConfig != null) {
            // PAGE_INFO, when present, overrides the page id and spm from the arguments and sets
            // the business page name that getPageName returns.
            if (pageConfig.containsKey(PageArgKeys.PAGE_INFO)) {
                JSONObject pageInfo = pageConfig.getJSONObject(PageArgKeys.PAGE_INFO);
                if (pageInfo != null) {
                    mPageId = pageInfo.getString(PageArgKeys.PAGE_NAME);
                    mBizPageName = mPageId;
                    mPageSpm = pageInfo.getString(PageArgKeys.PAGE_SPM);
                }
            }

            // This step can only hide the bar; a true value leaves it as laid out.
            if (pageConfig.containsKey(PageArgKeys.SHOW_ACTION_BAR)) {
                mShowActionBar = pageConfig.getBooleanValue(PageArgKeys.SHOW_ACTION_BAR);
            }

            if (!mShowActionBar) {
                mActionBar.setVisibility(View.GONE);
            }

            String title = pageConfig.getString(PageArgKeys.TITLE);
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
            }

            // Runs before the first load; for route three mPageCode is the request's page code,
            // and for the other routes it is still empty here.
            mPresenter.setConfig(pageConfig, mPageCode);
            mPresenter.init();

            // With the default once, the first load happens here; other request types leave
            // loading to onResume, which follows view creation and repeats on each resume.
            if ("once".equals(mRequestType)) {
                mStartLoadTime = System.currentTimeMillis();
                PowerPageTimeProfileUtil.markLoadStart(mPageCode, mPageSpm, mSpmUrl, mSpmPre);
                // Mode 1 is also what reload and onResume use, while pull-to-refresh uses mode 2.
                mPresenter.load(1, mParams);
            }
        }
    }

    private void keepSystemUiVisibility() {
        mSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * Adds api method, version and page code as k1 to k3 into the caller's map, which it changes
     * in place, then tracks the event with the page's spm values.
     */
    private void performState(String page, HashMap<String, Object> extendInfo) {
        extendInfo.put("k1", mApiMethod);
        extendInfo.put("k2", mApiVersion);
        extendInfo.put("k3", mPageCode);
        PageEventTracker.getInstance().track(getPageName(), mPageCode, mPageSpm, mSpmUrl, mSpmPre, page, extendInfo);
    }

    /**
     * 更新ActionBar数据
     *
     * @param data
     */
    private void resetActionBar(JSONObject data) {
        // The action text shows only for a non-empty rightItem.fields.title; any missing level
        // hides it, and in that branch mActonInfo is cleared so the hidden action keeps no click
        // info.
        if (data != null && data.containsKey("navigationItem")) {
            JSONObject navigationItem = data.getJSONObject("navigationItem");
            mActonInfo = navigationItem;
            JSONObject rightItem = navigationItem != null ? navigationItem.getJSONObject("rightItem") : null;
            JSONObject fields = rightItem != null ? rightItem.getJSONObject("fields") : null;
            String text = fields != null ? fields.getString("title") : null;
            if (!TextUtils.isEmpty(text)) {
                mActionTv.setText(text);
                mActionTv.setVisibility(View.VISIBLE);
            } else {
                mActonInfo = null;
                mActionTv.setVisibility(View.GONE);
            }
        } else {
            mActionTv.setVisibility(View.GONE);
        }

        // navigationLight defaults to true, meaning dark status bar text, whenever absent, and
        // each source 0 load reapplies the style right away.
        if (data != null && data.containsKey("navigationLight")) {
            mLightStatusBar = data.getBooleanValue("navigationLight");
        } else {
            mLightStatusBar = true;
        }

        mHasSetupLightStatusBar = true;

        setupSystemUiVisibility();
    }

    /**
     * 更新Content
     *
     * @param data
     */
    private void resetContainer(JSONObject data) {
        // Scroll settings change only when the data has disableScroll; without the key, touch
        // handling, presenter scrolling and refresh stay as they were.
        if (data != null) {
            if (data.containsKey("disableScroll")) {
                mDisableScroll = data.getBooleanValue("disableScroll");
                mRecyclerView.setDisableTouchEvent(mDisableScroll);
                if (mPresenter != null) {
                    mPresenter.setDisableScroll(mDisableScroll);
                }

                // The refresh header and listener are installed only while scrolling is enabled
                // and are not removed by a later load that disables it, so both callbacks check
                // mDisableScroll again.
                if (!mDisableScroll) {
                    mPtrBase.getStartLayout().setLoadingDelegate(mHeaderLoadingDelegate);

                    //设置refresh监听
                    mPtrBase.setOnRefreshListener(new PtrBase.OnRefreshListener() {
                        //下拉刷新
                        @Override
                        public void onStartRefresh(PtrBase ptrBase) {

                            // Pull-to-refresh restarts the duration clock and loads with mode 2.
                            if (!mDisableScroll && mPresenter != null) {
                                mStartLoadTime = System.currentTimeMillis();
                                PowerPageTimeProfileUtil.markLoadStart(mPageCode, mPageSpm, mSpmUrl, mSpmPre);
                                mPresenter.load(2, mParams);
                            }
                        }

                        @Override
                        public void onEndRefresh(PtrBase ptrBase) {
                            // Tells the presenter the pull ended, under the same presenter and
                            // scroll checks as the start.
                            if (mPresenter != null && !mDisableScroll) {
                                mPresenter.onPullEnd();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 更新全局参数
     *
     * @param data
     */
    private void resetGlobalParams(JSONObject data) {
        // args replace mPageParams only when present, so getPageParams keeps the last value
        // otherwise; BIZ_PAGE_NAME likewise overrides the name used for tracking.
        if (data != null && data.containsKey("args")) {
            mPageParams = data.getJSONObject("args");
        }

        if (data != null && data.containsKey(PageArgKeys.BIZ_PAGE_NAME)) {
            mBizPageName = data.getString(PageArgKeys.BIZ_PAGE_NAME);
        }
    }

    /**
     * Views must be found before initData and initUI bind and configure them; the action text
     * starts hidden until loaded data supplies a title.
     */
    @Override
    public void onInitView(@NonNull View rootView) {
        mRecyclerView = rootView.findViewById(PageIds.common_page_recycler_view);
        mLoadingLayout = rootView.findViewById(PageIds.common_page_loading_layout);
        mFrameLayout = rootView.findViewById(PageIds.dx_container);
        mPtrBase = rootView.findViewById(PageIds.common_page_ultron_refresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTopView = rootView.findViewById(PageIds.common_page_top_layout);
        mBottomView = rootView.findViewById(PageIds.common_page_bottom_layout);
        mStatusContainer = rootView.findViewById(PageIds.status_container);
        mTitleTv = rootView.findViewById(PageIds.common_page_title);
        mActionTv = rootView.findViewById(PageIds.common_page_actionbar);
        mHeaderLoadingDelegate = new HeaderLoadingDelegate(getContext(), mTopView);
        mBackArrow = rootView.findViewById(PageIds.back_to_pre);
        mActionBar = rootView.findViewById(PageIds.title_bar);
        mIconArrow = rootView.findViewById(PageIds.back_to_pre);
        mBackArrow.setOnClickListener(this);
        mActionTv.setOnClickListener(this);
        mActionTv.setVisibility(View.GONE);

        initData();
        initUI();
    }

    @Override
    public int getContentLayout() {
        return PageLayouts.ultron_common_page;
    }

    /**
     * Ignored until onInitView has found the title view.
     */
    @Override
    public void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * 切换到指定的Tab页
     *
     * @param url
     * @param currentTabIndex
     */
    @Override
    public void switchToTab(String url, int currentTabIndex) {

    }

    @Override
    public void interceptBack(boolean intercept) {

    }

    @Override
    public String getSourceType() {
        return "powerpage";
    }

    @Override
    public View getSourceView() {
        return getView();
    }

    @Override
    public int getCustomImmerseViewId() {
        return -1;
    }

    @Override
    public boolean isImmerse() {
        return true;
    }

    @Override
    public void showActionBar() {
        if (mActionBar != null) {
            mActionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hiddenActionBar() {
        if (mActionBar != null) {
            mActionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void pullRefresh(String scrollTo, int defaultLower) {

    }

    @Override
    public void setPullToRefresh(boolean pullToRefresh) {

    }

    @Override
    public boolean isPullToRefresh() {
        return false;
    }

    @Override
    public void setViewPageDisableTouchScroll(boolean disable) {

    }

    @Override
    public int getStatusBarHeight() {
        return 0;
    }

    @Override
    public void processSslError(IWebViewSslErrorHandler handler, SslError sslError) {

    }

    @Override
    public void processPageError(int errCode, String currentUrl) {

    }

    @Override
    public void clearTranslate() {

    }

    /**
     * close and goBack both pop this fragment; configData calls close on its failure paths.
     */
    @Override
    public void close() {
        popFragment();
    }

    @Override
    public void goBack() {
        popFragment();
    }

    /**
     * Repeats the first full load with mode 1 and the current mParams, restarting the duration
     * clock; does nothing before the presenter exists.
     */
    @Override
    public void reload() {
        if (mPresenter != null) {
            mStartLoadTime = System.currentTimeMillis();
            PowerPageTimeProfileUtil.markLoadStart(mPageCode, mPageSpm, mSpmUrl, mSpmPre);
            mPresenter.load(1, mParams);
        }
    }

    @Override
    public void onBridgeEvent(String eventName, Object params, Object obj) {

    }

    @Override
    public void onBridgeCallback(String callbackId, Object data) {

    }

    @Override
    public IWVBridgeSource getBridgeSource() {
        return this;
    }

    /**
     * The back arrow goes back; the action text hands the rightItem.events.click array to the
     * presenter, or null when events has no click array.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mBackArrow.getId()) {
            goBack();
        } else if (v.getId() == mActionTv.getId()) {
            if (mActonInfo != null) {
                JSONObject rightItem = mActonInfo != null ? mActonInfo.getJSONObject("rightItem") : null;
                JSONObject events = rightItem.getJSONObject("events");
                JSONArray clicks = events != null ? events.getJSONArray("click") : null;
                mPresenter.handleClick(clicks);
            }

        }
    }

    /**
     * The id is the current time in milliseconds as a decimal string, so two calls in the same
     * millisecond return the same id.
     */
    @Override
    public String traceId() {
        String id = String.valueOf(System.currentTimeMillis());
        return id;
    }

    @Override
    public void onPageLoadComplete(Bundle resultBundle) {

    }

    /**
     * Returns null while the page name is empty; once a name exists, the wrapper is created once
     * and reused.
     */
    public BundleWrapper getBizLogPageBundleWrapper() {
        if (!TextUtils.isEmpty(getPageName()) && mBundleWrapper == null) {
            mBundleWrapper = new BundleWrapper();
        }
        return mBundleWrapper;
    }

    @Override
    public void onPageLoadComplete(String hookId, String extOption) {

    }

    @Override
    public void onPageLoadComplete(String hookId, String pageUrl, String pageAlias, String extOption) {

    }

    /**
     * The business page name, set from PAGE_INFO in initUI and from BIZ_PAGE_NAME in loaded data;
     * empty before either.
     */
    @Override
    public String getPageName() {
        return mBizPageName;
    }

    @Override
    public Bundle getSourceBundle() {
        return getBundleArguments();
    }

    @Override
    public String getPageSpmUrl() {
        return mSpmUrl;
    }

    @Override
    public String getPageSpm() {
        return mPageSpm;
    }

    @Override
    public String getPageSpmPre() {
        return mSpmPre;
    }

    /**
     * Null until loaded data supplies args.
     */
    @Override
    public JSONObject getPageParams() {
        return mPageParams;
    }

    /**
     * Reapplies the style from mLightStatusBar, which is true before any load, so the dark-text
     * style is set even on first show.
     */
    @Override
    public void onForeground() {
        super.onForeground();

        setupSystemUiVisibility();
    }

    /**
     * Restores the flags captured in initUI, but only after a status bar style has been applied.
     */
    @Override
    public void onBackground() {
        super.onBackground();

        resetSystemUiVisibility();
    }

    private void resetSystemUiVisibility() {
        if (mHasSetupLightStatusBar && mSystemUiVisibility >= 0) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibility);
        }
    }

    /**
     * Replaces all decor flags with layout-fullscreen and layout-stable, adding the light status
     * bar flag when mLightStatusBar is true; it returns early when detached and marks the style as
     * applied for resetSystemUiVisibility.
     */
    private void setupSystemUiVisibility() {
        if (getActivity() == null) {
            return;
        }
        if (mLightStatusBar) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mHasSetupLightStatusBar = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面内返回或重刷,统计pageAppear和updatePageProperties
        if (!TextUtils.isEmpty(mPageId)) {
            // Reported under mPageCode, or under mPageId when no page code is set.
            String utPageName = TextUtils.isEmpty(mPageCode) ? mPageId : mPageCode;
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, utPageName);
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(this, utPageName);
        }
        // spm-cnt is set only for a non-empty page spm.
        if (!TextUtils.isEmpty(mPageSpm)) {
            Map<String, String> ut = new HashMap<>();
            ut.put("spm-cnt", mPageSpm);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, ut);
        }

        //刷新页面
        if (!"once".equals(mRequestType)) {
            // Loading on every resume applies only to request types other than once; mPresenter
            // comes from onInitView, which runs before onResume.
            mStartLoadTime = System.currentTimeMillis();
            PowerPageTimeProfileUtil.markLoadStart(mPageCode, mPageSpm, mSpmUrl, mSpmPre);
            mPresenter.load(1, mParams);
        }
        // Logging errors are swallowed so they cannot interrupt resume; a page id of feed gives
        // the event name feed_Home_Show.
        try {
            String pageName = mPageId + "_Home_Show";
            HashMap<String, String> args = new HashMap<String, String>();
            // The activity's spm url is sent as spm-pre only when non-empty.
            String spm = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(getActivity());
            if (!TextUtils.isEmpty(spm)) {
                args.put("spm-pre", spm);
            }
            PowerPageLogger.logEvent(mPageCode, "pageShow", pageName, pageName, "", args);
        } catch (Exception e) {
        }
    }

}
