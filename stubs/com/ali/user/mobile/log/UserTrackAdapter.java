/* Stand-in for the maker's login SDK (not served): its user tracking, handed to the UT tracker (com.ut.mini stand-in), which logs the events. */
package com.ali.user.mobile.log;

import com.ut.mini.UTAnalytics;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class UserTrackAdapter {
    private UserTrackAdapter() {
    }

    public static void sendControlUT(String page, String control) {
        sendControlUT(page, control, null, null);
    }

    public static void sendControlUT(String page, String control, String spm, Map<String, String> args) {
        Map<String, String> event = new HashMap<>();
        if (args != null) {
            event.putAll(args);
        }
        event.put("PAGE", page);
        event.put("EVENTID", "2101");
        event.put("ARG1", page + "_" + control);
        if (spm != null && !spm.isEmpty()) {
            event.put("spm", spm);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(event);
    }

    public static void sendUT(String page, String event, Properties properties) {
        sendUT(page, event, null, null, properties);
    }

    public static void sendUT(String page, String event, String arg2, Properties properties) {
        sendUT(page, event, arg2, null, properties);
    }

    public static void sendUT(String page, String event, String arg2, String arg3, Properties properties) {
        Map<String, String> hit = new HashMap<>();
        if (properties != null) {
            for (String name : properties.stringPropertyNames()) {
                hit.put(name, properties.getProperty(name));
            }
        }
        hit.put("PAGE", page);
        hit.put("EVENTID", "19999");
        hit.put("ARG1", event);
        if (arg2 != null) {
            hit.put("ARG2", arg2);
        }
        if (arg3 != null) {
            hit.put("ARG3", arg3);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }

    public static void UIShown(String page, String control, String spm) {
        Map<String, String> event = new HashMap<>();
        event.put("PAGE", page);
        event.put("EVENTID", "2201");
        event.put("ARG1", control);
        if (spm != null) {
            event.put("spm", spm);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(event);
    }
}
