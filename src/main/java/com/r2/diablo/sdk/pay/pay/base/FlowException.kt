/*
 * Carries a payment failure as a throwable whose message is errorMsg, alongside an optional code
 * and an ErrorType category.
 */
package com.r2.diablo.sdk.pay.pay.base

import com.r2.diablo.sdk.pay.pay.export.error.ErrorType

class FlowException(
    errorCode: String?,
    errorMsg: String,
    errorType: ErrorType
) : Throwable(errorMsg) {

    val errorCode: String? = errorCode

    val errorMsg: String = errorMsg

    /**
     * MTOP, ALIPAY, SERVER or SDK
     *
     */
    val errorType: ErrorType = errorType
}
