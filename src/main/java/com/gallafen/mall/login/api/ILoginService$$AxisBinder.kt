/*
 * Binds ILoginService for the axis lookup: each buildAxisPoint call returns a new
 * LoginServiceImpl, named by that class's fully qualified name.
 */
package com.gallafen.mall.login.api

import com.gallafen.mall.login.LoginServiceImpl
import com.gallafen.arch.core.axis.AxisProvider

/**
 * 登录 axis 服务
 */
class `ILoginService$$AxisBinder` : AxisProvider<ILoginService> {
    override fun buildAxisPoint(clazz: Class<ILoginService>): ILoginService {
        return LoginServiceImpl()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.login.LoginServiceImpl"
    }

}
