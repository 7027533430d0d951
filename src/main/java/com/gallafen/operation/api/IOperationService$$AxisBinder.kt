/*
 * Axis provider for IOperationService: buildAxisPoint makes a new OperationService on each call,
 * and getAxisPointName gives that class's full name.
 */
package com.gallafen.operation.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.operation.OperationService

class `IOperationService$$AxisBinder` : AxisProvider<IOperationService> {

    override fun buildAxisPoint(clazz: Class<IOperationService>): IOperationService {
        return OperationService()
    }

    override fun getAxisPointName(): String = "com.gallafen.operation.OperationService"
}
