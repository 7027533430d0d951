/*
 * Lets the Axis lookup build the user detail service: every buildAxisPoint call returns a new
 * UserDetailServiceImpl, and the point is named by that class's full name.
 */
package com.gallafen.mall.userdetail.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.userdetail.UserDetailServiceImpl

/** The user detail service that UserDetailServiceImpl's @ServiceRegister names. */
class `IUserDetailService$$AxisBinder` : AxisProvider<IUserDetailService> {
    override fun buildAxisPoint(clazz: Class<IUserDetailService>): IUserDetailService = UserDetailServiceImpl()

    override fun getAxisPointName(): String = "com.gallafen.mall.userdetail.UserDetailServiceImpl"
}
