package com.gallafen.dinamicx.api

import com.gallafen.dinamicx.DinamicService
import com.gallafen.arch.core.axis.AxisProvider

/**
 * Lets Axis find the template service that DinamicService registers for IDinamicService.
 */
class `IDinamicService$$AxisBinder` : AxisProvider<IDinamicService> {
    override fun getAxisPointName(): String = DinamicService::class.java.name

    override fun buildAxisPoint(c: Class<IDinamicService>): IDinamicService {
        return DinamicService()
    }
}
