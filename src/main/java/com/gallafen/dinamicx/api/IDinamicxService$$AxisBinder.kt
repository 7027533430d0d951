/*
 * Binds IDinamicxService to DinamicsService under its class name, and each buildAxisPoint call
 * returns a new instance.
 */
package com.gallafen.dinamicx.api

import com.gallafen.dinamicx.DinamicsService
import com.gallafen.arch.core.axis.AxisProvider

class `IDinamicxService$$AxisBinder` : AxisProvider<IDinamicxService> {
    override fun getAxisPointName(): String = DinamicsService::class.java.name

    override fun buildAxisPoint(c: Class<IDinamicxService>): IDinamicxService {
        return DinamicsService()
    }

}
