/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op): the named switches the app's
 * launcher code hands to the SDK. */
package com.taobao.monitor.impl.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public void setBoolean(String key, boolean value) {
        switches.put(key, value);
    }
}
