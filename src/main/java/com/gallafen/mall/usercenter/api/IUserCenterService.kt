/*
 * Declares the user-center operations: loading detailed user info, bound to a LifecycleOwner and
 * reported through a ResultBuilder the caller configures, and looking up user info by UID through
 * a LoadUserCallback.
 */
package com.gallafen.mall.usercenter.api

import androidx.lifecycle.LifecycleOwner
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.usercenter.api.model.UserInfoDetail

interface IUserCenterService {
    /**
     * 获取用户详细信息
     */
    fun getUserInfoDetail(owner: LifecycleOwner,
                          listenerBuilder: (ResultBuilder<UserInfoDetail>) -> Unit)

    /**
     * 根据 UID 获取用户信息
     */
    fun getUserInfoViaUid(uid: String, callback: LoadUserCallback)
}
