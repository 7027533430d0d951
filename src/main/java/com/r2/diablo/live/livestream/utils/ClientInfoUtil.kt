/*
 * Collects client-side information as string-keyed maps. Device basics and app metadata are each
 * built on first access through a lazy delegate and then reused, so later calls return the same
 * map without reading the screen or the app options again. Device identifiers and login details
 * are read fresh on every call. The other helpers use reflection to read an OS brand and system
 * properties, and that brand check decides whether the pure-mode secure setting is read at all.
 */
package com.r2.diablo.live.livestream.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.base.security.DiablobaseSecurity
import livesdk.base.app.AppConstants
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter

/**
 * 提供客户端侧各种信息
 */
class ClientInfoUtil {
    companion object {
        /**
         * Built once, so the screen size captured on first access stays in the map even if the
         * display changes later.
         */
        private val clientBasicInfoLazy: Lazy<Map<String, String>> = lazy {
            getDeviceInfo()
        }

        /**
         * Read from the app options on the first call only. A null app build is stored as an empty
         * string.
         */
        private val appInfoLazy: Lazy<Map<String, String>> = lazy {
            mapOf(
                "app_ut" to DiablobaseApp.getInstance().options.utdid,
                "app_key" to AppConstants.APP_KEY,
                "app_name" to AppConstants.APP_NAME,
                "app_build" to (DiablobaseApp.getInstance().options.appBuild ?: ""),
                "app_version" to DiablobaseApp.getInstance().options.appVersionCode.toString(),
                "app_version_name" to DiablobaseApp.getInstance().options.appVersion
            )
        }

        fun getClientBasicInfo() = clientBasicInfoLazy.value

        fun getAppInfo() = appInfoLazy.value

        /**
         * The build, version and version_name entries are fixed literals, not values read at
         * runtime. Both api_level and os_ver carry the same SDK integer.
         */
        private fun getDeviceInfo(): Map<String, String> {
            val height = ScreenUtils.getScreenHeight()
            val width = ScreenUtils.getScreenWidth()
            return mapOf(
                "os" to "android",
                "api_level" to "${Build.VERSION.SDK_INT}",
                "os_ver" to "${Build.VERSION.SDK_INT}",
                "build" to "230504100132",
                "version" to 1000L.toString(),
                "version_name" to "1.23.0.0",
                "brand" to Build.BRAND,
                "model" to Build.MODEL,
                "rom" to Build.DISPLAY,
                "screen" to "$width x $height",
                "android_id" to ScreenUtils.getAndroidId()
            )
        }

        fun getDeviceIds(): Map<String, String> {
            val application: Application = DiablobaseApp.getInstance().application
            val imei = ScreenUtils.getDeviceIMEI(application)
            val imsi = ScreenUtils.getDeviceIMSI(application)
            val mac = ScreenUtils.getMacAddress(application)
            val token = DiablobaseSecurity.getInstance().mUmid
            val cpuName = ScreenUtils.getCpu()
            return mapOf(
                "imei" to imei,
                "imsi" to imsi,
                "mac" to mac,
                "cpu_name" to cpuName,
                "umid_token" to token
            )
        }

        fun getLoginInfo(): Map<String, String> {
            val loginAdapter: LiveLoginAdapter = LiveAdapterManager.getInstance().getBizLiveLoginAdapter()
            // A null user id becomes the text "null" through the string template, while a null
            // session id becomes an empty string.
            val hostUserId = loginAdapter?.getUserId()
            val userId = loginAdapter?.getNgUserId()
            val userSt = loginAdapter?.getSessionId()
            return mapOf(
                "user_id" to "$hostUserId",
                "live_user_id" to "$userId",
                "user_st" to (userSt ?: "")
            )
        }

        fun getOsBrand(): String {
            return try {
                val clazz = Class.forName("com.huawei.system.BuildEx")
                val method = clazz.getMethod("getOsBrand")
                // The receiver argument is ignored for a static method. A missing class or method,
                // or a result that is not a String, lands in the catch and yields an empty string.
                method.invoke(clazz) as String
            } catch (e: Throwable) {
                ""
            }
        }

        fun isHarmonyOs(): Boolean {
            // The comparison ignores case, so "Harmony" and "HARMONY" both match. The empty brand
            // from a failed lookup gives false.
            return "harmony".equals(getOsBrand(), true)
        }

        @SuppressLint("PrivateApi")
        fun getSystemProperty(key: String, defaultValue: String): String {
            var value: String
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod = systemPropertiesClass.getDeclaredMethod("get", String::class.java)
                value = getMethod.invoke(systemPropertiesClass, key) as String
                // An empty result, such as for a property that is not set, also falls back to the
                // default.
                if (TextUtils.isEmpty(value)) {
                    value = defaultValue
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                value = defaultValue
            }
            return value
        }

        fun getPlatformVersion(): String {
            return getSystemProperty("hw_sc.build.platform.version", "") ?: ""
        }

        /**
         * 纯净模式开关状态
         * 系统设置项：pure_mode_state
         */
        fun getPureModeState(context: Context?): Int {
            // A device not detected as HarmonyOS reports 1 without reading settings. A null
            // context or a thrown exception also leaves 1, while an absent setting reads as 0.
            if (!isHarmonyOs()) {
                return 1
            }
            var state = 1
            if (context != null) {
                try {
                    state = Settings.Secure.getInt(context.contentResolver, "pure_mode_state", 0)
                } catch (e: Exception) {
                    // nothing
                }
            }
            return state
        }
    }
}
