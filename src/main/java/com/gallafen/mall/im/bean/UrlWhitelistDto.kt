/*
 * Pairs a URL with optional nested extras that carry tip text.
 */
package com.gallafen.mall.im.bean

import androidx.annotation.Keep

@Keep
class UrlWhitelistDto {
    var url: String? = null
    var exts: UrlWhitelistExtDto? = null


}
