package com.r2.diablo.sdk.pay.pay

import com.r2.diablo.arch.library.base.log.Logger

/**
 * The pay SDK's log lines, tagged "DiabloPay".
 */
object PayLog {

    private const val TAG = "DiabloPay"

    @JvmStatic
    fun i(message: String) {
        Logger.info("$TAG $message")
    }

    @JvmStatic
    fun w(message: String) {
        Logger.warn("$TAG $message")
    }
}
