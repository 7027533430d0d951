/*
 * Binder that AxisCenter loads by reflection for ILegacyAppService; it names ILegacyAppServiceImpl
 * as the implementation and builds a new one on each call.
 */
package com.gallafen.mall.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.serviceimpl.ILegacyAppServiceImpl

// 类名由 AxisCenter 通过 "$$AxisBinder" 后缀反射查找
class `ILegacyAppService$$AxisBinder` : AxisProvider<ILegacyAppService> {
    override fun getAxisPointName(): String {
        return "com.gallafen.mall.serviceimpl.ILegacyAppServiceImpl"
    }

    override fun buildAxisPoint(clazz: Class<ILegacyAppService>): ILegacyAppService {
        return ILegacyAppServiceImpl()
    }
}
