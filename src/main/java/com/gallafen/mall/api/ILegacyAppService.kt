/*
 * Interface for querying the app's environment; @Keep keeps it through code shrinking.
 */
package com.gallafen.mall.api

import androidx.annotation.Keep

@Keep
interface ILegacyAppService {
    fun isOnlineEnv(): Boolean

    fun isPreEnv(): Boolean

    fun isTestEnv(): Boolean
}
