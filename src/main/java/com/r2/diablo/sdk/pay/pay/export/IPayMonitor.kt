package com.r2.diablo.sdk.pay.pay.export

import androidx.annotation.Keep

import pay.sdk.core.flow.model.bean.data.PayTraceInfo

@Keep
interface IPayMonitor{
    /**
     * Receives one PayTraceStatus step per call, with its trace info.
     */
    fun onTracePayAction(state: PayTraceStatus, info: PayTraceInfo)
}
