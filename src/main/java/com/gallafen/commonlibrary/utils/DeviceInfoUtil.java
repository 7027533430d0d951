/*
 * Gathers device facts: identifiers (IMEI, IMSI and MAC delegated to OSUtil), Build fields, Wi-Fi
 * and SIM details, a root-or-emulator classification, SDK-level checks, screen metrics and
 * writable storage paths. Screen metrics and the external storage path are computed once and kept
 * in static fields, so later calls reuse the first result. Most readers catch platform failures,
 * log them and return null, an empty string, 0 or a default instead of throwing. The telephony
 * readers return an empty string when READ_PHONE_STATE is not granted.
 */
package com.gallafen.commonlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;

import com.r2.diablo.arch.library.base.util.DeviceIds;
import com.gallafen.commonlibrary.utils.PrefsProvider;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.io.File;
import java.lang.reflect.Method;

@Deprecated
public class DeviceInfoUtil {
    public static String getIMEI(Context context) {
        return com.gallafen.arch.utils.OSUtil.getIMEI(context);
    }

    public static String getIMSI(Context context) {
        return com.gallafen.arch.utils.OSUtil.getIMSI(context);
    }

    public static String getLocalMacAddress() {
        return com.gallafen.arch.utils.OSUtil.getLocalMacAddress();
    }

	/**
	 * Result codes of isRootOrVirtuak.
	 */
	public static final int DEVICE_NORMAL = 0;
	public static final int DEVICE_ROOT = 1;
	public static final int DEVICE_VIRTUAL = 2;
	public static final int DEVICE_NO_SIM = 3;
    /**
     * Shared screen-metrics cache, filled by whichever of getScreenSize or getScreenPixed runs
     * first and never refreshed, so later rotations are not reflected.
     */
    public static DisplayMetrics displayMetrics;
    public static String sExternalSdCardPath;
    public static String exSdCardPath = "";
    /**
     * checkRootPathSU reports root as soon as any one of these paths exists.
     */
    public static String[] kSuSearchPaths = { "/system/app/Superuser.apk",
        "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
        "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
        "/data/local/su", "/su/bin/su", "/system/sbin/su", "/vendor/bin/su" };
    public static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";


    public static final String TAG = "DeviceInfoUtil";
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;

    public static String IMEI ="0";
    public static String IMSI = "0";

	public static boolean checkRootPathSU() {
		try {
            for (String file : kSuSearchPaths) {
                File f = new File(file);
                if (f.exists()) {
                    return true;
                }
            }
		} catch (Exception e) {
		    LogUtil.e(e);
		}
		return false;
	}

