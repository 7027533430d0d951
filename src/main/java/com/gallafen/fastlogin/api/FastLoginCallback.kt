package com.gallafen.fastlogin.api

import com.gallafen.fastlogin.model.TokenInfo

/** The end of a fast login: the order's cloud-device token the user starts the game with, or the error. */
interface FastLoginCallback {
    fun onSuccess(tokenInfo: TokenInfo)

    fun onFail(code: String?, msg: String?)
}
