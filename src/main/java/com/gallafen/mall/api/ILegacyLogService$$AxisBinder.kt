/*
 * Tells Axis how to provide ILegacyLogService: getAxisPointName gives the implementation class by
 * its full name, and buildAxisPoint returns a new LegacyLogServiceImpl on each call.
 */
package com.gallafen.mall.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.serviceimpl.LegacyLogServiceImpl

// AxisCenter finds the binder by the "$$AxisBinder" suffix
class `ILegacyLogService$$AxisBinder` : AxisProvider<ILegacyLogService> {
    override fun getAxisPointName(): String {
        return "com.gallafen.mall.serviceimpl.LegacyLogServiceImpl"
    }

    override fun buildAxisPoint(clazz: Class<ILegacyLogService>): ILegacyLogService {
        return LegacyLogServiceImpl()
    }
}
