package com.gallafen.mall.serviceimpl

import com.gallafen.mall.api.ILegacyAppService

import f.h.c.AppEnv

/**
 * AxisCenter holds one instance of this, built through the binder.
 */
class ILegacyAppServiceImpl: ILegacyAppService {

    override fun isOnlineEnv(): Boolean {
        return AppEnv.isOnline()
    }

    override fun isPreEnv(): Boolean {
        return AppEnv.isPre()
    }

    override fun isTestEnv(): Boolean {
        return AppEnv.isTest()
    }
}
