package com.gallafen.mall.common.sdk

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Whether the optional SDKs are switched on (stored switch "key_sdk_feature_switch", off unless set).
 */
object FeatureSwitchChecker {
    @JvmStatic
    fun isEnabled(): Boolean =
        EnvironmentSettings.getInstance().keyValueStorage?.get("key_sdk_feature_switch", false) ?: false
}
