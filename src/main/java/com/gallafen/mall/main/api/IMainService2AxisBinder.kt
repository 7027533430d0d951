package com.gallafen.mall.main.api

import com.gallafen.mall.main2.MainService2

import lib.arch.base.library.component.service.AxisBinder

// Binder class resolved by its name; creates the IMainService2 implementation.
class `IMainService2$$AxisBinder` : AxisBinder<IMainService2> {

    /**
     * Ignores the class argument, which may be null, and builds a new MainService2 on every call.
     */
    override fun create(c: Class<IMainService2>?): IMainService2 {
        return MainService2()
    }
}
