/*
 * The registered IPermissionService implementation. with returns a PermissionBuilder already bound
 * to a new PermissionImpl. The check and settings methods delegate straight to AndPermission, and
 * each call for the bridge handler builds a new PermissionJSBridgeInterceptor.
 */
package com.gallafen.permission

import android.app.Activity
import android.content.Context
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.permission.api.IPermissionService
import com.gallafen.permission.api.PermissionBuilder
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.yanzhenjie.permission.AndPermission

@ServiceRegister(serviceInterface = IPermissionService::class)
internal class PermissionService : IPermissionService {
    override fun with(context: Context?): PermissionBuilder {
        return PermissionBuilder(context).setICallback(PermissionImpl())
    }

    override fun hasAlwaysDenyPermission(context: Context?, vararg permissions: String): Boolean {
        return AndPermission.hasAlwaysDeniedPermission(context, *permissions)
    }

    override fun gotoSetting(context: Activity?) {
        // Opens the app's permission settings screen with request code 1, the same call the denial
        // path in PermissionImpl makes.
        AndPermission.with(context).runtime().setting().start(1)
    }

    override fun isPermissionGranted(context: Context?, vararg permissions: String): Boolean {
        return AndPermission.hasPermissions(context, *permissions)
    }

    override fun getPermissionBridgeHandler(): BridgeHandler {
        return PermissionJSBridgeInterceptor()
    }

}
