package com.gallafen.dinamicx.api

import com.gallafen.dinamicx.load.DinamicLoadInfo

/**
 * DinamicX template Asset load listener
 */
interface DinamicLoadListener {

    /**
     * Template asset loaded error
     * @param loadInfo base info
     * @param errorCode error code
     * @param errorMsg error message
     */
    fun onDinamicLoadFail(loadInfo: DinamicLoadInfo?, errorCode: String?, errorMsg: String?)

    /**
     * Template asset loaded success
     * @param loadInfo base info
     */
    fun onDinamicLoadSuccess(loadInfo: DinamicLoadInfo?)

    /**
     * Template asset start download
     * @param loadInfo base info
     */
    fun onDinamicTemplateDownloadStart(loadInfo: DinamicLoadInfo?)

    /**
     * template asset finish
     * @param loadInfo base info
     * @param downloadTime download asset used time
     */
    fun onDinamicTemplateDownloadSuccess(loadInfo: DinamicLoadInfo?, downloadTime: Long)
}
