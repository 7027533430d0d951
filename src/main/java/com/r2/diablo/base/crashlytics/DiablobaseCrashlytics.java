/*
 * Public entry point for crash reporting. initialize passes app options to InitMotuCrashDelegate,
 * setCustomKey and setUserId forward to the same delegate, and log and recordException send
 * non-fatal reports through BizErrorStat. Both initialize variants time the setup and report
 * success or failure to DiablobaseMonitor's performance and error monitors when those exist. They
 * swallow any exception so the caller continues. The instance comes from the DiablobaseApp
 * component registry, where DiablobaseCrashlyticsRegister declares it.
 */
package com.r2.diablo.base.crashlytics;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.monitor.DiablobaseMonitor;

/**
 * Crash reporting component.
 */
public class DiablobaseCrashlytics {

    /**
     * Returns the instance registered in the default DiablobaseApp.
     *
     * @see {@link #initialize()}
     */
    @NonNull
    public static DiablobaseCrashlytics getInstance() {
        // Looks the component up in the default app. A null result surfaces as a
        // NullPointerException with a named message rather than as a failure later at some call
        // site.
        DiablobaseCrashlytics crashlytics = DiablobaseApp.getInstance().get(DiablobaseCrashlytics.class) ;
        if(crashlytics == null){
            throw new NullPointerException("DiablobaseCrashlytics component is not present.");
        }
        return crashlytics;
    }

    /**
     * initialize crash reporting.
     */
    public void initialize() {
        // The start time is taken before the try so the success and failure branches report the
        // same time window.
        long beginAt = System.currentTimeMillis();
        try {
            // Null is passed as the listener, so the delegate installs its default crash listener
            // and refills its customKey map with version, build, uuid and utdid values.
            InitMotuCrashDelegate.init(
                    DiablobaseApp.getInstance().getApplication(),
                    DiablobaseApp.getInstance().getOptions().getAppKey(),
                    DiablobaseApp.getInstance().getOptions().getAppVersion(),
                    String.valueOf(DiablobaseApp.getInstance().getOptions().getAppVersionCode()),
                    DiablobaseApp.getInstance().getOptions().getBuildId(),
                    DiablobaseApp.getInstance().getOptions().getChannelId(),
                    DiablobaseApp.getInstance().getOptions().getUuid(),
                    DiablobaseApp.getInstance().getOptions().getUtdid(),
                    null,
                    DiablobaseApp.getInstance().getOptions().isDebug()
            );

            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("CrashlyticsInit", true, beginAt, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any Exception from setup is caught here and reported, not rethrown. The error
            // monitor gets code "-1" and the localized message, so a failed setup does not stop
            // the caller.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("CrashlyticsInit", false, beginAt, System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("CrashlyticsInit", "-1", e.getLocalizedMessage());
            }
        }
    }

    /**
     * initialize crash reporting with custom settings.
     */
    public void initialize(DiablobaseCrashlyticsSettings settings) {
        long beginAt = System.currentTimeMillis();
        try {
            // Only the uuid and the crash listener come from settings; appKey, utdid, buildId and
            // the versions still come from app options. A null settings object throws inside this
            // try and is reported as an init failure. With a non-null listener the delegate keeps
            // its customKey map as it is.
            InitMotuCrashDelegate.init(
                    DiablobaseApp.getInstance().getApplication(),
                    DiablobaseApp.getInstance().getOptions().getAppKey(),
                    DiablobaseApp.getInstance().getOptions().getAppVersion(),
                    String.valueOf(DiablobaseApp.getInstance().getOptions().getAppVersionCode()),
                    DiablobaseApp.getInstance().getOptions().getBuildId(),
                    DiablobaseApp.getInstance().getOptions().getChannelId(),
                    settings.getUuid() != null ? settings.getUuid() : DiablobaseApp.getInstance().getOptions().getUuid(),
                    DiablobaseApp.getInstance().getOptions().getUtdid(),
                    settings.getCrashCaughtListener(),
                    DiablobaseApp.getInstance().getOptions().isDebug()
            );

            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("CrashlyticsInit", true, beginAt, System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("CrashlyticsInit", false, beginAt, System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("CrashlyticsInit", "-1", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Set a key-value pair attached to crash reports.
     */
    public void setCustomKey(@NonNull String key, boolean value) {
        // Every overload turns its value into a string before storing it: true becomes "true", and
        // the double 1.0e7 becomes "1.0E7". Entries land in the delegate's shared map, which
        // initialize without a listener clears, so keys set before that call are lost.
        InitMotuCrashDelegate.setCustomKey(key, Boolean.toString(value));
    }

    /**
     * Set a key-value pair attached to crash reports.
     */
    public void setCustomKey(@NonNull String key, double value) {
        InitMotuCrashDelegate.setCustomKey(key, Double.toString(value));
    }

    /**
     * Set a key-value pair attached to crash reports.
     */
    public void setCustomKey(@NonNull String key, float value) {
        InitMotuCrashDelegate.setCustomKey(key, Float.toString(value));
    }

    /**
     * Set a key-value pair attached to crash reports.
     */
    public void setCustomKey(@NonNull String key, int value) {
        InitMotuCrashDelegate.setCustomKey(key, Integer.toString(value));
    }

    /**
     * Set a key-value pair attached to crash reports.
     */
    public void setCustomKey(@NonNull String key, long value) {
        InitMotuCrashDelegate.setCustomKey(key, Long.toString(value));
    }

    /**
     * Set a key-value pair attached to crash reports.
     */
    public void setCustomKey(@NonNull String key, @NonNull String value) {
        InitMotuCrashDelegate.setCustomKey(key, value);
    }

    /**
     * Report a log message as an Android error.
     */
    public void log(@NonNull String message) {
        BizErrorStat.statAndroidErrorLog(message);
    }

    /**
     * Report a non-fatal Throwable as an Android error.
     */
    public void recordException(@NonNull Throwable throwable) {
        // The Throwable goes out through BizErrorStat under the JY_ANDROID_ERROR type, not through
        // the crash reporter that initialize enabled.
        BizErrorStat.statAndroidError(throwable);
    }

    /**
     * Associate a user identifier with crash reports.
     */
    public void setUserId(@NonNull String userId) {
        // Passed to the crash reporter as its user nick; it is not added to the customKey map.
        InitMotuCrashDelegate.updateUserNick(userId);
    }
}
