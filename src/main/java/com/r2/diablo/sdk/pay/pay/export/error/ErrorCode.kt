/*
 * Pairs payment error codes with labels: 1xxx codes for the SDK's own and business-server errors,
 * and the result codes Alipay returns; getErrorCode looks an entry up by its code string.
 */
package com.r2.diablo.sdk.pay.pay.export.error

import kotlin.jvm.JvmStatic

enum class ErrorCode(val code: String, val msg: String = "") {

    SDK_ERROR_PARAM("1001", "参数错误"),
    SDK_ERROR_QUEERY("1002", "网络接口请求错误"),
    SDK_ERROR_ORDER("1003", "业务订单号错误"),
    SDK_ERROR_ALIPAY_NULL("1004", "阿里支付返回NULL"),
    SDK_ERROR_QUERY_ORDER_TIMEOUT("1005", "查询业务订单支付结果超过轮询次数"),
    SDK_ERROR_EXCEPTION("1006", "执行异常"),
    SDK_ERROR_ORDER_RES_NULL("1007", "业务订单结果为空"),
    SDK_BIZ_SERVER_ERROR_CREATE_ORDER("1101", "支付订单创建异常"),

    // Alipay result codes
    ALIPAY_SUCCESS("9000", "订单支付成功"),
    ALIPAY_HANDLING("8000", "正在处理中"),
    ALIPAY_FAIL("4000", "订单支付失败"),
    ALIPAY_REPEAT("5000", "重复请求"),
    ALIPAY_CANCEL("6001", "用户中途取消"),
    ALIPAY_NETWORK_ERROR("6002", "网络连接出错"),
    ALIPAY_UNKNOWN("6004", "支付结果未知"),

    ;

    companion object {

        @JvmStatic
        fun getErrorCode(code: String): ErrorCode? {
            for (value in values()) {
                if (value.code == code) {
                    return value
                }
            }
            return null
        }

    }

}
