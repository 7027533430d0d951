package com.r2.diablo.arch.component.maso.core.base;

import android.util.Log;

/** Debug log of the SDK; it writes only while MagaManager is in debug mode. */
public class MasoLogHelper {
    public static void d(String tag, String msg) {
        if (MagaManager.INSTANCE.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
