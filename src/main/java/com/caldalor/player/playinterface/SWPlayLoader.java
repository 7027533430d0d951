/*
 * Loads the player libraries once per process through a single loader whose concrete class is
 * picked during class initialization: NativeLoader if it resolves, otherwise DynamicLoader. init
 * must succeed before get returns an instance. load then either reports success at once, when
 * isLoaded says so, or starts a LoaderThread that posts its result to a main-thread Handler. That
 * handler stores the five loaded classes or forwards the error code, calls the registered
 * LoaderCallback, then clears it and marks the loader FINISHED. Key, secret, channel, uuid, token
 * and extra params are static, so they are shared process-wide and read through the static
 * getters.
 */
package com.caldalor.player.playinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.caldalor.player.core.CoreLog;
import com.caldalor.player.core.SWPlayEngine;

import java.util.Map;

/**
 * 加载shunwan player相关库文件的加载器基类<br/>
 * <p>
 * 工厂方法{@link #get()}提供了加载器单例的获取, 并智能地选择加载器的实现(如果集成了底层依赖的话, 则选用原生加载器, 否则选择远程下载的动态加载器)<br/>
 * <p>
 * 加载器需要应用提供必要的配置信息(应用Key, 应用密钥, 应用分发渠道, 用户UUID等), 使用加载器前需要调用{@link #init(String, String, String, String)}进行初始化, 应用未提供配置信息, 则加载器不可用
 * <p>
 * {@link SWPlayLoader}使用了模板方法的设计模式, 对外提供了加载库文件的公共接口{@link #load(Context)}, 公共的扩展接口{@link #isLoaded(Context)},
 * 子类可通过实现扩展接口, 来扩展加载方式.
 * <p>
 * 当前提供了2种加载器的实现, 原生加载器{@link NativeLoader}, 动态加载器{@link DynamicLoader}<br/>
 * <p>
 * * //提供配置信息<br/>
 * * SWPlayLoader.init("appKey", "appSecret", "channel", "uuid");<br/>
 * * SWPlayLoader loader = SWPlayLoader.get();<br/>
 * * //注册回调函数<br/>
 * * loader.setListener(new LoaderCallback() {<br/>
 * *      public void onLoadError(int code, String info) {<br/>
 * *          //加载失败处理逻辑<br/>
 * *      }<br/>
 * * &nbsp;<br/>
 * *      public void onLoadSuccess() {<br/>
 * *          //加载成功处理逻辑<br/>
 * *      }<br/>
 * * });<br/>
 * * //执行播放库加载<br/>
 * * loader.load(context);<br/>
 *
 * @see NativeLoader
 * @see DynamicLoader
 */
public abstract class SWPlayLoader {
    private static final Logger log = Logger.getLogger("SWPlayLoader");
    /**
     * 加载器单例
     */
    private static SWPlayLoader instance;
    /**
     * Bound to the main looper in a static block, so every load result and its callback run on the
     * UI thread.
     */
    private static Handler handler;
    /**
     * These five are filled from the Class[] in a success message, in the order engine, player,
     * queue, proxy, helper. While engineClass is null, the version getters return their defaults.
     */
    Class engineClass;
    Class playerClass;
    Class queueClass;
    Class proxyClass;
    Class helperClass;
    SWPlayer player;
    /* 优先使用原生加载器, 否则使用动态加载器 */
    private static Class loaderClass;
    private static String appKey;
    private static String appSecret;
    private static String appChannel;
    private static String uuid;
    private static String token;
    private static Map<String, Object> extraCommonParams;
    /* 是否初始化 */
    private static boolean initialized;

