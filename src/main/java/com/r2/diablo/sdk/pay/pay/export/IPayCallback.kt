/*
 * Receives a payment's outcome: a PayResult on success, error details on failure, or the order id
 * on cancel.
 */
package com.r2.diablo.sdk.pay.pay.export

import androidx.annotation.Keep

import com.r2.diablo.sdk.pay.pay.export.error.ErrorType


@Keep
interface IPayCallback {

    fun onSuccess(data: PayResult)

    fun onFail(orderId: String?, errorCode: String?, errorMsg: String?, errorType: ErrorType?)

    fun cancel(orderId: String?)
}
