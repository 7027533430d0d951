package com.gallafen.mall.config

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** A switch of the app's config as last stored on the device, or the default when it was never set. */
object ConfigHelper {
    @JvmStatic
    fun getValue(key: String, defaultValue: Boolean): Boolean =
        EnvironmentSettings.getInstance().keyValueStorage.get(key, defaultValue)
}
