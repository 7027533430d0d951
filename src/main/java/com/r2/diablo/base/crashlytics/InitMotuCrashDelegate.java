/*
 * Configures and enables MotuCrashReporter on each init call, then installs either the caller's
 * crash listener or a default one, and registers application lifecycle callbacks last. A static
 * customKey map is shared with setCustomKey. init clears and refills it only on the
 * default-listener path, so keys set before such a call are dropped. updateUserNick forwards
 * straight to the reporter.
 */
package com.r2.diablo.base.crashlytics;

import android.app.Application;

import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.r2.diablo.base.DiablobaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the Motu crash reporter.
 */
public class InitMotuCrashDelegate {

    /**
     * Keys put by init carry a trailing colon, such as "VERSION_NAME:", whereas setCustomKey
     * stores keys exactly as given.
     */
    public static Map<String, Object> customKey = new HashMap<>();

    public static void init(Application application, String appKey, String appVersion, String appVersionCode, String buildId,
                            String channelId, String uuid, String utdid, IUTCrashCaughtListener listener, boolean isDebug) {

        // Before enable reads this config, it turns on log dumps and ANR capture, limits ANR
        // capture to the main thread, dumps all threads, turns deduplication off and closes
        // main-looper sampling.
        ReporterConfigure reporterConfigure = new ReporterConfigure();
        reporterConfigure.setEnableDebug(isDebug);

        reporterConfigure.setEnableDumpSysLog(true);
        reporterConfigure.setEnableDumpRadioLog(true);
        reporterConfigure.setEnableDumpEventsLog(true);
        reporterConfigure.setEnableCatchANRException(true);

        reporterConfigure.setEnableANRMainThreadOnly(true);
        reporterConfigure.setEnableDumpAllThread(true);
        reporterConfigure.enableDeduplication = false;
        reporterConfigure.isCloseMainLooperSampling = true;
        reporterConfigure.adashxServerHost = "h-adashx4sg.ut.taobao.com";

        // The build id handed to enable comes from getAppBuild on the app options; the buildId
        // parameter goes only into customKey.
        String buildID = DiablobaseApp.getInstance().getOptions().getAppBuild();

        // The first id is appKey with "@android" appended, so key 12345 gives "12345@android"; the
        // plain appKey is passed as the second id.
        MotuCrashReporter.getInstance().enable(
                application,
                appKey + "@android",
                appKey,
                buildID,
                channelId,
                uuid,
                reporterConfigure);

        // A caller's listener replaces the default one and skips both the customKey reset and the
        // send listener below.
        if (listener != null) {
            MotuCrashReporter.getInstance().setCrashCaughtListener(listener);
        } else {
            MotuCrashReporter.getInstance().setCrashCaughtListener(new UTCrashCaughtListner());
            customKey.clear();
            customKey.put("VERSION_NAME:",appVersion);
            customKey.put("VERSION_CODE:",appVersionCode);
            customKey.put("BUILD_ID:",buildId);
            customKey.put("UUID:",uuid);
            customKey.put("UTDID:",utdid);
            MotuCrashReporter.getInstance().addCrashReportSendListener(new ICrashReportSendListener() {
                @Override
                public String getName() {
                    return "crash_report";
                }

                @Override
                public void beforeSend(CrashReport crashReport) {

                }

                @Override
                public void afterSend(boolean isSuccess, CrashReport crashReport) {
                    if (isSuccess) {
                        String report_type = crashReport.getProperty("REPORT_TYPE");
                        crashReport.getProperty("REPORT_CREATE_TIMESTAMP");
                        if (!"java".equals(report_type) && !"native".equals(report_type)) {
                            "anr".equals(report_type);
                        }
                    }
                }
            });
        }

        // Runs after enable on both listener paths.
        MotuCrashReporter.getInstance().registerLifeCallbacks(application);
    }

    public static void setCustomKey(String key, String value) {
        customKey.put(key,value);
    }

    public static void updateUserNick(String userId) {
        MotuCrashReporter.getInstance().setUserNick(userId);
    }
}
