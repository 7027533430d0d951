/*
 * Classifies the device's current connection as a NetworkState of WIFI, 2G, 2G WAP, 3G, 4G or
 * UNAVAILABLE, and tags it with an extra string and the carrier name. getNetworkState(Context)
 * does all the work. The no-argument overload and isNetworkAvailable pass it the application from
 * Env. The ConnectivityManager and TelephonyManager are looked up on first use and cached in
 * static fields.
 */
package cn.gardero.im.common.network.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import com.gallafen.commonlibrary.http.NetworkState;

public class NetworkStateManager {

    public static final String NETWORK_STATE_CHANGED = "network_state_changed";

    public static NetworkStateManager mInstance;

    /**
     * Cached on the first getNetworkState call from whichever context is passed then; later calls
     * reuse it.
     */
    public static ConnectivityManager sConnectivityManager;

    public static TelephonyManager sTelephonyManager;
    /**
     * 启动检测
     */
    public static synchronized void startListen() {
        // startListen is synchronized, so two concurrent first calls cannot both construct the
        // instance.
        if (mInstance == null) {
            mInstance = new NetworkStateManager();
        }
    }

    /**
     * 判断当前网络
     *
     * @return NetworkState
     */
    public static NetworkState getNetworkState() {
        Env env = Env.getInstance();
        return getNetworkState(env.getApplication());
    }

    public static boolean isNetworkAvailable() {
        NetworkState networkState = getNetworkState(Env.getInstance().getApplication());
        // Any classified state, 2G included, counts as available; only the UNAVAILABLE fallback
        // returns false.
        return networkState != NetworkState.UNAVAILABLE;
    }
    public static NetworkState getNetworkState(Context context) {
        NetworkInfo networkInfo = null;
        NetworkState state = null;
        try {
            if (sConnectivityManager == null) {
                sConnectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            networkInfo = sConnectivityManager.getActiveNetworkInfo();
            // 没有活动网络时退回到 wifi / 移动网络
            if (networkInfo == null) {
                NetworkInfo wifiInfo = sConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = sConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Wi-Fi wins when both report available. If neither does, networkInfo stays null
                // and the result becomes UNAVAILABLE.
                if (wifiInfo != null && wifiInfo.isAvailable()) {
                    networkInfo = wifiInfo;
                } else if (mobileInfo != null && mobileInfo.isAvailable()) {
                    networkInfo = mobileInfo;
                }
            }
            // 当前可用的网络
            if (networkInfo != null && (networkInfo.isConnectedOrConnecting() ||
                    networkInfo.isRoaming())) {
                // Reached when the network is connected, connecting or roaming; roaming alone is
                // enough. Any non-mobile type, such as ethernet, is also reported as WIFI.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    state = NetworkState.WIFI;
                } else if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    state = NetworkState.WIFI;
                } else {
                    // Subtypes up to NETWORK_TYPE_CDMA in TelephonyManager's numbering count as 2G
                    // and higher ones as 3G. For example, NETWORK_TYPE_EDGE (2) gives 2G and
                    // NETWORK_TYPE_EVDO_0 (5) gives 3G.
                    if (networkInfo.getSubtype() <= TelephonyManager.NETWORK_TYPE_CDMA) {
                        state = isWapConnection(networkInfo.getExtraInfo()) ?
                                NetworkState.NET_2G_WAP : NetworkState.NET_2G;
                    } else {
                        state = NetworkState.NET_3G;
                    }
                    // The LTE check overrides the subtype result. It asks the telephony service,
                    // fetched here afresh, instead of the NetworkInfo.
                    if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                                    .getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                        state = NetworkState.NET_4G;
                    }
                }
            }
        } catch (Exception e) {
            // A failure here is logged and leaves state null, which the check below turns into
            // UNAVAILABLE.
            IMLog.w("IM_SDK", e);
        }
        if (state == null) {
            state = NetworkState.UNAVAILABLE;
        }
        // The extra and operator are written onto the returned constant itself. Wi-Fi gets the
        // fixed "wifi", other states with a NetworkInfo get getExtra's value, and UNAVAILABLE with
        // no NetworkInfo gets no new extra.
        if (state == NetworkState.WIFI) {
            state.setExtra("wifi");
        } else if (networkInfo != null) {
            state.setExtra(getExtra(networkInfo));
        }
        if (sTelephonyManager == null) {
            sTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // 取出运营商名称
        String carrier = null;
        try {
            carrier = sTelephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        }
        // An empty carrier name, or one that threw while being read, is recorded as "unknown".
        if (carrier == null || carrier.length() == 0) {
            state.setOperator("unknown");
        } else {
            state.setOperator(carrier);
        }
        return state;
    }

    public static String getExtra(NetworkInfo networkInfo) {
        // Prefers the extra info, the APN on mobile connections, and falls back to the subtype
        // name. The result is null if both are null.
        String model = networkInfo.getExtraInfo();
        if (model == null) {
            model = networkInfo.getSubtypeName();
        }
        return model;
    }

    public static boolean isWapConnection(String apn) {
        return apn != null && apn.contains("");
    }
}
