/*
 * Delivers an Alipay auth outcome to the page in two ways: as a JavaScript call to aliPayCallBack
 * in the browser view, and as JSON on the bridge callback. OldBridgeHandler.sendAliPayCallback
 * queues it on the main thread.
 */
package com.gallafen.mall.browser.jsinterface

import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.IWVBridgeHandler
import common.jym.web.IBrowserSource as BrowserView

class AliPayCallbackTask(
    private val source:IWVBridgeSource,
    private val code:Any?,
    private val resultStatus:String?,
    private val callback: IWVBridgeHandler.Callback?
) : Runnable {

    override fun run() {
        // The code is inserted unquoted via toString(), so a null code becomes null, while
        // resultStatus is single-quoted. For example, code "200" and status "9000" give
        // javascript:aliPayCallBack(200,'9000').
        val builder = StringBuilder("javascript:")
            .append("aliPayCallBack(")
            .append(code.toString())
            .append(",'")
            .append(resultStatus)
            .append("')")

        (source as? BrowserView)?.let {
            BrowserView.evaluateJs(
                it,
                builder.toString()
            )
        }

        callback?.apply {
            val jsonObject = JSONObject().apply {
                put("code", code)
                put("resultStatus", resultStatus)
            }
            // The callback is always flagged as successful; the real outcome is carried only in
            // code and resultStatus.
            this@apply.onHandlerCallback(true, null, jsonObject)
        }
    }
}
