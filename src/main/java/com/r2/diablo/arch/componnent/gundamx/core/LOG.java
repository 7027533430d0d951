package com.r2.diablo.arch.componnent.gundamx.core;

import android.util.Log;

/**
 * Framework log: debug lines only when the framework config says debug.
 */
final class LOG {

    private LOG() {
    }

    static void d(String tag, String msg) {
        FrameworkConfig config = FrameworkFacade.getInstance().getConfig();
        if (config != null && config.isDebug()) {
            Log.d(tag, msg);
        }
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
