/*
 * Axis provider for IPermissionService that builds PermissionService.
 */
package com.gallafen.permission.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.permission.PermissionService

/** The runtime-permission service (PermissionService) that @ServiceRegister names. */
class `IPermissionService$$AxisBinder` : AxisProvider<IPermissionService> {
    /**
     * A new PermissionService is made on each call.
     */
    override fun buildAxisPoint(clazz: Class<IPermissionService>): IPermissionService = PermissionService()

    /**
     * This must match the class that buildAxisPoint returns.
     */
    override fun getAxisPointName(): String = "com.gallafen.permission.PermissionService"
}
