/*
 * Reads device identifiers through DeviceUtil, passing the application held by EnvironmentSettings
 * wherever a context is needed, so callers need none of their own; several names return the same
 * value.
 */
package com.r2.diablo.arch.library.base.util;

import android.content.Context;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

/** The device's identifiers, read through {@link DeviceUtil} with the application's context. */
public final class DeviceIds {

    private DeviceIds() {
    }

    private static Context context() {
        return EnvironmentSettings.getInstance().getApplication();
    }

    public static String getAndroidId() {
        return DeviceUtil.getAndroidId();
    }

    public static String getDeviceId() {
        // Gives the Android ID, the same value as getAndroidId.
        return DeviceUtil.getAndroidId();
    }

    public static String getImei() {
        return DeviceUtil.getDeviceIMEI(context());
    }

    public static String getImsi() {
        return DeviceUtil.getDeviceIMSI(context());
    }

    public static String getSubscriberId() {
        return getImsi();
    }

    public static String getMacAddress() {
        return DeviceUtil.getMacAddress(context());
    }

    public static String getMac() {
        return getMacAddress();
    }
}
