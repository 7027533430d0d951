/*
 * Answers the web bridge method hasPermission. It checks through AndPermission, using the context
 * from EnvironmentSettings, whether the permission named by the raw param string is held. Any
 * other method returns a failed BridgeResult.
 */
package com.gallafen.permission

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.browser.api.BridgeResult
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer
import com.yanzhenjie.permission.AndPermission

@BridgeHandler.ObserveMethods("hasPermission")
internal class PermissionJSBridgeInterceptor : BridgeHandler {
    override fun execute(method: String?, param: String?, container: IHybridContainer?): BridgeResult {
        when (method) {
            "hasPermission" -> {
                val permissionStr = param
                return BridgeResult(true, AndPermission.hasPermissions(EnvironmentSettings.getInstance().getContext(), permissionStr))
            }
            else -> return BridgeResult(false)
        }
    }
}