    /**
     * 应用配置初始化, 可能抛出异常
     *
     * @param appKey     应用名称, 渠道标识, 必填
     * @param appSecret  应用密钥, 必填
     * @param appChannel 应用分发渠道, 用于区分应用来源(如移动市场, 官网等), 可选
     * @param uuid       用户唯一标识, 可选
     * @return 是否初始化了
     */
    public static synchronized boolean init(String appKey, String appSecret, String appChannel,
            String uuid) {
        // A second call returns false and keeps the first values, even if the new arguments
        // differ. A null key or secret throws before any field changes, and initialized stays
        // false, so init can be retried.
        if (initialized) {
            return false;
        }
        if (appKey == null) {
            throw new IllegalArgumentException("app key can not be null");
        }
        if (appSecret == null) {
            throw new IllegalArgumentException("app secret can not be null");
        }
        // Channel and uuid may be null; only key and secret are checked.
        SWPlayLoader.appKey = appKey;
        SWPlayLoader.appSecret = appSecret;
        SWPlayLoader.appChannel = appChannel;
        SWPlayLoader.uuid = uuid;
        initialized = true;
        return true;
    }

    /**
     * 获取应用渠道
     *
     * @return 返回应用渠道
     */
    public static String getAppChannel() {
        return appChannel;
    }

    /**
     * 获取应用Key
     *
     * @return 返回应用Key
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * 获取应用密钥
     *
     * @return 返回应用密钥
     */
    public static String getAppSecret() {
        return appSecret;
    }

    public static Map<String, Object> getExtraCommonParams() {
        return extraCommonParams;
    }

    public static void setExtraCommonParams(Map<String, Object> extraCommonParams) {
        SWPlayLoader.extraCommonParams = extraCommonParams;
    }

