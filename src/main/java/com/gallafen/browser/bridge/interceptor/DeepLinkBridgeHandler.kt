/*
 * Handles two page navigation actions. openWindow routes a "navigationUrl" through Navigation,
 * tagging it with the container's spm value. openUrl loads the raw params string in the current
 * container.
 */
package com.gallafen.browser.bridge.interceptor

import com.alibaba.fastjson.JSON
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer

import com.gallafen.browser.api.BridgeResult
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams
import com.r2.diablo.arch.component.navigation.Navigation as Navigator

@BridgeHandler.ObserveMethods("openWindow", "openUrl")
class DeepLinkBridgeHandler : BridgeHandler {

    override fun execute(action: String?, params: String?, container: IHybridContainer?): BridgeResult {
        return when (action) {
            "openWindow" -> {
                // Missing or unparsable params yield no URL and a failed result.
                val jsonObject = JSON.parseObject(params)
                val targetUrl = jsonObject?.getString("navigationUrl")
                if (targetUrl == null) BridgeResult(false) else {
                    val bundleParams = EventParams()
                    bundleParams.put("spm1", container?.spmInBundle())
                    Navigator.navigate(targetUrl, bundleParams.create())
                    BridgeResult(true)
                }
            }
            "openUrl" -> {
                // Always reports success, even with no container or when loadUrl returns false.
                container?.loadUrl(params)
                BridgeResult(true)
            }
            else -> BridgeResult(false)
        }
    }

}
