package com.gallafen.mall.crash;

import android.app.Application;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.gallafen.mall.common.AppEnvironment;

import framework.sdk.base.common.environment.build.BuildInfo;

/**
 * Crash reporting of the main process, through the crash reporter SDK, with the build's version
 * and channel (BuildInfo is filled in before this runs).
 */
public class CrashReporter {

    public static void init(Application application) {
        ReporterConfigure configure = new ReporterConfigure();
        configure.setEnableDebug(AppEnvironment.isDebug());
        MotuCrashReporter.getInstance().enable(application, BuildInfo.applicationId + "@android",
                BuildInfo.applicationId, BuildInfo.versionName, BuildInfo.channelId, null, configure);
        MotuCrashReporter.getInstance().registerLifeCallbacks(application);
    }
}
