/*
 * Reads and writes int and string values in a private SharedPreferences file whose name is a fixed
 * prefix plus the root key version.
 */
package com.r2.diablo.arch.component.maso.adat.security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * kk在sharePreference中存储结构
 *
 */
public class Prefs {
    public static final String PREF_PREFIX = "mikasa.ackerman.link.adat.kk";

    public String mPrefKey;

    public Prefs(int rootKeyVer) {
        // Root key version 3 gives the prefix followed by 3, so each root key version keeps its
        // values in a separate file.
        mPrefKey = PREF_PREFIX + rootKeyVer;
    }

    private SharedPreferences pref(Context context) {
        return context.getSharedPreferences(mPrefKey, Context.MODE_PRIVATE);
    }

    public int get(Context context, String key, int defValue) {
        return pref(context).getInt(key, defValue);
    }

    public void put(Context context, String key, int value) {
        // commit() writes synchronously, so each put blocks until the value has been stored.
        pref(context).edit().putInt(key, value).commit();
    }

    public String get(Context context, String key, String defValue) {
        return pref(context).getString(key, defValue);
    }

    public void put(Context context, String key, String value) {
        pref(context).edit().putString(key, value).commit();
    }
}
