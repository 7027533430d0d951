/*
 * Answers connection questions for a context: whether an active network is connected, what kind of
 * network it is, and the device's own IP address; it can also open the wireless settings screen.
 * The connected check asks the system connectivity service. The wifi check and every type-string
 * method go through NetworkStateHelper's state, and the type string is that state's name. The IP
 * lookup walks the network interfaces directly and needs no context.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.gallafen.commonlibrary.http.NetworkState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.network.state.NetworkStateHelper;

/**
 * Connection checks. The type names ("wifi", "2g", "3g", "4g", "unavailable") are those of
 * {@link NetworkState}.
 */
public class NetworkUtil {

    public static boolean checkNetWork(Context context) {
        // A null context or a missing connectivity service both read as offline instead of
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected; a network that
        // exists but is not yet connected also gives false.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return checkNetWork(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkState(context) == NetworkState.WIFI;
    }

    public static NetworkState getNetworkState(Context context) {
        return NetworkStateHelper.getNetworkState(context);
    }

    public static String getNetWorkType(Context context) {
        return getNetworkState(context).getName();
    }

    public static String getNetType(Context context) {
        return getNetWorkType(context);
    }

    public static String getNetworkType(Context context) {
        return getNetWorkType(context);
    }

    public static void openNetSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // This flag lets the settings screen be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The first non-loopback address of the device, IPv4 or IPv6 as asked; "" when none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    // Only addresses of the asked family count, and the first match in the
                    // system's interface order wins, so a device with several interfaces may give
                    // any one of them.
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        if (!useIPv4 && host != null) {
                            // An IPv6 address may carry a zone suffix after '%', and that suffix
                            // is cut: "fe80::1%wlan0" becomes "fe80::1".
                            int zone = host.indexOf('%');
                            host = zone < 0 ? host : host.substring(0, zone);
                        }
                        return host;
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces readable
        }
        // Reached both when nothing matched and when the interfaces could not be listed, so
        // callers cannot tell these apart.
        return "";
    }
}
