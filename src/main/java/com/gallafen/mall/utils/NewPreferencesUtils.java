/*
 * Wraps the private SharedPreferences file "jym_nsp" of the application context with typed get and
 * put helpers. Each call looks the file up again through getSharedPreferences and writes
 * synchronously with commit, returning whether the write succeeded. Exceptions are swallowed: a
 * failed put returns false and a failed get returns a default.
 */
package com.gallafen.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallafen.mall.JymApplication;

public class NewPreferencesUtils {

    private static final String SP_ID = "jym_nsp";

    /**
     * The file name is fixed and the mode is private, so every helper here shares the same
     * process-cached preferences instance.
     */
    public static SharedPreferences getSharedPreferences() {
        Context context = JymApplication.getInstance();
        return context.getSharedPreferences(SP_ID, Context.MODE_PRIVATE);
    }

    public static boolean putString(String key, String value) {
        boolean result = false;
        try {

            SharedPreferences sharedPreferences = getSharedPreferences();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit blocks until the write finishes, and its success becomes the return value;
            // the other put methods do the same.
            result = editor.commit();
        } catch (Exception e) {
        }
        return result;
    }

    public static String getString(String key, String defaultValue) {
        String result = defaultValue;
        try {

            SharedPreferences sharedPreferences = getSharedPreferences();

            result = sharedPreferences.getString(key, defaultValue);
        } catch (Exception e) {

        }
        return result;
    }

    public static boolean putLong(String key, long value) {
        boolean result = false;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            result = editor.commit();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * An absent key gives 0. For example, key_time_show_notify reads 0 until the notification
     * dialog has been shown once.
     */
    public static long getLong(String key) {
        long result = 0;
        try {

            SharedPreferences sharedPreferences = getSharedPreferences();

            result = sharedPreferences.getLong(key, 0);
        } catch (Exception e) {

        }
        return result;
    }

    public static boolean putInt(String key, int value) {
        boolean result = false;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            result = editor.commit();
        } catch (Exception e) {
        }
        return result;
    }

    public static int getInt(String key, int defaultValue) {
        int result = 0;
        try {

            SharedPreferences sharedPreferences = getSharedPreferences();

            result = sharedPreferences.getInt(key, defaultValue);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * A null value fails to unbox inside the try, so nothing is written and false is returned.
     */
    public static Boolean putBoolean(String key, Boolean value) {
        boolean result = false;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            result = editor.commit();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A null defaultValue fails to unbox inside the try, so result stays null and null is
     * returned.
     */
    public static Boolean getBoolean(String key, Boolean defaultValue) {
        Boolean result = defaultValue;
        try {

            SharedPreferences sharedPreferences = getSharedPreferences();

            result = sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {

        }
        return result;
    }
}
