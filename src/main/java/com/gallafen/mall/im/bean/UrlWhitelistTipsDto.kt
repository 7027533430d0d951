/*
 * Holds two optional tip strings, jym and tb, both null by default.
 */
package com.gallafen.mall.im.bean

import androidx.annotation.Keep

@Keep
class UrlWhitelistTipsDto {
    var jym: String? = null
    // 淘宝提示
    var tb: String? = null

}
