/*
 * Acts as the SDK's process-wide entry point. init sets up environment, logging, tokens and
 * networking, then runs plugins one after another, starting with CorePlugin, and reports the
 * outcome through a callback proxy built with the main-looper handler. Per-user services live in
 * ServiceManagerHelper objects kept in serviceMap under the temporary user id, each created with
 * the shared plugin list; createServiceManager, getServiceManager and releaseServiceManager all go
 * through that map.
 */
package cn.gardero.im.sdk.export;

import androidx.annotation.Nullable;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.ServiceManagerHelper;
import cn.gardero.im.common.config.SdkPlugin;
import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.network.NetworkComponent;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;
import cn.gardero.im.common.token.TokenManager;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.callback.proxy.BooleanCallbackProxy;
import cn.gardero.im.core.callback.proxy.DataCallbackProxy;
import cn.gardero.im.core.monitor.SdkMonitor;
import cn.gardero.im.sdk.export.config.IMSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description IM SDK 三个用户接口 1. IMSdk.getInstance() 返回 IMSdk 实例，IMSdk 里的接口为 SDK 全局的接口 2. IMSdk.getInstance().getServiceManager(userId) 返
 * 回 ServiceManager 实例，IMSdk 里的接口为当前用户的接口，传入的 userId 既可以是 app 自己的 userId，也可以是 im 的 userId，支持托管两个身份登录。这时候传入的入参应该为 im
 * userId 3. IMSdk.getInstance().getServiceManager(userId).isXXX[init、created、released] 返回用户的数据状态
 */

public final class IMSdk {

    public static final String TAG = "IMSdk";

    /**
     * volatile so that a thread seeing a non-null sInstance in the unlocked check also sees a
     * fully constructed object.
     */
    public static volatile IMSdk sInstance;

    /**
     * Keyed by the temporary user id; entries are added only by getOrCreateServiceManagerHelper
     * and this class never removes them, not even on release.
     */
    public final ConcurrentHashMap<String, ServiceManagerHelper> serviceMap = new ConcurrentHashMap<>();

    /**
     * Plugins in init order, CorePlugin first and then those from the config; the same list is
     * handed to every ServiceManagerHelper.
     */
    public final List<SdkPlugin> sdkPluginList = new ArrayList<>();

