package com.gallafen.mall.main.api

import com.gallafen.mall.main3.MainService3
import sdk.framework.core.common.service.axis.ServiceBinder

class `IMainService3$$AxisBinder` : ServiceBinder<IMainService3> {
    /**
     * Ignores clazz; each call builds a new MainService3 with its own view model.
     */
    override fun create(clazz: Class<IMainService3>?): IMainService3 {
        return MainService3()
    }
}
