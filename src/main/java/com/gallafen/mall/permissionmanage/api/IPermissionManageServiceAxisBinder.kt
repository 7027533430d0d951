/*
 * Axis provider for IPermissionManageService: buildAxisPoint ignores its Class argument and
 * returns a new PermissionManageServiceImpl on each call, named by that class's fully qualified
 * name.
 */
package com.gallafen.mall.permissionmanage.api

import com.gallafen.mall.permissionmanage.PermissionManageServiceImpl
import com.gallafen.arch.core.axis.AxisProvider

class `IPermissionManageService$$AxisBinder`: AxisProvider<IPermissionManageService> {
    override fun buildAxisPoint(c: Class<IPermissionManageService>): IPermissionManageService {
        return PermissionManageServiceImpl()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.permissionmanage.PermissionManageServiceImpl"
    }

}
