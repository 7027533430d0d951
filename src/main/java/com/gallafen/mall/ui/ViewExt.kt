/*
 * Converts a dp count to pixels with the application from EnvironmentSettings, e.g. 8.toPx().
 */
package com.gallafen.mall.ui

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DeviceUtil

fun Int.toPx(): Int {
    val env = EnvironmentSettings.getInstance()
    return DeviceUtil.dp2px(env.application, this)
}
