/*
 * Carries the payment outcome flag returned by a payment result query.
 */
package com.r2.diablo.sdk.pay.pay.mtop.entity

import androidx.annotation.Keep

@Keep
class PayLoopBizRes {
    /**
     * 支付结果
     */
    var result: Boolean? = null
}
