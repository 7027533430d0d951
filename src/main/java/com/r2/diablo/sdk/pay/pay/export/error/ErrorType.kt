/*
 * Categories of payment error, each with a lowercase type string; a FlowException carries one to
 * classify its failure.
 */
package com.r2.diablo.sdk.pay.pay.export.error

import androidx.annotation.Keep

@Keep
enum class ErrorType(val type: String) {

    ERROR_TYPE_ALIPAY("error_type_alipay"),                        //支付宝支付阶段错误
    ERROR_TYPE_SERVER("error_type_server"),                        //业务方服务器环节错误
    ERROR_TYPE_SDK("error_type_sdk"),                              //自定义错误
    ERROR_TYPE_MTOP("error_type_mtop"),

}
