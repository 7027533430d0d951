/*
 * Looks up one user's profile by uid and delivers it asynchronously through a LoadUserCallback.
 */
package com.gallafen.mall.user.api

import androidx.annotation.Keep

@Keep
interface IUserService {
    /**
     * 回调在主线程
     */
    fun getUserInfoViaUid(uid: String, callback: LoadUserCallback)
}
