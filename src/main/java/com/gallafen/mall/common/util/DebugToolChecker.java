package com.gallafen.mall.common.util;

import android.content.Context;

import com.gallafen.mall.common.AppEnvironment;

/** Whether the test tools may be offered: only in a debug build. */
public final class DebugToolChecker {
    private DebugToolChecker() {
    }

    public static boolean isAvailable(Context context) {
        return AppEnvironment.isDebug();
    }
}
