package com.gallafen.mall.tortemex.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.gallafen.mall.tortemex.commom.config.SpecialDevices;

/**
 * Starts the float window service for the games it watches, and the permissions the float helper
 * needs from the system: drawing over other apps (the float window) and usage access (telling which
 * game is in front), with the settings pages that grant them.
 */
public class FloatLauncher {

    static final String FLOAT_SERVICE = "com.gallafen.mall.tortemex.FloatWindowService";

    /** Starts the float service watching the given packages (comma separated). */
    public static void launch(Context context, String gamePackages) {
        Intent intent = new Intent().setComponent(new ComponentName(context, FLOAT_SERVICE));
        intent.putExtra("game_packages", gamePackages);
        context.startService(intent);
    }

    /** Hands the packages to a float service that is already running; starts none. */
    public static void wake(Context context, String gamePackages) {
        if (isServiceRunning()) {
            launch(context, gamePackages);
        }
    }

    static boolean isServiceRunning() {
        try {
            Class<?> service = Class.forName(FLOAT_SERVICE);
            return service.getMethod("getInstance").invoke(null) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** 1 granted, 2 not granted, 3 unknown: the float window permission as TorteMexEnterUtil reads it. */
    public static int getFloatPermissionState(Context context) {
        return TorteMexEnterUtil.hasAuthorTorteMex(context);
    }

    public static boolean hasAppUsePermission(Context context) {
        if (!supportsAppUseSettings()) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Usage access, which the float service reads the game in front from, exists from Android 5. */
    public static boolean supportsAppUseSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The float window permission can be checked from Android 4.4 (TorteMexEnterUtil's check). */
    public static boolean isFloatSettingSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Below Android 4.4 every app may show a float window. */
    public static boolean isFloatAlwaysAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /** True when usage access is granted already; else opens its settings page for the user. */
    public static boolean openAppUseSettings(Activity activity) {
        if (hasAppUsePermission(activity)) {
            return true;
        }
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        return false;
    }

    /** Opens the guide that shows, for this phone model, where the float window permission is granted. */
    public static void openFloatSettings(Activity activity) {
        TorteMexEnterUtil.toAuthorGuide(activity);
    }

    /** Devices whose maker has a float permission of its own (SpecialDevices: model prefix, help page). */
    public static boolean isExcludedDevice() {
        String model = Build.MODEL == null ? "" : Build.MODEL.toUpperCase();
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        for (String[] special : SpecialDevices.SPECIAL_MODELS) {
            if (model.startsWith(special[0]) || maker.equals(special[0])) {
                return true;
            }
        }
        return false;
    }

    /** From Android 8 a window of type 2002 (phone) is no longer shown over other apps. */
    public static boolean isFlaggedDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
