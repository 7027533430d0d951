/*
 * Each step pairs a camel-case code with a Chinese label, covering order creation, the Alipay and
 * WeChat outcomes, and the business-side payment result.
 */
package com.r2.diablo.sdk.pay.pay.export

/**
 * Steps reported to IPayMonitor
 */
enum class PayTraceStatus(val code: String, val msg: String = "") {
    ON_CREATE_ORDER_START("onCreateOrder", "创建订单"),
    ON_CREATE_ORDER_SUCCESS("onCreateOrderSuccess", "创建订单成功"),
    ON_CREATE_ORDER_FAIL("onCreateOrderFail", "创建订单失败"),

    ON_ALIPAY_SUCCESS("onAliPaySuccess", "支付宝支付成功"),
    ON_ALIPAY_FAIL("onAliPayFail", "支付宝支支付失败"),
    ON_ALIPAY_CANCEL("onAliPayCancel", "支付宝支支付取消"),

    ON_WECHAT_SUCCESS("onWxPaySuccess", "微信支付成功"),
    ON_WECHAT_FAIL("onWxPayFail", "微信支付失败"),
    ON_WECHAT_CANCEL("onWxPayCancel", "微信支付取消"),

    /**
     * The business-side result is tracked separately from the channel outcomes above.
     */
    ON_BIZ_PAY_RES_SUCCESS("onBizPayResSuccess", "业务支付成功"),
    ON_BIZ_PAY_RES_FAIL("onBizPayResFail", "业务支付失败"),
}
