/*
 * Registers a web bridge handler with two methods that pass a page's request to the IZhimaService
 * found through ServiceManager2, using the page's context only when it is a FragmentActivity.
 * startZhimaAuth runs asynchronously and reports the auth result twice: as a JavaScript call to
 * the function the page names in its callback argument, and through the bridge callback.
 * openZhimaAuthV3Page runs synchronously, passes the page's uid along and returns a status string
 * at once. callbackScript builds the JavaScript only for names shaped like dotted identifiers.
 */
package com.gallafen.mall.zhima

import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.gallafen.mall.zhima.api.AuthCallback
import com.gallafen.mall.zhima.api.IZhimaService
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.BaseBridgeHandler
import com.r2.diablo.base.webview.handler.IWVBridgeHandler
import com.gallafen.browser.api.IHybridContainer as WebViewCompat
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.util.JsonUtils

class ZhiMaBridgeHandler: BaseBridgeHandler(
    BaseBridgeHandler.Builder()
        .setHandleName("ZhiMaBridgeHandler")
        .addMethod("startZhimaAuth")
        .addMethod("openZhimaAuthV3Page")
        .setInnerObserver(true)

) {

    override fun handleAsync(
        source: IWVBridgeSource,
        method: String?,
        args: JSONObject?,
        callback: IWVBridgeHandler.Callback?
    ) {
        // Only startZhimaAuth is handled here; for any other method, a missing service or a
        // context that is not a FragmentActivity, the bridge callback is never called.
        when (method) {
            "startZhimaAuth" -> {
                val service = ServiceManager2.getService(IZhimaService::class.java)
                if (service != null) {
                    val context = source.context
                    val activity = if (context is FragmentActivity) context else null
                    if (activity != null) {
                        val authInfo = args?.getString("authInfo") ?: ""
                        service.zhimaAuthByAuthInfo(activity, authInfo, object :
                            AuthCallback {
                            override fun onSuccess(data: Map<String, String>) {
                                val web = if (source is WebViewCompat) source as WebViewCompat else null
                                // No script runs when the callback name is absent or rejected, but
                                // the bridge callback below still fires.
                                val script = callbackScript(args?.getString("callback"), JsonUtils.toJson(data))
                                if (web != null && script != null) {
                                    web.evaluateJavascript(script)
                                }
                                callback?.onHandlerCallback(true, "", data)
                            }
                            override fun onFailed(code: String?, msg: String?) {
                                val web = if (source is WebViewCompat) source as WebViewCompat else null
                                if (web != null) {
                                    val jsonObject = JSONObject()
                                    jsonObject["resultStatus"] = code
                                    jsonObject["memo"] = msg
                                    val script = callbackScript(args?.getString("callback"), jsonObject.toString())
                                    if (script != null) {
                                        web.evaluateJavascript(script)
                                    }
                                }
                                // The bridge callback gets true as its first argument on failure
                                // as well, with the code and message under resultStatus and memo.
                                callback?.onHandlerCallback(true, "",
                                    JSONObject().apply {
                                        put("resultStatus", code)
                                        put("memo", msg)
                                    }
                                )
                            }
                        })
                    }
                }
            }
        }
    }

    override fun handleSync(
        source: IWVBridgeSource,
        method: String?,
        args: JSONObject?
    ): String? {
        return when (method) {
            "openZhimaAuthV3Page" -> {
                val service = ServiceManager2.getService(IZhimaService::class.java)
                if (service != null) {
                    val context = source.context
                    // A context that is not a FragmentActivity returns fail right away; otherwise
                    // success is returned even without a service, and the empty callbacks drop the
                    // auth outcome.
                    val activity = if (context is FragmentActivity) context else return "fail"
                    service.openZhimaAuthV3Page(activity, args?.getString("uid"),
                        object : AuthCallback {
                            override fun onSuccess(data: Map<String, String>) {}
                            override fun onFailed(code: String?, msg: String?) {}
                        })
                }
                "success"
            }
            else -> "fail" // 未知方法
        }
    }

    private fun callbackScript(callbackName: String?, payload: String?): String? {
        if (callbackName == null || !Regex("""[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*""").matches(callbackName)) {
            return null
        }
        // The payload is JSON text, and toJSONString turns it into a quoted string literal, so
        // callback cb with {"a":"1"} gives javascript:cb("{\"a\":\"1\"}") and the page receives a
        // string.
        return "javascript:" + callbackName + "(" + JSON.toJSONString(payload) + ")"
    }
}
