/* Stand-in for the maker's login SDK (not served): which security-store indices hold the app keys. */
package com.ali.user.open.core.config;

public final class ConfigManager {
    private static int appKeyIndex;
    private static int dailyAppKeyIndex;

    private ConfigManager() {
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        appKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }
}
