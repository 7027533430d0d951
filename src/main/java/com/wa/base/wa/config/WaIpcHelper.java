package com.wa.base.wa.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.wa.base.wa.adapter.WaApplication;
import com.wa.base.wa.cache.WaCache;

import java.util.HashSet;
import java.util.Set;

/**
 * Shares the disabled stat categories between the app's processes: the list (comma separated
 * category ids, "0" for all) is written to a shared preferences file and broadcast; each process
 * applies it to its caches when it arrives and at start.
 */
public class WaIpcHelper {
    private static final String PREFS = "wa_ipc";
    private static final String KEY_DISABLE = "disable_ids";
    private static final String ACTION = "com.wa.base.wa.DISABLE_CHANGED";
    private static volatile boolean sInited;

    private static SharedPreferences preferences() {
        Context context = WaApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Listens for lists written by other processes. */
    public static synchronized void init() {
        Context context = WaApplication.getContext();
        if (sInited || context == null) {
            return;
        }
        sInited = true;
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                apply(intent.getStringExtra(KEY_DISABLE));
            }
        }, new IntentFilter(ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Applies the stored list to this process. */
    public static void update() {
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            apply(prefs.getString(KEY_DISABLE, null));
        }
    }

    public static boolean writeParam(String value) {
        SharedPreferences prefs = preferences();
        return prefs != null && prefs.edit().putString(KEY_DISABLE, value).commit();
    }

    public static void notifyBroadcastReceiver(String value) {
        apply(value);
        Context context = WaApplication.getContext();
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra(KEY_DISABLE, value));
        }
    }

    static void apply(String value) {
        if (value == null) {
            return;
        }
        Set<String> ids = new HashSet<>();
        for (String id : value.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        WaConfig.setAllDisable(ids.contains("0"));
        WaCache.setDisableWaCategoryIds(ids);
    }
}
