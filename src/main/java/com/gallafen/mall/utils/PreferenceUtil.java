/*
 * Reads and writes preference values by branching on the runtime type of the default (for reads)
 * or the value (for writes). The target is either the preferences that the inherited
 * getSharedPreferences returns or a private file opened by name. The public get and put overloads
 * only choose the SharedPreferences and hand it to read or write; setString and setLong forward to
 * the inherited putString and putLong.
 */
package com.gallafen.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Typed reads and writes by the type of the default or value, in the app's preferences or in a
 * named preference file.
 */
public class PreferenceUtil extends NewPreferencesUtils {

    /**
     * MODE_PRIVATE limits the file to this app; repeated calls with one name reach the same file.
     */
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The default's type must match how the key was written: a key stored by put(key, 3) must be
     * read with an Integer default, because read picks the getter from the default.
     */
    public static <T> T get(String key, T defaultValue) {
        return read(getSharedPreferences(), key, defaultValue);
    }

    public static void put(String key, Object value) {
        write(getSharedPreferences(), key, value);
    }

    public static <T> T get(Context context, String name, String key, T defaultValue) {
        return read(getPreferences(context, name), key, defaultValue);
    }

    public static void put(Context context, String name, String key, Object value) {
        write(getPreferences(context, name), key, value);
    }

    public static boolean setString(String key, String value) {
        return putString(key, value);
    }

    public static boolean setLong(String key, long value) {
        return putLong(key, value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(SharedPreferences preferences, String key, T defaultValue) {
        // A missing key returns the caller's default object itself without touching the store, and
        // so does null preferences.
        if (preferences == null || !preferences.contains(key)) {
            return defaultValue;
        }
        Object value;
        // e.g. get("n", 0L) finds a Long default, reads through getLong and returns a boxed Long.
        if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Set) {
            value = preferences.getStringSet(key, (Set<String>) defaultValue);
        } else {
            // Any other default, such as a String or null, reads the stored value as a string.
            value = preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    private static void write(SharedPreferences preferences, String key, Object value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // A null value deletes the key, so a later get returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Other types are stored as their String.valueOf text; e.g. put(key, 1.5d) stores
            // "1.5", which comes back as a String.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // call returns before the file is saved.
        editor.apply();
    }
}
