/*
 * Bundle reads that tolerate a null bundle and missing keys, and coerce values of other types
 * instead of failing a cast.
 */
package com.r2.diablo.arch.library.base.util;

import android.os.Bundle;

public class BundleUtil {

    public static String getString(Bundle bundle,String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle,String key, String defaultValue) {
        if (bundle != null) {

            Object oValue = bundle.get(key);

            // Non-String values go through toString, so an Integer 5 gives "5". A missing key or
            // null value gives defaultValue.
            if (oValue != null) {
                if (oValue instanceof String) {
                    return (String) oValue;
                } else
                    return oValue.toString();
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Bundle bundle,String key) {
        return getBoolean(bundle, key, false);
    }

    public static boolean getBoolean(Bundle bundle,String key, boolean defaultValue) {

        if (bundle != null) {

            Object oValue = bundle.get(key);

            if (oValue instanceof Boolean) {
                return (Boolean) oValue;
            }

            // Strings are compared lower-cased, so "TRUE" gives true and "False" gives false.
            // "yes", "1" or any non-Boolean, non-String value fall through to defaultValue.
            if (oValue instanceof String) {
                String sValue = (String)oValue;

                if ("true".equals(sValue.toLowerCase())) {
                    return true;
                }

                if ("false".equals(sValue.toLowerCase())) {
                    return false;
                }
            }
        }

        return defaultValue;
    }
}
