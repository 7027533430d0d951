/*
 * Parse target that holds a messages JSON array, which stays null unless the source sets it.
 */
package com.gallafen.mall.message.viewmodel

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONArray

@Keep
class MessageDxBean {
    var messages: JSONArray? = null
}
