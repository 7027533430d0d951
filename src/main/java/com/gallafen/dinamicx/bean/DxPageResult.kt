/*
 * Holds one page response: a raw content array, a next-page flag and an integer state.
 */
package com.gallafen.dinamicx.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONArray

@Keep
class DxPageResult {
    var contents:JSONArray? = null
    var hasNextPage = false
    var state = 0
}
