/*
 * Handles two navigation bridge calls. openWindow reads navigationUrl from a JSON body and
 * navigates to it, passing the container's spm value under spm1. openUrl loads the params string
 * into the same container. Other methods, or openWindow without a body or URL, return false.
 */
package com.gallafen.dinamicx.event.interceptor

import com.alibaba.fastjson.JSON
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.browser.api.BridgeResult
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder

@BridgeHandler.ObserveMethods("openWindow", "openUrl")
class DeepLinkBridgeHandler : BridgeHandler {
    override fun execute(method: String?, params: String?, view: IHybridContainer?) :BridgeResult{
        when (method) {
            "openWindow" -> {
                val paramsObj = JSON.parseObject(params)
                if (paramsObj != null) {
                    val navigationUrl = paramsObj.getString("navigationUrl")
                    if (navigationUrl != null) {
                        val b = BundleBuilder()
                        // With a null container, spm1 is put with a null value.
                        b.put("spm1", view?.spmInBundle())
                        Navigation.navigate(navigationUrl, b.create())
                        return BridgeResult(true)
                    }
                }
            }
            "openUrl" -> {
                // The whole params string is used as the URL without parsing it as JSON. Success
                // is reported even when the container is null.
                view?.loadUrl(params)
                return BridgeResult(true)
            }
        }
        return BridgeResult(false)
    }
}
