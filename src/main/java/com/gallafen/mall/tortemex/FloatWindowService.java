/*
 * An Android service that runs a worker thread. Once a second it checks whether a package from the
 * game list in the start intent is in front, and it posts the showing or removal of a floating
 * button and menu, through FloatWindowManager, to the main thread. The game list and window type
 * come from each start intent, and an empty list stops the service. Events from
 * EventListenerRegistry go to the float event handler and to GameEventMonitor. The running time is
 * saved in minutes to preferences; the next onCreate uploads it and resets it. A static instance
 * lets other code read the current package, app name and show flags.
 */
package com.gallafen.mall.tortemex;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NotificationUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.utils.PreferenceUtil;
import com.gallafen.mall.tortemex.commom.enums.StatisticsLogActionEnum;
import com.gallafen.mall.tortemex.dispatch.EventListenerRegistry;
import com.gallafen.mall.tortemex.event.FloatShowEvent;
import com.gallafen.mall.tortemex.handler.FloatEventHandler;
import com.gallafen.base.uikit.widget.floating.FloatWindowManager;
import com.gallafen.mall.monitor.GameEventMonitor;

import floatlib.common.core.base.FloatConfig;
import floatlib.common.core.base.GlobalEventListener;
import app.stats.log.LogManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class FloatWindowService extends Service {


    /**
     * Set in onCreate. onDestroy clears it only while it still points to this object, so an older
     * instance's teardown does not wipe a newer one.
     */
    private static FloatWindowService instance;
    /**
     * The last foreground package found by a poll; it is written on the monitor thread and read
     * through getCurrentPackage.
     */
    private String currentPackage;
    private Handler mainHandler = new Handler();
    /**
     * When true, the next show opens the float through showFloat and posts FloatShowEvent, then
     * the flag resets to false. Outside code sets it through setShowPending.
     */
    private boolean showPending;
    /**
     * This default holds until a start intent carries a positive KEY_WINDOW_TYPE extra.
     */
    private int windowType = 2003;
    /**
     * A single string tested with String.contains, so any package name that occurs inside it
     * counts as a game. It stays null until the first start intent.
     */
    private String gamePackages;
    private String currentAppName = "";
    /**
     * lastReportTime and startTime drive the once-a-minute save of the total running minutes.
     */
    private long lastReportTime;
    private long startTime;
    private ActivityManager activityManager;
    /**
     * Once true, isScreenLandscape returns true, so turning the device to portrait does not stop
     * the service while the float is up.
     */
    private boolean floatVisible;
    /**
     * Set only by stopFloatService, so onDestroy resets the saved minutes to 0 only on a requested
     * stop.
     */
    private boolean stopRequested;//主动停止服务

    /**
     * Chooses the check by SDK level: the running-task check below 21, and the process-state check
     * with usage-stats fallback from 21 up. On a match it also refreshes currentAppName from the
     * package label.
     */
    private boolean isGameForegroundBelowLollipop() {
        boolean isForegroundGame = false;
        if (DeviceInfoUtil.getSystemVersion() < 21) {
            isForegroundGame = isGameForegroundBelowLollipopByTask();
        } else {
            isForegroundGame = isGameForegroundAboveLollipop();
        }

        if (isForegroundGame) {
            currentAppName = getAppLabel(currentPackage);
        }

        return isForegroundGame;
    }

    /**
     * Tries the process-state check first. It falls back to usage stats when that check finds
     * nothing, when no game list is set, or when this app's own package is reported in front.
     */
    private boolean isGameForegroundAboveLollipop() {

        currentPackage = getForegroundProcessName();

        if (null == currentPackage || gamePackages == null || "com.gallafen.mall".equals(currentPackage)) {
            currentPackage = getCurrentPackageByUsage();
            if(currentPackage == null || gamePackages == null){
                return false;
            }
            return gamePackages.contains(currentPackage);
        }

        return gamePackages.contains(currentPackage);
    }


    /**
     * 判断进程是否在前台
     */
    private boolean isGameForegroundBelowLollipopByTask() {
        boolean isForegroundGame = false;
        try {
            // getRunningTasks(1) returns at most the top task; the package of its topActivity is
            // taken as the front app.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

            if (taskInfo.isEmpty()) {
                return false;
            }
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            currentPackage = componentInfo.getPackageName();
            LogUtil.d(FloatWindowService.class.getSimpleName(), "judgeBelowLOLLIPOP,currentpkg=" + currentPackage + "," + "HOST_VISIBLE");
        } catch (Exception e) {
            // Any exception here means no game is reported in front.
            return isForegroundGame;
        }

        if (gamePackages != null && gamePackages.contains(currentPackage)) {
            isForegroundGame = true;
        }

        return isForegroundGame;
    }


    /**
     * Handles events from EventListenerRegistry. Type 1 goes to FloatEventHandler only while the
     * menu shows, and always to GameEventMonitor as data. Type 2 only signals GameEventMonitor,
     * and other types are ignored.
     */
    private GlobalEventListener eventListener = new GlobalEventListener() {
        @Override
        public void onEvent(int eventType, String data) {
            LogUtil.d(FloatWindowService.class.getSimpleName(), "eventType:" + eventType + ",data:" + data);
            switch (eventType) {
                case 1:
                    if (FloatWindowManager.isMenuShowing()) {
                        FloatEventHandler.getInstance().handle(data);
                    }
                    GameEventMonitor.getInstance().onDataEvent(data);
                    break;
                case 2: {
                    GameEventMonitor.getInstance().onSimpleEvent();
                }

                break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.d(FloatWindowService.class.getSimpleName(), "onCreate");
        // On Android O and above, the service is promoted to foreground with a notification before
        // any other setup.
        startForegroundIfNeeded();
        super.onCreate();
        instance = this;
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Pairs with the unregister in onDestroy; the listener is active for the whole life of the
        // service.
        registerEventListener();
        startTime = System.currentTimeMillis();
        lastReportTime = startTime;
        // Uploads the minutes saved by an earlier run, if there are any, before this run starts
        // saving its own.
        reportLifeTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(FloatWindowService.class.getSimpleName(), "onDestroy");
        if (instance == this) {
            instance = null;
        }
        if (DeviceInfoUtil.isGreaterThanO()){
            stopForeground(true);
        }
        if (monitorTask != null) {
            // stop sets the task's flag, and the thread exits at its next check, within about a
            // second. Nulling the field lets a later start create a fresh task.
            monitorTask.stop();
            monitorTask = null;
        }
        EventListenerRegistry.getInstance().unregister(eventListener);

        FloatWindowManager.destroy(this);

        // Only a stop through stopFloatService resets the saved minutes. If the system destroys
        // the service for another reason, the count stays for the next onCreate to upload.
        if (stopRequested) {
            saveLifeTime(0);
            stopRequested = false;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        startForegroundIfNeeded();
        super.onStart(intent, startId);
    }

    /**
     * A single polling task. The first onStartCommand creates it, and later starts only update the
     * extras.
     */
    private MonitorTask monitorTask;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(FloatWindowService.class.getSimpleName(), "onStartCommand");
        startForegroundIfNeeded();
        // Runs before the task exists on the first start, so the first poll already sees the game
        // list and window type.
        applyIntentExtras(intent);
        if (monitorTask == null) {
            monitorTask = new MonitorTask();
            new Thread(monitorTask).start();
        }


        // START_REDELIVER_INTENT makes the system restart a killed service with its last intent,
        // which restores the game list.
        return START_REDELIVER_INTENT;
    }

    public static FloatWindowService getInstance() {
        return instance;
    }

    /**
     * Reads the non-public processState field by reflection. It returns the first process with
     * foreground importance, importanceReasonCode 0 and state 2. Any exception, such as a missing
     * field or a null process list, yields null.
     */
    private String getForegroundProcessName() {
        try {
            ActivityManager activityManager = (ActivityManager) this
                    .getSystemService(Context.ACTIVITY_SERVICE);
            Field field = ActivityManager.RunningAppProcessInfo.class
                    .getDeclaredField("processState");
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        process.importanceReasonCode == 0) {
                    Integer state = field.getInt(process);
                    // 2 为前台顶层进程状态
                    if (state != null && state == 2) {
                        return process.processName;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Runs the polling loop on its own thread. Every view change is posted to mainHandler so that
     * windows are touched only on the main thread.
     */
    class MonitorTask implements Runnable {

        /**
         * Checked at the top of each loop iteration and after each sleep.
         */
        private volatile boolean stopped = false;

        public void stop() {
            stopped = true;
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    // An interrupt is only logged; the loop continues unless stopped is set.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogUtil.e(e);
                }
                // Checked again after the sleep so that a stop during the sleep skips the next
                // poll.
                if (stopped) {
                    return;
                }
                boolean isForegroundGame = isGameForegroundBelowLollipop();
                // The float is shown only when a game is in front, the menu is closed and the
                // float has not been hidden by hand.
                if (isForegroundGame && !FloatWindowManager.isMenuShowing() && !FloatWindowManager.isManuallyHidden()) {
                    // A close request posts the removal and the stop to the main thread, and this
                    // loop returns at once, so the float is not shown again first.
                    if (FloatWindowManager.isCloseRequested()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FloatWindowManager.removeFloatButton(FloatWindowService.this);
                                FloatWindowManager.removeFloatMenu();
                                // floatShown is cleared on this path only on SDK 22 and above.
                                if (DeviceInfoUtil.getSystemVersion() >= 22) {
                                    FloatConfig.floatShown = false;
                                }
                                stopFloatService();
                            }
                        });
                        return;
                    }

                    boolean isScreenLandscape = isScreenLandscape();
                    // Portrait with no float yet stops the service. For example, a game starts in
                    // portrait, the first poll sees portrait with floatVisible false, and the
                    // service ends.
                    if (!isScreenLandscape) {
                        stopFloatService();
                        return;
                    } else {
                        // Set before the post so that later polls treat portrait as landscape and
                        // keep the float.
                        floatVisible = true;
                        //显示Button
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FloatConfig.floatShown = true;
                                // The pending path opens the full float and announces it on
                                // EventBus; otherwise only the button is shown.
                                if (showPending) {
                                    FloatWindowManager.showFloat(getApplicationContext(), windowType, showPending);
                                    showPending = false;
                                    EventBus.getDefault().post(new FloatShowEvent());
                                } else {
                                    FloatWindowManager.showFloatButton(getApplicationContext(), windowType);
                                }
                                // This block is posted on each poll while a game stays in front,
                                // so the show call and the FLOAT_SHOW upload happen about once a
                                // second.
                                LogManager.uploadStatisticLog(getApplicationContext(), StatisticsLogActionEnum.FLOAT_SHOW.getDesc(), "", currentAppName, "");
                            }
                        });
                    }
                } else {
                    // The check runs again instead of reusing the first result. The float is
                    // removed only when no game is in front, not when a game is in front but the
                    // menu is open or the float is hidden.
                    if (!isGameForegroundBelowLollipop()) {
                        FloatWindowManager.setFloatShowing(false);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FloatWindowManager.removeFloatButton(FloatWindowService.this);
                            }
                        });

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FloatWindowManager.removeFloatMenu();
                            }
                        });

                        // These flags are cleared on the worker thread right away, while the
                        // removals run later on the main thread.
                        FloatConfig.floatShown = false;
                        floatVisible = false;
                    }

                }
                long currentTime = System.currentTimeMillis();
                // More than a minute after the last save, the total time is saved in whole
                // minutes; for example, 150000 ms since start gives 150000 / 60000 = 2.
                if (currentTime - lastReportTime > 60 * 1000) {
                    lastReportTime = currentTime;
                    long lifeTime = currentTime - startTime;
                    saveLifeTime((int) (new Long(lifeTime / (1000 * 60)).intValue()));
                }
            }
        }
    }

    /**
     * 悬浮窗已显示或当前为横屏时返回true
     */
    private boolean isScreenLandscape() {
        if (floatVisible) {
            return true;
        }
        return DeviceInfoUtil.getOrientation(getApplicationContext()) == Configuration.ORIENTATION_LANDSCAPE;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public String getCurrentPackageByUsage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.app.usage.UsageStatsManager usm = null;
            long ts = System.currentTimeMillis();
            try {
                usm = (android.app.usage.UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
                if (usm == null) {
                    return null;
                }
                List<android.app.usage.UsageStats> usageStatsList = usm.queryUsageStats(android.app.usage.UsageStatsManager.INTERVAL_DAILY, ts - 1000 * 1000, ts);

                if (usageStatsList != null && usageStatsList.size() > 0) {
                    SortedMap<Long, android.app.usage.UsageStats> sortUsageStatsMap = new TreeMap<Long, android.app.usage.UsageStats>();
                    for (android.app.usage.UsageStats usageStats : usageStatsList) {
                        if ("android".equals(usageStats.getPackageName())) {
                            continue;
                        }
                        // Keyed by last-used time, so when two entries share a time, only the
                        // later one in the list is kept.
                        sortUsageStatsMap.put(usageStats.getLastTimeUsed(), usageStats);
                    }
                    //排序
                    if (!sortUsageStatsMap.isEmpty()) {
                        String packageName = sortUsageStatsMap.get(sortUsageStatsMap.lastKey()).getPackageName();
                        LogUtil.d(FloatWindowService.class.getSimpleName(), "getCurrentPackByUsustate packages is: " + packageName);
                        return packageName;
                    }
                }
            } catch (NullPointerException e) {
                Log.e(FloatWindowService.class.getSimpleName(), e.getMessage());
            }
        }

        return null;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public boolean isShowPending() {
        return showPending;
    }

    private void stopFloatService() {
        // Set before stopSelf so that onDestroy sees it and clears the saved minutes.
        stopRequested = true;
        stopSelf();
    }

    public void registerEventListener() {
        EventListenerRegistry.getInstance().register(eventListener);
    }

    public String getAppName() {
        return currentAppName;
    }


    private void applyIntentExtras(Intent intent) {
        if (intent != null) {
            // A positive KEY_WINDOW_TYPE replaces windowType; zero or a negative value keeps the
            // current one.
            int _windowType = intent.getIntExtra(FloatConfig.KEY_WINDOW_TYPE, windowType);

            if (_windowType > 0) {
                windowType = _windowType;
            }
            //游戏包名,判断跟该包名一样的程序在前台运行时显示
            gamePackages = intent.getStringExtra("game_packages");
            LogUtil.d(FloatWindowService.class.getSimpleName(), "设置游戏列表:" + gamePackages);
        }
        if (TextUtils.isEmpty(gamePackages)) {
            stopFloatService();
        }
    }

    /** The app was opened from the float (its big window is to hide, not close, when it comes back). */
    private boolean directOpen;

    public boolean isDirectOpen() {
        return directOpen;
    }

    public void setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
    }

    public void setShowPending(boolean showPending) {
        this.showPending = showPending;
    }

    /**
     * Only clears what FloatWindowManager holds; the monitor keeps running and can show the float
     * again on a later poll.
     */
    public void clearFloat() {
        LogUtil.d(FloatWindowService.class.getSimpleName(), "clearFloat");
        FloatWindowManager.clearAll();
    }

    /**
     * 获取包名对应的应用名称
     */
    private String getAppLabel(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // If the package is not found or a runtime error occurs, the error is logged and null
            // is returned, which currentAppName then holds.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String appName = pm.getApplicationLabel(appInfo).toString();
            return appName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(FloatWindowService.class.getSimpleName(), e.getMessage());
        } catch (RuntimeException e) {
            LogUtil.e(FloatWindowService.class.getSimpleName(), e.getMessage());
        }
        return null;

    }

    /**
     * 上报存活时间，单位：分钟
     */
    private void reportLifeTime() {
        // Saved minutes default to 0. A positive value is uploaded with currentAppName, which is
        // still empty during onCreate, and with the key_app_use_state_not_exist flag. It is then
        // reset to 0 so it is reported once.
        Integer lifeTime = (Integer) PreferenceUtil.get(this, "float_win_file", "SP_KEY_FLOAT_LIFE_TIME", new Integer(0));
        if (lifeTime > 0) {
            Boolean iUsageStateNotExist = (Boolean) PreferenceUtil.get(JymApplication.getAppContext(), "float_win_file", "key_app_use_state_not_exist", false);
            LogClient.uploadStatistics(this, LogClient.MODULE_FLOAT_WIN, "float_service_life_time", lifeTime.toString(), currentAppName, iUsageStateNotExist.toString());
            saveLifeTime(0);
        }
    }

    private void saveLifeTime(Integer lifeTime) {
        // Overwrites the value instead of adding to it, so the stored number is this run's total
        // minutes since startTime.
        PreferenceUtil.put(this, "float_win_file", "SP_KEY_FLOAT_LIFE_TIME", lifeTime);
    }


    private void startForegroundIfNeeded() {
        if (DeviceInfoUtil.isGreaterThanO()) {
            // Uses notification id 10. Every start calls this again with the same id, so the same
            // foreground notification is kept.
            startForeground(10, NotificationUtils.getNotification(this));
        }
    }

}
