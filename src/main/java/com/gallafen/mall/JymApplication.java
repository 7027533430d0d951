/*
 * Holds the process-wide application object. onCreate sets up the framework, build info, HTTP,
 * routing and SDKs in every process. It then runs crash reporting and start-up tasks only in the
 * main process, or push setup only in a process whose name contains ":channel". An inner lifecycle
 * listener keeps a static list of live activities in creation order, and a foreground flag that
 * isTopActivity and isForeground read. Static helpers share a long-valued map, a per-package map
 * of times, and the instance itself, which stays null until onCreate runs. Memory callbacks only
 * write log warnings.
 */
package com.gallafen.mall;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.collection.LruCache;
import androidx.multidex.MultiDexApplication;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.common.adapter.gundamx.BaseBizFragment;
import com.gallafen.commonlibrary.channel.ChannelUtil;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.SecurityGuard;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.common.AppConfig;
import com.gallafen.mall.common.AppEnvironment;
import com.gallafen.mall.crash.CrashReporter;
import com.gallafen.mall.home.manager.StartUpManager;
import com.gallafen.mall.jobqueue.JobConfigurations;
import com.gallafen.mall.common.sdk.SdkInitializer;
import com.gallafen.push.api.IPushService;
import framework.ui.core.navigation.router.setup.RouterInitializer;
import framework.ui.core.module.DefaultModule;
import framework.sdk.base.common.environment.build.BuildInfo;
import com.r2.diablo.arch.library.base.GlobalConfig;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.analytics.DiablobaseAnalyticsRegistrar;
import com.r2.diablo.base.analytics.ktx.DiablobaseAnalyticsKtxRegistrar;
import com.r2.diablo.base.cloudmessage.DiablobaseMessagingRegister;
import com.r2.diablo.base.cloudmessage.ktx.DiablobaseMessagingKtxRegistrar;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.config.DiablobaseRemoteConfigRegister;
import com.r2.diablo.base.crashlytics.DiablobaseCrashlyticsRegister;
import com.r2.diablo.base.crashlytics.ktx.DiablobaseCrashlyticsKtxRegistrar;
import com.r2.diablo.base.data.DiablobaseDataRegister;
import com.r2.diablo.base.data.ktx.DiablobaseDataKtxRegistrar;
import com.r2.diablo.base.downloader.DiablobaseDownloaderRegister;
import com.r2.diablo.base.eventbus.DiablobaseEventBusRegister;
import com.r2.diablo.base.image.DiablobaseImageRegister;
import com.r2.diablo.base.image.ktx.DiablobaseImageKtxRegistrar;
import com.r2.diablo.base.links.DiablobaseLinksRegister;
import com.r2.diablo.base.links.ktx.DiablobaseLinksKtxRegistrar;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.localstorage.ktx.DiablobaseLocalStorageKtxRegistrar;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;
import com.r2.diablo.base.perf.DiablobasePerfRegister;
import com.r2.diablo.base.security.DiablobaseSecurityRegister;
import com.r2.diablo.base.webview.DiablobaseWebViewRegister;
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class JymApplication extends MultiDexApplication {

    /**
     * Backing map for setLong and getLong. It is a plain HashMap, so both methods take its lock,
     * and each stored value is a boxed Long.
     */
    public static HashMap<String, Object> longCache = new HashMap<String, Object>();
    /**
     * Created lazily by getJobQueue on first call, or replaced through setJobQueue.
     */
    public com.birbit.android.jobqueue.JobManager jobQueue;

    public static boolean initialized = false;
    /** Set when the stored user changes, so the game list is loaded again for the new user. */
    public static boolean isUserChangedForGamelist = false;
    /** The installed games the app knows (package names), found by the last scan. */
    public static List<String> allJymConfigGamePkgNames;
    /**
     * Starts as the fixed app id; onCreate overwrites it with getPackageName() when that is not
     * empty. The process checks in onCreate and logMemoryLevel compare process names against this
     * value.
     */
    public static String packageName = "com.gallafen.mall";

    /**
     * 启动次数
     */
    private int startCount;
    /**
     * Holds at most 20 entries, each counting as one under the default size, and drops the least
     * recently used when a 21st is put. getCache and getLruCache hand out this same object.
     */
    public LruCache<String, Object> cache = new LruCache(20);
    /**
     * Set to this, together with jymApplication and application, at the start of onCreate. All
     * three are null before that, so the static getters return null if called earlier.
     */
    public static JymApplication instance;
    public static JymApplication jymApplication;
    public static JymApplication application;
    public static String buildSuffix = "";
    public static List<String> stringList;
    /**
     * 当前界面栈数量
     */
    private int activityCount;
    private int trimLevel;
    private static String appId;
    /**
     * Written by ActivityTracker: true after any activity resumes, false after any pauses. When
     * one page opens another, the first pauses before the second resumes, so the flag is briefly
     * false during the switch.
     */
    private static boolean foreground;

    /** Whether one of the app's pages is in the foreground. */
    public boolean isVisible() {
        return foreground;
    }

    public static boolean isForeground() {
        return foreground;
    }

    /**
     * Stores the value under key, but a zero value removes the key instead. Since getLong returns
     * 0 for absent keys, storing 0 and never storing read back the same; for example, setLong("k",
     * 5) then setLong("k", 0) leaves no "k" in the map.
     */
    public static synchronized void setLong(String key, long valui) {
        synchronized (longCache) {
            if (valui == 0) {
                longCache.remove(key);
            } else {
                longCache.put(key, valui);
            }
        }
    }

    public static JymApplication getInstance() {
        return instance;
    }

    public static JymApplication getContext() {
        return instance;
    }

    public static JymApplication getAppContext() {
        return instance;
    }

    private void initCrashHandler() {
        CrashReporter.init(this);
    }

    /**
     * BuildInfo信息设置
     */
    private void initBuildInfo() {
        // Fixed build values. initDiablobase reads applicationId, versionName, channelId and debug
        // from here, so this method must run before it.
        BuildInfo.signKey = "com.gallafen.mall";
        BuildInfo.applicationId = "com.gallafen.mall";
        BuildInfo.versionName = "6.20.1";
        BuildInfo.versionCode = String.valueOf(174);
        BuildInfo.buildTime = "211013112421";
        BuildInfo.debug = false;
        BuildInfo.channelId = ChannelUtil.DEFAULTCHANNELID;
        // The framework's global config (process names, stat client info) reads the same values.
        GlobalConfig.APPLICATION_ID = BuildInfo.applicationId;
        // Read from the running package at runtime, whereas APPLICATION_ID copies the fixed value
        // above.
        GlobalConfig.APPLICATION_PACKAGE_NAME = getPackageName();
        GlobalConfig.VERSION_NAME = BuildInfo.versionName;
        GlobalConfig.VERSION_CODE = BuildInfo.versionCode;
        GlobalConfig.DEBUG = BuildInfo.debug;
    }


    /**
     * The framework's app instance, with the modules of com.r2.diablo.base that the app runs on
     * (data, web view, storage, analytics, ...). The start tasks add the utdid and channel later.
     */
    private void initDiablobase() {
        // Each registrar class adds one framework module; DiablobaseApp.initializeApp receives
        // this list through setComponentList.
        List<Class<? extends ComponentRegistrar>> components = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseDataRegister.class, DiablobaseDataKtxRegistrar.class, DiablobaseWebViewRegister.class,
                DiablobaseRemoteConfigRegister.class, DiablobaseLocalStorageRegister.class,
                DiablobaseLocalStorageKtxRegistrar.class, DiablobaseMonitorRegister.class,
                DiablobaseEventBusRegister.class, DiablobaseDownloaderRegister.class, DiablobaseSecurityRegister.class,
                DiablobaseAnalyticsRegistrar.class, DiablobaseAnalyticsKtxRegistrar.class,
                DiablobaseCrashlyticsRegister.class, DiablobaseCrashlyticsKtxRegistrar.class,
                DiablobasePerfRegister.class,
                DiablobaseMessagingRegister.class, DiablobaseMessagingKtxRegistrar.class,
                DiablobaseLinksRegister.class, DiablobaseLinksKtxRegistrar.class,
                DiablobaseImageRegister.class, DiablobaseImageKtxRegistrar.class);
        // The version code 174 is passed as a number here and matches the string form set in
        // initBuildInfo, so both must change together.
        DiablobaseApp.initializeApp(this, new DiablobaseOptions.Builder()
                .setApplicationId(BuildInfo.applicationId)
                .setApplicationPackageName(getPackageName())
                .setAppKey(AppConfig.INSTANCE.appKey())
                .setAppName(getString(R.string.app_name))
                .setAppVersion(BuildInfo.versionName)
                .setAppVersionCode(174)
                .setChannelId(BuildInfo.channelId)
                .setAppDebug(BuildInfo.debug)
                .setComponentList(components)
                .build());
    }

    private void initHttpClient() {
        //httpclient
        if (!AppEnvironment.isRelease()) {
            LogClient.setDebug(AppInfoUtil.isDebug(this));
            appId = AppInfoUtil.getAppId(this);
            if (appId == null) {
                // Fallback used when the app info yields no id, so setAppId always receives a
                // non-null value.
                appId = "YOUR_APP_ID";
            }
            JymaoHttpClient.getJymHttpInstance().setAppId(appId);
        }
    }

    private void initWebViewSuffix() {
        // From Android P on, processes of one app cannot share a WebView data directory. So every
        // process other than the main one gets a suffix equal to its own name, while the main
        // process keeps the default directory. This must happen before the process first uses a
        // WebView.
        if (DeviceInfoUtil.isGreaterThanP()) {
            String processName = AppInfoUtil.getProcessName(this, Process.myPid());
            // Without a known process name there is nothing to compare, so the default directory
            // is kept.
            if (processName == null) {
                return;
            }
            if (!TextUtils.isEmpty(getPackageName()) && !getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public int getActivityCount() {
        return activityCount;
    }

    public LruCache<String, Object> getCache() {
        return cache;
    }

    /** Unread counts shown on the title bar's message entry: leave messages, notices, chats. */
    private int leaveMsg;
    private int noticeMsg;
    private int chatMsg;

    public int getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(int leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public int getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(int noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public int getChatMsg() {
        return chatMsg;
    }

    public LruCache<String, Object> getLruCache() {
        return cache;
    }

    public int getTrimLevel() {
        return trimLevel;
    }

    public com.birbit.android.jobqueue.JobManager getJobQueue() {
        if (jobQueue == null) {
            // Built from instance, so it must not be called before onCreate; later calls reuse the
            // same manager.
            jobQueue = new com.birbit.android.jobqueue.JobManager(JobConfigurations.getIOIntensiveConfiguration(instance));
        }

        return jobQueue;
    }

    public boolean checkForeground() {
        return isForeground();
    }

    /**
     * Live activities in creation order, filled by ActivityTracker and read by isTopActivity;
     * being static, one list serves the whole process.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that any init step below that calls getInstance or getContext already gets
        // this object.
        instance = this;
        jymApplication = application = this;
        //注册模块，此处初始化SDKSettings

        EnvironmentSettings.getInstance().init(this);
        BaseBizFragment.Companion.setDefaultHostActivity(MainHostActivity.class);

        // 注册相关模块
        DefaultModule defaultModule = new DefaultModule();
        defaultModule.init(this);
        EnvironmentSettings.getInstance().registerModule(defaultModule);
        // Order matters: initBuildInfo fills BuildInfo before initDiablobase reads it.
        initBuildInfo();
        initDiablobase();
        /*
         兼容android p 以上版本webview  限制只能调起一个web进程的功能
         */
        initWebViewSuffix();
        //httpclient
        initHttpClient();
        //路由用的HostActivity配置
        RouterInitializer.init(this, MainHostActivity.class, false);
        SdkInitializer.init(this);
        // Registered in every process, so each process tracks only its own activities and
        // foreground state.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The pages that keep or refresh their state as the app goes to the background and back listen to it.
        registerActivityLifecycleCallbacks(ActivityStatusManager.getInstance());

        // Everything above runs in every process of the app; from here on, the work depends on
        // which process this is. If the name cannot be found, neither the main-process branch nor
        // the push branch runs.
        String currentProcName = AppInfoUtil.getProcessName(this, Process.myPid());
        if (currentProcName != null) {

            // Falls back to the fixed default only when the system returns an empty package name.
            packageName = (TextUtils.isEmpty(getPackageName())) ? packageName : getPackageName();
            // The main process is the one whose name equals the package name exactly.
            if (packageName.equals(currentProcName)) {
                initCrashHandler();
                //启动管理,仅在主进程触发
                StartUpManager.Companion.startUp();
            } else if (currentProcName.contains(":channel")) {
                //push process
                LogUtil.d("JymApplication", "create push process");
                // Reached in any process whose name contains ":channel". SecurityGuard is set up
                // before the push service, which is looked up through Axis.
                SecurityGuard.init(instance, null);
                // The first key is used unless the test environment is active, in which case the
                // second is used.
                Axis.Companion.getService(IPushService.class).init(
                        this,
                        AppEnvironment.isRelease(),
                        AppEnvironment.isPreRelease(),
                        !AppEnvironment.isTestEnv() ? "YOUR_PUSH_APP_KEY_1" : "YOUR_PUSH_APP_KEY_2");
            }
        }

        LogUtil.d("JymApplication", "jymApplication onCreate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Logged in every process, unlike logMemoryLevel, which logs only in the main process.
        LogUtil.w("JymApplication", "低内存预警:onLowMemory");
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        LogUtil.w("JymApplication", "进程销毁:onTerminate");
        // Goes through logMemoryLevel with 100 as the level, so this line appears only in the main
        // process.
        logMemoryLevel(100);
    }

    @Override
    public void onTrimMemory(int level) {
        // 程序在后台运行，且内存即将不足时
        switch (level) {
            // Only these three levels get a named warning. Any other level, such as
            // TRIM_MEMORY_RUNNING_LOW, is logged only by number through the call below.
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                LogUtil.w("JymApplication", "低内存预警:TRIM_MEMORY_BACKGROUND");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                LogUtil.w("JymApplication", "低内存预警:TRIM_MEMORY_COMPLETE");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                LogUtil.w("JymApplication", "低内存预警:TRIM_MEMORY_MODERATE");
                break;
        }
        logMemoryLevel(level);
        // Called after logging; nothing in this method frees memory itself.
        super.onTrimMemory(level);
    }

    /**
     * Keeps activityStack and the foreground flag in step with the activity lifecycle; start, stop
     * and save-state events are ignored.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Appended at the end, so the list order is creation order, which isTopActivity relies
            // on.
            activityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            foreground = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Any pause clears the flag, even when another activity of the app is about to resume.
            foreground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // LinkedList.remove(Object) drops the first element equal to the activity and does
            // nothing if it is absent.
            if (activityStack.size() > 0) {
                activityStack.remove(activity);
            }
        }

    }

    /**
     * 判断该 Activity 是否为栈中同类实例里最后加入的那个
     *
     * @return true if no later instance of the same class is in the stack
     */
    public static boolean isTopActivity(Activity activity) {
        // Walks the list once, recording the 1-based position of the given activity and of the
        // last other instance of the same class. For the list [A1, B, A2], A1 gives 1 against 3
        // (false) and A2 gives 3 against 1 (true). An activity not in the list gets actIndex 0, so
        // the result is false.
        ListIterator<Activity> iterator = activityStack.listIterator();
        int i = 0, actIndex = 0, sameClassActindex = 0;

        while (iterator.hasNext()) {
            Activity current = iterator.next();
            i += 1;
            if (current == activity) {
                actIndex = i;
            } else if (current.getClass().getName().equals(activity.getClass().getName())) {
                sameClassActindex = i;
            }
        }

        return actIndex > sameClassActindex;
    }


    /**
     * Returns 0 for a missing key or an empty map; otherwise the stored value is unboxed from
     * Long.
     */
    public static synchronized long getLong(String key) {
        synchronized (longCache) {
            if (longCache.isEmpty() || longCache.get(key) == null) {
                return 0;
            } else {
                if (longCache.get(key) == null) {
                    return 0;
                } else {
                    return (Long) longCache.get(key);
                }
            }
        }
    }


    public void logMemoryLevel(int level) {
        String currentProcName = AppInfoUtil.getProcessName(this, Process.myPid());
        // Returns without logging in any non-main process, and also when the process name cannot
        // be found, since equals(null) is false.
        if (!packageName.equals(currentProcName)) {
            return;
        }
        LogUtil.w("JymApplication", "低内存预警:level" + level);

    }


    public void setJobQueue(com.birbit.android.jobqueue.JobManager jobQueue) {
        this.jobQueue = jobQueue;
    }

    /**
     * The count changes only through this setter; ActivityTracker does not touch it.
     */
    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setTrimLevel(int trimLevel) {
        this.trimLevel = trimLevel;
    }

    /**
     * Changed only through setCurrentActivity; the lifecycle callbacks here do not update it.
     */
    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    private boolean debugMode;

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void attachJobQueue(com.birbit.android.jobqueue.JobManager jobManager) {
    }

    /** Shows the sofa picture on the first page of the old welcome guide. */
    public static boolean showSofaImage;

    /** The package last seen in front by the running-apps scan, and when each tracked package came to the front (0: not timed). */
    public static String lastAppName;

    /**
     * A concurrent map, so threads need no extra lock to read and write it. It rejects null keys
     * and values, so callers must pass a non-null package name.
     */
    public static java.util.Map<String, Long> runningApps = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Returns 0 when the package has no recorded time, which is the "not timed" value.
     */
    public static long getRuningApps(String packageName) {
        Long startTime = runningApps.get(packageName);
        return startTime == null ? 0L : startTime;
    }

    public static void setRuningApps(String packageName, long startTime) {
        runningApps.put(packageName, startTime);
    }
}
