/*
 * Sets up the analytics stack once per process and keeps named DiabloLog instances. getInstance
 * creates the object and runs initialize before publishing it. initialize starts XDataLog, hands
 * UTAnalytics an IUTApplication whose callbacks read DiablobaseApp options, turns off automatic
 * page tracking and starts AppMonitor. logEvent writes through XDataLog, so it needs initialize to
 * have got past XDataLog.init; register and getLogInstance share the alias map.
 */
package com.r2.diablo.base.analytics;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.arch.component.diablolog.LogConfig;
import com.r2.diablo.arch.component.diablolog.LogUploader;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.annotations.KeepForSdk;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DiablobaseAnalytics {
    /**
     * Set only after every step of initialize has succeeded.
     */
    public boolean isInited = false;
    /**
     * Null when built with the no-argument constructor; initialize passes it to XDataLog.init.
     */
    public Context context;
    /**
     * Keyed by alias; as a ConcurrentHashMap it throws NullPointerException on a null alias or
     * log.
     */
    private final Map<String, DiabloLog> logs = new ConcurrentHashMap<>();

    public static volatile DiablobaseAnalytics instance;

    public DiablobaseAnalytics() {
    }

    public DiablobaseAnalytics(Context context) {
        this.context = context;
    }

    @Keep
    @NonNull
    public static DiablobaseAnalytics getInstance(@NonNull Context context) {
        // Only the call that creates the instance uses its context; later calls return the
        // existing object whatever they pass. initialize runs before the instance is published,
        // though it may have failed and left isInited false.
        if (instance == null) {
            synchronized (DiablobaseAnalytics.class) {
                if (instance == null) {
                    DiablobaseAnalytics analytics = new DiablobaseAnalytics(context);
                    analytics.initialize();
                    instance = analytics;
                }
            }
        }
        return instance;
    }

    @KeepForSdk
    public static DiablobaseAnalytics getInstance() {
        // Passes the application context, so the singleton holds no shorter-lived context.
        return getInstance(DiablobaseApp.getInstance().getApplicationContext());
    }

    /**
     * On any failure the error is logged and isInited stays false, so a later call repeats every
     * step. XDataLog.init then does nothing, because sRalviTix is already set.
     */
    public void initialize() {
        if (isInited) {
            return;
        }
        try {
            XDataLog.init(context);
            // The callbacks below read DiablobaseApp options each time UTAnalytics calls them, so
            // no values are captured here.
            UTAnalytics.getInstance()
                    .setAppApplicationInstance(
                            DiablobaseApp.getInstance().getApplication(),
                            new IUTApplication() {

                                @Override
                                public String getUTAppVersion() {
                                    return DiablobaseApp.getInstance().getOptions().getAppBuild();
                                }

                                @Override
                                public String getUTChannel() {
                                    return DiablobaseApp.getInstance().getOptions().getChannelId();
                                }

                                @Override
                                public IUTRequestAuthentication getUTRequestAuthInstance() {
                                    return new UTSecuritySDKRequestAuthentication(
                                            DiablobaseApp.getInstance().getOptions().getAppKey());
                                }

                                @Override
                                public boolean isUTLogEnable() {
                                    return DiablobaseApp.getInstance().getOptions().isDebug();
                                }

                                @Override
                                public boolean isAliyunOsSystem() {
                                    return false;
                                }

                                @Override
                                public boolean isUTCrashHandlerDisable() {
                                    // Returning true disables the UT crash handler, matching the
                                    // null crash listener below.
                                    return true;

                                }

                                @Override
                                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                                    return null;
                                }
                            });
            UTAnalytics.getInstance().turnOffAutoPageTrack();
            AppMonitor.init(DiablobaseApp.getInstance().getApplication());
            isInited = true;
        } catch (Throwable e) {
            // The error goes both to Logger and to standard error; nothing is rethrown, so callers
            // of getInstance still get an object.
            Logger.logError(e);
            e.printStackTrace();
        }
    }

    public final void logEvent(
            @NonNull @Size(max = 40, min = 1) String evenName, @Nullable Map<String, String> params) {
        // The Size bounds are lint hints only; no length check is done here, and without a prior
        // XDataLog.init this throws.
        XDataLog.newRalviTixItem(evenName).add(params).commit();
    }

    /**
     * Sets up the log kept under alias, sent through uploader at config's intervals. A later register of the
     * same alias replaces it.
     */
    public DiabloLog register(Context context, String alias, LogConfig config, LogUploader uploader) {
        // A new log is created on every call; a replaced one is dropped from the map with no
        // further call on it.
        DiabloLog log = DiabloLog.create(context, alias, config, uploader);
        logs.put(alias, log);
        return log;
    }

    /** The log registered under alias, or null. */
    @Nullable
    public DiabloLog getLogInstance(String alias) {
        return logs.get(alias);
    }

    // No-op.
    public final void setUserId(@Nullable String id) {

    }

    // No-op.
    public final void setAnalyticsCollectionEnabled(boolean enabled) {

    }
}
