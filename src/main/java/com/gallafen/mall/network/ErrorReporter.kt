package com.gallafen.mall.network

import app.stats.log.ApiErrorLog
import com.gallafen.mall.JymApplication
import mtopsdk.mtop.domain.MtopResponse

/** Reports a failed mtop request to the api error log: its api, code and message. */
class ErrorReporter {
    fun report(response: MtopResponse?, errorCode: Int) {
        ApiErrorLog.logApiError(
            JymApplication.getInstance(), "native_api_mtop", response?.api ?: "", errorCode,
            response?.retCode + "::" + response?.retMsg, response?.v ?: "", null, null
        )
    }
}
