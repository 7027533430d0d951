/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.core;

/** Versions of the engine and its native library: none is installed. */
public class SWPlayEngine {
    public static String versionName() {
        return "";
    }

    public static int versionCode() {
        return -1;
    }

    public static String soVersionName() {
        return "";
    }

    public static int soVersionCode() {
        return -1;
    }
}
