/*
 * Reads the "show" flag from the bridge arguments, showing the keyboard when it is true and hiding
 * it otherwise, including when the arguments or flag are missing.
 */
package com.gallafen.browser.bridge

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.arch.library.base.util.DeviceInfo

internal class KeyboardToggleTask(val args: JSONObject?, val source: IWVBridgeSource) : Runnable {
    override fun run() {
        val show = args?.getBoolean("show") ?: false
        val context = source.getContext()
         if (show) {
             DeviceInfo.showKeyboard(context)
         } else {
             DeviceInfo.hideKeyboard(context as? Activity)
         }
    }
}
