/*
 * Receives a lookup result. UserService passes null when the user is absent from the response or
 * the request fails.
 */
package com.gallafen.mall.user.api

interface LoadUserCallback {
    fun onGetUser(userInfo: IMUserInfo?)
}
