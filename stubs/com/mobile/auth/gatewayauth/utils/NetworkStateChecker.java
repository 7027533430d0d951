/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): whether mobile data can carry
 * the gateway request: blocked when no network is up; this stand-in never forces mobile data on. */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateChecker {
    private NetworkStateChecker() {
    }

    public static boolean isMobileDataForcedOn(Context context) {
        return false;
    }

    public static boolean isMobileDataBlocked(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
