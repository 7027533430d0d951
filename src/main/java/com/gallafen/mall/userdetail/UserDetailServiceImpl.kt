/*
 * Annotated for registration as the IUserDetailService implementation, it gets a UserDetailApi
 * from ServiceLocator once, when the instance is built. getUserInfoDetail hands back that api's
 * call unchanged.
 */
package com.gallafen.mall.userdetail

import com.gallafen.mall.userdetail.api.IUserDetailService
import com.gallafen.mall.usercenter.api.model.UserInfoDetail
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import core.app.module.userdetail.UserDetailApi
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopResponse2
import com.gallafen.common.mtop.ApiServiceManager as ServiceLocator

@ServiceRegister(serviceInterface = IUserDetailService::class)
class UserDetailServiceImpl : IUserDetailService {

    val userDetailService = ServiceLocator.getService(UserDetailApi::class.java)

    override fun getUserInfoDetail(): MtopResponse2<UserInfoDetail> {
        return userDetailService.getUserInfoDetail()
    }
}
