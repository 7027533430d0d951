/*
 * Supplies ILegacyAccountService by building a new LegacyAccountServiceImpl on every call and
 * ignoring the nullable class argument. The returned name is that implementation's fully qualified
 * class name.
 */
package com.gallafen.mall.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.serviceimpl.LegacyAccountServiceImpl

class `ILegacyAccountService$$AxisBinder` : AxisProvider<ILegacyAccountService> {
    override fun buildAxisPoint(clazz: Class<ILegacyAccountService>?): ILegacyAccountService {
        return LegacyAccountServiceImpl()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.serviceimpl.LegacyAccountServiceImpl"
    }
}
