/*
 * Tells Axis how to provide ILegacyWebService: getAxisPointName gives the implementation class by
 * its full name, and buildAxisPoint returns a new LegacyWebServiceImpl on each call.
 */
package com.gallafen.mall.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.serviceimpl.LegacyWebServiceImpl

// AxisCenter finds the binder by the "$$AxisBinder" suffix
class `ILegacyWebService$$AxisBinder` : AxisProvider<ILegacyWebService> {
    override fun getAxisPointName(): String {
        return "com.gallafen.mall.serviceimpl.LegacyWebServiceImpl"
    }

    override fun buildAxisPoint(clazz: Class<ILegacyWebService>): ILegacyWebService {
        return LegacyWebServiceImpl()
    }
}
