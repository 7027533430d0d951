/* Stand-in for the maker's crash reporter SDK (not served). There is no upload server here: once enabled it
 * catches uncaught Java exceptions, builds a report (type, time, user, stack and the listener's extra data),
 * writes it to the log, tells the send listeners that sending failed, and hands the exception on to the
 * handler that was there before. */
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MotuCrashReporter {
    private static final String TAG = "MotuCrashReporter";
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final List<ICrashReportSendListener> sendListeners = new CopyOnWriteArrayList<>();
    private volatile IUTCrashCaughtListener crashCaughtListener;
    private volatile String userNick;
    private volatile String appVersion;
    private volatile boolean debug;
    private boolean enabled;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void enable(Context context, String appId, String appKey, String appVersion, String channel,
                                    String userNick, ReporterConfigure configure) {
        this.appVersion = appVersion;
        this.userNick = userNick;
        this.debug = configure != null && configure.enableDebug;
        if (enabled) {
            return;
        }
        enabled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                report(thread, throwable);
            } catch (Throwable ignored) {
                // a failing report must not hide the crash itself
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private void report(Thread thread, Throwable throwable) {
        CrashReport report = new CrashReport();
        report.setProperty("REPORT_TYPE", "java");
        report.setProperty("REPORT_CREATE_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        report.setProperty("APP_VERSION", appVersion);
        report.setProperty("USER_NICK", userNick);
        report.setProperty("THREAD", thread == null ? null : thread.getName());
        report.setProperty("STACK", Log.getStackTraceString(throwable));
        IUTCrashCaughtListener listener = crashCaughtListener;
        if (listener != null) {
            Map<String, Object> extra = listener.onCrashCaught(thread, throwable);
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    report.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        for (ICrashReportSendListener sendListener : sendListeners) {
            sendListener.beforeSend(report);
        }
        if (debug) {
            Log.e(TAG, "crash report: " + report.getProperty("STACK"));
        } else {
            Log.i(TAG, "crash report (not uploaded): " + throwable);
        }
        for (ICrashReportSendListener sendListener : sendListeners) {
            sendListener.afterSend(false, report);
        }
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        crashCaughtListener = listener;
    }

    public void addCrashReportSendListener(ICrashReportSendListener listener) {
        if (listener != null) {
            sendListeners.add(listener);
        }
    }

    public void registerLifeCallbacks(Application application) {
        // Reports carry no activity history here, so there is nothing to follow.
    }

    public void setUserNick(String nick) {
        userNick = nick;
    }
}
