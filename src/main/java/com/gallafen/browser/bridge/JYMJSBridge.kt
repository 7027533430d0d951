/*
 * Dispatches WindVane JS bridge calls by action name to handlers in BridgeFacade.sHandlerCache,
 * passing along the hosting JymWebView's hybrid container. It then turns the handler's
 * BridgeResult into a WindVane success or error callback.
 */
package com.gallafen.browser.bridge

import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.text.TextUtils

import com.gallafen.browser.webview.JymWebView

import com.gallafen.common.stat.BizLogBuilder as StatEvent

import org.json.JSONException
import org.json.JSONObject

class JYMJSBridge : WVApiPlugin() {

    override fun execute(action: String?, params: String?, callbackContext: WVCallBackContext?): Boolean {
        // A null or empty action is rejected here, which keeps the non-null assertion below valid.
        if (TextUtils.isEmpty(action)) return false
        try {
            val handler = BridgeFacade.sHandlerCache.get(action!!)
            val jymWebView = mWebView as? JymWebView
            val result = handler?.execute(action, params, jymWebView?.mHybridContainer)
            val success = result?.success
            // A true result sends success and a false result sends error, and both count as
            // handled; a null result, such as an action with no cached handler, returns false.
            when {
                success == true -> {
                    callbackContext?.let {
                        val wvResult = WVResult()
                        // JSONObject data goes in as data and a String goes in as the result; any
                        // other type leaves the WVResult empty.
                        when (val data = result?.data){
                            is JSONObject -> wvResult.setData(data)
                            is String -> wvResult.setResult(data.toString())
                        }
                        it.success(wvResult)
                    }
                    return true
                }
                success == false -> {
                    callbackContext?.error()
                    return true
                }
                else -> return false
            }
        } catch (e: JSONException) {
            // A JSONException gets an error callback and a web_error_js stat event carrying the
            // action and the message.
            callbackContext?.error()
            val statEvent = StatEvent.create("web_error_js")
            statEvent.put("url", action)
            statEvent.put("message", e.message)
            statEvent.commit()
            return false
        }
    }
}
