/*
 * Runs a list page driven by a page config. On creation it binds the layout's views, builds a
 * PageController over them, then reads a config from the launching intent's extras and hands it to
 * the controller to load. The config comes from one of four bundle sources: an inline config
 * string, a page key looked up in PageConfigRepository, a request config from which a new config
 * is built, or raw request info. Config failures are reported to PowerPageMonitor and either close
 * the activity or show an error view. Controller callbacks apply header data and report load
 * success or failure, and the activity answers PageInfoProvider queries from its own fields.
 */
package com.r2.diablo.arch.powerpage.commonpage.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.componnent.gundamx.core.BaseBizActivity;
import com.r2.diablo.arch.powerpage.commonpage.widget.NestedPtrRecyclerView;
import com.r2.diablo.arch.powerpage.core.common.utils.PowerPageTimeProfileUtil;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.r2.diablo.base.webview.IWebViewSslErrorHandler;
import com.taobao.ptr.PtrBase;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.ut.mini.UTAnalytics;

import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.environment.AppInfo;
import sdk.framework.base.core.powerpage.common.PageLayoutIds;
import sdk.framework.base.core.powerpage.common.PageViewIds;
import com.r2.diablo.arch.powerpage.commonpage.config.PageConfigRepository;
import com.r2.diablo.arch.powerpage.commonpage.config.PageConfig;
import com.r2.diablo.arch.powerpage.commonpage.controller.PageController;
import com.r2.diablo.arch.powerpage.commonpage.view.PageStatusView;
import com.r2.diablo.arch.powerpage.commonpage.controller.provider.PageInfoProvider;
import com.r2.diablo.arch.powerpage.commonpage.loading.LoadingDelegate;
import com.r2.diablo.arch.powerpage.commonpage.util.ImmersiveUtil;
import com.r2.diablo.arch.powerpage.commonpage.util.PageBundleKeys;
import com.r2.diablo.arch.powerpage.commonpage.util.PageLoadUtil;
import com.r2.diablo.arch.powerpage.commonpage.util.UtLogger;
import com.r2.diablo.arch.powerpage.monitor.PowerPageMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes itself to PageController as the PageInfoProvider, so the public fields below act as state
 * shared between the activity, its listeners and the provider getters.
 */
public class PowerPageCommonActivity extends BaseBizActivity implements View.OnClickListener, PageInfoProvider {

    /**
     * Patch hook checked at the top of most methods: when support reports a replacement for the
     * method's key, the call goes through ipc$dispatch with this and the arguments, and the local
     * body is skipped. Each anonymous class below has its own hook.
     */
    public static transient IpChange $ipChange;
    /**
     * Bound in bindViews, returned by getSourceView, and has touch disabled by handleDisableScroll
     * when header data asks for it.
     */
    public NestedPtrRecyclerView recyclerView;
    /**
     * Created in initController, which onCreate runs before loadPageConfig; onDestroy and reload
     * null-check it.
     */
    public PageController controller;

    /**
     * Its refresh listener is attached only when header data carries disableScroll set to false.
     */
    public PtrBase refreshLayout;
    public LoadingDelegate loadingDelegate;
    public View backButton;
    public View titleBar;
    public TextView titleView;
    public TextView actionBarView;
    public FrameLayout loadingLayout;
    public LinearLayout statusContainer;
    // 底部布局
    public LinearLayout bottomLayout;
    // 顶部布局
    public LinearLayout topLayout;
    /**
     * Taken from header data; cleared to null when the right item has no title, which makes
     * action-bar clicks do nothing.
     */
    public JSONObject navigationItem;

    /**
     * "once" loads a single time inside loadPageConfig. Any other value, including null from a
     * KEY_LOAD_MODE entry with no string, makes onResume start a load on every resume. Only the
     * page-key path reads this from the bundle.
     */
    public String loadMode = "once";
    /**
     * Filled by the page-key path, by pageName or biz in the request-config path, or by the
     * config's page info. A non-empty value gates the UT page-appear calls in onResume and
     * prefixes the show event name.
     */
    public String pageKey = "";
    /**
     * Only ever switched to false here, from the config's KEY_SHOW_TITLE_BAR; showActionBar can
     * still make the bar visible later.
     */
    public boolean titleBarVisible = true;
    public SystemBarDecorator systemBarDecorator;

    /**
     * Stays empty until header data supplies "pageName", so failures reported while reading the
     * config carry an empty page name.
     */
    public String pageName = "";
    /**
     * Read from the bundle, then overwritten when the config has a page info object.
     */
    public String pageSpm;
    /**
     * Read from the bundle. The request-config path declares a local biz that shadows this field,
     * so the config's biz never reaches it.
     */
    public String biz;
    /**
     * Set only in the request-config path; reportEvent sends it as k1, and apiVersion as k2.
     */
    public String apiName = "";
    public String apiVersion = "";
    /**
     * Header "args" object, returned by getPageParams; null until a header provides it.
     */
    public JSONObject pageArgs;
    /**
     * Passed to every controller.load call. It stays null in the inline-config path and when no
     * track params are given in the raw request-info path.
     */
    public JSONObject trackParams;
    /**
     * Set only in the request-config path; every other path reports and tracks with the empty
     * default.
     */
    public String pageCode = "";

