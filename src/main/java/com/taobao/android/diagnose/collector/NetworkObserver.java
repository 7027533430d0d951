/*
 * Turns network connectivity changes into diagnostic reports. Each change becomes a NetInfo that
 * updates DiagnoseManager's info manager and is logged as an event tagged with the current page
 * ID. There are two sources: a broadcast receiver that reads the state through NetworkUtils, and
 * an API 26+ NetworkCallback that maps its callbacks to the status codes 2 (available), 3 (lost)
 * and 4 (unavailable). Both sources run the reporting on DiagnoseThreadPool instead of on the
 * callback thread.
 */
package com.taobao.android.diagnose.collector;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.taobao.android.diagnose.DiagnoseManager;
import com.taobao.android.diagnose.common.DiagnoseThreadPool;
import com.taobao.android.diagnose.common.NetworkUtils;
import com.taobao.android.diagnose.model.NetInfo;
import com.taobao.tao.log.logger.EventLogger;

public class NetworkObserver {

    /**
     * 网络状态的变化广播
     */
    public static class NetworkStatusListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lambda captures the received context, reads the current NetInfo from it on the
            // pool thread, and reports that NetInfo.
            DiagnoseThreadPool.getInstance().execute(() -> {
                NetInfo netInfo = NetworkUtils.getNetInfo(context);
                reportNetworkStatus(netInfo);
            });

        }
    }

    /**
     * 适配版本26及以上的网络监听，读取移动网络类型需要READ_PHONE_STATE权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        public ConnectivityManager connectivityManager;
        public TelephonyManager telephonyManager;
        public Application application;

        public NetworkStateCallback(Application application) {
            this.application = application;
            // Both system services are fetched once here and reused by every callback.
            telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            DiagnoseThreadPool.getInstance().execute(() -> {
                // Only this callback supplies a real type and the SIM operator string.
                reportNetworkStatus(2, getNetworkType(network), telephonyManager.getSimOperator());
            });
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            DiagnoseThreadPool.getInstance().execute(() -> {
                // No network remains to describe, so the type is 0 and the operator is an empty
                // string; onUnavailable below reports the same way with status 4.
                reportNetworkStatus(3, 0, "");

            });
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            DiagnoseThreadPool.getInstance().execute(() -> {
                reportNetworkStatus(4, 0, "");
            });
        }

        /**
         * Returns 0 when the capabilities are null, lack INTERNET, or any exception is thrown.
         * Otherwise it returns 7 for Wi-Fi or Wi-Fi Aware, the converted cellular type, 8 for
         * ethernet, and 9 for any other transport, for example Bluetooth-only.
         */
        public final int getNetworkType(Network network) {
            try {
                NetworkCapabilities c = connectivityManager.getNetworkCapabilities(network);
                if (c != null && c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    if (c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                        return 7;
                    } else if (c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // getDataNetworkType requires READ_PHONE_STATE. Without that permission
                        // this returns 1 instead of letting the call fail into the catch, which
                        // would give 0.
                        if(ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                            return 1;
                        }
                        return NetworkUtils.convertNetworkType(telephonyManager.getDataNetworkType());

                    } else if (c.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return 8;
                    } else {
                        return 9;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Updates the info manager before logging, then logs status, type and operator as strings
     * under the keys "status", "type" and "operate". Any exception is caught and printed, so a
     * failed report does not break the pool task.
     */
    public static void reportNetworkStatus(int status, int type, String operator) {
        try {
            NetInfo state = new NetInfo(status, type, operator);
            DiagnoseManager.getInstance().getInfoManager().updateNetInfo(state);
            EventLogger.builder(4)
                .setPageID(DiagnoseManager.getInstance().getInfoManager().getCurrentPageID())
                .setData("status", String.valueOf(status))
                .setData("type", String.valueOf(type))
                .setData("operate", operator)
                .log(DiagnoseThreadPool.getInstance().getEventLogHandler());
            Log.d("TAG", String.format("Network status changed: Status: %d, Type:%d", status, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportNetworkStatus(NetInfo netInfo) {
        // netInfo must not be null. This overload has no try block, so a null throws before
        // reaching the guarded overload.
        reportNetworkStatus(netInfo.getStatus(), netInfo.getType(), netInfo.getOperator());
    }

}
