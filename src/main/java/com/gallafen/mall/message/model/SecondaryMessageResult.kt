/*
 * Kept model holding a page's raw JSON components array, which is left unparsed here.
 */
package com.gallafen.mall.message.model

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONArray

@Keep
class SecondaryMessageResult {
    var components: JSONArray? = null
}
