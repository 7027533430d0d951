package com.r2.diablo.live.livestream.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Log of the live room's interactive components (panel, H5 containers): each event goes, with its
 * params, to the reporter the live module registers at start; before that, events are dropped.
 */
public final class InteractLog {

    /** Sends one interactive event. */
    public interface Reporter {
        void report(String eventName, Map<String, String> params);
    }

    private static volatile Reporter sReporter;

    private InteractLog() {
    }

    public static void register(Reporter reporter) {
        sReporter = reporter;
    }

    /** args are "key=value" pairs; one without '=' is kept under its own text with an empty value. */
    public static void log(String eventName, String... args) {
        Map<String, String> params = new HashMap<>();
        if (args != null) {
            for (String arg : args) {
                int eq = arg == null ? -1 : arg.indexOf('=');
                if (eq >= 0) {
                    params.put(arg.substring(0, eq), arg.substring(eq + 1));
                } else if (arg != null) {
                    params.put(arg, "");
                }
            }
        }
        log(eventName, params);
    }

    public static void log(String eventName, Map<String, String> params) {
        Reporter reporter = sReporter;
        if (reporter != null) {
            reporter.report(eventName, params == null ? new HashMap<String, String>() : params);
        }
    }

    public static void track(String eventName, Map<String, String> params) {
        log(eventName, params);
    }
}
