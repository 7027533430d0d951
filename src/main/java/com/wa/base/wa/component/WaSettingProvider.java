/*
 * One shared instance reads and writes long values in the "wa_setting" preferences file. init must
 * first run with a non-null context; until then, reads return the given default and writes are
 * dropped. Each read and write reopens the file from the application context.
 */
package com.wa.base.wa.component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent settings (upload times, quota, limits), kept in a preferences file shared
 * by the app's processes. Writes are applied at once; flush commits them to disk.
 */
public class WaSettingProvider {
    private static final WaSettingProvider INSTANCE = new WaSettingProvider();
    private SharedPreferences preferences;
    private Context appContext;

    public static WaSettingProvider getInstatnce() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Only the first call with a non-null context takes effect, and later calls keep that file
        // and context.
        if (context != null && preferences == null) {
            appContext = context.getApplicationContext();
            preferences = context.getSharedPreferences("wa_setting", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }
    }

    private SharedPreferences prefs() {
        if (appContext != null) {
            preferences = appContext.getSharedPreferences("wa_setting", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }
        return preferences;
    }

    public synchronized long getLong(String key, long defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public synchronized void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply changes the in-memory value at once and saves it to disk in the background.
            sp.edit().putLong(key, value).apply();
        }
    }

    public synchronized void flush() {
        if (preferences != null) {
            preferences.edit().commit();
        }
    }
}
