/*
 * Wraps the optional tips object nested inside each UrlWhitelistDto entry.
 */
package com.gallafen.mall.im.bean

import androidx.annotation.Keep

@Keep
class UrlWhitelistExtDto {
    var tips: UrlWhitelistTipsDto? = null

}
