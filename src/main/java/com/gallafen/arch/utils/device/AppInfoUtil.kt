/*
 * Reads this app's version code and version name from the package manager. Each value is logged at
 * error level, and the method falls back to 0 or an empty string when the lookup throws.
 */
package com.gallafen.arch.utils.device

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.gallafen.arch.utils.log.ULog

object AppInfoUtil {
    fun getVersionCode(context: Context) = run {
        var versionCode = 0
        try {
            val pi: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            ULog.e("AppInfoUtil", PackageInfoCompat.getLongVersionCode(pi).toInt().toString() + "========")
            // The long version code is cut to Int with toInt, which keeps only its low 32 bits.
            versionCode = PackageInfoCompat.getLongVersionCode(pi).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            ULog.e("AppInfoUtil", "${e.message}")
        } catch (e: RuntimeException) {
            ULog.e("AppInfoUtil", "${e.message}")
        }
         // Stays 0 if either catch branch ran.
         versionCode
    }

    fun getVersionName(context: Context) = run {
        var versionName = ""
        try {
            val pi: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            ULog.e("AppInfoUtil", pi.versionName + "========")
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ULog.e("AppInfoUtil", "${e.message}")
        } catch (e: RuntimeException) {
            ULog.e("AppInfoUtil", "${e.message}")
        }
        // An empty string when the package info lookup failed.
        versionName
    }
}
