/*
 * Implements the user-center service in two ways: the detail lookup runs a network request through
 * the caller's LifecycleOwner, and the uid lookup is passed straight to UserListImpl.
 */
package com.gallafen.mall.usercenter

import com.r2.diablo.base.data.DiablobaseData
import androidx.lifecycle.LifecycleOwner
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.common.mtop.launchAndCollect
import com.gallafen.mall.usercenter.api.IUserCenterService
import com.gallafen.mall.usercenter.api.LoadUserCallback
import com.gallafen.mall.usercenter.api.model.UserInfoDetail
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import app.core.mall.user.UserInfoApiService

class UserCenterServiceImpl : IUserCenterService {

    override fun getUserInfoDetail(
        owner: LifecycleOwner,
        listenerBuilder: ((ResultBuilder<UserInfoDetail>) -> Unit)
    ) {
        // The API interface is fetched inside requestBlock, so it is only created when the request
        // runs; results reach the caller through the ResultBuilder that listenerBuilder
        // configures.
        owner.launchAndCollect(
            requestBlock = {
                val detailService: UserInfoApiService = DiablobaseData.getInstance().createMTopInterface(UserInfoApiService::class.java)
                detailService.getUserInfoDetail()
            },
            listenerBuilder = listenerBuilder
        )
    }

    /**
     * No LifecycleOwner is taken here; the result arrives through LoadUserCallback.
     */
    override fun getUserInfoViaUid(uid: String, callback: LoadUserCallback) {
        UserListImpl.getUserInfo(uid, callback)
    }
}
