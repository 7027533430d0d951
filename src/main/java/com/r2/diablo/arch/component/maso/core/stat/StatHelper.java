/*
 * Keeps the app context and switches both the reporter flag and the request-timing flag from one
 * config. It logs network type changes while reporting is on.
 */
package com.r2.diablo.arch.component.maso.core.stat;

import android.content.Context;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;

import java.util.HashMap;

/** The network statistics module: turned on by a config, told of network type changes. */
public class StatHelper {
    public static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void configure(MagaStatisticConfig config) {
        // Only the config's presence is checked: null turns both flags off, and any config object
        // turns them on.
        StatisticsReporter.enabled = config != null;
        RequestStat.enabled = config != null;
    }

    public static void onNetworkTypeChanged(int type) {
        // Only StatisticsReporter's flag gates this event. The type goes both as the first
        // argument and in the map.
        if (StatisticsReporter.enabled) {
            HashMap<String, String> args = new HashMap<>();
            args.put("type", String.valueOf(type));
            MagaManager.INSTANCE.log("maso_network_changed", String.valueOf(type), args);
        }
    }
}
