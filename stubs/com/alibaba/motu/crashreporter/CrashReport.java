/* Stand-in for the maker's crash reporter SDK (not served): one crash report, a set of named properties. */
package com.alibaba.motu.crashreporter;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private final Map<String, String> properties = new HashMap<>();

    void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public String getProperty(String name) {
        return properties.get(name);
    }
}
