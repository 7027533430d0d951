/*
 * Wraps the map returned by the Alipay payV2 call. It reads the resultStatus, memo, result and
 * extendInfo keys once, when the object is built. A key missing from the map becomes null, and the
 * getters only return those stored values.
 */
package com.r2.diablo.sdk.pay.pay.ali

import androidx.annotation.Keep

/**
 * 描述：调起支付宝支付结果返回
 **/
@Keep
internal class AliPayResult(mapData: Map<String, String>) {
    private val resultStatus // 交易状态
            : String?
    private val memo =  mapData["memo"]
    private val result = mapData["result"]
    private val extendInfo: String?

    fun getResultStatus(): String? {
        return resultStatus
    }

    fun getResult(): String? {
        return result
    }

    fun getMemo(): String? {
        return memo
    }

    fun getExtendInfo(): String? {
        return extendInfo
    }

    override fun toString(): String {
        return "PayResult - resultStatus=$resultStatus;\n memo={$memo};\n result={$result}"
    }

    init {
        resultStatus = mapData["resultStatus"]
        extendInfo = mapData["extendInfo"]
    }
}
