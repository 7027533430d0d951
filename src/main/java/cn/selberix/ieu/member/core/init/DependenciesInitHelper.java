/*
 * Starts the third-party SDKs this member module depends on, all configured from one
 * AppInitParams. initAll always runs security setup first. It then runs Mtop networking, UT
 * analytics, Orange config, the WindVane web container and TLog logging for login in that fixed
 * order, each behind its own flag. initSecurityGuard stores the manager in a static field, so a
 * repeat call returns 1 without initializing again. Mtop setup maps EnvType onto the network
 * environment and applies app key indexes and version before creating the instance. MyListener is
 * a request callback that only logs how a request finished.
 */
package cn.selberix.ieu.member.core.init;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.webview.WVSchemeInterceptService;
import android.util.Log;

import com.gallafen.mall.mtop.pojo.MtopJymAppserverTestRequest;

import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.service.StorageService;
import com.ali.user.open.core.config.ConfigManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import anet.channel.util.ALog;

import cn.selberix.ieu.member.init.AppInitParams;

import app.log.SdkLog;

import com.taobao.tao.log.TLogInitializer;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * 内部工具类，初始化三方依赖包
 */
public class DependenciesInitHelper {

    /**
     * Set only after the initializer returns 0. It stays null after a failed attempt, so the next
     * initSecurityGuard call tries again.
     */
    public static SecurityGuardManager securityGuardManager = null;

    /**
     * Security setup runs on every call regardless of the flags. Its return code is ignored here,
     * so a security failure does not stop the later steps.
     */
    public static void initAll(boolean initMtop, boolean initU, boolean initO, boolean initW, final String[] ucsdkappkeySec, boolean initLogin, AppInitParams appInitParams) {
        initSecurityGuard(appInitParams);
        if (initMtop) {
            initMtop(appInitParams);
        }
        if (initU) {
            initUt(appInitParams);
        }
        if (initO) {
            initOrange(appInitParams);
        }

        if (initW) {
            initWindVane(appInitParams, ucsdkappkeySec);
        }
        if (initLogin) {
            initLogin(appInitParams);
        }
    }

    public static void initOrange(AppInitParams params) {
        // Orange is started from the shared singleton using only the application context from
        // params.
        OrangeConfig instance = OrangeConfig.getInstance();
        instance.init(params.context);
    }

    public static void initLogin(AppInitParams params) {
        // The whole TLog setup is wrapped so that any Throwable is logged with its stack trace
        // instead of escaping. That includes a failure while fetching the app key from
        // StorageService, so initLogin never throws.
        try {
            TLogInitializer sdkInitializer = TLogInitializer.getInstance();

            // The app key comes from the login StorageService at index 0, and the version comes
            // from params. If the service lookup or key read fails, control drops to the catch
            // below.
            sdkInitializer.init(
                    params.context,
                    LogLevel.V,
                    "login",
                    "login",
                    ServiceFactory.getService(StorageService.class).getAppKey(0),
                    params.appVersion
            );
            // start() follows init(), so the logger is already configured with level V and the
            // "login" names when it begins.
            sdkInitializer.start();
        } catch (Throwable e) {
            SdkLog.errorWithStack("M-Sdk", e);
        }
    }

