package com.r2.diablo.arch.component.networkbase.stat;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gallafen.base.common.NetworkUtils;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The traffic record: while enabled, the network clients record each finished call here; the newest
 * MAX_EVENTS are kept.
 */
public class NetworkStatistics {
    public static final int MAX_EVENTS = 200;

    public static volatile boolean enabled = false;

    private static final List<StatEvent> EVENTS = new ArrayList<>();

    public static void record(StatEvent event) {
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
    }

    public static List<StatEvent> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** wifi, 2g, 3g, 4g or unavailable. */
    public static String getNetworkType() {
        Context context = EnvironmentSettings.getInstance().getAppContext();
        return context == null ? NetworkUtils.NetworkType.NETWORK_NO.getName() : NetworkUtils.getNetworkType(context).getName();
    }

    /** The mobile operator's network name, or "" off a mobile network. */
    public static String getNetworkSubType() {
        Context context = EnvironmentSettings.getInstance().getAppContext();
        TelephonyManager telephony = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