    /**
     * 获取安卓核心版本号
     *
     * @return 返回安卓核心版本号
     */
    public static String getPlayCoreVersion() {
        // Until a success message has been handled, engineClass is null, so this returns an empty
        // string instead of touching SWPlayEngine. The three getters below repeat this guard, with
        // -1 for the int results.
        if (instance == null || instance.engineClass == null) {
            return "";
        }
        try {
            return SWPlayEngine.versionName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取安卓核心版本号
     *
     * @return 返回安卓核心版本号
     */
    public static int getPlayCoreVersionCode() {
        if (instance == null || instance.engineClass == null) {
            return -1;
        }
        try {
            return SWPlayEngine.versionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取安卓库的版本号（底层库）
     *
     * @return 返回安卓库的版本号（底层库）
     */
    public static String getPlaySdkVersion() {
        if (instance == null || instance.engineClass == null) {
            return "";
        }
        try {
            return SWPlayEngine.soVersionName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取安卓库的版本号（底层库）
     *
     * @return 返回安卓库的版本号（底层库）
     */
    public static int getPlaySdkVersionCode() {
        if (instance == null || instance.engineClass == null) {
            return -1;
        }
        try {
            return SWPlayEngine.soVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取串流版本号
     *
     * @return 返回串流版本号
     */
    public static String getPlayInterfaceVersion() {
        return "1.2.4";
    }

    /**
     * 获取串流版本号
     *
     * @return 返回串流版本号
     */
    public static int getPlayInterfaceVersionCode() {
        return 15;
    }

    /**
     * init does not touch the token; it stays null until setToken is called.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        SWPlayLoader.token = token;
    }

    /**
     * 获取用户唯一标识
     *
     * @return 返回服务器分配的用户唯一标识
     */
    public static String getUUID() {
        return uuid;
    }

    /* 尝试初始化logging */
    private static boolean setupCoreLog() {
        // Routes core library log output to android.util.Log, passing the level through. Catching
        // Throwable also covers CoreLog failing to link; the handler ignores the result either way
        // and still reports success.
        try {
            CoreLog.setLogPrinter(new CoreLog.LogPrinter() {
                @Override
                public void print(int level, String tag, String extra, Throwable ex) {
                    Log.println(level, tag, extra);
                }
            });
            return true;
        } catch (Throwable e) {
            log.info("failed to setup core log");
            return false;
        }
    }

    /**
     * 尝试获取{@link SWPlayLoader}的实例, {@link SWPlayLoader}使用单例模式<br/>
     * 判断核心库是否已经集成, 如果集成了, 则返回{@link NativeLoader}, 否则, 返回{@link DynamicLoader}
     *
     * @return 尝试返回{@link SWPlayLoader}的实例, 未初始化返回空
     */
    public static SWPlayLoader get() {
        // Synchronizing on the class makes the lazy creation a one-time step even with concurrent
        // callers. If no loader class was found, newInstance on the null loaderClass throws; the
        // exception is printed and null is returned, as for an uninitialized loader.
        synchronized (SWPlayLoader.class) {
            if (!initialized) {
                log.error("SWPlayerLoader not initialized. Please call init first");
                return null;
            }
            try {
                if (instance == null) {
                    instance = (SWPlayLoader) loaderClass.newInstance();
                }
                return instance;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    static {
        // Candidates are tried in this order and the loop stops at the first that resolves, so
        // NativeLoader wins whenever both are present. A failed lookup only logs a warning.
        String pkg = SWPlayLoader.class.getPackage().getName();
        String[] types = new String[]{".NativeLoader", ".DynamicLoader"};
        for (String type : types) {
            try {
                loaderClass = Class.forName(pkg + type);
            } catch (Exception e) {
                log.warn("loader " + type + " not found");
            }
            if (loaderClass != null) {
                break;
            }
        }
        log.info("loaderClass:" + loaderClass);
    }

    static {
        initialized = false;
    }

    protected SWPlayLoader() {

    }

    private LoaderCallback loaderCallback;

    /**
     * Volatile because load reads it on the caller's thread while the main-thread handler writes
     * FINISHED.
     */
    private volatile Status status = Status.PENDING;

    static {
        handler = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler reads the static singleton rather than a loader carried in the
                // message, so results always go to the instance get created.
                SWPlayLoader loader = SWPlayLoader.instance;
                if (loader == null) {
                    log.info("load error: loader is null");
                    return;
                }
                LoaderCallback callback = loader.loaderCallback;
                switch (msg.what) {
                    // what 0 means success, and obj must be a Class[] of at least five entries.
                    // what 1 means failure, with obj an Exception and arg1 the code passed to
                    // onLoadError.
                    case 0:
                        setupCoreLog();
                        Class[] classes = (Class[]) msg.obj;
                        loader.engineClass = classes[0];
                        loader.playerClass = classes[1];
                        loader.queueClass = classes[2];
                        loader.proxyClass = classes[3];
                        loader.helperClass = classes[4];
                        if (callback != null) {
                            callback.onLoadSuccess();
                        } else {
                            log.info("load success, but callback is null");
                        }
                        break;
                    case 1:
                        Exception e = (Exception) msg.obj;
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onLoadError(msg.arg1, e.getMessage());
                        } else {
                            log.info("load error, and callback is null");
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every message, including unknown what values. A callback therefore
                // fires at most once per load, and leaving RUNNING lets a later load start.
                loader.loaderCallback = null;
                loader.status = Status.FINISHED;
            }
        };
    }

    /**
     * 初始化playEngine环境
     */
    protected abstract void loadEngineLibs(Context context) throws SWPlayException;

    /**
     * 加载动态加载的资源文件
     */
    protected abstract void loadDynamicLibs(Context context) throws SWPlayException;

    /**
     * 加载本地重要资源文件, 此文件是串流必须依赖的适配层so文件
     */
    protected abstract void loadNativeLibs(Context context) throws SWPlayException;

    /**
     * 是否加载完成
     */
    protected abstract boolean isLoaded(Context context);


    /**
     * 加载播放资源<br/>
     * 内部会加载其他必要的SO和资源, 加载过程是异步执行的, 是否加载成功, 返回结果从回调<br/>
     * 回调在UI线程回调, 因此, 不能阻塞, 需要执行的耗时操作需要在非UI线程执行
     *
     * @param context 应用根环境
     * @throws IllegalArgumentException 如果context为空
     * @see #setListener(LoaderCallback)
     */
    public void load(Context context) {
        // Unlike loadPlay, a null context here throws instead of being logged.
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        // While a load thread runs, further calls return without starting another. A callback set
        // meanwhile through setListener replaces the pending one and receives the running load's
        // result.
        if (status == Status.RUNNING) {
            log.info("invalid status when load " + status);
            return;
        }
        // When already loaded, success is still delivered later on the main thread, matching the
        // threading of a real load. status is left unchanged on this path.
        if (isLoaded(context)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loaderCallback != null) {
                        loaderCallback.onLoadSuccess();
                        loaderCallback = null;
                    } else {
                        log.info("load success, but callback is null");
                    }
                }
            });
            return;
        }
        // Set before the thread starts, so a later load call finds RUNNING and returns early.
        status = Status.RUNNING;
        LoaderThread loaderThread = new LoaderThread(context, this);
        loaderThread.setHandler(handler);
        loaderThread.start();
    }

    /**
     * Invalid arguments are only logged, and the callback is never invoked; padCode may be null.
     * The listener is installed before load so it is in place when the result arrives.
     */
    public void loadPlay(Context context, String appCode, String padCode, PreloadPlayCallback preloadPlayCallback) {
        if (context == null) {
            log.info("loadPlay error: context is null");
            return;
        }
        if (appCode == null) {
            log.info("loadPlay error: appId is null");
            return;
        }
        if (preloadPlayCallback == null) {
            log.info("loadPlay error: preloadPlayCallback is null");
            return;
        }
        setListener(new LoadPlayListener(this, preloadPlayCallback, context, appCode, padCode));
        load(context);
    }

    /**
     * Same flow as loadPlay, keyed by package name, with extras passed through unchecked.
     */
    public void loadPlayApp(Context context, String packageName, String extras, PreloadPlayCallback preloadPlayCallback) {
        if (context == null) {
            log.info("loadPlay error: context is null");
            return;
        }
        if (packageName == null) {
            log.info("loadPlay error: appPackage is null");
            return;
        }
        if (preloadPlayCallback == null) {
            log.info("loadPlay error: preloadPlayCallback is null");
            return;
        }
        setListener(new LoadPlayAppListener(this, preloadPlayCallback, context, packageName, extras));
        load(context);
    }

    /**
     * 设置运行调试模式(同时设置日志及Player的调试模式)
     *
     * @param isDebug 是否调试模式
     */
    public void setDebugMode(boolean isDebug) {
        // 日志设置
        Logger.setEnabled(isDebug);
        // Player设置
        SWPlayerProperty.setEnableLog(isDebug);
    }

    /**
     * 设置加载完毕回调监听器(回调在UI线程执行)<br/>
     * 回调在加载完毕或加载失败后被清空
     *
     * @param callback 加载的回调
     * @see LoaderCallback#onLoadSuccess()
     * @see LoaderCallback#onLoadError(int, String)
     */
    public void setListener(LoaderCallback callback) {
        // Overwrites any earlier callback. Each delivered result clears it, so it must be set
        // again before each load.
        this.loaderCallback = callback;
    }

    /**
     * PENDING holds only before the first load. FINISHED does not block a new load; only RUNNING
     * does.
     */
    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * {@link SWPlayLoader}的回调类, 用于回调加载成功和失败
     *
     * @see SWPlayLoader#setListener(LoaderCallback)
     */
    public interface LoaderCallback {
        /**
         * 加载失败回调<br/>
         * 带回错误码和提示
         */
        void onLoadError(int code, String message);

        /**
         * 加载成功回调
         */
        void onLoadSuccess();
    }

    /**
     * Passed by loadPlay and loadPlayApp to their listeners; it combines the load result with
     * playback events.
     */
    public interface PreloadPlayCallback {
        void onLoadSuccess(SWPlayer player);

        void onLoadError(int code, String message);

        void onPlayStarted(int playID);

        void onPlayTimeOut();

        void onPlayError(int what, int extra, int httpCode, String errorString);

        void onPlayReady(int playID, boolean isConcurrency);

        void onPlayReconnectStart(int delay, int middleDelay, int middleError, int waitTime, String errorString);

        void onPlayReconnectSuccess();
    }
}
