package com.r2.diablo.arch.library.base.util;

/** Screen facts and dp to px conversion (see {@link DensityUtil}) and the device id. */
public final class DeviceInfo2 extends DensityUtil {

    private DeviceInfo2() {
    }

    public static String getUtdid() {
        return DeviceUtil.getUtdid();
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }
}
