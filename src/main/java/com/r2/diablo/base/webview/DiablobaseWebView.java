/*
 * Holds the bridge handlers that answer JavaScript bridge methods, builds Diablo web views wired
 * to a hosting page, and sets up the WindVane SDK. Handlers sit in two maps. Inner observers, and
 * handlers without a handle name, are keyed by method; the others are keyed by handle name, and
 * each of those gets its own extension plugin. initialize registers the app's bridge set and stat
 * handler, then configures WindVane, its plugins and services. An Exception raised during WindVane
 * setup is reported to the monitor rather than thrown.
 */
package com.r2.diablo.base.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.UCHASettings;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.file.WVFileUtils;
import android.taobao.windvane.jsbridge.IJsBridgeService;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.webview.WVSchemeInterceptService;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.monitor.DiablobaseMonitor;
import com.r2.diablo.base.webview.handler.IWVBridgeHandler;
import com.taobao.mtop.MtopWVPluginRegister;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through getInstance, which asks DiablobaseApp for the component that
 * DiablobaseWebViewRegister creates.
 */
public class DiablobaseWebView {

    /**
     *
     * @return non-null DiablobaseWebView instance
     */
    @NonNull
    public static DiablobaseWebView getInstance() {
        // Throws instead of returning null, so callers can use the result directly.
        DiablobaseWebView instance = DiablobaseApp.getInstance().get(DiablobaseWebView.class);
        if (instance == null) {
            throw new NullPointerException("DiablobaseWebView component is not present.");
        }
        return instance;
    }


    /**
     * Owns the built-in handlers registered by the constructor and the app's bridge set that
     * initialize passes in.
     */
    private final DiabloWebViewBridgeSetHandler mBridgeSetHandler = new DiabloWebViewBridgeSetHandler();
    /**
     * Method name to handler, in insertion order, so getDiabloWVApis lists methods in registration
     * order. A later put for the same method replaces the earlier handler.
     */
    private final Map<String, IWVBridgeHandler> mApiHandlers = new LinkedHashMap<>();
    /**
     * Handle name to handler for non-inner handlers that have a handle name; a second handler with
     * the same name replaces the first.
     */
    private final Map<String, IWVBridgeHandler> mNamedHandlers = new LinkedHashMap<>();
    /**
     * Set by initialize and null until then.
     */
    private IWebViewBizStatHandler mBizStatHandler;

    /**
     * The bridge set handler's own handlers take their methods first; handlers the app registers
     * later take a method over.
     */
    public DiablobaseWebView() {
        // Registered in this order, so if two built-ins observe the same method, the later one in
        // the array wins.
        IWVBridgeHandler[] builtIn = {
            mBridgeSetHandler.getWvBaseBridgeHandler(), mBridgeSetHandler.getEnvironmentHandle(),
            mBridgeSetHandler.getAccountHandle(), mBridgeSetHandler.getNavigationHandle(),
            mBridgeSetHandler.getEventHandle(), mBridgeSetHandler.getKeyValueHandle(),
            mBridgeSetHandler.getToastHandle(), mBridgeSetHandler.getShareHandle(),
            mBridgeSetHandler.getBizLogHandle(), mBridgeSetHandler.getBizErrorHandle()};
        for (IWVBridgeHandler handler : builtIn) {
            registerDiabloWVApiHandler(handler);
        }
    }

    /**
     * A UC-core Diablo web view for the page hosting it, with the Diablo clients set.
     */
    public DiabloUCWebView getUcWVWebView(Context context, IWVBridgeSource source) {
        DiabloUCWebView webView = new DiabloUCWebView(context);
        // Without a source, the view keeps error handling to itself and cancels SSL errors.
        webView.setWVBridgeSource(source);
        webView.setWebViewClient(new DiabloUCWebViewClient(context));
        webView.setWebChromeClient(new DiabloUCWebChromeClient());
        return webView;
    }

    /**
     * A system-core Diablo web view for the page hosting it, with the Diablo clients set.
     */
    public DiabloWVWebView getWVWebView(Context context, IWVBridgeSource source) {
        DiabloWVWebView webView = new DiabloWVWebView(context);
        webView.setWVBridgeSource(source);
        webView.setWebViewClient(new DiabloWebViewClient(context));
        webView.setWebChromeClient(new DiabloWebChromeClient());
        return webView;
    }

    public DiabloWebViewBridgeSetHandler getBridgeSetHandler() {
        return mBridgeSetHandler;
    }

