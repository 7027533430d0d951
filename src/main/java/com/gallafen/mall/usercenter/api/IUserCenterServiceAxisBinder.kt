/*
 * Supplies IUserCenterService to the axis framework, naming the point after
 * UserCenterServiceImpl's class rather than the interface's.
 */
package com.gallafen.mall.usercenter.api

import com.gallafen.mall.usercenter.UserCenterServiceImpl
import com.gallafen.arch.core.axis.AxisProvider

class `IUserCenterService$$AxisBinder` : AxisProvider<IUserCenterService> {

    override fun getAxisPointName(): String = UserCenterServiceImpl::class.java.name

    /**
     * The requested class is ignored, and each call constructs a new UserCenterServiceImpl.
     */
    override fun buildAxisPoint(clazz: Class<IUserCenterService>): IUserCenterService {
        return UserCenterServiceImpl()
    }
}
