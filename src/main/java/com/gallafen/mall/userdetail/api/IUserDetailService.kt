package com.gallafen.mall.userdetail.api

import androidx.annotation.Keep
import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.mall.usercenter.api.model.UserInfoDetail

/** The logged-in user's detail (UserDetailServiceImpl), for pages outside the profile page. */
@Keep
interface IUserDetailService {
    fun getUserInfoDetail(): Caller<UserInfoDetail>
}
