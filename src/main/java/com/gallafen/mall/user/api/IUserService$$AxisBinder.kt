/*
 * Registers UserService with Axis as the IUserService implementation: it reports that class's name
 * and builds a new UserService on each buildAxisPoint call.
 */
package com.gallafen.mall.user.api

import com.gallafen.mall.user.UserService
import com.gallafen.arch.core.axis.AxisProvider

class `IUserService$$AxisBinder` : AxisProvider<IUserService> {
    override fun getAxisPointName(): String {
        return "com.gallafen.mall.user.UserService"
    }

    override fun buildAxisPoint(serviceClass: Class<IUserService>): IUserService {
        return UserService()
    }
}
