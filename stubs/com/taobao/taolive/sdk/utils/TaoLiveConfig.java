/* Stand-in for the live SDK (taolive, not served): the SDK's remote switches, at their default values (no remote
   configuration is read). */
package com.taobao.taolive.sdk.utils;

public class TaoLiveConfig {
    /** Preloaded room data is not used. */
    public static boolean newLiveSwitch() {
        return false;
    }

    /** Goods are fetched from the api, not a CDN. */
    public static boolean fetchItemFromCDN() {
        return false;
    }

    public static boolean isSmallWindow() {
        return true;
    }

    public static boolean useNewPlayer() {
        return true;
    }
}
