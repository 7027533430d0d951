/*
 * Static helpers for device and screen facts: screen size, density and dp conversion, status and
 * navigation bar heights, orientation, hardware and network identifiers, and soft keyboard
 * control. Variants without a Context read the application from EnvironmentSettings. Most of them
 * delegate to the Context variants. Density is cached after the first read. IMEI, IMSI and Android
 * id are cached once non-empty and retried while empty. Most lookups catch failures and return 0
 * or "" rather than throw.
 */
package com.r2.diablo.arch.library.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.view.WindowManager;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.L;
import com.ut.device.UTDevice;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备相关的工具方法
 *
 */
public final class DeviceUtil extends DensityUtil {
    /**
     * -1 marks not yet read; the first Context passed to getScreenDensity sets it for the whole
     * process.
     */
    private static float mDensity = -1.f;


    /**
     * Empty, and for imsi null, count as not yet read, since the getters test with
     * TextUtils.isEmpty.
     */
    private static String imei = "";
    private static String imsi;
    private static String sAndroidId = "";


    public static String getUtdid() {
        return UTDevice.getUtdid(EnvironmentSettings.getInstance().getApplication());
    }

    /**
     * 获取android的statusbar高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        try {
            // Reflection reads the integer id of the internal status_bar_height dimen resource,
            // and the application's resources turn that id into pixels. Any failure along the way,
            // such as a missing class or field, gives 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return EnvironmentSettings.getInstance().getApplication().getResources().getDimensionPixelSize(x);
        }  catch (Exception e) {
            L.w(e);
        }
        return 0;
    }

    public static boolean isNavigationBarShow() {
        Context context = EnvironmentSettings.getInstance().getApplication();
        // API 17 is needed for getRealSize. A difference between the real size and the usable
        // size, in either height or width, is taken as a visible navigation bar.
        if(Build.VERSION.SDK_INT >= 17) {
            WindowManager vm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = vm.getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);

            return realSize.y != size.y || realSize.x != size.x;
        } else {
            // Before API 17, a device with neither a permanent menu key nor a hardware back key is
            // taken to show an on-screen navigation bar.
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            return !menu && !back ? true : false;
        }
    }

    public static int getNavigationBarHeight() {

        // Gives 0 when no bar is detected or when the system dimen lookup throws.
        boolean isNavigationBarShow = isNavigationBarShow();

        int navigationBarHeight = 0;
        if(isNavigationBarShow) {
            try {
                Resources resources = EnvironmentSettings.getInstance().getApplication().getResources();
                navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));

            } catch (Exception e) {
                L.w(e);
            }
        }
        return navigationBarHeight;
    }

    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        // Null when the context yields no WindowManager; the size getters then report 0.
        if (wm == null) {
            return null;
        }
        return wm.getDefaultDisplay();
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(final Context context) {
        int result = 0;
        // Any Throwable while reading the display gives 0.
        try {
            Display display = getDisplay(context);

            if (display != null) {
                result = display.getWidth();
            }
        } catch (Throwable thr) {
            // do nothing
        }

        return result;
    }

    public static int getScreenWidth() {
        return getScreenWidth(EnvironmentSettings.getInstance().getApplication());
    }

    /** The player's screen type for the device as it is held now: 1 in landscape, 0 in portrait. */
    public static int getScreenType() {
        int orientation = EnvironmentSettings.getInstance().getApplication().getResources().getConfiguration().orientation;
        return orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    /**
     * 获取设备的高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(final Context context) {
        int screenHeigth = 0;
        // Unlike getScreenWidth, nothing is caught here; 0 comes only from a null display.
        Display display = getDisplay(context);

        if (display != null) {
            screenHeigth = display.getHeight();
        }
        return screenHeigth;
    }

    public static String getMacAddress(Context context) {
        try {
            // From API 23 the hardware address is read from the network interface named wlan0,
            // falling back to eth0. Older versions ask WifiManager's connection info. An exception
            // or missing info gives "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String macAddress = getMacAddress("wlan0");
                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = getMacAddress("eth0");
                }
                return macAddress;
            }
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiMan != null) {
                wifiInfo = wifiMan.getConnectionInfo();
            }
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            L.w(e);
        }
        return "";
    }

    private static String getMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(
                    NetworkInterface.getNetworkInterfaces());
            // A non-empty name filters interfaces case-insensitively, while an empty one takes the
            // first interface. The first interface that passes decides the result. If it has no
            // hardware address the answer is "", and no matching interface also gives "".
            for (NetworkInterface intf : interfaces) {
                if (!TextUtils.isEmpty(interfaceName)) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                        continue;
                    }
                }

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++) {
                    // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 becomes
                    // 255 and prints "ff". Values below 16 get a leading 0, so 10 prints "0a".
                    int aByte = mac[idx] & 0xff;
                    if (aByte / 16 == 0) {
                        buf.append(0);
                    }
                    buf.append(Integer.toHexString(aByte));
                    buf.append(":");
                }
                // Drops the trailing colon, so bytes {0x0a, 0xff, 0x01} give "0a:ff:01". An empty
                // address array gives "".
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();

            }

        } catch (Exception ex) {
            L.w(ex);
        }
        return "";
    }

    /**
     * 获取设备的IMEI
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceIMEI(Context context) {
        try {
            // Asks TelephonyManager only while no IMEI is cached. Any Throwable is swallowed and
            // the result normalized to "", so a failed read is retried on the next call.
            if (TextUtils.isEmpty(imei)) {
                TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = phoneMgr.getDeviceId();
            }
        } catch (Throwable throwable) {
            // ignore it
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取设备的IMSI
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceIMSI(Context context) {
        try {
            // Same pattern as the IMEI lookup. imsi starts as null, which also counts as not read.
            if (TextUtils.isEmpty(imsi)) {
                TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imsi = phoneMgr.getSubscriberId();
            }
        } catch (Throwable throwable) {
            // ignore it
        }
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        return imsi;
    }

    public static String getCpu() {
        // When Build.HARDWARE is "qcom", Build.BOARD is returned instead.
        if ("qcom".equals(Build.HARDWARE)) {
            return Build.BOARD;
        }
        return Build.HARDWARE;
    }
    /**
     * dp转换为px
     *
     * @param context
     * @return
     */
    public static int dp2px(final Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values. For example, 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, giving 28.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    public static float getScreenDensity(final Context context) {
        if (mDensity == -1.f) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }
        return mDensity;
    }

    public static String getAndroidId() {
        // Re-read on each call until a non-empty value arrives. An exception leaves the previous
        // value in place.
        if (TextUtils.isEmpty(sAndroidId)) {
            try {
                sAndroidId = android.provider.Settings.System.getString(EnvironmentSettings.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
        }
        return sAndroidId;
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(EnvironmentSettings.getInstance().getApplication(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenHeight() {
        return getScreenHeight(EnvironmentSettings.getInstance().getApplication());
    }

    public static float getDensity() {
        return getScreenDensity(EnvironmentSettings.getInstance().getApplication());
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // A null view is a no-op. The keyboard is hidden for the window that holds the view, with
        // no flags.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first so the keyboard opens for this view, with SHOW_IMPLICIT as the
        // request flag.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The context is ignored; the value always comes from the application resources.
        return getStatusBarHeight();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
