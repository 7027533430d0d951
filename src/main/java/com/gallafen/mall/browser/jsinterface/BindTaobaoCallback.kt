/*
 * Ends the Taobao binding flow by loading the page-supplied "callback" URL in the browser view,
 * queued on the main thread.
 */
package com.gallafen.mall.browser.jsinterface

import com.ali.user.open.ucc.UccCallback
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.webview.IWVBridgeSource
import common.jym.web.IBrowserSource as BrowserView
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor

class BindTaobaoCallback(private val source:IWVBridgeSource,private val jsonObject: JSONObject?) : UccCallback {
    /**
     * Failure and success behave the same: errorCode, message and the returned data are all
     * ignored.
     */
    override fun onFail(uiAction: String?, errorCode: Int, message: String?) {
        MainThreadExecutor.post(Runnable{
            (source as? BrowserView)?.apply {
                // If jsonObject is null or has no "callback" key, null is passed to loadUrl.
                // Sources that are not a browser view get nothing.
                this.loadUrl(jsonObject?.getString("callback"))
            }

        })
    }


    override fun onSuccess(uiAction: String?, data: MutableMap<Any?, Any?>?) {
        MainThreadExecutor.post(Runnable{
            (source as? BrowserView)?.apply {
                this.loadUrl(jsonObject?.getString("callback"))
            }

        })
    }
}
