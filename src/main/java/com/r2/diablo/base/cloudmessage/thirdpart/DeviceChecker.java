/*
 * Identifies the handset vendor so push setup can choose a vendor channel, mostly by comparing a
 * vendor name with Build.MANUFACTURER or Build.BRAND, ignoring case; Xiaomi and part of the Huawei
 * check use helper utilities.
 */
package com.r2.diablo.base.cloudmessage.thirdpart;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import h.s.a.a.c.a.g.HuaweiDeviceUtils;
import p.a.a.f.XiaomiDeviceUtils;

public class DeviceChecker {

    public static boolean checkXiaoMiDevice(Context context) {
        return XiaomiDeviceUtils.isXiaomiDevice(context);
    }

    public static boolean checkHuaWeiDevice() {
        // Honor devices also count as Huawei here.
        return HuaweiDeviceUtils.isHuaweiDevice() || isBrand("huawei") || isBrand("honor");
    }

    public static boolean checkMeizuDevice() {
        return isBrand("Meizu");
    }

    public static boolean checkOppoDevice() {
        // realme devices count as OPPO here, while isOPPO matches only "oppo".
        return isBrand("oppo") || isBrand("realme");
    }

    public static boolean checkVivoDevice() {
        return isBrand("vivo");
    }

    public static boolean isOPPO() {
        return DeviceChecker.isBrand("oppo");
    }

    public static boolean isVIVO() {
        return DeviceChecker.isBrand("vivo");
    }

    public static boolean isBrand(String brand) {
        // A null or empty name returns false before any Build field is read.
        if (TextUtils.isEmpty(brand)) {
            return false;
        }

        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
