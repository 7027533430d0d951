/*
 * Classifies the device's current connection as None, WiFi, SlowCellular or FastCellular, and
 * offers an MD5 hex helper. networkStatus reads the application context from ZCache and checks, in
 * order, the active network, then the Wi-Fi network, and only then the radio type from
 * TelephonyManager.
 */
package com.taobao.zcache.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.taobao.zcache.ZCache;
import com.taobao.zcache.core.NetworkStatus;

import java.security.MessageDigest;

public class NetworkUtils {
    public static NetworkStatus networkStatus() {
        Context context = ZCache.getContext();

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the connection cannot be inspected, so it is reported as
        // no network.
        if (cm == null) {
            return NetworkStatus.None;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network, or one that is not available, also counts as None.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NetworkStatus.None;
        }

        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            NetworkInfo.State state = wifi.getState();
            // A Wi-Fi link that is still connecting already counts as WiFi, so it is never
            // reported as cellular.
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return NetworkStatus.WiFi;
            }
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The listed radio types are treated as 2G; any other value, including
        // NETWORK_TYPE_UNKNOWN (0), falls through to FastCellular.
        int type = tm.getNetworkType();
        if (type == TelephonyManager.NETWORK_TYPE_GPRS || type == TelephonyManager.NETWORK_TYPE_EDGE
                || type == TelephonyManager.NETWORK_TYPE_CDMA
                || type == TelephonyManager.NETWORK_TYPE_1xRTT
                || type == TelephonyManager.NETWORK_TYPE_IDEN
                || type == TelephonyManager.NETWORK_TYPE_GSM) {//2G
            return NetworkStatus.SlowCellular;
        } else {
            return NetworkStatus.FastCellular;
        }
    }

    /**
     * Returns the lowercase hex MD5 of the given bytes, or null on null input or failure.
     */
    static String md5(byte[] source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(source);
            StringBuilder result = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as "ff"
                // rather than a negative value.
                int value = b & 0xFF;
                // Values below 16 get a leading zero, so 10 becomes "0a" and every byte yields
                // exactly two characters, 32 in all.
                if (value < 16) {
                    result.append('0');
                }
                result.append(Integer.toHexString(value));
            }
            return result.toString();
        } catch (Exception ignored) {
            return null;
        }
    }
}
