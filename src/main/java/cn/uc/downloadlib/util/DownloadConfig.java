/*
 * Holds one process-wide map of string settings that `init` replaces whole and `release` empties.
 * Callers read numbers through `getInt`.
 */
package cn.uc.downloadlib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine settings the manager was started with ("connect_timeout" and "read_timeout", milliseconds).
 */
public class DownloadConfig {
    private static final Map<String, String> CONFIG = new HashMap<>();

    public static synchronized void init(Map<String, String> config) {
        CONFIG.clear();
        if (config != null) {
            CONFIG.putAll(config);
        }
    }

    public static synchronized void release() {
        CONFIG.clear();
    }

    public static synchronized int getInt(String key, int defaultValue) {
        try {
            // A missing key or a value that isn't a whole number gives the caller's default. For
            // example, "15s" for connect_timeout yields the 15000 passed in.
            return CONFIG.containsKey(key) ? Integer.parseInt(CONFIG.get(key)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
