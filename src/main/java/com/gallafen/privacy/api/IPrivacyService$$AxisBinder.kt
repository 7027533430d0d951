/*
 * Axis provider for IPrivacyService: buildAxisPoint makes a new PrivacyService on each call, named
 * by getAxisPointName.
 */
package com.gallafen.privacy.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.privacy.PrivacyService

class `IPrivacyService$$AxisBinder` : AxisProvider<IPrivacyService> {

    override fun buildAxisPoint(clazz: Class<IPrivacyService>): IPrivacyService {
        return PrivacyService()
    }

    override fun getAxisPointName(): String = "com.gallafen.privacy.PrivacyService"
}
