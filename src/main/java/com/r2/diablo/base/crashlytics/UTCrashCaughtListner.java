package com.r2.diablo.base.crashlytics;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The default crash listener of InitMotuCrashDelegate: a caught crash carries the custom keys
 * (versions, ids and the ones set through DiablobaseCrashlytics) as of that moment.
 */
public class UTCrashCaughtListner implements IUTCrashCaughtListener {

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        return new HashMap<>(InitMotuCrashDelegate.customKey);
    }
}
