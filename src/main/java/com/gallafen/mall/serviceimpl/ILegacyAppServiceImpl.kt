/*
 * Implementation of ILegacyAppService that is resolved through Axis; each check passes straight to
 * the matching AppEnvironment query, with no caching.
 */
package com.gallafen.mall.serviceimpl

import com.gallafen.mall.api.ILegacyAppService

import com.gallafen.mall.common.AppEnvironment

class ILegacyAppServiceImpl: ILegacyAppService {

    override fun isOnlineEnv(): Boolean {
        return AppEnvironment.isOnlineEnvironment()
    }

    override fun isPreEnv(): Boolean {
        return AppEnvironment.isPreRelease()
    }

    override fun isTestEnv(): Boolean {
        return AppEnvironment.isTestEnv()
    }
}
