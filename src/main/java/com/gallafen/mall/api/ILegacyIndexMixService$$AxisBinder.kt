/*
 * Tells Axis how to provide ILegacyIndexMixService: getAxisPointName gives the implementation
 * class by its full name, and buildAxisPoint returns a new LegacyIndexMixServiceImpl on each call.
 */
package com.gallafen.mall.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.serviceimpl.LegacyIndexMixServiceImpl

// AxisCenter finds the binder by the "$$AxisBinder" suffix
class `ILegacyIndexMixService$$AxisBinder` : AxisProvider<ILegacyIndexMixService> {
    override fun getAxisPointName(): String {
        return "com.gallafen.mall.serviceimpl.LegacyIndexMixServiceImpl"
    }

    override fun buildAxisPoint(clazz: Class<ILegacyIndexMixService>): ILegacyIndexMixService {
        return LegacyIndexMixServiceImpl()
    }
}
