/*
 * Static helpers that read device identity and display properties, convert between dp and pixels,
 * show or hide the soft keyboard, and probe for an HEVC decoder. Several values are cached in
 * static fields after the first read: density in two separate caches, plus the Android ID, IMEI,
 * IMSI and the HEVC result. The identifiers are queried again while their cached value is still
 * empty. Many lookups swallow failures and return an empty string, 0, "0x0", null or false rather
 * than throwing. The Activity and Context-plus-View keyboard helpers delegate to the View
 * overloads. Every method first offers the call to the static $ipChange hook.
 */
package cn.selberix.ieu.rnrp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtil {
    /**
     * When set and supporting a method's key, each method returns whatever ipc$dispatch produces
     * instead of running its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Starts empty and is reset to empty whenever the lookup yields nothing, so getDeviceIMEI
     * retries the telephony query on each call until it gets a value.
     */
    public static String imei = "";
    /**
     * Starts as null; getDeviceIMSI treats null and empty alike and normalizes both to empty after
     * a failed read.
     */
    public static String imsi;
    /**
     * Density cache for getScreenDensity, which dp2px, dp2pxFloat and px2dp use; -1 means not yet
     * read, and once set it is not refreshed, so a later density change is not seen.
     */
    public static float mDensity = -1.0f;
    public static String macAddress = "";
    public static String sAndroidId = "";
    /**
     * Separate density cache for getDisplayDensity; any negative value counts as unread.
     */
    public static float sDisplayDensity = -1.0f;
    public static DisplayMetrics sMetrics;
    public static int sScreenDpHeight;
    public static int sScreenDpWidth;
    public static double sScreenInchWidth;
    public static Boolean sSupportHEVC;

    /**
     * Rounds by adding 0.5 before truncating: with density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so
     * 28 px.
     */
    public static int dp2px(Context context, float f) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1899774812")) {
            return (Integer) ipChange.ipc$dispatch("-1899774812", new Object[]{context, f});
        }
        return (int) ((getScreenDensity(context) * f) + 0.5f);
    }

    /**
     * Same product as dp2px but without rounding, so 10 dp at density 2.75 returns 27.5.
     */
    public static float dp2pxFloat(Context context, float f) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1105489245")) {
            return (Float) ipChange.ipc$dispatch("1105489245", new Object[]{context, f});
        }
        return getScreenDensity(context) * f;
    }

    /**
     * Reads the value from Settings.System and caches it. If the read throws or yields null,
     * sAndroidId stays empty or null and the next call tries again.
     */
    public static String getAndroidId(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2129378983")) {
            return (String) ipChange.ipc$dispatch("2129378983", new Object[]{context});
        }
        if (TextUtils.isEmpty(sAndroidId)) {
            try {
                sAndroidId = Settings.System.getString(context.getContentResolver(), "android_id");
            } catch (Exception unused) {
            }
        }
        return sAndroidId;
    }

    /**
     * Returns the longer side of the display size, e.g. 2340 for a 1080 x 2340 display; a null
     * display makes getSize throw, and the catch turns that into 0.
     */
    public static int getBigScreenSide(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2046276261")) {
            return (Integer) ipChange.ipc$dispatch("2046276261", new Object[]{context});
        }
        try {
            Point point = new Point();
            Display display = getDisplay(context);
            display.getSize(point);
            return Math.max(point.x, point.y);
        } catch (Throwable unused) {
            return 0;
        }
    }

    public static String getCpu() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-67196753")) {
            return (String) ipChange.ipc$dispatch("-67196753", new Object[0]);
        }
        // Qualcomm devices report a generic hardware name, so the board name is used instead
        return "qcom".equals(Build.HARDWARE) ? Build.BOARD : Build.HARDWARE;
    }

    @SuppressLint({"MissingPermission"})
    public static String getDeviceIMEI(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "379793643")) {
            return (String) ipChange.ipc$dispatch("379793643", new Object[]{context});
        }
        try {
            // Queried only while the cache is empty. A SecurityException or a null telephony
            // service is swallowed by the Throwable catch.
            if (TextUtils.isEmpty(imei)) {
                imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            }
        } catch (Throwable unused) {
        }
        // getDeviceId can return null, so the cache is forced back to empty and this path hands
        // callers a non-null string.
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    @SuppressLint({"MissingPermission"})
    public static String getDeviceIMSI(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2091825031")) {
            return (String) ipChange.ipc$dispatch("-2091825031", new Object[]{context});
        }
        try {
            if (TextUtils.isEmpty(imsi)) {
                imsi = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
            }
        } catch (Throwable unused) {
        }
        // Same normalization as for the IMEI: null becomes empty, so the next call queries again.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        return imsi;
    }

    public static Display getDisplay(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1021012004")) {
            return (Display) ipChange.ipc$dispatch("-1021012004", new Object[]{context});
        }
        // Returns null instead of throwing when the window service is unavailable; callers either
        // check for null or rely on their own catch.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null) {
            return null;
        }
        return windowManager.getDefaultDisplay();
    }

    public static float getDisplayDensity(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-536755219")) {
            return (Float) ipChange.ipc$dispatch("-536755219", new Object[]{context});
        }
        // Reads density once. Because this cache is separate from mDensity, this method and
        // getScreenDensity each keep their own first-read value.
        if (sDisplayDensity < 0.0f) {
            sDisplayDensity = context.getResources().getDisplayMetrics().density;
        }
        return sDisplayDensity;
    }

    public static String getMacAddress(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1334618940")) {
            return (String) ipChange.ipc$dispatch("-1334618940", new Object[]{context});
        }
        try {
            // From API 23 the address is read from the network interfaces, trying wlan0 first and
            // falling back to eth0 when that yields an empty string. Older versions ask
            // WifiManager for the current connection info.
            if (Build.VERSION.SDK_INT >= 23) {
                String wlanAddress = getMacAddress("wlan0");
                return TextUtils.isEmpty(wlanAddress) ? getMacAddress("eth0") : wlanAddress;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
                return "";
            }
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getRealScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1655634971")) {
            return (Integer) ipChange.ipc$dispatch("1655634971", new Object[]{context});
        }
        Display display = getDisplay(context);
        if (display != null) {
            Point point = new Point();
            // getRealSize reports the full display without subtracting window decor, unlike the
            // getWidth and getHeight calls used by getScreenWidth and getScreenHeight.
            display.getRealSize(point);
            return point.y;
        }
        // Returns 0 when no display is available.
        return 0;
    }

    public static int getRealScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1770585950")) {
            return (Integer) ipChange.ipc$dispatch("1770585950", new Object[]{context});
        }
        Display display = getDisplay(context);
        if (display != null) {
            Point point = new Point();
            display.getRealSize(point);
            return point.x;
        }
        return 0;
    }

    public static float getScreenDensity(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1607259909")) {
            return (Float) ipChange.ipc$dispatch("-1607259909", new Object[]{context});
        }
        if (mDensity == -1.0f) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }
        return mDensity;
    }

    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2070869597")) {
            return (Integer) ipChange.ipc$dispatch("2070869597", new Object[]{context});
        }
        Display display = getDisplay(context);
        if (display != null) {
            return display.getHeight();
        }
        return 0;
    }

    public static String getScreenResolution(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1848103953")) {
            return (String) ipChange.ipc$dispatch("1848103953", new Object[]{context});
        }
        try {
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            // Formats as width x height, e.g. "1080x2340"; a null WindowManager or any other
            // exception gives "0x0".
            return defaultDisplay.getWidth() + "x" + defaultDisplay.getHeight();
        } catch (Exception unused) {
            return "0x0";
        }
    }

    public static int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1818250020")) {
            return (Integer) ipChange.ipc$dispatch("-1818250020", new Object[]{context});
        }
        // Unlike getScreenHeight, this method catches any Throwable and reports it as 0.
        try {
            Display display = getDisplay(context);
            if (display != null) {
                return display.getWidth();
            }
            return 0;
        } catch (Throwable unused) {
            return 0;
        }
    }

    public static String getSystemProperty(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1203509993")) {
            return (String) ipChange.ipc$dispatch("1203509993", new Object[]{str});
        }
        try {
            // android.os.SystemProperties is hidden, so it is reached through reflection
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // get is static, so the class object passed as receiver to invoke is ignored. A
            // missing class or method, or any failure inside invoke, lands in the catch and
            // returns null.
            Method declaredMethod = cls.getDeclaredMethod("get", String.class);
            Object obj = declaredMethod.invoke(cls, str);
            if (obj != null) {
                return obj.toString();
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static boolean hideKeyboard(Activity activity) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "761827632")) {
            return (Boolean) ipChange.ipc$dispatch("761827632", new Object[]{activity});
        }
        // Hides the keyboard through the currently focused view; with no focused view, the View
        // overload returns false.
        if (activity != null) {
            return hideKeyboard(activity.getCurrentFocus());
        }
        return false;
    }

    public static boolean isKeyboardShow(Activity activity) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2065903925")) {
            return (Boolean) ipChange.ipc$dispatch("-2065903925", new Object[]{activity});
        }
        // Treats any gap between the decor view's height and the bottom of the visible frame as
        // the keyboard being up. A decor height of 2340 with a visible bottom of 1500 returns
        // true, while equal values return false.
        int height = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return height - rect.bottom != 0;
    }

    public static boolean isSupportHEVC() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "410012636")) {
            return (Boolean) ipChange.ipc$dispatch("410012636", new Object[0]);
        }
        // Looks for an HEVC decoder once and caches the result
        if (sSupportHEVC == null) {
            boolean supported = false;
            // Below API 21, or if listing codecs throws, supported stays false and that false is
            // cached for later calls.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
                    int length = codecInfos.length;
                    boolean found = false;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        MediaCodecInfo mediaCodecInfo = codecInfos[i];
                        // Only decoders are considered; encoders and null entries are skipped.
                        if (mediaCodecInfo != null && !mediaCodecInfo.isEncoder()) {
                            String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                            if (supportedTypes != null) {
                                int length2 = supportedTypes.length;
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= length2) {
                                        break;
                                    }
                                    String str = supportedTypes[i2];
                                    if (str != null && "video/hevc".equalsIgnoreCase(str)) {
                                        found = true;
                                        // This break leaves only the inner loop over types; the
                                        // check on found below then ends the outer loop over
                                        // codecs.
                                        break;
                                    }
                                    i2++;
                                }
                            }
                            if (found) {
                                break;
                            }
                        }
                        i++;
                    }
                    supported = found;
                } catch (Exception unused) {
                }
            }
            sSupportHEVC = Boolean.valueOf(supported);
        }
        return sSupportHEVC.booleanValue();
    }

    public static int px2dp(Context context, float f) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1521487388")) {
            return (Integer) ipChange.ipc$dispatch("1521487388", new Object[]{context, f});
        }
        // Divides by the cached density and rounds half up: 28 px at density 2.75 is about 10.18,
        // and adding 0.5 then truncating gives 10.
        return (int) ((f / getScreenDensity(context)) + 0.5f);
    }

    public static int pxToDp(Context context, int i) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "698535426")) {
            return (Integer) ipChange.ipc$dispatch("698535426", new Object[]{context, i});
        }
        // Unlike px2dp, this reads density from the resources on every call instead of using the
        // mDensity cache, and it rounds with a double 0.5.
        return (int) ((i / context.getResources().getDisplayMetrics().density) + 0.5d);
    }

    public static boolean showKeyboard(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-310050377")) {
            return (Boolean) ipChange.ipc$dispatch("-310050377", new Object[]{view});
        }
        if (view == null) {
            return false;
        }
        // Focuses the view, toggles the soft input through the Context overload, then asks to show
        // it for this view. Only the result of showSoftInput is returned.
        view.requestFocus();
        showKeyboard(view.getContext());
        return ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
    }

    public static boolean hideKeyboard(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2022604092")) {
            return (Boolean) ipChange.ipc$dispatch("2022604092", new Object[]{view});
        }
        if (view == null) {
            return false;
        }
        // Uses the view's window token; unlike the Context overload, exceptions here are not
        // caught.
        return ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard for an explicit window token; a null context or any exception returns
     * false.
     */
    public static boolean hideKeyboard(Context context, IBinder iBinder) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1247699737")) {
            return (Boolean) ipChange.ipc$dispatch("1247699737", new Object[]{context, iBinder});
        }
        if (context == null) {
            return false;
        }
        try {
            return ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(iBinder, 0);
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean showKeyboard(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "411209293")) {
            return (Boolean) ipChange.ipc$dispatch("411209293", new Object[]{context, view});
        }
        // The context argument is not used; the call goes entirely through the view's own context.
        return showKeyboard(view);
    }

    public static void showKeyboard(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1492707305")) {
            ipChange.ipc$dispatch("1492707305", new Object[]{context});
            return;
        }
        // A null context is ignored, and failures getting the service or toggling are swallowed.
        if (context == null) {
            return;
        }
        try {
            ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(0, 1);
        } catch (Exception unused) {
        }
    }

    public static String getMacAddress(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "513451690")) {
            return (String) ipChange.ipc$dispatch("513451690", new Object[]{str});
        }
        try {
            // Scans interfaces in enumeration order, and an empty name matches the first
            // interface. The first match ends the scan, even when it has no hardware address, in
            // which case the result is empty.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (TextUtils.isEmpty(str) || networkInterface.getName().equalsIgnoreCase(str)) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return "";
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // Masks the signed byte to 0..255 and pads single hex digits with a
                        // leading 0, so bytes 0x0A and 0xFF become "0a:ff" once the trailing colon
                        // is removed.
                        int i = b & 255;
                        if (i / 16 == 0) {
                            sb.append(0);
                        }
                        sb.append(Integer.toHexString(i));
                        sb.append(":");
                    }
                    // An empty hardware address leaves the builder empty, so the result is an
                    // empty string.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
