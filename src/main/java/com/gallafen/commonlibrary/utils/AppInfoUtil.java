/*
 * Reads the running app's identity and build details from the package manager: a client id and a
 * debug flag from the manifest meta-data, the version code and name, and the name of the process
 * with a given pid. The version code and name are kept in static fields after a good lookup, and
 * the version name checks a stored preference before asking the package manager. Lookup failures
 * are logged, and the method then returns null, false or whatever its cache field holds, instead
 * of throwing.
 */
package com.gallafen.commonlibrary.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;

import com.gallafen.mall.utils.PrefsUtil;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.List;

public class AppInfoUtil {

    /**
     * isDebug compares the DEBUG meta-data value to this with equals, so "yes" or "true" do not
     * count.
     */
    public static final String DEBUG = "YES";
    public static final String DEFAULT_TERMINAL = "android";
    public static final String FLOAT_TERMINAL = "float";
    public final static String TAG = "AppInfoUtil";
    public static final String VERSION_NAME = "version_name";
    /**
     * A value of 0 means the version code has not been read yet, so a failed lookup is tried again
     * on the next call.
     */
    public static int VERSION_CODE = 0;
    /**
     * An empty value means the version name is not known yet, so getVersionName goes on to its
     * other sources.
     */
    public static String VERSION_NAME_CONTENT = "";

    public static String getAppId(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Without GET_META_DATA, applicationInfo.metaData is null.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            Bundle bundle = applicationInfo.metaData;
            // getString returns null when the key is missing, and the method then returns that
            // null.
            String appId = bundle.getString("APP_CLIENT_ID");
            Logger.d("AppInfoUtil", "APPID:" + appId);
            return appId;
        } catch (NameNotFoundException e) {
            Logger.e(e);
        } catch (RuntimeException e) {
            Logger.e(e);
        }
        return null;
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService("activity"));
        // getRunningAppProcesses can return null.
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null)
            return null;
        // The first process whose pid matches wins, and an unknown pid gives null.
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        if (VERSION_CODE > 0) {
            return VERSION_CODE;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            VERSION_CODE = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            Logger.e(e);
        } catch (RuntimeException e) {
            Logger.e(e);
        }
        return VERSION_CODE;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(VERSION_NAME_CONTENT)) {
            return VERSION_NAME_CONTENT;
        }
        // A non-empty preference under "version_name" overrides the installed versionName. For
        // example, a stored "2.0" is returned even when the package says "1.9".
        VERSION_NAME_CONTENT = PrefsUtil.getString(VERSION_NAME, "");
        if (!TextUtils.isEmpty(VERSION_NAME_CONTENT)) {
            return VERSION_NAME_CONTENT;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // A null versionName leaves the cache empty, so the next call reads the preference and
            // the package again.
            VERSION_NAME_CONTENT = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            Logger.e(e);
        } catch (RuntimeException e) {
            Logger.e(e);
        }

        return VERSION_NAME_CONTENT;
    }



    /**
     * 是否是测试环境
     */
    public static boolean isDebug(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            Bundle bundle = applicationInfo.metaData;
            // Only the exact value "YES" gives true. A missing key, a missing bundle, or any other
            // value gives false.
            String appEnv = bundle.getString("DEBUG");
            return AppInfoUtil.DEBUG.equals(appEnv);
        } catch (NameNotFoundException e) {
            Logger.e(e);
        } catch (RuntimeException e) {
            Logger.e(e);
        }
        return false;
    }

}
