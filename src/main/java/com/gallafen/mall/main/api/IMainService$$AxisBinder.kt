/*
 * Supplies the axis framework with an IMainService by returning a new MainService on each build
 * call, and names that implementation class.
 */
package com.gallafen.mall.main.api

import com.gallafen.mall.main.MainService
import com.gallafen.arch.core.axis.AxisProvider

class `IMainService$$AxisBinder` : AxisProvider<IMainService> {
    override fun buildAxisPoint(clazz: Class<IMainService>): IMainService {
        return MainService()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.main.MainService"
    }
}
