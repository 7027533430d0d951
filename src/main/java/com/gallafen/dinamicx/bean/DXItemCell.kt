/*
 * Pairs one card's JSON data with its template, which can be reassigned later.
 */
package com.gallafen.dinamicx.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import h.z.d.h0.u1.g.f_2

@Keep
data class DXItemCell(val data: JSONObject?, var template: f_2?) {
}
