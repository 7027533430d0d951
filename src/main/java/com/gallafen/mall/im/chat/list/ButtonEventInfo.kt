/*
 * Holds a button's event action name and its JSON parameters.
 */
package com.gallafen.mall.im.chat.list

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject

@Keep
class ButtonEventInfo {
    var action: String? = null
    var params: JSONObject? = null
}
