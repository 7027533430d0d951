/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the time windows of its rate
 * limits. A key names one window of the given length in hours ("hours:index", index counted from the epoch), so
 * a count kept under a key starts again when the window changes; a key is valid while its window lasts. */
package com.mobile.auth.gatewayauth.utils;

public final class TimeUtils {
    private static final long HOUR_MILLIS = 3600_000L;

    /** Whether errors use the 600xxx codes rather than the older negative ones. */
    public static volatile boolean useNewErrorCodes = true;

    private TimeUtils() {
    }

    public static String toTimeKey(int hours) {
        int h = Math.max(hours, 1);
        return h + ":" + System.currentTimeMillis() / (h * HOUR_MILLIS);
    }

    public static boolean isValidKey(String key) {
        int colon = key == null ? -1 : key.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        try {
            return key.equals(toTimeKey(Integer.parseInt(key.substring(0, colon))));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
