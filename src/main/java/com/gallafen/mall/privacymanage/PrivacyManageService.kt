package com.gallafen.mall.privacymanage

import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import com.gallafen.mall.utils.PrefsUtil

/**
 * The personal recommendation switch, as the requests send it: "1" (on, the default) or "0",
 * kept in the preferences under [KEY_PERSONAL_RECOMMEND].
 */
@ServiceRegister(serviceInterface = IPrivacyManageService::class)
class PrivacyManageService : IPrivacyManageService {

    override fun getPersonalRecommendSwitchState(): String =
        PrefsUtil.getString(KEY_PERSONAL_RECOMMEND, "1") ?: "1"

    companion object {
        const val KEY_PERSONAL_RECOMMEND = "personal_recommend_switch"
    }
}
