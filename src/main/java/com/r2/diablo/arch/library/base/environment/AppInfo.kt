package com.r2.diablo.arch.library.base.environment

import android.content.pm.PackageManager
import android.os.Build
import com.r2.diablo.arch.library.base.util.AppChannel

/**
 * The installed app's identity, read from the application that [EnvironmentSettings] holds.
 */
object AppInfo {

    private val app get() = EnvironmentSettings.getInstance().application

    /** The APP_CLIENT_ID meta-data of the manifest, or null. */
    @JvmStatic
    fun getAppId(): String? = try {
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("APP_CLIENT_ID")
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun getAppVersion(): String? = packageInfo()?.versionName

    /** The build environment ("online", "test" or "dev"), the app's enivrm string. */
    @JvmStatic
    fun getEnv(): String? {
        val id = app.resources.getIdentifier("enivrm", "string", app.packageName)
        return if (id == 0) null else app.getString(id)
    }

    @JvmStatic
    fun getTtid(): String? = AppChannel.getTtid()

    /** The version code of the installed build. */
    @JvmStatic
    val buildVersion: String
        get() = packageInfo()?.let {
            if (Build.VERSION.SDK_INT >= 28) it.longVersionCode.toString() else @Suppress("DEPRECATION") it.versionCode.toString()
        } ?: ""

    @JvmStatic
    val packageName: String
        get() = app.packageName

    private fun packageInfo() = try {
        app.packageManager.getPackageInfo(app.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
