package com.gallafen.mall.serviceimpl

import com.gallafen.mall.api.ILegacyAccountService
import com.gallafen.mall.member.UserLoginUtil

class LegacyAccountServiceImpl : ILegacyAccountService {
    /**
     * Reads UserLoginUtil on each call; nothing is cached here.
     */
    override fun isLogin(): Boolean = UserLoginUtil.isLogin()
}
