/*
 * Axis provider for IPayService: buildAxisPoint makes a new PayService on each call, named by
 * getAxisPointName.
 */
package com.gallafen.pay.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.pay.PayService

class `IPayService$$AxisBinder` : AxisProvider<IPayService> {

    override fun buildAxisPoint(clazz: Class<IPayService>): IPayService {
        return PayService()
    }

    override fun getAxisPointName(): String = "com.gallafen.pay.PayService"
}
