package com.gallafen.dinamicx.api

import com.gallafen.dinamicx.DinamicsService
import h.v.a.a.c.a.b

class `IDinamicxService$$AxisBinder` : b<IDinamicxService> {
    /**
     * Returns a new DinamicsService on every call, whatever class is passed.
     */
    override fun a(c: Class<IDinamicxService>): IDinamicxService {
        return DinamicsService()
    }

}
