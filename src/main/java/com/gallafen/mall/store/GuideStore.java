/*
 * Reads and writes boolean flags in the private preferences file "guide_store", which is looked up
 * again on every call through the application held by EnvironmentSettings.
 */
package com.gallafen.mall.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

/**
 * Which one-time guides the user has seen (kept in the app's preferences "guide_store").
 */
public class GuideStore {
    private static SharedPreferences preferences() {
        return EnvironmentSettings.getInstance().getApplication()
                .getSharedPreferences("guide_store", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a read made right after it already sees the
        // new value.
        preferences().edit().putBoolean(key, value).apply();
    }
}
