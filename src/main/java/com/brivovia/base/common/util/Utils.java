/*
 * Two helpers: one fails fast on a null argument, one tells whether an active network is
 * connected.
 */
package com.brivovia.base.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Argument and network checks of the SDK's HTTP requests.
 */
public class Utils {

    /**
     * Returns its argument, so a check can sit inline in an assignment.
     */
    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False without a connectivity service or active network.
        return info != null && info.isConnected();
    }
}
