/*
 * Stores simple values in SharedPreferences files private to the app, one file per process name.
 * Each read and write looks up the current process name through ProcessManager, so a value put in
 * one process is read back only in a process with the same name. Writes are committed with apply,
 * and reads fall back to the caller's default on any error.
 */
package cn.gardero.im.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.ipc.ProcessManager;

import java.util.Set;

public class Prefs {

    public static final String PREFS_NAME_IMSDK = "cn.gardero.im";

    public static SharedPreferences getPreference() {
        // Passing null selects the base file named by PREFS_NAME_IMSDK.
        return getPreferenceWithName(null);
    }

    public static SharedPreferences getPreferenceWithName(String name) {
        // For example, name "com.app:push" gives the file "cn.gardero.im.com.app:push", and null
        // gives "cn.gardero.im".
        String prefsName = name != null ? (PREFS_NAME_IMSDK + "." + name) : PREFS_NAME_IMSDK;
        return Env.getInstance().getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharePreferences(String processName) {
        // A null or empty process name also falls back to the base file.
        if (TextUtils.isEmpty(processName)) {
            return getPreference();
        }
        return getPreferenceWithName(processName);
    }

    /**
     * Picks the editor method from the runtime type of value; types not listed are stored as text,
     * so a Double 1.5 is saved as the string "1.5" and a null value as the string "null".
     */
    public static <T> void put(String key, T value) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Set) {
            try {
                // If writing the set throws, its text form, such as "[a, b]", is stored instead.
                editor.putStringSet(key, (Set) value);
            } catch (Throwable e) {
                editor.putString(key, String.valueOf(value));
            }
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply queues the disk write without waiting, so the new value is visible to readers in
        // this process at once but may not be on disk yet.
        editor.apply();
    }

    public static final boolean containsKey(String key) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        // True even when the stored value has a type that no get overload reads.
        return preferences.contains(key);
    }

    public static void remove(String key) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Any Throwable, such as a ClassCastException when the key holds a value of another type,
     * returns defValue; the other get overloads follow the same rule.
     */
    public static int get(String key, int defValue) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        try {
            return preferences.getInt(key, defValue);
        } catch (Throwable t) {
            return defValue;
        }
    }

    public static String get(String key, String defValue) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        try {
            return preferences.getString(key, defValue);
        } catch (Throwable t) {
            return defValue;
        }
    }

    public static long get(String key, long defValue) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        try {
            return preferences.getLong(key, defValue);
        } catch (Throwable t) {
            return defValue;
        }
    }

    public static float get(String key, float defValue) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        try {
            return preferences.getFloat(key, defValue);
        } catch (Throwable t) {
            return defValue;
        }
    }

    public static boolean get(String key, boolean defValue) {
        String processName = ProcessManager.getInstance().getCurrentProcessName();
        SharedPreferences preferences = getSharePreferences(processName);
        try {
            return preferences.getBoolean(key, defValue);
        } catch (Throwable t) {
            return defValue;
        }
    }

}
