package com.gallafen.mall.serviceimpl

import com.gallafen.mall.api.ILegacyAccountService
import com.gallafen.mall.member.LoginStatus

class LegacyAccountServiceImpl : ILegacyAccountService {
    /**
     * Reads LoginStatus on each call; nothing is cached here.
     */
    override fun isLogin(): Boolean = LoginStatus.isLoggedIn()
}
