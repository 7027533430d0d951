package com.r2.diablo.arch.library.base.util;

import android.os.Process;

/** When the app's process started, on the {@link android.os.SystemClock#uptimeMillis()} clock. */
public final class AppStartTimer {

    private AppStartTimer() {
    }

    public static long getStartTime() {
        return Process.getStartUptimeMillis();
    }
}
