package com.gallafen.commonlibrary.log;

import com.gallafen.mall.common.ralvitix.AppStatClient;

/**
 * Action statistics: the action with its three values goes through {@link AppStatClient#addStat},
 * the leading flag telling it to send now (true) or to commit the record for the next timed send
 * (false), as the twin callers of AppStatClient pass it.
 */
public final class ActionLogger {

    private ActionLogger() {
    }

    public static void log(boolean realtime, String action, String a1, String a2, String a3) {
        AppStatClient.addStat(realtime, action, a1, a2, a3);
    }

    public static void logEvent(boolean realtime, String action, String a1, String a2, String a3) {
        log(realtime, action, a1, a2, a3);
    }

    public static void report(boolean realtime, String action, String a1, String a2, String a3) {
        log(realtime, action, a1, a2, a3);
    }
}