    public static String getExternalStoragePath(Context context) {
        // Computed once; later calls return the cached path even if storage state or permission
        // changes.
        if (null == sExternalSdCardPath) {
            String extSDCardPath = getExtSDCardPath(context);

            // Without usable external storage, falls back to the app's internal cache directory.
            if (TextUtils.isEmpty(extSDCardPath)) {
                File cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    extSDCardPath = cacheDir.getPath();
                }
            }

            // Guarantees a trailing slash so callers can append file names directly.
            if (!extSDCardPath.endsWith("/")) {
                extSDCardPath += "/";
            }
            sExternalSdCardPath = extSDCardPath;

            if (TextUtils.isEmpty(sExternalSdCardPath)) {
                sExternalSdCardPath = "/data/data/" + context.getPackageName() + "/cache/";
            }
            LogUtil.d(TAG, "sExternalSdCardPath=" + sExternalSdCardPath);
        }
        return sExternalSdCardPath;
	}

	/**
	 * Each isGreaterThan check is inclusive through isGreaterThanSpecifiedSystem's >=, so this is
	 * already true on API 19 itself.
	 */
	public static boolean isGreaterThanK() {
        return isGreaterThanSpecifiedSystem(19);
    }

	public static boolean isGreaterThanL() {
        return isGreaterThanSpecifiedSystem(21);
    }

    public static boolean isGreaterThanM() {
        return isGreaterThanSpecifiedSystem(23);
    }

    public static boolean isGreaterThanO(){
        return isGreaterThanSpecifiedSystem(26);
    }

    public static boolean isGreaterThan11() {
        return false;
    }


    public static boolean isGreaterThanP() {
        return isGreaterThanSpecifiedSystem(28);
    }
    public static boolean isGreaterThanQ() {
        return isGreaterThanSpecifiedSystem(29);
    }

    /**
     * Root is decided first. Next, an empty serial or Android ID counts as virtual, as do equal
     * ones, and a provider of "N/A" means no SIM. Example: Build.SERIAL "unknown" becomes "" in
     * getSerial, so an unrooted device returns DEVICE_VIRTUAL. Without READ_PHONE_STATE,
     * getProvider returns "", so a device with distinct serial and Android ID gets 0 rather than
     * DEVICE_NO_SIM.
     */
    public static int isRootOrVirtuak(Context context) {
        boolean root = checkRootPathSU();
        String serial = getSerial();
        String androidId = getAndroidId(context);
        String provider = getProvider(context);
        if (root){
            return DEVICE_ROOT;
        } else if (!TextUtils.isEmpty(serial) && !TextUtils.isEmpty(androidId)){
            if (serial.equals(androidId)){
                return DEVICE_VIRTUAL;
            }else if ("N/A".equals(provider)){
                return DEVICE_NO_SIM;
            }
        }else {
            return DEVICE_VIRTUAL;
        }
        return 0;
    }

    public static String getCpuInfno() {
        String cpuAbi="";
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure leaves the ABI as an empty string. The receiver passed to invoke is ignored
            // because get is static.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            cpuAbi = (String) get.invoke(c, "ro.product.cpu.abi");

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return cpuAbi;
    }

    public static String getBOOTLOADER(Context context) {
        return Build.BOOTLOADER;
    }

    public static String getRADIO(Context context) {
        return Build.RADIO;
    }

    public static String getDEVICE(Context context) {
        return Build.DEVICE;
    }

    public static String getDISPLAY(Context context) {
        return Build.DISPLAY;
    }

    public static String getSERIAL(Context context) {
        return Build.SERIAL;
    }

    public static String getHARDWARE(Context context) {
        return Build.HARDWARE;
    }

    public static String getMANUFACTURER(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getHOST(Context context) {
        return Build.HOST;
    }

    public static String getBRAND() {
        return Build.BRAND;
    }

    public static String getTAGS(Context context) {
        return Build.TAGS;
    }

    public static String getDeviceType(Context context) {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        return DeviceIds.getAndroidId();
    }

    public static String getSystemVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildModel(){
        return Build.MANUFACTURER + Build.MODEL;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getOrientation(Context context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // These defaults are kept when the display lookup fails, so a failure reports LANDSCAPE.
        displayMetrics.widthPixels = 1280;
        displayMetrics.heightPixels = 720;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        } catch (Exception e) {

        }

        // Only strictly taller screens are portrait: 1080x1920 gives PORTRAIT, while a square
        // display gives LANDSCAPE.
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            return PORTRAIT;
        } else {
            return LANDSCAPE;
        }
    }

	public static float getDesity(Context context) {
		// Called to fill the shared displayMetrics cache before density is read.
		getScreenSize(context);
		return displayMetrics.density;
	}

	public static Display getDisplay(Context ctx){
		// A null context falls back to the application context; an Activity supplies its own
		// window manager.
		if (ctx == null) {
			ctx = AppContextHolder.getInstance().getContext();
		}
		WindowManager windowManager;
		if (ctx instanceof Activity){
			windowManager = ((Activity)ctx).getWindowManager();
		}else {
			windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		}
		if (windowManager != null){
			return windowManager.getDefaultDisplay();
		}
		return null;
	}

	public static Point getScreenPixed(Context context) {
		if (context == null)
			return null;
		// Takes Resources display metrics here, unlike getScreenSize, and stores them in the same
		// shared cache.
		if (displayMetrics == null)
			displayMetrics = context.getResources().getDisplayMetrics();
		return new Point(displayMetrics.widthPixels,
			displayMetrics.heightPixels);
	}

	public static DisplayMetrics getScreenSize(Context context) {
		if (displayMetrics == null) {
			try {
				// The object is cached before the lookup, so if getMetrics throws, the 1280x720
				// defaults stay cached for all later calls.
				displayMetrics = new DisplayMetrics();
				displayMetrics.widthPixels = 1280;
				displayMetrics.heightPixels = 720;
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				windowManager.getDefaultDisplay().getMetrics(displayMetrics);

			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
		return displayMetrics;
	}

	public static int getScreenShortSize(Context context) {
		getScreenSize(context);
		// Returns the short side regardless of orientation: 1080 for a cached 1920x1080, where
		// getScreenLongSize gives 1920.
		return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	public static int getScreenLongSize(Context context) {
		getScreenSize(context);
		return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

    public static String getSSID(Context context){
        if (context == null){
            return null;
        }
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // A runtime failure reading Wi-Fi info is logged and returns null. getBSSID follows
            // the same pattern, and getRssi does too but returns 0.
            return wm.getConnectionInfo().getSSID();
        }catch (RuntimeException e){
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    public static String getBSSID(Context context){
        if (context == null){
            return null;
        }
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getBSSID();
        }catch (RuntimeException e){
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 获取Rssi
     */
    public static int getRssi(Context context){
        if (context == null){
            return 0;
        }
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getRssi();
        }catch (RuntimeException e){
            LogUtil.e(TAG, e.getMessage());
            return 0;
        }
    }

    public static String getRadioVersion(){
        return Build.getRadioVersion();
    }

    public static File getExternalCacheDir(Context context) {
        File externalCacheDir;
        try {
            externalCacheDir = PrefsProvider.getExternalCacheDir(context);
            // When PrefsProvider gives no directory, builds one from the external storage root
            // plus the app's /data/data/<package>/cache/ path.
            if (externalCacheDir == null) {
                String cacheFile = "/data/data/" + context.getPackageName() + "/cache/";
                externalCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheFile);
            }
            // Creates the directory if it is missing; any exception in this block falls back to
            // the internal cache directory.
            if (!externalCacheDir.exists()) {
                externalCacheDir.mkdirs();
            }
        } catch (Exception exception) {
            LogUtil.e(exception);
            externalCacheDir = context.getCacheDir();
        }
        return externalCacheDir;
    }

    public static String getSerial() {
        String serial = Build.SERIAL;
        LogUtil.d("deviceInfo", "serial = " + serial);
        // "unknown" is reported as an empty string, which isRootOrVirtuak treats as a virtual
        // device.
        if("unknown".equals(serial)) {
            return "";
        }
        return serial;
    }

    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        // Without READ_PHONE_STATE returns an empty string rather than attempting the read; a
        // thrown exception also leaves it empty.
        if (!PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }

        String serial = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            serial = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            // ignore
        }

        return serial;
    }

    public static String getProvider(Context context) {
        if (!PermissionUtil.hasPermission(context,"android.permission.READ_PHONE_STATE")){
            return "";
        }
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String provider = "";
        try {
            String imsi = mTelephonyMgr.getSubscriberId();
            LogUtil.d("IMSI = " + (imsi == null ? "" : imsi));
            // An IMSI beginning with 460 maps to the fixed carrier label and any other to "N/A". A
            // SecurityException leaves the result empty. isRootOrVirtuak reads "N/A" as no SIM.
            if (imsi == null) return "N/A";
            if (imsi.startsWith("460")) {
                // 中国移动
                provider = "中国移动";
            } else {
                provider = "N/A";
            }
        } catch (SecurityException e) {
            LogUtil.e(e);
        }
        return provider;

    }

    public static String getExtSDCardPath(Context context) {
        String sdcard_path = "";
        String sd_default = Environment.getExternalStorageState();
        File file = Environment.getExternalStorageDirectory();
        // Storage counts only when its state ends with MEDIA_MOUNTED, the root exists and is a
        // writable directory, and the write permission is granted.
        if (sd_default.endsWith(Environment.MEDIA_MOUNTED )
                && file.exists() && file.isDirectory() && file.canWrite() && hasExternalStoragePermission(context)) {
            sdcard_path = file.getAbsolutePath();
        }
        // Every call that finds no usable storage reports it through LogClient.uploadNoSdCard; a
        // found path gets a trailing slash.
        if (TextUtils.isEmpty(sdcard_path)) {
            LogClient.uploadNoSdCard(null);
        } else if (!sdcard_path.endsWith("/")) {
            sdcard_path = sdcard_path + "/";
        }
        return sdcard_path;
    }

    public static long getFreeMemory(Context context) {
        long availMemory = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // Converts bytes to whole mebibytes by integer division: 1,610,612,736 bytes gives
            // 1536. Any failure returns 0.
            availMemory = mi.availMem / 1048576;
        } catch (Exception e) {

        }
        return  availMemory;
    }

    public static PackageInfo getPackageInfo(Context context, String pkgName){
        if (TextUtils.isEmpty(pkgName)){
            return null;
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            // Flag 0 asks for basic package info only. A package that is not installed throws, is
            // logged and yields null.
            packageInfo = manager.getPackageInfo(pkgName, 0);
        } catch (Exception e){
            LogUtil.e(e);
        }
        return packageInfo;
    }

    public static boolean hasExternalStoragePermission(Context context) {
        // Checks the permission for the calling process or, failing that, this app itself.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGreaterThanSpecifiedSystem(int systemVersion) {
        return Build.VERSION.SDK_INT >= systemVersion;
    }

}
