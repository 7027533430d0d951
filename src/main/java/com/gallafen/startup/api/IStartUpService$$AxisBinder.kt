/*
 * Supplies IStartUpService: each buildAxisPoint call returns a new StartUpService, and
 * getAxisPointName gives that class's full name.
 */
package com.gallafen.startup.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.startup.StartUpService

class `IStartUpService$$AxisBinder` : AxisProvider<IStartUpService> {

    override fun buildAxisPoint(clazz: Class<IStartUpService>): IStartUpService {
        return StartUpService()
    }

    override fun getAxisPointName(): String = "com.gallafen.startup.StartUpService"
}
