/*
 * Sets up the WindVane hybrid web container in a fixed order. First it picks logging and
 * environment mode from AppEnvironment, then fills WVAppParams and calls WindVaneSDK.init. Next
 * come the default APIs, monitor, upload service, debug support and URL interceptor, then offline
 * package management, and last the app's own JS bridge plugin. Every call goes to a static SDK
 * entry point with the application instance as context, so the class keeps no state of its own.
 */
package com.gallafen.mall.third.windvane;

import android.Manifest;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.util.PhoneInfo;
import android.taobao.windvane.webview.WVSchemeInterceptService;

import com.gallafen.commonlibrary.utils.PermissionUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.AppEnvironment;
import com.gallafen.mall.common.AppConfig;

public class WindVaneManager {

    /**
     * The three environment checks run in order and the first match wins. If none matches, neither
     * openLog nor setEnvMode is called.
     */
    public static void init() {
        JymApplication application = JymApplication.getInstance();
        //一、初始化WindVaneSDK
        if(AppEnvironment.isTestEnv()){ // 日常环境
            WindVaneSDK.openLog(true); // 打开日志开关
        	WindVaneSDK.setEnvMode(EnvEnum.DAILY);	// 设置为日常环境
        } else if (AppEnvironment.isPreRelease()) { // 预上线环境
            WindVaneSDK.openLog(true);
        	WindVaneSDK.setEnvMode(EnvEnum.PRE);	// 设置为预发环境
        } else if (AppEnvironment.isRelease()){ // 发布环境
        	WindVaneSDK.openLog(false); // 关闭日志开关
        	WindVaneSDK.setEnvMode(EnvEnum.ONLINE); // 设置为线上环境
        }

        WVAppParams appParams = new WVAppParams();

        // 如果有 READ_PHONE_STATE 权限，设置imei号和imsi号。
        if (PermissionUtil.hasPermission(application, Manifest.permission.READ_PHONE_STATE)) {
            appParams.imei= PhoneInfo.getImei(application);
            appParams.imsi=PhoneInfo.getImsi(application);
        }

        appParams.appKey = "YOUR_APP_KEY";
        // ttid and app version are read from AppConfig at this point.
        appParams.ttid = AppConfig.getInstance().getTtid();
        appParams.appTag="";
        appParams.appVersion=AppConfig.getInstance().getAppVersion();

        appParams.ucsdkappkeySec= WindVaneContants.UCSDKKEY;
        // Logging, environment mode and every param field above are set before the SDK is
        // initialized.
        WindVaneSDK.init(application, appParams);

        //二、注册API
        // WindVane的默认API
        WVAPI.setup();

        //注册系统监控模块
        WVMonitor.init();
        //注册上传服务
        WVCamera.registerUploadService(TBUploadService.class);
        //初始化调试功能
        WVDebug.init();
        //注册URL拦截接口
        WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor());

        /*************WindVane初始化完成****************/

        /*********离线包相关初始化*********************/
        //添加包管理的配置信息
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        //初始化包管理
        WVPackageAppManager.getInstance().init(application, true);

        /***************Package初始化完毕*********************/

        //注册API

        TBJsApiManager.initJsApi();

        // The app's plugin is registered after the SDK's own JS APIs.
        initJsbridge();
    }

    /**
     * Registers the class itself, not an instance, under the name "JymaoJSBridge".
     */
    private static void initJsbridge() {
        WVPluginManager.registerPlugin("JymaoJSBridge", JymaoJSBridge.class);
    }
}
