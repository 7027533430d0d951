/*
 * Open holder for an order's id, uid and bizCode, each nullable.
 */
package com.r2.diablo.sdk.pay.pay.base.data

import androidx.annotation.Keep

@Keep
open class PayOrderData {
    var orderId: String? = null
    var uid: String? = null
    var bizCode: String? = null
}
