package com.r2.diablo.arch.component.maso.core.stat;

import com.r2.diablo.arch.component.maso.core.InitConfig;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.xstate.XState;

import java.util.HashMap;

/** Whether call creation is timed, and the app and network facts stamped on each request's figures. */
public class RequestStat {
    public static volatile boolean enabled = false;
    public static volatile boolean isFirstRequest = true;

    public static void onFirstRequest() {
        HashMap<String, String> args = new HashMap<>();
        args.put("app", getAppInfo());
        MagaManager.INSTANCE.log("maso_first_request", getNetworkInfo(), args);
    }

    public static String getNetworkInfo() {
        return XState.getNetworkQuality();
    }

    /** "name/version(code)", or "" before the SDK is set up. */
    public static String getAppInfo() {
        InitConfig config = MagaManager.INSTANCE.initConfig;
        return config == null ? "" : config.appName + "/" + config.version + "(" + config.versionCode + ")";
    }
}