    /**
     * An inner observer takes its methods on the "DiabloBase" plugin (a later handler takes a method
     * over); any other handler gets a plugin of its own, named with its handle name.
     */
    public synchronized void registerDiabloWVApiHandler(IWVBridgeHandler handler) {
        // Example: a handler that is not an inner observer and has observeHandle "pay" is stored
        // under "pay" and gets a plugin named "pay". Its methods never enter mApiHandlers, so only
        // the two-argument lookup finds it. A non-inner handler with an empty handle name falls
        // through to the method map.
        if (!handler.isInnerObserver() && !TextUtils.isEmpty(handler.observeHandle())) {
            mNamedHandlers.put(handler.observeHandle(), handler);
            DiablobaseExtWVApi.register(handler.observeHandle());
            return;
        }
        List<String> methods = handler.observeMethods();
        // A null list registers nothing; each listed method replaces any handler already put under
        // it.
        if (methods != null) {
            for (String method : methods) {
                mApiHandlers.put(method, handler);
            }
        }
    }

    public synchronized IWVBridgeHandler getDiabloWVApiHandler(String method) {
        return mApiHandlers.get(method);
    }

    /**
     * The handler registered with its own plugin under the name, when it observes the method.
     */
    public synchronized IWVBridgeHandler getDiabloWVApiHandler(String handleName, String method) {
        IWVBridgeHandler handler = mNamedHandlers.get(handleName);
        // Returns null when the name is unknown, the handler has no method list, or the list lacks
        // the method. observeMethods is called twice here, so it should give the same list each
        // time.
        return handler != null && handler.observeMethods() != null && handler.observeMethods().contains(method)
            ? handler : null;
    }

    public synchronized List<String> getDiabloWVApis() {
        // A copy, so callers can't change the map and don't see later registrations.
        return new ArrayList<>(mApiHandlers.keySet());
    }

    /**
     * No ability is configured to run async; a call asks for it with its "async" parameter.
     */
    public boolean getAbilityAsyncConfig(String method) {
        return false;
    }

    /**
     * The page health-check script is not injected: these settings have no switch for it.
     */
    public boolean isInjectHealthCheck() {
        return false;
    }

    public IWebViewBizStatHandler getBizStatHandler() {
        return mBizStatHandler;
    }

    public DiabloUCWebView getUcWebView(Context context) {
        // A bare view with no bridge source and no Diablo clients, unlike getUcWVWebView.
        return new DiabloUCWebView(context);
    }

    public DiabloWVWebView getWebView(Context context) {
        // A bare view with no bridge source and no Diablo clients, unlike getWVWebView.
        return new DiabloWVWebView(context);
    }

