/*
 * Reports the SDK's health through AppMonitor stats and UT custom events. init registers three
 * AppMonitor points with their dimension and measure names and sets isAppMonitorEnabled only once
 * all three registrations have succeeded. Every commit method first checks the app's monitor
 * status and that flag, and does nothing while either is off. The stat commits must set exactly
 * the dimension and measure names that init registered for their point. The router and page-event
 * methods send UT custom hits with BIZ_EVENT_ID instead, and the JS bridge methods forward to the
 * Api methods.
 */
package com.r2.diablo.base.monitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class AppMonitorUtil {

    /**
     * Event id shared by every UT custom hit built here; the router and page-event hits differ
     * only by event name and properties.
     */
    public static final int BIZ_EVENT_ID = 1999;
    public static final String TAG = "DiabloMonitor";

    /**
     * Passed as the module to every AppMonitor call and as the first argument of every UT hit
     * here.
     */
    public static final String MONITOR_MODULE = "Dialobase";
    /**
     * init registers only DiabloInit, Api and TaskLauncher as AppMonitor points. The other names
     * serve as task, component or event names; for example, the local store reports
     * LocalStorageInit to the performance monitor.
     */
    public static final String MONITOR_POINT_ANALYTICS_INIT = "AnalyticsInit";
    public static final String MONITOR_POINT_CONFIG_INIT = "ConfigInit";
    public static final String MONITOR_POINT_COMPONENT_INIT = "ComponentInit";
    public static final String MONITOR_POINT_CLOUDSTORAGE_INIT = "CloudStorageInit";
    public static final String MONITOR_POINT_CRASHLYTICS_INIT = "CrashlyticsInit";
    public static final String MONITOR_POINT_MESSAGING_INIT = "MessagingInit";
    public static final String MONITOR_POINT_LOCALSTORAGE_INIT = "LocalStorageInit";
    public static final String MONITOR_POINT_PERF_INIT = "PerfInit";
    public static final String MONITOR_POINT_ROUTER_INIT = "RouterInit";
    public static final String MONITOR_POINT_WEBVIEW_INIT = "WebViewInit";
    public static final String MONITOR_POINT_INIT = "DiabloInit";
    public static final String MONITOR_POINT_COMPONENT_API = "Api";
    public static final String MONITOR_POINT_ROUTER = "Router";
    public static final String MONITOR_POINT_TASK_LAUNCHER = "TaskLauncher";
    public static final String MONITOR_POINT_IMAGE_INIT = "ImageInit";
    public static final String MONITOR_POINT_MEDIA_INIT = "MediaInit";
    public static final String MONITOR_POINT_SECURITY_INIT = "SecurityInit";
    public static final String MONITOR_POINT_DOWNLOADER_INIT = "DownloaderInit";
    public static final String MONITOR_POINT_DATA_INIT = "DataInit";

    /**
     * Gates every commit method here. It is set to true only at the end of a fully successful
     * init.
     */
    public static boolean isAppMonitorEnabled = false;

    /**
     * Must run before any commit, or every commit returns early. Catching Throwable also catches
     * NoClassDefFoundError, so an app without the AppMonitor library leaves monitoring disabled
     * instead of crashing.
     */
    public static void init() {
        try {
            DiablobaseAnalytics.getInstance().initialize();

            // Reset first, so that a repeated init which fails part way leaves the gate closed.
            isAppMonitorEnabled = false;

            DimensionSet dimension = DimensionSet.create();
            dimension.addDimension("appName");
            dimension.addDimension("appVersion");
            dimension.addDimension("sdkVersion");
            dimension.addDimension("initTask");
            dimension.addDimension("isSuccess");
            MeasureSet measure = MeasureSet.create();
            // Both timestamps are bounded to 0 through 12*60*60*1000 = 43,200,000.
            measure.addMeasure(AppMonitorUtil.createMeasuerWithRange("startTime", 0, 12 * 60 * 60 * 1000));
            measure.addMeasure(AppMonitorUtil.createMeasuerWithRange("endTime", 0, 12 * 60 * 60 * 1000));
            // The DiabloInit point. commitComponentInitMonitor fills these five dimensions and two
            // measures under the same names.
            AppMonitor.register(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_INIT, measure, dimension);

            DimensionSet apiDimension = DimensionSet.create();
            apiDimension.addDimension("appName");
            apiDimension.addDimension("appVersion");
            apiDimension.addDimension("sdkVersion");
            apiDimension.addDimension("api");
            apiDimension.addDimension("isSuccess");
            apiDimension.addDimension("retCode");
            MeasureSet apiMeasure = MeasureSet.create();
            // This range is 12*60*60 = 43,200, a thousandth of the init range above.
            apiMeasure.addMeasure(AppMonitorUtil.createMeasuerWithRange("duration", 0, 12 * 60 * 60));
            // The Api point. commitComponentApiMonitor sets these six dimensions and the duration
            // measure.
            AppMonitor.register(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_COMPONENT_API, apiMeasure, apiDimension);

            DimensionSet taskLaunchDimension = DimensionSet.create();
            taskLaunchDimension.addDimension("appName");
            taskLaunchDimension.addDimension("appVersion");
            taskLaunchDimension.addDimension("sdkVersion");
            taskLaunchDimension.addDimension("task");
            taskLaunchDimension.addDimension("processName");
            MeasureSet taskLaunchMeasure = MeasureSet.create();
            taskLaunchMeasure.addMeasure(AppMonitorUtil.createMeasuerWithRange("duration", 0, 12 * 60 * 60));
            // The TaskLauncher point. commitComponentLaunchMonitor sets these five dimensions and
            // the duration measure.
            AppMonitor.register(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_TASK_LAUNCHER, taskLaunchMeasure, taskLaunchDimension);

            isAppMonitorEnabled = true;
        } catch (Throwable e) {
            Logger.e(TAG + "AppMonitor not found");
        }
    }

    /**
     * Builds a named measure bounded to [min, max], ready to add to a MeasureSet for registration.
     */
    public static Measure createMeasuerWithRange(String name, double min, double max) {
        Measure m = new Measure(name);
        m.setRange(min, max);
        return m;
    }

    // INIT 模块监控 AppMonitor
    public static void commitComponentInitMonitor(String task, boolean isSuccess, long startTime, long endTime) {
        // A monitor status of 0 in the options turns off all reporting, whether or not init
        // succeeded. The same two checks open every commit method below.
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        try {
            // Dimension values are strings, so the success flag is written as "true" or "false".
            DimensionValueSet values = DimensionValueSet.create();
            values.setValue("appName", DiablobaseApp.getInstance().getOptions().getAppName());
            values.setValue("appVersion", DiablobaseApp.getInstance().getOptions().getAppVersion());
            values.setValue("sdkVersion", "1.0.3.110");
            values.setValue("initTask", task);
            values.setValue("isSuccess", isSuccess ? "true" : "false");

            MeasureValueSet measures = MeasureValueSet.create();
            // MeasureValueSet takes doubles, so the long timestamps are cast.
            measures.setValue("startTime", (double)startTime);
            measures.setValue("endTime", (double)endTime);
            // Any exception from building or committing is logged and swallowed, so that
            // monitoring never interrupts the calling init task.
            AppMonitor.commitStat(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_INIT, values, measures);
            Logger.d(TAG + " ==> component:" + task + " ==> measureValueSet:start:" + startTime + ",endTime:" + endTime, new Object[0]);
        } catch (Exception e) {
            Logger.e(TAG + " ==> AppMonitor commitComponentInitMonitor exception" + e.getMessage());
        }
    }

    // COMPONENT API 模块监控 AppMonitor
    public static void commitComponentApiMonitor(String api, boolean isSuccess, String retCode, long duration) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        try {
            DimensionValueSet values = DimensionValueSet.create();
            values.setValue("appName", DiablobaseApp.getInstance().getOptions().getAppName());
            values.setValue("appVersion", DiablobaseApp.getInstance().getOptions().getAppVersion());
            values.setValue("sdkVersion", "1.0.3.110");
            values.setValue("api", api);
            values.setValue("isSuccess", isSuccess ? "true" : "false");
            // retCode is stored unchanged; the bridge monitor below puts "async" or "sync" in this
            // slot.
            values.setValue("retCode", retCode);

            MeasureValueSet measures = MeasureValueSet.create();
            // The long duration is widened to double for the measure.
            measures.setValue("duration", duration);
            AppMonitor.commitStat(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_COMPONENT_API, values, measures);
            Logger.d(TAG + " ==> component:" + AppMonitorUtil.MONITOR_POINT_COMPONENT_API + " ==> measureValueSet:api:" + api + ",duration:" + duration, new Object[0]);
        } catch (Exception e) {
            Logger.e(TAG + " ==> AppMonitor commitComponentApiMonitor exception," + e.getMessage());
        }
    }

    // TASK LAUNCH 模块监控 AppMonitor
    public static void commitComponentLaunchMonitor(String task, String processName, long duration) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        try {
            DimensionValueSet values = DimensionValueSet.create();
            values.setValue("appName", DiablobaseApp.getInstance().getOptions().getAppName());
            values.setValue("appVersion", DiablobaseApp.getInstance().getOptions().getAppVersion());
            values.setValue("sdkVersion", "1.0.3.110");
            values.setValue("task", task);
            // processName lets the same task be told apart across the app's processes.
            values.setValue("processName", processName);

            MeasureValueSet measures = MeasureValueSet.create();
            measures.setValue("duration", duration);
            AppMonitor.commitStat(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_TASK_LAUNCHER, values, measures);
            Logger.d(TAG + " ==> component:" + AppMonitorUtil.MONITOR_POINT_TASK_LAUNCHER + " ==> task:" + task + ",duration:" + duration, new Object[0]);
        } catch (Exception e) {
            Logger.e(TAG + " ==> AppMonitor commitComponentLaunchMonitor exception" + e.getMessage());
        }
    }

    public static void commitSuccess(String component, String measuerSet) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        // Unlike the stat methods, this call is made outside a try block, so any exception from
        // AppMonitor reaches the caller.
        AppMonitor.commitSuccess(AppMonitorUtil.MONITOR_MODULE, component, measuerSet);
    }

    public static void commitFail(String component, String errorCode, String errorMsg, String measuerSet) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        // The argument order changes here: measuerSet goes third and errorCode and errorMsg
        // follow. commitFail("Api", "500", "timeout", "login") therefore commits point Api,
        // argument login, code 500, message timeout.
        AppMonitor.commitFail(AppMonitorUtil.MONITOR_MODULE, component, measuerSet, errorCode, errorMsg);
    }

    /**
     * Sends the same success commit as commitSuccess and then logs it.
     */
    public static void commitComponentInitSuccess(String component, String measuerSet) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        AppMonitor.commitSuccess(AppMonitorUtil.MONITOR_MODULE, component, measuerSet);
        Logger.d(TAG + " ==> component:" + component + " ==> name:" + measuerSet + ",==>success", new Object[0]);
    }

    public static void commitComponentInitError(String component, String errorCode, String errorMsg, String measuerSet) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        AppMonitor.commitFail(AppMonitorUtil.MONITOR_MODULE, component, measuerSet, errorCode, errorMsg);
        Logger.d(TAG + " ==> component:" + component + " ==> errorCode:" + errorCode + ",==>errorMsg:" + errorMsg, new Object[0]);
    }

    /**
     * Sends the same commit as commitComponentInitError, so the two can be told apart only by the
     * component and argument passed in.
     */
    public static void commitComponentError(String component, String errorCode, String errorMsg, String measuerSet) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        AppMonitor.commitFail(AppMonitorUtil.MONITOR_MODULE, component, measuerSet, errorCode, errorMsg);
        Logger.d(TAG + " ==> component:" + component + " ==> errorCode:" + errorCode + ",==>errorMsg:" + errorMsg, new Object[0]);
    }

    public static void commitComponentApiSuccess(String api) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        // The api name goes in the argument slot under the fixed Api point.
        AppMonitor.commitSuccess(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_COMPONENT_API, api);
        Logger.d(TAG + " ==> component:" + AppMonitorUtil.MONITOR_POINT_COMPONENT_API + " ==> api:" + api + ",==>success", new Object[0]);
    }

    public static void commitComponentApiError(String errorCode, String errorMsg, String api) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        // Sends point Api with the api as argument, followed by the error code and message.
        AppMonitor.commitFail(AppMonitorUtil.MONITOR_MODULE, AppMonitorUtil.MONITOR_POINT_COMPONENT_API, api, errorCode, errorMsg);
        Logger.d(TAG + " ==> component:" + AppMonitorUtil.MONITOR_POINT_COMPONENT_API + " ==> api:" + api + ",==>errorCode:" + errorCode, new Object[0]);
    }

    public static void commitTargetRouter(String url, String targetMsg, String extra) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        try {
            // Maps url to pageType, extra to params and targetMsg to ret. All three router methods
            // use the same event name, Router, so only these values set them apart.
            Map<String,String> dimensions = new HashMap<>();
            dimensions.put("pageType", url);
            dimensions.put("params", extra);
            dimensions.put("ret", targetMsg);

            // Sent as a custom hit with event id BIZ_EVENT_ID, event name Router and two null
            // arguments, with the map as its properties.
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(AppMonitorUtil.MONITOR_MODULE, BIZ_EVENT_ID, AppMonitorUtil.MONITOR_POINT_ROUTER, null, null, dimensions);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

            Logger.d(TAG + " ==> component:" + AppMonitorUtil.MONITOR_POINT_ROUTER + " ==> data:" + dimensions.toString(), new Object[0]);
        } catch (Exception e) {
            Logger.e(TAG + " ==> AppMonitor commitTargetRouter exception," + e.getMessage());
        }
    }

    public static void commitPageRouter(String url, String openMsg, String extra) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        try {
            Map<String,String> dimensions = new HashMap<>();
            // This has the same mapping as commitTargetRouter, with openMsg placed in ret.
            dimensions.put("pageType", url);
            dimensions.put("params", extra);
            dimensions.put("ret", openMsg);

            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(AppMonitorUtil.MONITOR_MODULE, BIZ_EVENT_ID, AppMonitorUtil.MONITOR_POINT_ROUTER, null, null, dimensions);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

            Logger.d(TAG + " ==> component:" + AppMonitorUtil.MONITOR_POINT_ROUTER + " ==> data:" + dimensions.toString(), new Object[0]);
        } catch (Exception e) {
            Logger.e(TAG + " ==> AppMonitor commitPageRouter exception");
        }
    }

    public static void commitUriRouter(String uri, String errorCode, String errorMsg) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        try {
            Map<String,String> dimensions = new HashMap<>();
            // Here errorMsg goes to params and errorCode goes to ret, so a failed URI shows its
            // error code where the other router events show their result.
            dimensions.put("pageType", uri);
            dimensions.put("params", errorMsg);
            dimensions.put("ret", errorCode);

            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(AppMonitorUtil.MONITOR_MODULE, BIZ_EVENT_ID, AppMonitorUtil.MONITOR_POINT_ROUTER, null, null, dimensions);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

            Logger.d(TAG + " ==> component:" + AppMonitorUtil.MONITOR_POINT_ROUTER + " ==> data:" + dimensions.toString(), new Object[0]);
        } catch (Exception e) {
            Logger.e(TAG + " ==> AppMonitor commitUriRouter exception," + e.getMessage());
        }
    }
    /**
     * One page bridge call: its api, whether it ran async, and how long it took.
     */
    public static void commitDiabloJsBridgeMonitor(String api, boolean isAsync, long duration) {
        // Always commits isSuccess "true" and puts the call mode in retCode. For example,
        // ("getUser", true, 35) commits the Api stat with retCode "async" and a duration of 35.
        commitComponentApiMonitor(api, true, isAsync ? "async" : "sync", duration);
    }

    public static void commitDiabloJsCallSuccess(String api) {
        // Counted under the Api point together with native API successes.
        commitComponentApiSuccess(api);
    }

    public static void commitDiabloJsCallFail(String errorCode, String errorMsg, String api) {
        // Keeps the parameter order of commitComponentApiError: code, message, then api.
        commitComponentApiError(errorCode, errorMsg, api);
    }

    /**
     * A page's business log event, sent through the UT tracker as custom event 1999 named by its
     * action.
     */
    public static void commitWindvaneEventUT(HashMap<String, String> eventData) {
        if (DiablobaseApp.getInstance().getOptions().getMonitorStatus() == 0) {
            return;
        }

        if (!isAppMonitorEnabled) {
            return;
        }

        try {
            // The event name is the map's "action" value, and the whole map, action included, is
            // sent as properties. A null eventData throws inside the try block, so it is logged
            // and dropped.
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(AppMonitorUtil.MONITOR_MODULE, BIZ_EVENT_ID, eventData.get("action"), null, null, eventData);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            Logger.e(TAG + " ==> AppMonitor commitWindvaneEventUT exception," + e.getMessage());
        }
    }
}
