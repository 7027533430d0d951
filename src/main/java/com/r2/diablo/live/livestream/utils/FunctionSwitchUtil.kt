package com.r2.diablo.live.livestream.utils

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * The live room's switches and small values the viewer sets (gift animation, danmaku, ...), kept
 * in the app's key-value storage.
 */
object FunctionSwitchUtil {
    private val storage get() = EnvironmentSettings.getInstance().keyValueStorage

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = storage?.get(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        storage?.put(key, value)
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = storage?.get(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun setInt(key: String, value: Int) {
        storage?.put(key, value)
    }
}
