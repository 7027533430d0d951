/*
 * Sends a power page's events and errors to the UT default tracker. Both public methods gather the
 * caller's extra args, then add the page code, code and message, and hand the map to send, which
 * adds page, eventId and arg1. trackError also writes a warning log and records the throwable's
 * text.
 */
package com.r2.diablo.arch.powerpage.commonpage.util;

import com.r2.diablo.arch.library.base.log.Logger;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/** A power page's events and errors, sent as UT custom events of the page (arg1 = stage). */
public final class UtLogger {
    private UtLogger() {
    }

    public static void trackEvent(String pageCode, String stage, String event, String code, String message,
                                  Map<String, String> extra) {
        Map<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        // The fixed keys are put after extra, so an extra entry named pageCode, code or message is
        // replaced.
        args.put("pageCode", pageCode);
        args.put("code", code);
        args.put("message", message);
        send(event, stage, args);
    }

    public static void trackError(String pageCode, String stage, String code, String message,
                                  Map<String, String> extra, Throwable error) {
        Logger.warn("powerpage " + pageCode + " " + stage + " " + code + " " + message);
        Map<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        args.put("pageCode", pageCode);
        args.put("code", code);
        args.put("message", message);
        if (error != null) {
            args.put("error", String.valueOf(error));
        }
        send("powerpage_error", stage, args);
    }

    private static void send(String event, String arg1, Map<String, String> args) {
        // send works on a copy, so page, eventId and arg1 replace any same-named entries without
        // changing the map it was given.
        Map<String, String> hit = new HashMap<>(args);
        hit.put("page", "powerpage");
        hit.put("eventId", event);
        hit.put("arg1", arg1);
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}
