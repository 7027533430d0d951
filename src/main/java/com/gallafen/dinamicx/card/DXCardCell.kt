/*
 * Parses one card item JSON into its raw data, an optional DXCardUI and an optional f_2 template
 * filled from the item's "template" object.
 */
package com.gallafen.dinamicx.card

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import h.z.d.h0.u1.g.f_2

/**
 * Template Card & data info Model
 */
@Keep
class DXCardCell (item: JSONObject){
    val data: JSONObject
    val ui: DXCardUI?
    var template: f_2?
    init {
        this.data = item
        val jsonUi = item.getJSONObject("ui")
        // An absent "ui" object gives null rather than an empty DXCardUI.
        this.ui = if(jsonUi != null) jsonUi.toJavaObject(DXCardUI::class.java) else null
        val jsonTemplate = item.getJSONObject("template")
        // A missing "template" object leaves template null.
        this.template = if(jsonTemplate != null) f_2() else null
        this.template?.a_5 = jsonTemplate?.getString("name")
        // getLongValue gives 0 when "version" is absent, and these three assignments are skipped
        // when template is null.
        this.template?.a_7 = jsonTemplate?.getLongValue("version")
        this.template?.b = jsonTemplate?.getString("url")
    }

}
