/*
 * Reads device and display facts from the platform; the no-argument screen methods and the Android
 * ID lookup use the application context from Env. Failures are swallowed and become an empty
 * string, a zero size or null.
 */
package cn.gardero.im.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import cn.gardero.im.common.env.Env;

public final class DeviceUtil {
    /**
     * Cache for the ID; while it is empty, every call retries the lookup.
     */
    public static String sAndroidId = "";

    public static String getAndroidId() {
        if (TextUtils.isEmpty(sAndroidId)) {
            try {
                // Any exception keeps the previous value, so the method returns an empty string
                // until a lookup succeeds.
                sAndroidId = Settings.System.getString(Env.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception localException) {
            }
        }
        return sAndroidId;
    }

    public static String getCpu() {
        String cpuId = Build.HARDWARE;
        // When the hardware name is exactly "qcom", the board name is returned instead.
        if ("qcom".equals(cpuId)) {
            return Build.BOARD;
        }
        return cpuId;
    }

    public static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        return windowManager.getDefaultDisplay();
    }

    public static int getScreenHeight(Context context) {
        // Stays 0 when no WindowManager is available; unlike the width, exceptions here are not
        // caught.
        int result = 0;
        Display display = getDisplay(context);
        if (display != null) {
            result = display.getHeight();
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        int result = 0;
        try {
            Display display = getDisplay(context);
            if (display != null) {
                result = display.getWidth();
            }
        } catch (Throwable localThrowable) {
        }
        return result;
    }

    public static int getScreenHeight() {
        return getScreenHeight(Env.getInstance().getApplication());
    }

    public static int getScreenWidth() {
        return getScreenWidth(Env.getInstance().getApplication());
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getSystemLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getOSName() {
        // Constant, not read from the device.
        return "Android";
    }

    public static String getSDKVersionName() {
        return android.os.Build.VERSION.RELEASE;
    }
}
