package com.gallafen.mall.usercenter.api

import com.gallafen.mall.usercenter.api.model.IMUserInfo

/**
 * userInfo is null when the request failed or the answer did not hold the uid asked for.
 */
interface LoadUserCallback {
    fun onGetUser(userInfo: IMUserInfo?)
}
