/*
 * The public contract of the permission module: builder creation, granted and always-denied
 * checks, a jump to settings and the web bridge handler. @Keep keeps these names through code
 * shrinking.
 */
package com.gallafen.permission.api

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.gallafen.browser.api.BridgeHandler

@Keep
interface IPermissionService {
    fun with(context: Context?): PermissionBuilder

    fun hasAlwaysDenyPermission(context: Context?, vararg permissions: String): Boolean

    fun gotoSetting(context: Activity?)

    fun isPermissionGranted(context: Context?, vararg permissions: String): Boolean

    fun getPermissionBridgeHandler(): BridgeHandler
}