    /**
     * Double-checked locking: the lock is taken only while sInstance is still null, and the second
     * check stops two racing threads from building two instances.
     */
    public static IMSdk getInstance() {
        if (sInstance == null) {
            synchronized (IMSdk.class) {
                if (sInstance == null) {
                    sInstance = new IMSdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads without a lock first; on a miss it locks serviceMap and checks again, so concurrent
     * callers with the same id share one helper.
     */
    private ServiceManagerHelper getOrCreateServiceManagerHelper(String tempUserId) {
        ServiceManagerHelper serviceManagerHelper = serviceMap.get(tempUserId);
        if (serviceManagerHelper != null) {
            return serviceManagerHelper;
        }
        synchronized (serviceMap) {
            serviceManagerHelper = serviceMap.get(tempUserId);
            if (serviceManagerHelper == null) {
                serviceManagerHelper = new ServiceManagerHelper(tempUserId, sdkPluginList);
                serviceMap.put(tempUserId, serviceManagerHelper);
            }
            return serviceManagerHelper;
        }
    }

    private void initSdkPlugin(final IMSdkConfig config, final BooleanCallback callback) {
        // CorePlugin goes in before the config plugins, so after this call it sits at index 0 and
        // the list is not empty.
        this.sdkPluginList.add(new CorePlugin());
        if (config.sdkPluginList != null) {
            this.sdkPluginList.addAll(config.sdkPluginList);
        }
        initSdkPluginRecursion(System.currentTimeMillis(), config, sdkPluginList, 0,
            new BooleanCallbackProxy(MainLooperHandler.instance(), callback));
    }

    /**
     * Initialises plugins strictly in sequence: the next plugin starts only after the current one
     * reports onSuccess, and reaching the end records success with the start time. Null entries
     * are skipped.
     */
    private void initSdkPluginRecursion(final long initSdkStart, final IMSdkConfig config, final List<SdkPlugin> sdkPluginList,
        final int index, final BooleanCallback callback) {
        if (index == sdkPluginList.size()) {
            SdkMonitor.sdkInitSuccess(initSdkStart);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        SdkPlugin sdkPlugin = sdkPluginList.get(index);
        if (sdkPlugin == null) {
            this.initSdkPluginRecursion(initSdkStart, config, sdkPluginList, index + 1, callback);
            return;
        }
        sdkPlugin.onInit(config, new BooleanCallback() {
            @Override
            public void onSuccess() {
                IMSdk.this.initSdkPluginRecursion(initSdkStart, config, sdkPluginList, index + 1, callback);
            }

            @Override
            public void onError(int code, String detail, Object... args) {
                IMLog.d(TAG, "onError() called with: code = [" + code + "], errorMsg = [" + detail + "], extra = [" + args + "]");
                // On failure, undoes the failing plugin and every earlier one, newest first; e.g.
                // with three plugins failing at index 1, onUnInit runs on index 1 then 0, and
                // index 2 is never initialised. Only code and detail reach the caller, while args
                // go only to the log.
                for (int i = index; i >= 0; i--) {
                    SdkPlugin errorPlugin = sdkPluginList.get(i);
                    if (errorPlugin != null) {
                        errorPlugin.onUnInit();
                    }
                }
                SdkMonitor.sdkInitFail(initSdkStart);
                if (callback != null) {
                    callback.onError(code, detail);
                }
            }
        });
    }

    /**
     * 创建一个用户相关的服务 service manager
     *
     * @param tempUserId tmp id should same with login userId
     * @param callback
     */
    public void createServiceManager(String tempUserId, IDataCallback<ServiceManager> callback) {
        // The caller's callback is wrapped in a DataCallbackProxy built with the main-looper
        // handler before the helper sees it; the helper is created on first use.
        this.getOrCreateServiceManagerHelper(tempUserId)
                .createServiceManager(new DataCallbackProxy<ServiceManager>(MainLooperHandler.instance(), callback));
    }

    /**
     * 获取 service manager
     *
     * @param tmpUserId tmp id should same with login userId
     * @return 注意返回的可能是空指针
     */
    public
    @Nullable
    ServiceManager getServiceManager(String tmpUserId) {
        // Only reads the map, so an id never passed to createServiceManager or
        // releaseServiceManager yields null rather than a new helper.
        ServiceManagerHelper serviceManagerHelper = serviceMap.get(tmpUserId);
        if (serviceManagerHelper == null) {
            return null;
        }
        return serviceManagerHelper.getServiceManager();
    }

    /**
     * 初始化 IM SDK
     *
     * @param sdkConfig
     * @param callback
     */
    public void init(IMSdkConfig sdkConfig, BooleanCallback callback) {
        // Env goes first because the log level below is chosen from Env.isDebug.
        Env.getInstance().init(sdkConfig.appId, sdkConfig.env, sdkConfig.debuggable, sdkConfig.utdid,
                sdkConfig.context.getApplicationContext());
        // 1: debug level, 16: fatal level
        IMLog.init(Env.getInstance().isDebug() ? 1 : 16);
        TokenManager.getInstance().setTokenProvider(sdkConfig.tokenProvider);
        // Networking is set up before plugins start and before the debug dump, which reads host
        // names from NetworkComponent.
        NetworkComponent.getInstance().init(sdkConfig.customHostMap, sdkConfig.builder);
        this.initSdkPlugin(sdkConfig, callback);
        if (Env.getInstance().isDebug()) {
            this.dumpInitInfo();
        }
        // The launch monitor event is handed to TaskExecutor rather than run inline.
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                SdkMonitor.sdkLaunch();
            }
        });
    }

    /**
     * 释放内存数据
     *
     * @param tmpUserId
     * @param callback
     */
    public void releaseServiceManager(String tmpUserId, BooleanCallback callback) {
        // Goes through getOrCreateServiceManagerHelper, so releasing an unknown id first creates a
        // helper for it.
        getOrCreateServiceManagerHelper(tmpUserId)
                .releaseServiceManager(new BooleanCallbackProxy(MainLooperHandler.instance(), callback));
    }

    /**
     * Called only when Env reports debug; logs the version literals, app and device ids, the
     * environment, and the name and host of each of the five network services.
     */
    private void dumpInitInfo() {
        IMLog.i("common", "IM SDK initialized. \n-----------------------------\n"
                + String.format("  - version: %s, build: %s\n", "3.2.1.4", "15269451") + String.format(
                "  - appId: %s, deviceId: %s\n", Env.getInstance().getAppId(), Env.getInstance().getUtdid()) + String.format(
                "  - env: %s (%s)\n", Env.getInstance().getNetEnv().name(), Env.getInstance().getNetEnv().getAlias()) + String.format(
                "    - %s: %s\n", NetworkComponent.getInstance().getDispatchService().getName(),
                NetworkComponent.getInstance().getDispatchService().getHost()) + String.format("    - %s: %s\n",
                NetworkComponent.getInstance().getImPass().getName(), NetworkComponent.getInstance().getImPass().getHost())
                + String.format("    - %s: %s\n", NetworkComponent.getInstance().getLogService().getName(),
                NetworkComponent.getInstance().getLogService().getHost()) + String.format("    - %s: %s\n",
                NetworkComponent.getInstance().getImBizService().getName(),
                NetworkComponent.getInstance().getImBizService().getHost()) + String.format("    - %s: %s\n",
                NetworkComponent.getInstance().getAppService().getName(), NetworkComponent.getInstance().getAppService().getHost())
                + "  - quickstart doc: https://docs.example/quickstart\n-----------------------------");
    }
}
