package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

/**
 * 快捷入口
 */

@Keep
data class Shortcut(
    var iconUrl: String? = null,
    var targetUrl: String? = null
)
