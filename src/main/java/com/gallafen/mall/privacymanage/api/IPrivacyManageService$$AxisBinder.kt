/*
 * Binds IPrivacyManageService to PrivacyManageService. Each buildAxisPoint call returns a new
 * PrivacyManageService, and getAxisPointName gives that implementation's full class name.
 */
package com.gallafen.mall.privacymanage.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.privacymanage.PrivacyManageService

class `IPrivacyManageService$$AxisBinder` : AxisProvider<IPrivacyManageService> {

    override fun buildAxisPoint(clazz: Class<IPrivacyManageService>): IPrivacyManageService {
        return PrivacyManageService()
    }

    override fun getAxisPointName(): String = "com.gallafen.mall.privacymanage.PrivacyManageService"
}
