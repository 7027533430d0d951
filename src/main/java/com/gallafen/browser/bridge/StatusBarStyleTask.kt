/*
 * Hides the status bar and sets its icon style from the "isWhiteIcon" flag, which defaults to
 * false, but only when the source is an IBrowserSource.
 */
package com.gallafen.browser.bridge

import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.webview.IWVBridgeSource
import common.jym.web.IBrowserSource

internal class StatusBarStyleTask(private val source: IWVBridgeSource, val args: JSONObject?) : Runnable {
    override fun run() {
        (source as? IBrowserSource)?.hideStatusBar(true)
        (source as? IBrowserSource)?.setStatusBarStyle(args?.getBoolean("isWhiteIcon") ?: false)
    }
}
