/*
 * Runnable that applies the JSON's color and isDark values. A null object or missing keys give
 * color 0 and false.
 */
package com.gallafen.dinamicx.event.interceptor

import com.alibaba.fastjson.JSONObject
import com.gallafen.browser.api.IHybridContainer

class SetStatusBarStyleTask(private val container:IHybridContainer?, private val json:JSONObject?):Runnable {
    override fun run() {
        container?.setStatusBarStyle(json?.getIntValue ("color")?:0,json?.getBoolean("isDark")?:false)
    }
}
