/*
 * Reads typed values from a wrapped Bundle with lenient conversion. Numbers and strings are
 * accepted interchangeably, and missing, mistyped or unparsable values fall back to a default
 * instead of throwing. The wrapped bundle starts empty and can be swapped or set to null. After
 * that, every getter returns its default and toString returns null.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;
import android.text.TextUtils;

public class BundleWrapper {

    private Bundle bundle = new Bundle();

    public void setSourceBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return getSourceBundle();
    }

    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            // A stored Double 3.9 returns 3, since longValue truncates toward zero.
            return ((Number) value).longValue();
        }
        try {
            // Anything else is parsed from its text: "42" gives 42, while "4.2" or "abc" fail to
            // parse and end up as 0.
            return value == null ? 0L : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public Bundle getSourceBundle() {
        return bundle;
    }

    /** The value under key as it is (a parcelable such as a conversation), or null. */
    public Object get(String key) {
        Bundle bundle = getSourceBundle();
        return bundle == null ? null : bundle.get(key);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (obj != null) {
                // Non-string values are turned into text, so an Integer 7 comes back as "7".
                value = obj instanceof String ? (String)obj : obj.toString();
            }
        }
        return value;
    }

    public int getInt(String key, int defaultValue) {
        int value = defaultValue;
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (obj instanceof Number) {
                // A Long outside int range keeps only its low 32 bits, so 4294967297 becomes 1.
                value = ((Number)obj).intValue();
            } else if (obj instanceof String) {
                String str = (String)obj;
                // Empty strings skip parsing, and other types such as Boolean keep the default as
                // well.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        value = Integer.parseInt(str);
                    } catch (Exception ignore) {
                    }
                }
            }
        }

        return value;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (obj instanceof Boolean) {
                value = (Boolean)obj;
            } else if (obj instanceof String) {
                String str = (String)obj;
                final String trueStr = "true";
                final String falseStr = "false";
                // Case is ignored, so "TRUE" and "False" both parse; other text such as "1" keeps
                // the default.
                if (trueStr.equals(str.toLowerCase())) {
                    value = true;
                } else if (falseStr.equals(str.toLowerCase())) {
                    value = false;
                }
            }
        }

        return value;
    }

    @Override
    public String toString() {
        if (bundle == null) {
            return null;
        }
        return bundle.toString();
    }
}
