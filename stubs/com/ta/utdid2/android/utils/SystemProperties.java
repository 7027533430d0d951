/* Stand-in for the maker's UTDID SDK utility (not served): reads an Android system property through the hidden
 * android.os.SystemProperties; answers "" when the property is unset or cannot be read. */
package com.ta.utdid2.android.utils;

import java.lang.reflect.Method;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
