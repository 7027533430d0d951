/* Stand-in for the maker's diagnosis SDK (not served; its upload service is absent): reads the device's network state
 * (codes as in NetInfo). */
package com.taobao.android.diagnose.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.taobao.android.diagnose.model.NetInfo;

public class NetworkUtils {
    @SuppressWarnings("deprecation")
    public static NetInfo getNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new NetInfo(3, 0, operator);
        }
        int type;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                type = 7;
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                type = 8;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                type = convertNetworkType(info.getSubtype());
                break;
            default:
                type = 9;
        }
        return new NetInfo(2, type, operator);
    }

    /** 2-5 for 2G-5G, 1 for a cellular network of unknown generation. */
    public static int convertNetworkType(int telephonyType) {
        switch (telephonyType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 1;
        }
    }
}
