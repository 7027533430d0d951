package com.gallafen.commonlibrary.log;

/**
 * Action statistics: each call uploads the action with its three values through
 * {@link LogClient#uploadStatistics}. The leading flag of the callers is not used.
 */
public final class ActionLogger {

    private ActionLogger() {
    }

    public static void log(boolean realtime, String action, String a1, String a2, String a3) {
        LogClient.uploadStatistics((android.content.Context) null, LogClient.MODULE_DEFAULT, action, a1, a2, a3);
    }

    public static void logEvent(boolean realtime, String action, String a1, String a2, String a3) {
        log(realtime, action, a1, a2, a3);
    }

    public static void report(boolean realtime, String action, String a1, String a2, String a3) {
        log(realtime, action, a1, a2, a3);
    }
}
