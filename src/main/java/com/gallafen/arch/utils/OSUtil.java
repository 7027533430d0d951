/*
 * Reads device identifiers: the build brand, the hardware address of the interface named wlan0 as
 * colon-separated uppercase hex, and the telephony subscriber and device IDs. A null context gives
 * null, while a SecurityException from TelephonyManager gives the empty string, so callers must
 * handle both.
 */
package com.gallafen.arch.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gallafen.arch.utils.log.ULog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class OSUtil {
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getLocalMacAddress() {
        try {
            // Interfaces come in enumeration order; those with no hardware address are skipped,
            // every formatted address is logged, and only the one named wlan0 is returned,
            // otherwise null after the loop or after a SocketException.
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis.hasMoreElements(); ) {
                NetworkInterface networkInterface = nis.nextElement();
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0xFF build "0A:FF:", and the trailing colon is then dropped.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                String str = res1.toString();
                ULog.INSTANCE.d("mac", "interfaceName=" + networkInterface.getName() + ", mac=" + str);

                if (networkInterface.getName().equals("wlan0")) {
                    ULog.INSTANCE.d("mac", " interfaceName =" + networkInterface.getName() + ", mac=" + str);
                    return str;
                }
            }
        } catch (SocketException e) {
            ULog.INSTANCE.e("mac", "" + e.getMessage());
        }
        return null;
    }

    public static String getIMSI(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Starting from the empty string makes a missing permission return "" rather than null.
        String imsi = "";
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            // 没有权限时返回空字符串
        }
        return imsi;
    }

    public static String getIMEI(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String imei = "";
        try {
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // 没有权限时返回空字符串
        }
        return imei;
    }
}
