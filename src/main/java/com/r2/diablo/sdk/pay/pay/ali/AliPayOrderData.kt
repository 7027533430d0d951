package com.r2.diablo.sdk.pay.pay.ali

import androidx.annotation.Keep

import com.r2.diablo.sdk.pay.pay.base.data.PayOrderData

/**
 * 描述：支付宝订单数据
 **/
@Keep
internal class AliPayOrderData : PayOrderData() {
    /**
     * 支付宝支付订单信息
     */
    var orderInfo: String? = null
}
