/*
 * Callback that ignores every bridge result, the default for fire-and-forget execute calls.
 */
package com.gallafen.mall.app.browser

import com.r2.diablo.base.webview.handler.IWVBridgeHandler

object NoOpCallback : IWVBridgeHandler.Callback {
    override fun onHandlerCallback(success: Boolean, result: String?, data: Any?) {
        //do nothing
    }
}
