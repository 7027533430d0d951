/*
 * Reads device facts from the Android Build constants, the display metrics, the network interfaces
 * and UTDevice. The static methods do not depend on one another. getLocalMacAddress catches any
 * exception from walking the interfaces and returns an empty string instead.
 */
package com.r2.diablo.arch.component.maso.core.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ta.utdid2.device.UTDevice;

import java.net.NetworkInterface;
import java.util.Collections;

/** Device facts the SDK sends as client info. */
public class PhoneInfo {
    public static String getPhoneBaseInfo(Context context) {
        // Joins maker, model, OS release and SDK level with '|', so a device on API level 33 ends
        // in '|33'. The context argument is not used.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    /** Screen width and height in pixels. */
    public static Point getScreenProperties(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The hardware address of the first interface that has one, as aa:bb:..; "" when none shows. */
    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                // Interfaces that report no address are skipped, so the result comes from the
                // first interface in enumeration order that has one.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    // %02x pads each byte to two lower-case hex digits, and a negative byte prints
                    // as its unsigned value, e.g. -1 gives ff.
                    text.append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getUtdId(Context context) {
        return UTDevice.getUtdid(context);
    }
}
