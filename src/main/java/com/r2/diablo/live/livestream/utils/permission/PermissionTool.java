/*
 * Checks whether the app may draw overlays and opens a permission settings screen chosen by device
 * vendor. openPermissionSettings picks a vendor-specific opener from RomUtil checks and
 * Build.MANUFACTURER, and several of these openers fall back to openAppDetailsSettings, the app's
 * system details page, when their own launch fails. Failures that are not recovered surface as
 * OpenFailedException, raised by openAppDetailsSettings and startPermissionActivity and passed up
 * to the caller. Each method first offers the call to ipc$dispatch when AndroidInstantRuntime
 * supports its key.
 */
package com.r2.diablo.live.livestream.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import app.framework.base.util.system.device.rom.RomUtil;

import java.util.Iterator;
import java.util.List;

public class PermissionTool {
    public static transient IpChange $ipChange;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean canDrawOverlays(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1793902638")) {
            return ((Boolean) ipChange.ipc$dispatch("-1793902638", new Object[]{context})).booleanValue();
        } else if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        } else {
            return checkOpPermission(context, 24);
        }
    }

    public static class OpenFailedException extends Exception {
        public OpenFailedException(String message) {
            super(message);
        }
    }

    /**
     * Checks an app-op through the hidden AppOpsManager.checkOp method.
     */
    @TargetApi(19)
    public static boolean checkOpPermission(Context context, int type) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1278380065")) {
            return ((Boolean) ipChange.ipc$dispatch("-1278380065", new Object[]{context, Integer.valueOf(type)})).booleanValue();
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp is looked up by reflection with an (int, int, String) signature and
                // called with the op, the calling uid from Binder and this package's name; only a
                // result of 0 counts as granted.
                if (((Integer) AppOpsManager.class.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class).invoke(ops, Integer.valueOf(type), Integer.valueOf(Binder.getCallingUid()), context.getPackageName())).intValue() == 0) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                Log.e("PermissionTool", Log.getStackTraceString(e));
                return false;
            }
        } else {
            // Below API 19 the result is always false.
            Log.e("PermissionTool", "Below API 19 cannot invoke!");
            return false;
        }
    }

    public static void openHuaweiSettings(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1241312134")) {
            ipChange.ipc$dispatch("-1241312134", new Object[]{activity});
            return;
        }
        // Targets the vendor permission manager activity by explicit component; any exception,
        // such as that activity being absent, falls back to the app details page, which can itself
        // throw OpenFailedException.
        try {
            Intent intent = new Intent("demo.vincent.com.tiaozhuan");
            intent.setFlags(268435456);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsSettings(activity);
        }
    }

    public static void openAppDetailsSettings(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1554877775")) {
            ipChange.ipc$dispatch("1554877775", new Object[]{activity});
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Targets this app's own details page through a package URI built from its package name.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // As the final fallback, any launch failure becomes OpenFailedException carrying the
            // exception text, and nothing else is tried.
            e.printStackTrace();
            throw new OpenFailedException(e.toString());
        }
    }

    public static void openMeizuSecuritySettings(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1235187815")) {
            ipChange.ipc$dispatch("1235187815", new Object[]{activity});
            return;
        }
        // Only ActivityNotFoundException triggers the fallback; other exceptions from
        // startActivity propagate unchanged.
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("packageName", activity.getPackageName());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            openAppDetailsSettings(activity);
        }
    }

    public static void openColorOsSettings(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1279800659")) {
            ipChange.ipc$dispatch("1279800659", new Object[]{activity});
        } else if (!startPermissionActivity(activity, "com.coloros.safecenter")) {
            throw new OpenFailedException("");
        }
    }

    public static void openIqooSettings(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1960547967")) {
            ipChange.ipc$dispatch("1960547967", new Object[]{activity});
            return;
        }
        // If the first package is missing or has no launcher activity, the second package is
        // tried, and an OpenFailedException from that second attempt propagates.
        try {
            startPermissionActivity(activity, "com.bairenkeji.icaller");
        } catch (OpenFailedException e) {
            startPermissionActivity(activity, "com.iqoo.secure");
        }
    }

    public static void openMiuiPermissionEditor(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-928609394")) {
            ipChange.ipc$dispatch("-928609394", new Object[]{activity});
            return;
        }
        // Any exception while opening the editor falls back to the app details page.
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            openAppDetailsSettings(activity);
        }
    }

    public static void openPermissionSettings(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1934311081")) {
            ipChange.ipc$dispatch("-1934311081", new Object[]{activity});
            return;
        }
        // Branches are tested in order, so a device matching several RomUtil checks gets the first
        // matching opener; Coolpad is matched by exact, case-sensitive comparison with the
        // manufacturer string.
        String manufacturer = Build.MANUFACTURER;
        if (RomUtil.isHuawei()) {
            openHuaweiSettings(activity);
        } else if (RomUtil.isVivo()) {
            openIqooSettings(activity);
        } else if (RomUtil.isOppo()) {
            openColorOsSettings(activity);
        } else if ("Coolpad".equals(manufacturer)) {
            openYulongSettings(activity);
        } else if (RomUtil.isMeizu()) {
            openMeizuSecuritySettings(activity);
        } else if (RomUtil.isMiui()) {
            openMiuiPermissionEditor(activity);
        } else {
            openAppDetailsSettings(activity);
        }
    }

    public static boolean startPermissionActivity(Activity activity, String packageName) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1747051305")) {
            return ((Boolean) ipChange.ipc$dispatch("-1747051305", new Object[]{activity, packageName})).booleanValue();
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is rethrown
            // below as OpenFailedException.
            PackageInfo packageInfos = activity.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfos != null) {
                Intent resolveIntent = new Intent("android.intent.action.MAIN", (Uri) null);
                resolveIntent.addCategory("android.intent.category.LAUNCHER");
                resolveIntent.setPackage(packageInfos.packageName);
                // Lists the package's launcher activities; only the first entry is used.
                List<ResolveInfo> resolveinfoList = activity.getPackageManager().queryIntentActivities(resolveIntent, 0);
                Iterator<ResolveInfo> iterator = resolveinfoList.iterator();
                // An empty list throws OpenFailedException, while a null first entry returns true
                // without launching anything.
                if (iterator.hasNext()) {
                    ResolveInfo resolveinfo = iterator.next();
                    if (resolveinfo != null) {
                        String className = resolveinfo.activityInfo.name;
                        packageName = resolveinfo.activityInfo.packageName;
                        Intent launchIntent = new Intent("android.intent.action.MAIN");
                        launchIntent.addCategory("android.intent.category.LAUNCHER");
                        launchIntent.setComponent(new ComponentName(packageName, className));
                        launchIntent.setFlags(268435456);
                        try {
                            // Launched from the Application context; a failure here falls back to
                            // the app details page and the method still returns true.
                            activity.getApplication().startActivity(launchIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            openAppDetailsSettings(activity);
                        }
                    }
                    return true;
                }
                throw new OpenFailedException("");
            }
            throw new OpenFailedException("");
        } catch (PackageManager.NameNotFoundException e) {
            throw new OpenFailedException(e.toString());
        }
    }

    public static void openYulongSettings(Activity activity) throws OpenFailedException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1623771355")) {
            ipChange.ipc$dispatch("-1623771355", new Object[]{activity});
        } else {
            // The ":remote" suffix is part of the name passed to getPackageInfo, and the boolean
            // result is discarded, so a failure shows up only as OpenFailedException.
            startPermissionActivity(activity, "com.yulong.android.security:remote");
        }
    }
}
