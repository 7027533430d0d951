/*
 * Kept from code shrinking, it carries a report's components as a raw fastjson array.
 */
package com.gallafen.mall.goods.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONArray

@Keep
class ReportDetailResult {
    var components: JSONArray? = null
}
