/*
 * Supplies MainService3 to Axis for IMainService3, naming the point after MainService3's class and
 * building a fresh instance on every call.
 */
package com.gallafen.mall.main.api

import com.gallafen.mall.main3.MainService3
import com.gallafen.arch.core.axis.AxisProvider

class `IMainService3$$AxisBinder` : AxisProvider<IMainService3> {
    override fun getAxisPointName(): String = MainService3::class.java.name

    override fun buildAxisPoint(clazz: Class<IMainService3>): IMainService3 {
        return MainService3()
    }
}
