/*
 * Answers whether a package name matches any installed package by scanning the full package list
 * from the application context's PackageManager, with the names compared case-insensitively.
 */
package com.taobao.android.sns4android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Check the app installed or not.
     */
    public static boolean isAppInstalled(@NonNull Context context, String packageName) {
        // Null or empty names return false before any package query is made.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // Check installed or not.
        PackageManager manager = context.getApplicationContext().getPackageManager();
        if (manager == null) {
            return false;
        }

        // Flag 0 asks for no extra package details, since only names are compared; a null list is
        // treated as nothing installed.
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        if (infoList != null) {
            for (PackageInfo info : infoList) {
                // Both names are lowercased, so the comparison ignores letter case.
                if (TextUtils.equals(packageName.toLowerCase(Locale.ENGLISH),
                        info.packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }

        return false;
    }
}
