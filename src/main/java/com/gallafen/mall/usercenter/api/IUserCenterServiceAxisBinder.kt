package com.gallafen.mall.usercenter.api

import com.gallafen.mall.usercenter.UserCenterServiceImpl
import h.v.a.a.c.a.b

class `IUserCenterService$$AxisBinder` : b<IUserCenterService> {

    /**
     * Each call builds a new UserCenterServiceImpl; the class argument is unused.
     */
    override fun a(clazz: Class<IUserCenterService>): IUserCenterService {
        return UserCenterServiceImpl()
    }
}
