/*
 * Classifies the current connection as a NetworkState (WIFI, 2G, 2G WAP, 3G, 4G or UNAVAILABLE),
 * then attaches an extra label and the carrier name. It uses the application from
 * EnvironmentSettings and caches ConnectivityManager and TelephonyManager in static fields on
 * first use. With no active network it falls back to an available Wi-Fi network, then to a mobile
 * one. Any exception during classification ends in UNAVAILABLE, and a missing carrier name becomes
 * "unknown".
 */
package com.gallafen.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.gallafen.commonlibrary.http.NetworkState;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.L;

/**
 * 网络状态管理器
 */
public class NetworkStateManager {
    private static ConnectivityManager sConnectivityManager;
    private static TelephonyManager sTelephonyManager;

    public static NetworkState getNetworkState() {
        return getNetworkState(EnvironmentSettings.getInstance().getApplication());
    }

    private static NetworkState getNetworkState(Context context) {
        String operator = null;
        NetworkState networkState = null;
        NetworkInfo currentNetworkState = null;
        try {
            if (sConnectivityManager == null) {
                sConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            currentNetworkState = sConnectivityManager
                    .getActiveNetworkInfo();
            // With no active network, Wi-Fi is checked before mobile, so Wi-Fi wins when both are
            // available.
            if (currentNetworkState == null) {
                NetworkInfo wifiNetworkInfo = sConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = sConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()) {
                    currentNetworkState = wifiNetworkInfo;
                } else if (mobileNetworkInfo != null
                        && mobileNetworkInfo.isAvailable()) {
                    currentNetworkState = mobileNetworkInfo;
                }
            }
            if (currentNetworkState != null) {
                // A roaming network is classified even when it is neither connected nor
                // connecting.
                if (currentNetworkState.isConnectedOrConnecting()
                        || currentNetworkState.isRoaming()) {
                    int networkType = currentNetworkState.getType();
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        networkState = NetworkState.WIFI;
                    } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        int type = currentNetworkState.getSubtype();
                        // Subtype codes up to NETWORK_TYPE_CDMA's value (4), such as EDGE (2),
                        // count as 2G.
                        if (type <= TelephonyManager.NETWORK_TYPE_CDMA) {
                            // A 2G link is marked WAP when its extra info contains lowercase
                            // "wap"; the match is case-sensitive.
                            if (isWapConnection(currentNetworkState.getExtraInfo())) {
                                networkState = NetworkState.NET_2G_WAP;
                            } else {
                                networkState = NetworkState.NET_2G;
                            }
                        } else {
                            networkState = NetworkState.NET_3G;
                            // Higher subtypes default to 3G and are upgraded to 4G only when the
                            // telephony network type, rather than the subtype, is LTE; this
                            // manager is fetched fresh, not taken from sTelephonyManager.
                            TelephonyManager telephonyManager = (TelephonyManager) context
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                            int sub = telephonyManager.getNetworkType();
                            if (sub == TelephonyManager.NETWORK_TYPE_LTE) {
                                networkState = NetworkState.NET_4G;
                            }
                        }
                    } else {
                        // Any connection type other than Wi-Fi or mobile is reported as WIFI.
                        networkState = NetworkState.WIFI;
                    }
                }
            }
        } catch (Exception e) {
            L.w(e.getMessage());
        }

        // This covers no network, a network that is not connected and not roaming, and an
        // exception thrown above.
        if (networkState == null) {
            networkState = NetworkState.UNAVAILABLE;
        }

        // WIFI always gets the fixed extra "wifi", while other states use the network's own info;
        // UNAVAILABLE with no network info gets no extra at all.
        if (networkState == NetworkState.WIFI) {
            networkState.setExtra("wifi");
        } else if (currentNetworkState != null) {
            networkState.setExtra(getExtra(currentNetworkState));
        }

        // Cached lazily and separately from the manager used for the LTE check.
        if (sTelephonyManager == null) {
            sTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        try {
            operator = sTelephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            L.w(e.getMessage());
        }

        if (operator == null || operator.length() == 0) {
            operator = "unknown";
        }
        networkState.setOperator(operator);

        return networkState;
    }

    /**
     * Prefers the network's extra info and falls back to the subtype name when that is null.
     */
    private static String getExtra(NetworkInfo info) {
        String extra = info.getExtraInfo();
        if (extra == null) {
            extra = info.getSubtypeName();
        }
        return extra;
    }

    private static boolean isWapConnection(String name) {
        // A null name is never treated as WAP.
        if (name != null && name.contains("wap")) {
            return true;
        } else {
            return false;
        }
    }
}
