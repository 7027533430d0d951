package com.r2.diablo.sdk.pay.pay

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Settings of the pay SDK, read from the app's key-value storage; the default when the storage
 * is not set up or has no value.
 */
object PayConfig {

    fun get(key: String, default: Int): Int? {
        return EnvironmentSettings.getInstance().keyValueStorage?.get(key, default) ?: default
    }
}
