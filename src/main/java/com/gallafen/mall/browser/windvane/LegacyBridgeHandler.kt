/*
 * Web bridge handler for the "requestPermission" action. Its data is parsed as a JSON object, and
 * the "function", "jsonString" and "permission" fields are handed to a LocationPermissionRunnable
 * run through ThreadUtils. Any other action returns a false result.
 */
package com.gallafen.mall.browser.windvane

import com.alibaba.fastjson.JSON

import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer

import com.gallafen.browser.api.BridgeResult
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2

/**
 * The observed method names here must match the branch in execute, or the action will not be
 * claimed.
 */
@BridgeHandler.ObserveMethods("requestPermission")
class LegacyBridgeHandler : BridgeHandler {
    override fun execute(
        action: String?,
        data: String?,
        bridgeContainer: IHybridContainer?
    ): BridgeResult {
        when (action) {
            "requestPermission" ->{
                // 权限申请
                if (bridgeContainer != null && bridgeContainer.getContainerActivity() != null) {
                    val map = JSON.parseObject(data)
                    // A null parse result skips scheduling, and the result is still true.
                    map?.let {
                        val functionName: String? = it.getString("function")
                        val jsonString: String? = it.getString("jsonString")
                        val permission: String? = it.getString("permission")
                        ThreadUtils2.execute(
                            LocationPermissionRunnable(
                                functionName,
                                jsonString,
                                permission,
                                bridgeContainer
                            )
                        )
                    }
                }
                return BridgeResult(true)
            }
            else ->{
                return BridgeResult(false)
            }
        }
    }
}