    /**
     * 页面加载耗时
     */
    public long startTime;


    /**
     * Read from the bundle and passed to every monitor report and load-start mark.
     */
    public String pageSource;

    /**
     * disableScroll 默认为false
     */
    public boolean disableScroll = false;

    /**
     * Finishes the activity. The config-reading code calls it after a failure report and after
     * redirecting elsewhere.
     */
    @Override
    public void close() {
        if (AndroidInstantRuntime.support($ipChange, "1680103081")) {
            $ipChange.ipc$dispatch("1680103081", new Object[]{this});
            return;
        }
        finish();
    }

    /**
     * Each call gives the current time in milliseconds as a string, so the traceId put into
     * trackParams records when the config was read.
     */
    @Override
    public String traceId() {
        if (AndroidInstantRuntime.support($ipChange, "1239550815")) {
            return (String) $ipChange.ipc$dispatch("1239550815", new Object[]{this});
        }
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Works out the page config and starts the first load. An inline config wins over a page key,
     * and a page key over a request config or request info. A null config from any source is
     * reported as READ_PAGE_CONFIG_EXCEPTION and closes the activity. A thrown exception is
     * reported and shows an error view instead. After a config is found, the shared steps apply
     * page info, title bar and title, then set up the controller.
     */
    public final void loadPageConfig() {
        if (AndroidInstantRuntime.support($ipChange, "487758141")) {
            $ipChange.ipc$dispatch("487758141", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        try {
            JSONObject config = null;
            if (intent != null) {
                // Same as the intent extras. A null bundle, like a null intent, shows the error
                // view with an empty code and message.
                Bundle bundle = getSourceBundle();
                if (bundle != null) {
                    String value = bundle.getString(PageBundleKeys.KEY_CONFIG);
                    pageSpm = bundle.getString(PageBundleKeys.KEY_SPM);
                    biz = bundle.getString(PageBundleKeys.KEY_BIZ);
                    pageSource = bundle.getString(PageBundleKeys.KEY_SOURCE);
                    if (!TextUtils.isEmpty(value)) {
                        // Nothing else is read from the bundle in this branch, so trackParams,
                        // loadMode and pageCode keep their defaults.
                        config = PageConfig.parse(value);
                        if (config == null) {
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("code", "READ_PAGE_CONFIG_EXCEPTION");
                            param.put("message", "page config error with " + value);
                            PowerPageMonitor.getInstance().report(getPageName(), pageCode, pageSpm, biz, pageSource, "powerpage_load_fail", param);
                            close();
                            return;
                        }
                    } else {
                        // Page-key path: the key selects a stored config, and track params and
                        // load mode come from the bundle.
                        String pageKey = bundle.getString(PageBundleKeys.KEY_PAGE_KEY);
                        if (!TextUtils.isEmpty(pageKey)) {
                            this.pageKey = pageKey;
                            String trackParamsString = bundle.getString(PageBundleKeys.KEY_TRACK_PARAMS);
                            if (!TextUtils.isEmpty(trackParamsString)) {
                                trackParams = JSON.parseObject(trackParamsString);
                            }

                            // The containsKey check keeps the "once" default when the key is
                            // absent; a present key with no string value stores null.
                            if (bundle.containsKey(PageBundleKeys.KEY_LOAD_MODE)) {
                                loadMode = bundle.getString(PageBundleKeys.KEY_LOAD_MODE);
                            }
                            config = PageConfigRepository.getInstance().loadConfig(getContext(), this.pageKey);
                            if (config == null) {
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("code", "READ_PAGE_CONFIG_EXCEPTION");
                                param.put("message", "page config error with " + this.pageKey);
                                PowerPageMonitor.getInstance().report(getPageName(), pageCode, pageSpm, biz, pageSource, "powerpage_load_fail", param);
                                close();
                                return;
                            }
                            // Checked only after the stored config loads, so a key without a
                            // config still fails first. When a redirect URL exists, the same
                            // bundle is forwarded to it and this page closes without loading.
                            String typeUrl = PageLoadUtil.getRedirectUrl(this.pageKey, null);
                            if (!TextUtils.isEmpty(typeUrl)) {
                                Navigation.navigate(typeUrl, bundle);
                                close();
                                return;
                            }
                            // Stores trackParams, possibly null, in the config under
                            // KEY_TRACK_PARAMS.
                            config.put(PageBundleKeys.KEY_TRACK_PARAMS, trackParams);

                        } else {
                            // 不通过pageKey加载
                            String configJson = bundle.getString(PageBundleKeys.KEY_REQUEST_CONFIG);
                            String argsString = bundle.getString(PageBundleKeys.KEY_ARGS);
                            if (!TextUtils.isEmpty(configJson)) {
                                config = JSON.parseObject(configJson);

                                JSONObject argsJson = new JSONObject();
                                // Args embedded in the request config win over the separate
                                // KEY_ARGS string. With neither, argsJson stays an empty object
                                // and adds nothing to trackParams.
                                if (config.containsKey(PageBundleKeys.KEY_ARGS)) {
                                    argsJson = config.getJSONObject(PageBundleKeys.KEY_ARGS);
                                } else if (!TextUtils.isEmpty(argsString)) {
                                    argsJson = JSON.parseObject(argsString);
                                }


                                // These locals shadow the biz and pageCode fields, so only
                                // pageCode is copied back explicitly below.
                                String api = config.getString("api");
                                String ver = config.getString("ver");
                                String biz = config.getString("biz");
                                String spm = config.getString("spm");
                                String pageCode = config.getString("pageCode");
                                // Normalised so the pageCode field never becomes null on this
                                // path.
                                if (TextUtils.isEmpty(pageCode)) {
                                    pageCode = "";
                                }
                                // The page key is pageName, falling back to biz. For example,
                                // {"biz":"shop"} with no pageName gives pageKey "shop".
                                this.pageKey = config.getString("pageName");
                                if (TextUtils.isEmpty(this.pageKey)) {
                                    this.pageKey = biz;
                                }
                                if (TextUtils.isEmpty(this.pageKey)) {
                                    this.pageKey = biz;
                                }

                                apiName = api;
                                apiVersion = ver;
                                this.pageCode = pageCode;

                                // The request config is replaced by the builder's JSON, with cache
                                // and login turned off, so later lookups for page info, title bar
                                // and title read the built config rather than the request config.
                                config = new PageConfig.PageConfigBuilder().setApi(api).setVersion(ver).setAppId(AppInfo.getAppId()).setPageCode(pageCode).setBiz(biz).setPageName(this.pageKey).setSpm(spm).setUseCache(false).setNeedLogin(false).build().toJson();

                                // Fixed fields are put first and args are copied over them, so an
                                // arg with the same key wins. For example, args {"env":"pre"}
                                // replaces the value from AppInfo.getEnv().
                                trackParams = new JSONObject();
                                trackParams.put("traceId", traceId());
                                trackParams.put("pageCode", pageCode);
                                trackParams.put("appId", AppInfo.getAppId());
                                trackParams.put("sdkVersion", "1.0.0.29");
                                trackParams.put("appVersion", AppInfo.getAppVersion());
                                trackParams.put("os", "Android");
                                trackParams.put("env", AppInfo.getEnv());
                                if (argsJson != null && !argsJson.isEmpty()) {
                                    for (Map.Entry<String, Object> entry : argsJson.entrySet()) {
                                        // The one args key that is never copied into trackParams.
                                        if (!entry.getKey().equals(PageBundleKeys.KEY_EXCLUDED_PARAM)) {
                                            trackParams.put(entry.getKey(), entry.getValue());
                                        }
                                    }
                                }

                                config.put(PageBundleKeys.KEY_TRACK_PARAMS, trackParams);
                            } else {
                                // 透出页面load exception
                                String requestInfo = bundle.getString(PageBundleKeys.KEY_REQUEST_INFO);
                                // Last source: without request info there is nothing to load, so
                                // it reports and closes.
                                if (TextUtils.isEmpty(requestInfo)) {
                                    HashMap<String, Object> param = new HashMap<>();
                                    param.put("code", "READ_PAGE_CONFIG_EXCEPTION");
                                    param.put("message", "page request info error in bundle");
                                    PowerPageMonitor.getInstance().report(getPageName(), pageCode, pageSpm, biz, pageSource, "powerpage_load_fail", param);
                                    close();
                                    return;
                                }
                                config = JSON.parseObject(requestInfo);
                                String trackParamString = bundle.getString(PageBundleKeys.KEY_TRACK_PARAMS);
                                // traceId is added only when track params were supplied. Otherwise
                                // the config gets a null KEY_TRACK_PARAMS.
                                if (!TextUtils.isEmpty(trackParamString)) {
                                    trackParams = JSON.parseObject(trackParamString);
                                    trackParams.put("traceId", traceId());
                                }
                                config.put(PageBundleKeys.KEY_TRACK_PARAMS, trackParams);
                            }
                        }
                    }

                    // Applies to every source. A page info object overrides pageKey and pageSpm
                    // even if they came from the bundle, and a missing inner key sets the field to
                    // null.
                    if (config.containsKey(PageBundleKeys.KEY_PAGE_INFO)) {
                        JSONObject pageInfo = config.getJSONObject(PageBundleKeys.KEY_PAGE_INFO);
                        if (pageInfo != null) {
                            pageKey = pageInfo.getString(PageBundleKeys.KEY_INFO_PAGE_KEY);
                            pageSpm = pageInfo.getString(PageBundleKeys.KEY_INFO_SPM);
                        }
                    }

                    if (config.containsKey(PageBundleKeys.KEY_SHOW_TITLE_BAR)) {
                        titleBarVisible = config.getBooleanValue(PageBundleKeys.KEY_SHOW_TITLE_BAR);
                    }

                    // Hides the title bar when the config asks for it. A config without the flag
                    // leaves the bar as it is.
                    if (!titleBarVisible) {
                        titleBar.setVisibility(View.GONE);
                    }

                    String pageTitle = config.getString(PageBundleKeys.KEY_TITLE);
                    if (!TextUtils.isEmpty(pageTitle)) {
                        titleView.setText(pageTitle);
                    }

                    // setConfig, then prepare, must come before load. Only "once" mode loads here;
                    // other modes wait for onResume.
                    controller.setConfig(config, pageKey);

                    controller.prepare();
                    // Restarts the timer that onLoadProgress subtracts to get duration, then marks
                    // the load start. Load type 1 is the plain load, as opposed to type 2 used by
                    // pull-to-refresh.
                    if ("once".equals(loadMode)) {
                        startTime = System.currentTimeMillis();
                        PowerPageTimeProfileUtil.markLoadStart(pageCode, pageSpm, biz, pageSource);
                        controller.load(1, trackParams);
                    }
                } else {
                    showErrorView("", "");
                }
            } else {
                showErrorView("", "");
            }
        } catch (Exception e) {
            // Any exception from the steps above, such as malformed JSON in a bundle string, ends
            // here. It is tracked twice through UtLogger, reported to the monitor, and shown as an
            // error view, and unlike the null-config branches the activity stays open.
            String message = e.getMessage();
            UtLogger.trackError(pageCode, "dataProcess", "READ_ASSET_CONFIG_EXCEPTION", message, null, null);
            UtLogger.trackEvent(pageCode, "dataProcess", "get_page_config", "READ_ASSET_CONFIG_EXCEPTION", message, null);
            // 透出页面load exception
            HashMap<String, Object> param = new HashMap<>();
            param.put("code", "READ_ASSET_CONFIG_EXCEPTION");
            param.put("message", message);
            PowerPageMonitor.getInstance().report(getPageName(), pageCode, pageSpm, biz, pageSource, "powerpage_load_fail", param);
            showErrorView("READ_ASSET_CONFIG_EXCEPTION", message);

        }
    }

    /**
     * Needs the views from bindViews. It runs before loadPageConfig, which calls into the
     * controller.
     */
    public final void initController() {
        if (AndroidInstantRuntime.support($ipChange, "-2001504081")) {
            $ipChange.ipc$dispatch("-2001504081", new Object[]{this});
            return;
        }
        controller = new PageController(this);
        // The third view slot is passed as null; the rest are the containers bound in bindViews.
        controller.initViews(topLayout, recyclerView, null, bottomLayout, refreshLayout, loadingLayout);
        controller.setPageListener(new PageController.PageListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onLoadProgress(int type, int position, int count) {
                if (AndroidInstantRuntime.support($ipChange, "-23652927")) {
                    $ipChange.ipc$dispatch("-23652927", new Object[]{this, type, position, count});
                    return;
                }
                // Type 0 is the header. Its data drives the action button, scroll locking and page
                // args, in that order.
                if (type == 0) {//head
                    JSONObject data = controller.getHeaderData();
                    handleNavigationItem(data);
                    handleDisableScroll(data);
                    handlePageArgs(data);
                }
                // A count of zero triggers the success report. For example, a startTime of 1000
                // and a current time of 1750 report a duration of 750 ms.
                if (count == 0) {
                    // 页面加载时长
                    HashMap<String, Object> param = new HashMap<>();
                    long endTime = System.currentTimeMillis();
                    param.put("duration", endTime - startTime);
                    reportEvent("powerpage_load_success", param);

                    onPageLoadSuccess();

                }
            }

            @Override
            public void onLoadFailed(String code, String errorMessage) {
                if (AndroidInstantRuntime.support($ipChange, "-1176985759")) {
                    $ipChange.ipc$dispatch("-1176985759", new Object[]{this, code, errorMessage});
                    return;
                }
                // 透出页面load exception
                HashMap<String, Object> param = new HashMap<>();
                param.put("code", code);
                param.put("message", errorMessage);
                reportEvent("powerpage_load_fail", param);
                showErrorView(code, errorMessage);
            }
        });

        // Gives the controller a status view built on the container bound in bindViews.
        controller.setStatusView(new PageStatusView(statusContainer));
    }

    /**
     * Returns the header's pageName, or an empty string before any header has arrived.
     */
    @Override
    public String getPageName() {
        if (AndroidInstantRuntime.support($ipChange, "-1045931185")) {
            return (String) $ipChange.ipc$dispatch("-1045931185", new Object[]{this});
        }
        return pageName;
    }

    @Override
    public String getPageSpm() {
        if (AndroidInstantRuntime.support($ipChange, "-1298603550")) {
            return (String) $ipChange.ipc$dispatch("-1298603550", new Object[]{this});
        }
        return pageSpm;
    }

    /**
     * Returns pageSpm directly, without the patch hook check.
     */
    @Override
    public String getPageSpmUrl() {
        return pageSpm;
    }

    /**
     * Asks the UT tracker for the spm URL it holds for this activity.
     */
    @Override
    public String getPageSpmPre() {
        return UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(this);
    }

    @Override
    public String getBiz() {
        if (AndroidInstantRuntime.support($ipChange, "227165731")) {
            return (String) $ipChange.ipc$dispatch("227165731", new Object[]{this});
        }
        return biz;
    }

    @Override
    public String getPageSource() {
        if (AndroidInstantRuntime.support($ipChange, "1113821527")) {
            return (String) $ipChange.ipc$dispatch("1113821527", new Object[]{this});
        }
        return pageSource;
    }

    @Override
    public JSONObject getPageParams() {
        if (AndroidInstantRuntime.support($ipChange, "645708278")) {
            return (JSONObject) $ipChange.ipc$dispatch("645708278", new Object[]{this});
        }
        return pageArgs;
    }

    /**
     * Constant source type for bridge callers.
     */
    @Override
    public String getSourceType() {
        if (AndroidInstantRuntime.support($ipChange, "1133861258")) {
            return (String) $ipChange.ipc$dispatch("1133861258", new Object[]{this});
        }
        return "powerpage";
    }

    /**
     * The activity itself serves as the bridge source.
     */
    @Override
    public IWVBridgeSource getBridgeSource() {
        if (AndroidInstantRuntime.support($ipChange, "1613891969")) {
            return (IWVBridgeSource) $ipChange.ipc$dispatch("1613891969", new Object[]{this});
        }
        return this;
    }

    /**
     * This and the other bridge callbacks down to switchToTab have no body apart from the patch
     * dispatch.
     */
    @Override
    public void clearTranslate() {
        if (AndroidInstantRuntime.support($ipChange, "1359180712")) {
            $ipChange.ipc$dispatch("1359180712", new Object[]{this});
        }
    }

    /**
     * Always false, whether or not a refresh listener has been attached.
     */
    @Override
    public boolean isPullToRefresh() {
        if (AndroidInstantRuntime.support($ipChange, "-1712006924")) {
            return ((Boolean) $ipChange.ipc$dispatch("-1712006924", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void interceptBack(boolean z) {
        if (AndroidInstantRuntime.support($ipChange, "1274697628")) {
            $ipChange.ipc$dispatch("1274697628", new Object[]{this, z});
        }
    }

    @Override
    public void onPageLoadComplete(String str, String str2) {
        if (AndroidInstantRuntime.support($ipChange, "454392400")) {
            $ipChange.ipc$dispatch("454392400", new Object[]{this, str, str2});
        }
    }

    @Override
    public void onPageLoadComplete(String str, String str2, String str3, String str4) {
        if (AndroidInstantRuntime.support($ipChange, "1681246052")) {
            $ipChange.ipc$dispatch("1681246052", new Object[]{this, str, str2, str3, str4});
        }
    }

    @Override
    public void onPageLoadComplete(Bundle bundle) {
        if (AndroidInstantRuntime.support($ipChange, "1145868312")) {
            $ipChange.ipc$dispatch("1145868312", new Object[]{this, bundle});
        }
    }

    @Override
    public void onBridgeCallback(String str, Object obj) {
        if (AndroidInstantRuntime.support($ipChange, "-1476991198")) {
            $ipChange.ipc$dispatch("-1476991198", new Object[]{this, str, obj});
        }
    }

    @Override
    public void onBridgeEvent(String str, Object obj, Object obj2) {
        if (AndroidInstantRuntime.support($ipChange, "1815061873")) {
            $ipChange.ipc$dispatch("1815061873", new Object[]{this, str, obj, obj2});
        }
    }

    @Override
    public void pullRefresh(String str, int i) {
        if (AndroidInstantRuntime.support($ipChange, "1299562126")) {
            $ipChange.ipc$dispatch("1299562126", new Object[]{this, str, i});
        }
    }

    @Override
    public void processPageError(int i, String str) {
        if (AndroidInstantRuntime.support($ipChange, "-356699346")) {
            $ipChange.ipc$dispatch("-356699346", new Object[]{this, i, str});
        }
    }

    @Override
    public void processSslError(IWebViewSslErrorHandler iWebViewSslErrorHandler, SslError sslError) {
        if (AndroidInstantRuntime.support($ipChange, "-1509346342")) {
            $ipChange.ipc$dispatch("-1509346342", new Object[]{this, iWebViewSslErrorHandler, sslError});
        }
    }

    @Override
    public void setPullToRefresh(boolean z) {
        if (AndroidInstantRuntime.support($ipChange, "251578756")) {
            $ipChange.ipc$dispatch("251578756", new Object[]{this, z});
        }
    }

    @Override
    public void setViewPageDisableTouchScroll(boolean z) {
        if (AndroidInstantRuntime.support($ipChange, "955951405")) {
            $ipChange.ipc$dispatch("955951405", new Object[]{this, z});
        }
    }

    @Override
    public void switchToTab(String str, int i) {
        if (AndroidInstantRuntime.support($ipChange, "-451948034")) {
            $ipChange.ipc$dispatch("-451948034", new Object[]{this, str, i});
        }
    }

    /**
     * The activity is its own context; the page-key path passes it to PageConfigRepository.
     */
    @Override
    public Context getContext() {
        if (AndroidInstantRuntime.support($ipChange, "-1241146968")) {
            return (Context) $ipChange.ipc$dispatch("-1241146968", new Object[]{this});
        }
        return this;
    }

    /**
     * The intent extras. They can be null when the intent carries none, and loadPageConfig then
     * shows the error view.
     */
    @Override
    public Bundle getSourceBundle() {
        if (AndroidInstantRuntime.support($ipChange, "-937642478")) {
            return (Bundle) $ipChange.ipc$dispatch("-937642478", new Object[]{this});
        }
        return getIntent().getExtras();
    }

    /**
     * The recycler view is the view exposed to the bridge.
     */
    @Override
    public View getSourceView() {
        if (AndroidInstantRuntime.support($ipChange, "-2028141043")) {
            return (View) $ipChange.ipc$dispatch("-2028141043", new Object[]{this});
        }
        return recyclerView;
    }

    @Override
    public int getStatusBarHeight() {
        if (AndroidInstantRuntime.support($ipChange, "1851589738")) {
            return ((Integer) $ipChange.ipc$dispatch("1851589738", new Object[]{this})).intValue();
        }
        return DeviceUtil.getStatusBarHeight();
    }

    /**
     * Finishes the activity, the same as close and the back button.
     */
    @Override
    public void goBack() {
        if (AndroidInstantRuntime.support($ipChange, "1039030394")) {
            $ipChange.ipc$dispatch("1039030394", new Object[]{this});
            return;
        }
        finish();
    }

    /**
     * setup transparent status bar
     */
    public final void setupImmersiveStatusBar() {
        // Creates its own decorator, separate from systemBarDecorator in onCreate. bindViews calls
        // it after onCreate's setup, so this setting is applied last.
        if (AndroidInstantRuntime.support($ipChange, "-1428061663")) {
            $ipChange.ipc$dispatch("-1428061663", new Object[]{this});
            return;
        }
        SystemBarDecorator decorator = new SystemBarDecorator(this);
        // A fixed grey is adjusted and tested for lightness to choose between the flagged and
        // unflagged immersive calls.
        int color = ImmersiveUtil.adjustColor(0x444444);
        if (ImmersiveUtil.isLightColor(color)) {
            decorator.enableImmersiveStatusBar(true);
        } else {
            decorator.enableImmersiveStatusBar();
        }
    }

    /**
     * Hides the whole title bar, not only the action button.
     */
    @Override
    public void hiddenActionBar() {
        if (AndroidInstantRuntime.support($ipChange, "-753720242")) {
            $ipChange.ipc$dispatch("-753720242", new Object[]{this});
            return;
        }
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, because every lookup here needs the inflated layout. It also
     * builds the loading delegate that pull-to-refresh later uses.
     */
    public final void bindViews() {
        if (AndroidInstantRuntime.support($ipChange, "1304496084")) {
            $ipChange.ipc$dispatch("1304496084", new Object[]{this});
            return;
        }
        recyclerView = (NestedPtrRecyclerView)findViewById(PageViewIds.common_page_recycler_view);
        loadingLayout = (FrameLayout)findViewById(PageViewIds.common_page_loading_layout);
        refreshLayout = (PtrBase)findViewById(PageViewIds.common_page_ultron_refresh);
        FrameLayout dxContainer = (FrameLayout)findViewById(PageViewIds.dx_container);
        // The recycler view needs a layout manager before the controller attaches content to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topLayout = (LinearLayout)findViewById(PageViewIds.common_page_top_layout);
        bottomLayout = (LinearLayout)findViewById(PageViewIds.common_page_bottom_layout);
        statusContainer = (LinearLayout)findViewById(PageViewIds.status_container);
        titleView = (TextView)findViewById(PageViewIds.common_page_title);
        actionBarView = (TextView)findViewById(PageViewIds.common_page_actionbar);
        loadingDelegate = new LoadingDelegate(this, topLayout);


        backButton = findViewById(PageViewIds.back_to_pre);
        titleBar = findViewById(PageViewIds.title_bar);
        TIconFontTextView goBackTextView = (TIconFontTextView)findViewById(PageViewIds.back_to_pre);

        // Both clicks go to onClick. The action button stays hidden until header data provides a
        // right-item title.
        backButton.setOnClickListener(this);
        actionBarView.setOnClickListener(this);
        actionBarView.setVisibility(View.GONE);
        setupImmersiveStatusBar();

    }

    /**
     * Back finishes the activity. The action button passes the right item's events.click array to
     * the controller, or null when there is no events object. A cleared navigationItem makes the
     * click do nothing.
     */
    @Override
    public void onClick(View v) {
        if (AndroidInstantRuntime.support($ipChange, "-665754438")) {
            $ipChange.ipc$dispatch("-665754438", new Object[]{this, v});
            return;
        }
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == actionBarView.getId()) {
            JSONArray actions = null;
            if (navigationItem != null) {
                JSONObject rightItem = null;
                if (navigationItem != null) {
                    rightItem = navigationItem.getJSONObject("rightItem");
                }
                JSONObject events = rightItem.getJSONObject("events");
                if (events != null) {
                    actions = events.getJSONArray("click");
                }
                controller.handleEvents(actions);
            }
        }
    }

    /**
     * The steps run in order: content view, hiding the support action bar, immersive status bar,
     * then bindViews, initController and loadPageConfig. Each step reads fields set by the one
     * before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (AndroidInstantRuntime.support($ipChange, "1759207398")) {
            $ipChange.ipc$dispatch("1759207398", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(PageLayoutIds.ultron_common_page);
        //首先隐藏系统的ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // A failure to make the status bar immersive is logged and swallowed, so the page still
        // sets up.
        try {
            //设置沉浸式状态栏
            systemBarDecorator = new SystemBarDecorator(this);
            systemBarDecorator.enableImmersiveStatusBar(true);
        } catch (Throwable t) {
            Log.e("TBMainActivity","enableImmersiveStatusBar failed:",t);
        }
        bindViews();
        initController();
        loadPageConfig();
    }

    /**
     * Only calls super. The page neither reloads nor rereads the new extras, and getIntent still
     * returns the original intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (AndroidInstantRuntime.support($ipChange, "1693551617")) {
            $ipChange.ipc$dispatch("1693551617", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
    }

    /**
     * Lets the controller release its resources after the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        if (AndroidInstantRuntime.support($ipChange, "-1171020122")) {
            $ipChange.ipc$dispatch("-1171020122", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Counterpart to the pageAppear in onResume, although that call only happens when pageKey is
     * non-empty.
     */
    @Override
    public void onPause() {
        if (AndroidInstantRuntime.support($ipChange, "1534586346")) {
            $ipChange.ipc$dispatch("1534586346", new Object[]{this});
            return;
        }
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    @Override
    public void onResume() {
        if (AndroidInstantRuntime.support($ipChange, "1975322973")) {
            $ipChange.ipc$dispatch("1975322973", new Object[]{this});
            return;
        }
        super.onResume();

        // The gate is pageKey; UT is given pageCode as the page name, or pageKey when pageCode is empty.
        if (!TextUtils.isEmpty(pageKey)) {
            final String ut = TextUtils.isEmpty(pageCode) ? pageKey : pageCode;
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, ut);
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(this, ut);
        }

        // 上报页面pageSPM
        if (!TextUtils.isEmpty(pageSpm)) {
            // Sends pageSpm to UT as the page's spm-cnt property.
            Map<String, String> pageProperties = new HashMap<String, String>();
            pageProperties.put("spm-cnt", pageSpm);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, pageProperties);
        }

        // Any mode other than "once" restarts the timer and loads on each resume. That includes
        // the first resume, which comes right after onCreate.
        if (!"once".equals(loadMode)) {
            startTime = System.currentTimeMillis();
            PowerPageTimeProfileUtil.markLoadStart(pageCode, pageSpm, biz, pageSource);
            controller.load(1, trackParams);

        }

        // Any exception here drops the show event instead of failing onResume.
        try {
            // For example, pageKey "shop" gives "shop_Home_Show", and a null pageKey gives
            // "null_Home_Show".
            final String ut = pageKey + "_Home_Show";
            HashMap<String, String> exParam = new HashMap<>();
            if (getIntent() != null) {
                // The launching URI, when present, goes into the event as base-url.
                Uri data = getIntent().getData();
                if (data != null) {
                    exParam.put("base-url", data.toString());
                }
            }
            // The tracker's spm URL for this activity goes into the event as spm-pre.
            String spmCnt = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(this);
            if (!TextUtils.isEmpty(spmCnt)) {
                exParam.put("spm-pre", spmCnt);
            }
            UtLogger.trackEvent(pageCode, "pageShow", ut, ut, "", exParam);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Restarts the timer and runs the same type 1 load as the first load, with the current
     * trackParams.
     */
    @Override
    public void reload() {
        if (AndroidInstantRuntime.support($ipChange, "1402835088")) {
            $ipChange.ipc$dispatch("1402835088", new Object[]{this});
            return;
        }
        if (controller != null) {
            startTime = System.currentTimeMillis();
            PowerPageTimeProfileUtil.markLoadStart(pageCode, pageSpm, biz, pageSource);
            controller.load(1, trackParams);
        }
    }

    /**
     * Writes to the action button's text, not to the titleView that the config's title fills.
     */
    @Override
    public void setTitle(String title) {
        if (AndroidInstantRuntime.support($ipChange, "-759345155")) {
            $ipChange.ipc$dispatch("-759345155", new Object[]{this, title});
            return;
        }
        if (actionBarView != null) {
            actionBarView.setText(title);
        }
    }

    /**
     * Shows the title bar again, including one hidden by the config's KEY_SHOW_TITLE_BAR flag.
     */
    @Override
    public void showActionBar() {
        if (AndroidInstantRuntime.support($ipChange, "1415927841")) {
            $ipChange.ipc$dispatch("1415927841", new Object[]{this});
            return;
        }
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows navigationItem, then rightItem, then fields, then title, stopping at the first
     * missing level. A non-empty title shows the action button with that text. Otherwise
     * navigationItem is cleared and the button hidden. Header data without the key hides the
     * button but keeps any earlier navigationItem.
     */
    public final void handleNavigationItem(JSONObject data) {
        if (AndroidInstantRuntime.support($ipChange, "1848763829")) {
            $ipChange.ipc$dispatch("1848763829", new Object[]{this, data});
            return;
        }
        if (data != null && data.containsKey("navigationItem")) {
            navigationItem = data.getJSONObject("navigationItem");
            JSONObject rightItem = null;
            if (navigationItem != null) {
                rightItem = navigationItem.getJSONObject("rightItem");
            }
            JSONObject fields = null;
            if (rightItem != null) {
                fields = rightItem.getJSONObject("fields");
            }
            String title = null;
            if (fields != null) {
                title = fields.getString("title");
            }
            if (!TextUtils.isEmpty(title)) {
                actionBarView.setText(title);
                actionBarView.setVisibility(View.VISIBLE);
            } else {
                navigationItem = null;
                actionBarView.setVisibility(View.GONE);
            }
        } else {
            actionBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the key is absent. True locks recycler touch and tells the controller;
     * false does the same with false, then attaches the loading delegate and a refresh listener.
     */
    public final void handleDisableScroll(JSONObject data) {
        if (AndroidInstantRuntime.support($ipChange, "1702227513")) {
            $ipChange.ipc$dispatch("1702227513", new Object[]{this, data});
            return;
        }
        if (data != null && data.containsKey("disableScroll")) {
            disableScroll = data.getBooleanValue("disableScroll");
            recyclerView.setDisableTouchEvent(disableScroll);
            if (controller != null) {
                controller.setDisableScroll(disableScroll);
            }

            if (!disableScroll) {
                refreshLayout.getStartLayout().setLoadingDelegate(loadingDelegate);
                refreshLayout.setOnRefreshListener(new PtrBase.OnRefreshListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onStartRefresh(PtrBase ptrBase) {
                        if (AndroidInstantRuntime.support($ipChange, "-581048231")) {
                            $ipChange.ipc$dispatch("-581048231", new Object[]{this, ptrBase});
                            return;
                        }
                        // The listener is not removed if a later header sets disableScroll to
                        // true, so the flag is checked again at refresh time. Pull-to-refresh
                        // loads use type 2.
                        if (!disableScroll && controller != null) {
                            startTime = System.currentTimeMillis();
                            PowerPageTimeProfileUtil.markLoadStart(pageCode, pageSpm, biz, pageSource);
                            controller.load(2, trackParams);
                        }
                    }

                    @Override
                    public void onEndRefresh(PtrBase ptrBase) {
                        if (AndroidInstantRuntime.support($ipChange, "-2104865838")) {
                            $ipChange.ipc$dispatch("-2104865838", new Object[]{this, ptrBase});
                            return;
                        }
                        // 抛事件给组件
                        if (controller != null && !disableScroll) {
                            // Tells components that the pull has ended, under the same
                            // disableScroll check as the refresh start.
                            controller.dispatchPullEndEvent();
                        }
                    }
                });
            }
        }
    }

    /**
     * Each key is handled on its own, and keys missing from the header leave the earlier values in
     * place.
     */
    public final void handlePageArgs(JSONObject data) {
        if (AndroidInstantRuntime.support($ipChange, "-2134689945")) {
            $ipChange.ipc$dispatch("-2134689945", new Object[]{this, data});
            return;
        }
        if (data != null && data.containsKey("args")) {
            pageArgs = data.getJSONObject("args");
        }
        if (data != null && data.containsKey("pageName")) {
            pageName = data.getString("pageName");
        }
    }

    /**
     * Adds k1 to k3 to the caller's map, overwriting any entries with those keys, then reports
     * with the page name as it is at that moment.
     */
    public final void reportEvent(String eventCode, HashMap<String, Object> param) {
        if (AndroidInstantRuntime.support($ipChange, "-1038993430")) {
            $ipChange.ipc$dispatch("-1038993430", new Object[]{this, eventCode, param});
            return;
        }
        param.put("k1", apiName);
        param.put("k2", apiVersion);
        param.put("k3", pageCode);
        PowerPageMonitor.getInstance().report(getPageName(), pageCode, pageSpm, biz, pageSource, eventCode, param);
    }
}