    public static void initUt(final AppInitParams params) {
        // UT reads app details through this callback object. Each getter reads params when UT
        // calls it, not when this method runs.
        UTAnalytics.getInstance().setAppApplicationInstance(params.context, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return params.appVersion;
            }

            @Override
            public String getUTChannel() {
                return params.channel;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                // A new signing object is built from params.appKey each time UT asks for one.
                return new UTSecuritySDKRequestAuthentication(params.appKey);
            }

            @Override
            public boolean isUTLogEnable() {
                // UT logging follows the debug flag in params.
                return params.debug;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                // No crash listener is supplied. UT's crash handler itself stays enabled, because
                // isUTCrashHandlerDisable below returns false.
                return null;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return false;
            }
        });
    }

    public static int initSecurityGuard(AppInitParams params) {
        // Returns the initializer's result (0 means success, checked below) or 1 when a manager is
        // already stored.
        int errorCode;
        if (securityGuardManager == null) {
            errorCode = SecurityGuardManager.getInitializer().initialize(params.context);
            // Only a result of 0 leads to fetching the manager instance. Any other code is logged
            // and leaves the field null.
            if (errorCode == 0) {
                securityGuardManager = SecurityGuardManager.getInstance(params.context);
                IStaticDataStoreComponent ds = securityGuardManager.getStaticDataStoreComp();
                if (ds != null) {
                    // The data store is queried here only to log the app key at index 2. A null
                    // component just skips the log line.
                    Log.d("M-Sdk", "SecurityGuard init onSuccess " + ds.getAppKeyByIndex(2));
                }
            } else {
                Log.d("M-Sdk", "SecurityGuard init onError");
            }
        } else {
            // 已初始化
            errorCode = 1;
        }
        return errorCode;
    }

    public static void initMtop(AppInitParams params) {
        EnvModeEnum env;
        // PROD maps to ONLINE, PRE to PREPARE and DAILY to TEST. Default shares the PROD branch,
        // so any unmatched constant falls back to ONLINE. A null params.env throws
        // NullPointerException before any case is chosen.
        switch (params.env) {
            default:
            case PROD:
                env = EnvModeEnum.ONLINE;
                break;
            case PRE:
                env = EnvModeEnum.PREPARE;
                break;
            case DAILY:
                env = EnvModeEnum.TEST;
                break;
        }

        // TLog output is turned off for both Mtop and network logs, while console printing of each
        // follows params.debug.
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(params.debug);
        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
        ALog.setUseTlog(false);
        ALog.setPrintLog(params.debug);

        // Sets app key indexes 0 and 2 for the null instance id, which is the same id used in
        // Mtop.instance below. The pair matches the ConfigManager call at the end.
        MtopSetting.setAppKeyIndex(null, 0, 2);

        MtopSetting.setAppVersion(null, params.appVersion);

        // Only in debug mode is a fixed EagleEye-UserData header registered through MtopSetting.
        if (params.debug) {
            // 调试时附加测试环境请求头
            MtopSetting.setParam(
                    "INNER",
                    "HEADER",
                    "EagleEye-UserData",
                    "scm_project=20210808-aone2-join-mvp2");
        }

        // The instance is created only after the settings above are applied. The ttid from params
        // is passed at creation and registered again, then the environment chosen by the switch is
        // applied.
        Mtop mtopInstance = Mtop.instance(null, params.context, params.ttid);
        mtopInstance.registerTtid(params.ttid);
        mtopInstance.switchEnvMode(env);

        // Builds a test request on the new instance, with online and pre-release custom domains
        // and null for the daily one. The request is not started in this method.
        MtopBusiness.build(mtopInstance, new MtopJymAppserverTestRequest())
                .setCustomDomain("mtop.trade.example", "pre-mtop.trade.example", null);

        // Login config gets the same app key index pair, 0 and 2, as MtopSetting above.
        ConfigManager.setAppKeyIndex(0, 2);

        SdkLog.debug("M-Sdk", "Mtop init onSuccess");
    }

    /**
     * Logs the outcome of a finished request at error level under "M-Sdk", including the response
     * data JSON.
     */
    public static class MyListener implements MtopCallback.MtopFinishListener {
        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
            MtopResponse response = mtopFinishEvent.getMtopResponse();
            SdkLog.error("M-Sdk", "request1 onFinished "+ String.valueOf(response.getDataJsonObject()));
            // Branches are tested in order and the first match wins. A session-invalid response
            // never reaches the system, network, anti-abuse and API-lock group. Anything matching
            // none of them is logged as a business error.
            if(response.isApiSuccess()){
                SdkLog.error("M-Sdk", "request1 onFinished 请求成功");
            }else if(response.isSessionInvalid()){
                SdkLog.error("M-Sdk", "request1 onFinished session 失效");
            }else if(response.isSystemError() || response.isNetworkError() || response.isExpiredRequest() || response.is41XResult() || response.isApiLockedResult() || response.isMtopSdkError()){
                SdkLog.error("M-Sdk", "request1 onFinished 系统错误，网络错误，防刷，防雪崩");
            }else{
                SdkLog.error("M-Sdk", "request1 onFinished 业务错误");
            }
        }
    }

    /**
     * Copies app key, ttid, tag and version from params into WVAppParams, along with the given
     * ucsdkappkeySec array, then initializes WindVane before any plugin is registered.
     */
    public static void initWindVane(final AppInitParams params, String[] ucsdkappkeySec) {
        WVAppParams wvAppParams = new WVAppParams();
        wvAppParams.appKey = params.appKey;
        wvAppParams.ttid = params.ttid;
        wvAppParams.appTag = params.appTag;
        wvAppParams.appVersion = params.appVersion;
        wvAppParams.ucsdkappkeySec = ucsdkappkeySec;
        WindVaneSDK.init(params.context, wvAppParams);

        //注册JSbridge部分插件
        WVAPI.setup();
        // Monitoring starts after the JS bridge APIs are set up.
        WVMonitor.init();
        //注册相机JS接口上传图片能力
        WVCamera.registerUploadService(TBUploadService.class);

        //注册离线包配置信息
        WVDebug.init();
        // The URL scheme processor and package-app config are registered before the package-app
        // manager is initialized with the context and a true flag on the last line.
        WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor());
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVPackageAppManager.getInstance().init(params.context, true);

    }

}
