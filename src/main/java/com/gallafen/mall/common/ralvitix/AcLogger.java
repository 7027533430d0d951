package com.gallafen.mall.common.ralvitix;

/**
 * The names callers use for AppStatClient's records: an action with up to three positional fields
 * (a1..a3), sent at once or cached for the next timed send.
 */
public class AcLogger extends AppStatClient {

    public static void log(boolean isImmediately, String action, String... args) {
        switch (args == null ? 0 : args.length) {
            case 0:
                addStat(isImmediately, action);
                break;
            case 1:
                addStat(isImmediately, action, args[0]);
                break;
            case 2:
                addStat(isImmediately, action, args[0], args[1]);
                break;
            default:
                addStat(isImmediately, action, args[0], args[1], args[2]);
        }
    }

    public static void logClick(boolean isImmediately, String action, String... args) {
        log(isImmediately, action, args);
    }

    public static void record(boolean isImmediately, String action) {
        addStat(isImmediately, action);
    }
}
