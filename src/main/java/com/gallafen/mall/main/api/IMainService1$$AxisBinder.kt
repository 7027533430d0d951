/*
 * Binding that supplies IMainService1 by constructing a new MainService on every buildAxisPoint
 * call, and reports that class name.
 */
package com.gallafen.mall.main.api

import com.gallafen.mall.main.MainService
import com.gallafen.arch.core.axis.AxisProvider

class `IMainService1$$AxisBinder` : AxisProvider<IMainService1>{
    override fun buildAxisPoint(clazz: Class<IMainService1>): IMainService1 {
        return MainService()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.main.MainService"
    }
}
