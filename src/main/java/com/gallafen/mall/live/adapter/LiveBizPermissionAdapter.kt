/*
 * Requests a runtime permission for the live module through the mall's IPermissionService, tied to
 * the activity that FrameworkFacade reports as current. The outcome comes back through
 * PermissionResultCallback, which maps it to onGranted or onDenied.
 */
package com.gallafen.mall.live.adapter

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.permission.api.IPermissionService
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.live.export.base.adapter.LivePermissionAdapter

class LiveBizPermissionAdapter : LivePermissionAdapter {

    override fun requestPermission(permission: String, permissionResult: LivePermissionAdapter.PermissionResult?) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-162970601")) {
            instantPatch!!.`ipc$dispatch`("-162970601", arrayOf(this, permission, permissionResult))
            return
        }
        // The method returns silently if the service, the builder or the builder after setting the
        // callback is null. In those cases permissionResult is never called.
        val permissionService = ServiceLocator.getService(IPermissionService::class.java)
        if (null == permissionService) {
            return
        }
        // Uses whatever activity the environment currently reports, not one supplied by the
        // caller.
        val builder = permissionService.with(FrameworkFacade.getInstance().environment.currentActivity)
        if (null == builder) {
            return
        }
        val requestBuilder = builder.setOnResultCallback(PermissionResultCallback(permissionResult)) ?: return
        requestBuilder.request(permission)
    }

    companion object {

        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
