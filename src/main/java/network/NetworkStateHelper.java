/*
 * Classifies the current connection as Wi-Fi, 2G, 2G WAP, 3G, 4G or unavailable, and attaches a
 * detail string and the carrier name. The connectivity and telephony managers are cached in static
 * fields on first use, taken from whichever context is passed first. A failure while reading
 * connectivity is logged and gives the unavailable state instead of throwing.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gallafen.commonlibrary.http.NetworkState;

public class NetworkStateHelper {

    public static ConnectivityManager connectivityManager;
    public static TelephonyManager telephonyManager;

    public static NetworkState getNetworkState(Context context) {
        NetworkState state = null;
        NetworkInfo network = null;
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            network = connectivityManager.getActiveNetworkInfo();
            // When no active network is reported, Wi-Fi is preferred over mobile as long as it is
            // available, even if it is not connected. The connected check below then makes the
            // final decision.
            if (null == network) {
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifi != null && wifi.isAvailable()) {
                    network = wifi;
                } else if (mobile != null && mobile.isAvailable()) {
                    network = mobile;
                }
            }

            // A roaming network counts here even when it is neither connected nor connecting.
            if (network != null && (network.isConnectedOrConnecting() || network.isRoaming())) {
                if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                    state = NetworkState.WIFI;
                } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtype codes of 4 or less map to the 2G states, with WAP chosen when
                    // the extra info contains "wap". Higher codes give 3G, unless the telephony
                    // service reports LTE, which gives 4G.
                    if (network.getSubtype() <= 4) {
                        if (isWapProxy(network.getExtraInfo())) {
                            state = NetworkState.NET_2G_WAP;
                        } else {
                            state = NetworkState.NET_2G;
                        }
                    } else {
                        state = NetworkState.NET_3G;

                        int type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                        if (type == TelephonyManager.NETWORK_TYPE_LTE) {
                            state = NetworkState.NET_4G;
                        }
                    }
                } else {
                    // Any connected type other than Wi-Fi or mobile is reported as Wi-Fi.
                    state = NetworkState.WIFI;
                }
            }
        } catch (Exception e) {
            Log.w("Net", e);
        }
        if (state == null) {
            state = NetworkState.UNAVAILABLE;
        }

        // An unavailable state still gets a detail string when a network was found but was not
        // connected.
        if (state == NetworkState.WIFI) {
            state.setExtra("wifi");
        } else if (network != null) {
            state.setExtra(getNetworkDetail(network));
        }
        String operatorName = null;
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        try {
            operatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            Log.w("Net", e);
        }
        // A null or empty carrier name, or a failed lookup, is recorded as "unknown".
        if (operatorName == null || operatorName.length() == 0) {
            state.setOperator("unknown");
        } else {
            state.setOperator(operatorName);
        }
        return state;
    }

    public static String getNetworkDetail(NetworkInfo networkInfo) {
        // Falls back to the subtype name when the extra info is null.
        String extra = networkInfo.getExtraInfo();
        if (extra == null) {
            extra = networkInfo.getSubtypeName();
        }
        return extra;
    }

    public static boolean isWapProxy(String extraInfo) {
        // A case-sensitive substring test; null gives false.
        return extraInfo != null && extraInfo.contains("wap");
    }
}
