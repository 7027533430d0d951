/*
 * Turns the device's current connection into a small integer code, and passes that code to one
 * registered listener each time the system broadcasts a connectivity change. getNetworkType checks
 * Wi-Fi first, then falls back to the telephony data type. setListener registers one shared
 * receiver on the application context the first time it gets a non-null listener. That receiver
 * recomputes the code on each broadcast. Both methods rely on TelvoTecBridge.getContext() for the
 * context.
 */
package com.taobao.telvotec.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import telvotec.wrapper.TelvoTecBridge;
import telvotec.wrapper.util.log.TelvoTecLog;

public class NetworkUtils {

    /**
     * Returns 0 when offline, 1 for Wi-Fi, 2 for 2G and 3 for any other mobile network.
     */
    public static int getNetworkType() {
        final Context context = TelvoTecBridge.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is reported as offline.
        if (connectivityManager == null) {
            return 0;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                NetworkInfo.State state = wifiNetworkInfo.getState();
                // Wi-Fi that is still connecting already counts as Wi-Fi, so it returns 1 rather
                // than a mobile code.
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return 1;
                }
            }

            TelephonyManager teleManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            // On Q and later a SecurityException leaves networkType at UNKNOWN, which reaches the
            // default branch and returns 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    networkType = teleManager.getDataNetworkType();
                } catch (SecurityException e) {
                    // ignore
                }
            } else {
                networkType = teleManager.getNetworkType();
            }
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    // 2G
                    return 2; // 2G
                default:
                    // 3G and newer, or unknown
                    return 3;
            }
        }

        // Also reached when an active network exists but is not available.
        return 0;
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(int networkType);
    }

    public static BroadcastReceiver connectivityReceiver;
    public static NetworkChangeListener listener;

    public static NetworkChangeListener getListener() {
        return listener;
    }

    public static void setListener(NetworkChangeListener listener) {
        // A null argument is ignored, so this method cannot clear an existing listener.
        if (listener == null) {
            return;
        }
        // The receiver is created only once; later calls only replace the stored listener.
        if (connectivityReceiver == null) {
            try {
                connectivityReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The listener is read when the broadcast arrives, so the most recently
                        // set one is called.
                        if (getListener() == null) {
                            return;
                        }

                        getListener().onNetworkChanged(getNetworkType());
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                Context context = TelvoTecBridge.getContext();
                context.getApplicationContext().registerReceiver(connectivityReceiver, filter);
            } catch (Throwable e) {
                // A failure is only logged, with the exception message placed inside a JSON
                // string, and the listener is still stored below.
                TelvoTecLog.error("TelvoTec/Setup", "{\"event\":\"networkListener\",\"errorCode\":\"101\",\"errorMsg\":\""+e.getLocalizedMessage()+"\"}");
            }
        }
        NetworkUtils.listener = listener;
    }
}
