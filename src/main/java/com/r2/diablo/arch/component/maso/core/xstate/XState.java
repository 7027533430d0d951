package com.r2.diablo.arch.component.maso.core.xstate;

import android.content.Context;

import com.gallafen.base.common.NetworkUtils;

/** The device state the SDK reports: the current network quality (its type name). */
public class XState {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getNetworkQuality() {
        if (sContext == null) {
            return NetworkUtils.NetworkType.NETWORK_NO.getName();
        }
        return NetworkUtils.getNetworkType(sContext).getName();
    }
}
