/*
 * Maps the permission service's result to the live module's PermissionResult: granted calls
 * onGranted and anything else calls onDenied. With a null permissionResult, both outcomes are
 * no-ops.
 */
package com.gallafen.mall.live.adapter

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.permission.api.OnResultCallback
import com.r2.diablo.live.export.base.adapter.LivePermissionAdapter

class PermissionResultCallback(private val permissionResult: LivePermissionAdapter.PermissionResult?) : OnResultCallback {

    /**
     * Only isGranted picks the branch; the grantedPerm names are not forwarded.
     */
    override fun onResult(isGranted: Boolean, vararg grantedPerm: String) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-1283592949")) {
            instantPatch!!.`ipc$dispatch`("-1283592949", arrayOf(this, isGranted, grantedPerm))
            return
        }
        if (isGranted) {
            if (permissionResult != null) {
                permissionResult.onGranted()
            }
        } else {
            if (permissionResult != null) {
                permissionResult.onDenied()
            }
        }
    }

    companion object {

        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
