package com.gallafen.dinamicx.api

import com.gallafen.dinamicx.load.DinamicLoadInfo

/**
 * DinamicX template Asset load listener
 */
interface DinamicLoadStepListener:  DinamicLoadListener {

    /**
     * Template asset load status
     * @param loadInfo base info
     * @param step load step
     * @param params assist params
     */
    fun onDinamicLoadStep(loadInfo: DinamicLoadInfo?, step: String,
                          params: Map<String?, Any?>?)

}
