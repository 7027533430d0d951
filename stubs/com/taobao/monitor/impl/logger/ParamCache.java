/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op engine): the parameters the
 * monitors were started with, kept by key (last value wins) for its reports. */
package com.taobao.monitor.impl.logger;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParamCache {
    private static final Map<String, Object> PARAMS = new ConcurrentHashMap<>();

    public static void record(String key, Object value) {
        if (key != null && value != null) {
            PARAMS.put(key, value);
        }
    }

    /** The tag names the group the key belongs to. */
    public static void record(String tag, String key, Object value) {
        record(key, value);
    }

    public static Object get(String key) {
        return PARAMS.get(key);
    }

    /** The monitors' own log. */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
