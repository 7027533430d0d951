/*
 * Carries fields returned by order creation; each is nullable and stays null unless set.
 */
package com.r2.diablo.sdk.pay.pay.mtop.entity

import androidx.annotation.Keep

@Keep
class PayOrderRes {

    /**
     * 回调地址
     */
    var callbackUrl: String? = null

    /**
     * 订单Id
     */
    var orderId: String? = null

    /**
     * 支付信息
     */
    var payInfo: String? = null

    /**
     * 支付方式
     */
    var payMode: String? = null
}
