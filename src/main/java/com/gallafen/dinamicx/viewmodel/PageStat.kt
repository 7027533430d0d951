/*
 * Mutable holder for a page name and its JSON arguments, kept by @Keep from shrinking.
 */
package com.gallafen.dinamicx.viewmodel

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject

@Keep
class PageStat() {
    /**
     * 页面名字
     */
    var pageName: String? = null

    /**
     * 页面携带的数据
     */
    var args: JSONObject? = null
}
