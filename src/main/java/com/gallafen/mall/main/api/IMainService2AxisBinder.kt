package com.gallafen.mall.main.api

import com.gallafen.mall.main2.MainService2

import com.gallafen.arch.core.axis.AxisProvider as AxisBinder

// Binder class resolved by its name; creates the IMainService2 implementation.
class `IMainService2$$AxisBinder` : AxisBinder<IMainService2> {

    /**
     * Ignores the class argument, which may be null, and builds a new MainService2 on every call.
     */
    override fun getAxisPointName(): String = MainService2::class.java.name

    override fun buildAxisPoint(c: Class<IMainService2>): IMainService2 {
        return MainService2()
    }
}
