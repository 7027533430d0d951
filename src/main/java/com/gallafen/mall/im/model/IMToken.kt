package com.gallafen.mall.im.model

/**
 * The IM token the backend hands out (mtop.jym.appserver.imserver.token.fetch.get); expiredTime is
 * in milliseconds from now.
 */
data class IMToken(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var expiredTime: Long = 0L
)
