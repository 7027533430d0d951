package com.gallafen.mall.share

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.BridgeResult
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.share.api.ShareCallback

/**
 * A web page's "share" call: its data is the share bean as json (title, content, imgUrl, targetUrl, platForm,
 * callback); the page's callback function hears the platform and the status (1 shared, 0 failed, 2 cancelled).
 */
@BridgeHandler.ObserveMethods("share")
class ShareBridgeHandler(private val shareService: IShareService) : BridgeHandler {

    override fun execute(action: String?, data: String?, bridgeContainer: IHybridContainer?): BridgeResult {
        if (action != "share") {
            return BridgeResult(false)
        }
        val shareBean = try {
            JSON.parseObject(data, ShareBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return BridgeResult(false)
        shareService.share(shareBean, object : ShareCallback {
            override fun onComplete(platform: String?, status: Int) {
                val callback = shareBean.callback
                if (!TextUtils.isEmpty(callback)) {
                    bridgeContainer?.evaluateJavascript("javascript:$callback('$platform',$status)")
                }
            }
        })
        return BridgeResult(true)
    }
}
