package com.gallafen.mall.utils

import com.alibaba.fastjson.JSONObject
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.BridgeResult
import com.gallafen.browser.api.IHybridContainer
import framework.sdk.base.common.environment.build.BuildInfo

/**
 * Tells a web page which app it runs in: the application id, version name and code, and channel.
 */
@BridgeHandler.ObserveMethods("getAppInfo")
class AppInfoBridgeHandler : BridgeHandler {
    override fun execute(name: String?, params: String?, container: IHybridContainer?): BridgeResult {
        if (name != "getAppInfo") {
            return BridgeResult(false)
        }
        return BridgeResult(true, JSONObject().apply {
            put("appId", BuildInfo.applicationId)
            put("versionName", BuildInfo.versionName)
            put("versionCode", BuildInfo.versionCode)
            put("channel", BuildInfo.channelId)
        })
    }
}
