/*
 * Classifies the current connection as WiFi, 2G, 2G over WAP, 3G, 4G or unavailable, then tags the
 * result with an extra string and the operator name. getNetworkState picks a NetworkInfo, maps its
 * type and subtype to a NetworkState constant, and fills the tags through getNetworkExtra and the
 * telephony service. Both system services are cached in static fields after their first lookup.
 */
package app.network.state;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.gallafen.commonlibrary.http.NetworkState;

import com.r2.diablo.arch.library.base.log.Logger;

public class NetworkStateHelper {
    public static ConnectivityManager connectivityManager = null;
    public static TelephonyManager telephonyManager = null;

    public static NetworkState getNetworkState(Application context) {
        return getNetworkState((Context) context);
    }

    public static NetworkState getNetworkState(Context context) {
        NetworkState retNs = null;
        NetworkInfo netInfo = null;
        String operatorName = null;

        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            netInfo = connectivityManager.getActiveNetworkInfo();

            // With no active network, an available WiFi network wins over an available mobile one;
            // if neither is available, the result becomes UNAVAILABLE.
            if (netInfo == null) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (wifiInfo != null && wifiInfo.isAvailable()) {
                    netInfo = wifiInfo;
                } else if (mobileInfo != null && mobileInfo.isAvailable()) {
                    netInfo = mobileInfo;
                }
            }

            // A roaming network counts even when it is neither connected nor connecting, and any
            // type other than WiFi or mobile is reported as WIFI.
            if (netInfo != null && (netInfo.isConnectedOrConnecting() || netInfo.isRoaming())) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    retNs = NetworkState.WIFI;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Subtypes up to NETWORK_TYPE_CDMA count as 2G; higher ones are 3G unless the
                    // telephony service reports LTE.
                    if (netInfo.getSubtype() <= TelephonyManager.NETWORK_TYPE_CDMA) {
                        if(isWapProxy(netInfo.getExtraInfo())){
                            retNs = NetworkState.NET_2G_WAP;
                        }else{
                            retNs = NetworkState.NET_2G;
                        }
                    } else {
                        retNs = NetworkState.NET_3G;
                        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        int networkType = mTelephonyManager.getNetworkType();
                        if (networkType == 13) {   // TelephonyManager.NETWORK_TYPE_LTE = 13
                            retNs = NetworkState.NET_4G;
                        }
                    }
                } else {
                    retNs = NetworkState.WIFI;
                }
            }

        } catch (Exception e) {
            Logger.error("NetworkStateManager", e.getMessage(), e);
        }

        if (retNs == null) {
            retNs = NetworkState.UNAVAILABLE;
        }

        // NetworkState values come from static fields, so setExtra and setOperator change the same
        // object that every caller gets. A non-WiFi result with a known netInfo, even UNAVAILABLE,
        // still gets its extra.
        if (retNs == NetworkState.WIFI) {
            retNs.setExtra("wifi");
        } else {
            if(netInfo != null){
                retNs.setExtra(getNetworkExtra(netInfo));
            }
        }

        // The local variable only fills the static cache; the lookup below reads the static field.
        if (telephonyManager == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            NetworkStateHelper.telephonyManager = telephonyManager;
        }
        try {
            operatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            Logger.error("NetworkStateManager", e.getMessage(), e);
        }

        // An empty or failed operator lookup becomes "unknown".
        if(operatorName != null && operatorName.length() != 0){
            retNs.setOperator(operatorName);
        }else{
            retNs.setOperator("unknown");
        }

        return retNs;
    }

    /**
     * Falls back to the subtype name when the network has no extra info.
     */
    public static String getNetworkExtra(NetworkInfo networkInfo) {
        String extra = networkInfo.getExtraInfo();
        if (extra == null) {
            extra = networkInfo.getSubtypeName();
        }
        return extra;
    }

    /**
     * The match is case-sensitive: "cmwap" matches, while "CMWAP" and null do not.
     */
    public static boolean isWapProxy(String extra) {
        return extra != null && extra.contains("wap");
    }
}
