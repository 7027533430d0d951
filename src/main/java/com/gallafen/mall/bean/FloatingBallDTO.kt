/*
 * Carries a floating ball's image URL and jump URL, both nullable.
 */
package com.gallafen.mall.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class FloatingBallDTO {
    // 跳转地址
    var targetUrl: String? = null

    // 图片地址
    var imgUrl: String? = null
}