    public void initialize(WebViewSettings settings) {

        // Start time for the "WebViewInit" performance record. It is sent as a success at the end
        // of the try, or as a failure in the catch.
        long monitorTime  = System.currentTimeMillis();
        // Outside the try, so an exception here propagates to the caller and no monitor record is
        // sent.
        mBridgeSetHandler.register(settings.bridgeSet);
        mBizStatHandler = settings.bizRalviTixStatHandler;
        try {
            //init
            String appKey = settings.getAppId();
            String appSecret = settings.getAppSecret();
            String ttId = settings.getTtid();
            String appTag = settings.getAppTag();
            String appVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();

            // initialize windvane
            WVCoreSettings.setWebMultiPolicy(1);
            WVCoreSettings.setGpuMultiPolicy(2);

            if (DiablobaseApp.getInstance().getOptions().isDebug()) {
                //Debug模式下打开在线日志
                WindVaneSDK.openLog(true);
            } else {
                //Relase模式关闭在线日志
                WindVaneSDK.openLog(false);
            }

            // WindVane 环境与 mtop 环境一致
            int mtopEnv = DiablobaseApp.getInstance().getOptions().getMTopEnv();
            // Maps the mtop environment ordinal onto EnvEnum. For example, a value equal to
            // EnvEnum.DAILY.ordinal() picks DAILY, and any value matching neither PRE nor DAILY
            // stays ONLINE.
            EnvEnum envMode = EnvEnum.ONLINE;
            if (mtopEnv == EnvEnum.PRE.ordinal()) {
                envMode = EnvEnum.PRE;
            } else if (mtopEnv == EnvEnum.DAILY.ordinal()){
                envMode = EnvEnum.DAILY;
            }

            WindVaneSDK.setEnvMode(envMode);

            WVAppParams wvAppParams = new WVAppParams();
            UCHASettings ucHASettings = new UCHASettings();
            ucHASettings.appid = appKey;
            ucHASettings.appSecret = appSecret;
            ucHASettings.configUpdateMode = 1;
            ucHASettings.logUploadMode = 1; //uc log上报模式
            ucHASettings.debug = DiablobaseApp.getInstance().getOptions().isDebug();

            wvAppParams.appKey = appKey;
            wvAppParams.appSecret = appSecret;
            wvAppParams.ttid = ttId;
            wvAppParams.deviceId = DiablobaseApp.getInstance().getOptions().getUtdid();
            wvAppParams.ucHASettings = ucHASettings;
            wvAppParams.appVersion = appVersion;
            wvAppParams.appTag = appTag;
            wvAppParams.ucsdkappkeySec = settings.getUcsdkappkeySec();

            // Runs once every app parameter is filled; the optional WindVane settings below are
            // applied after it.
            WindVaneSDK.init(DiablobaseApp.getInstance().getApplicationContext(), wvAppParams);

            //windvane config
            if (settings.isDegradeAliNetwork()) {
                // Only ever switched on here, so a false flag leaves WindVane's own setting
                // untouched.
                WVUCWebView.setDegradeAliNetwork(true);
            }
            // A null or empty authority leaves WVFileUtils unchanged.
            if(!TextUtils.isEmpty(settings.getFileAuthority())) {
                WVFileUtils.setAuthority(settings.getFileAuthority());
            }
            //开启zcache
            if (settings.iszCache()) {
                // The zCache switch, read from the telvoTec field, sets the global context and
                // zType.
                GlobalConfig.context = DiablobaseApp.getInstance().getApplication();
                GlobalConfig.zType = "3";
            }


            // Core APIs, mtop plugins and the Diablo plugin are registered on every path that
            // reaches here, whatever the settings flags.
            WVAPI.setup();
            MtopWVPluginRegister.register();
            DiablobaseWVApi.register();

            //开启wvjsbridge
            if (settings.isWvJsbridge()) {
                TBJsApiManager.initJsApi();
                // Resolves a method name by treating it as an intent action. The first service in
                // this app's package that answers the action is instantiated as an
                // IJsBridgeService and asked for the plugin class.
                WVPluginManager.registerWVJsBridgeService(new IJsBridgeService() {
                    @Override
                    public Class<? extends WVApiPlugin> getBridgeClass(String methodName) {
                        // Without an application or a name there is nothing to look up.
                        if (DiablobaseApp.getInstance().getApplication() == null || TextUtils.isEmpty(methodName)) {
                            return null;
                        }
                        Intent intent = new Intent(methodName);
                        intent.setPackage(DiablobaseApp.getInstance().getApplication().getPackageName());
                        List<ResolveInfo> resolveInfos = DiablobaseApp.getInstance().getApplication().getPackageManager().queryIntentServices(intent, PackageManager.GET_SERVICES);
                        // Only the first matching service is used. Any failure while loading,
                        // instantiating or casting it prints the trace and yields null.
                        if (resolveInfos != null && resolveInfos.size() > 0) {
                            ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                            if (serviceInfo != null && serviceInfo.name != null) {
                                try {
                                    Class<?> serviceClass = DiablobaseApp.getInstance().getApplication().getClassLoader().loadClass(serviceInfo.name);
                                    // A new service instance is created on every lookup, so the
                                    // class needs an accessible no-argument constructor.
                                    IJsBridgeService jsBridgeService = (IJsBridgeService) serviceClass.newInstance();
                                    return jsBridgeService.getBridgeClass(methodName);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        }
                        return null;
                    }
                });
            }

            //开启upload service
            if (settings.isUploadService()) {
                WVCamera.registerUploadService(TBUploadService.class);
            }

            //开启WVMonitor
            if (settings.isWvMonitor()) {
                WVMonitor.init();
            }

            if (settings.isWvDebug()) {
                WVDebug.init();
            }

            // Registered regardless of the settings flags.
            WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor());

            //windvane离线包
            if (settings.isWvPackage()) {
                WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
                //初始化WVPackageApp
                WVPackageAppManager.getInstance().init(DiablobaseApp.getInstance().getApplication(), true);
                // Also called in the jsbridge branch, so it runs twice when both wvJsbridge and
                // wvPackage are on.
                TBJsApiManager.initJsApi();
            }
            // The record is skipped when the monitor has no performance monitor.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("WebViewInit", true, monitorTime, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any Exception from WindVane setup ends here, and the remaining steps are skipped.
            // The failure is recorded with code "-1" and the exception message, and initialize
            // then returns normally.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("WebViewInit", false, monitorTime, System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("WebViewInit", "-1", e.getLocalizedMessage());
            }
        }
    }

    public void registerEmbedView(String tag, Class<? extends BaseEmbedView> clz) {
        WVEVManager.registerEmbedView(tag, clz, true);
    }


    public void registerWVPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        WVPluginManager.registerPlugin(name, plugin);
    }
}
