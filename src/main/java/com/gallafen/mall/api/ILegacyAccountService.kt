/*
 * Declares one query that reports login state as a Boolean.
 */
package com.gallafen.mall.api

import androidx.annotation.Keep

/**
 * @description: 账户服务
 */
@Keep
interface ILegacyAccountService {
    fun isLogin():Boolean
}
