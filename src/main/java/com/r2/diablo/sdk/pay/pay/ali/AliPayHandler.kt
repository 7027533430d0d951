/*
 * Runs one Alipay payment for an order and reports the outcome through an optional IPayCallback
 * and IPayMonitor. pay checks the order string, hands it to the Alipay SDK, and sorts the returned
 * status into success, cancel or failure. A success or in-progress status is not reported as
 * success directly. It is passed to queryBusinessPayResult, which polls the business server until
 * it confirms payment or the retry limit runs out. An order that is not an AliPayOrderData returns
 * at once with no callback or trace.
 */
package com.r2.diablo.sdk.pay.pay.ali

import android.app.Activity

import com.alipay.sdk.app.PayTask
import com.r2.diablo.sdk.pay.pay.base.data.PayOrderData
import com.r2.diablo.sdk.pay.pay.export.IPayCallback
import com.r2.diablo.sdk.pay.pay.export.IPayMonitor
import com.r2.diablo.sdk.pay.pay.export.PayTraceStatus
import com.r2.diablo.sdk.pay.pay.export.error.ErrorCode
import com.r2.diablo.sdk.pay.pay.export.error.ErrorType
import com.r2.diablo.sdk.pay.pay.mtop.PayApiModel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.sdk.pay.pay.PayConfig
import com.r2.diablo.sdk.pay.pay.PayLog
import com.r2.diablo.sdk.pay.pay.export.PaySuccessInfo
import com.r2.diablo.sdk.pay.pay.export.PayTraceInfo as PayTrace
import com.r2.diablo.sdk.pay.pay.export.error.PayErrorInfo

import kotlinx.coroutines.delay

/**
 * 描述：支付宝支付处理类
 **/
internal class AliPayHandler {
    /**
     * The method suspends only while polling. The payV2 call runs on whatever thread the calling
     * coroutine is using and holds it until the SDK returns.
     */
    suspend fun pay(
        activity: Activity,
        orderData: PayOrderData,
        callback: IPayCallback?,
        payMonitor: IPayMonitor?
    ) {
        // 仅处理支付宝订单数据
        val aliOrderData = orderData as? AliPayOrderData ?: return
        // 1. 检查支付宝订单信息
        if (aliOrderData.orderInfo.isNullOrEmpty()) {
            // This is reported as a server-side order error. Unlike the later failures, the order
            // id passed to the callback is null.
            callback?.onFail(
                null,
                ErrorCode.SDK_ERROR_ORDER.code,
                ErrorCode.SDK_ERROR_ORDER.code + " - orderInfo == null",
                ErrorType.ERROR_TYPE_SERVER
            )

            payMonitor?.onTracePayAction(PayTraceStatus.ON_CREATE_ORDER_FAIL, PayTrace()
                .apply {
                    traceId = traceId
                    errorInfo = PayErrorInfo().apply {
                        code = ErrorCode.SDK_ERROR_ORDER.code
                        message = ErrorCode.SDK_ERROR_ORDER.code + " - orderInfo == null"
                        errorType = ErrorType.ERROR_TYPE_SERVER
                    }
                })
            return
        }

        //这里最好建议在子线程中进行payV2/pay调用，因为它是一个网络操作
        //2. 调用真实支付宝SDK进行支付
        val payResultMap = PayTask(activity).payV2(aliOrderData.orderInfo, true)
        // A null map carries no status to classify, so only the callback is told. The monitor gets
        // no trace in this case.
        if (payResultMap == null) {
            // 支付结果为空，找不到错误信息，回调业务

            callback?.onFail(
                orderData.orderId,
                ErrorCode.SDK_ERROR_ALIPAY_NULL.code,
                ErrorCode.SDK_ERROR_ALIPAY_NULL.code,
                ErrorType.ERROR_TYPE_ALIPAY
            )

            return
        }
        //3. 解析支付结果
        val payResult = AliPayResult(payResultMap)
        val resultStatus = payResult.getResultStatus()
        val resultInfo = payResult.getResult()

        // Success and in-progress statuses both lead to the same server check. The caller
        // therefore gets onSuccess only after the server confirms, never straight from the Alipay
        // status.
        if (ErrorCode.ALIPAY_SUCCESS.code == resultStatus || ErrorCode.ALIPAY_HANDLING.code == resultStatus) {
            // 支付成功, 注意有时是处理中
            // 4. 保险起见确保闭环，查询一下我们自己服务端是否真实支付成功
            PayLog.i("alipay success - resultStatus:$resultStatus - resultInfo:$resultInfo")
            payMonitor?.onTracePayAction(PayTraceStatus.ON_ALIPAY_SUCCESS, PayTrace()
                .apply {
                    traceId = traceId
                    data = orderData
                })
            queryBusinessPayResult(activity, aliOrderData, callback, payMonitor)

        } else if (ErrorCode.ALIPAY_CANCEL.code == resultStatus) {
            // A cancel status ends the flow with no server query.
            callback?.cancel(orderData.orderId)

            payMonitor?.onTracePayAction(PayTraceStatus.ON_ALIPAY_CANCEL, PayTrace()
                .apply {
                    traceId = traceId
                    data = orderData
                })
        } else {
            // 支付失败
            resultStatus?.let {
                // This block runs only for a non-null status. A failure with a null resultStatus
                // reaches neither the callback nor the monitor.
                var msg = ""
                try {
                    // If getErrorCode finds no match, the template produces the text "null". If
                    // the lookup throws, msg stays empty and the exception is only logged.
                    msg = "${ErrorCode.getErrorCode(it)?.msg}"
                } catch (e: Exception) {

                    Logger.e(e)

                }
                callback?.onFail(
                    orderData.orderId,
                    resultStatus,
                    msg,
                    ErrorType.ERROR_TYPE_ALIPAY
                )

                payMonitor?.onTracePayAction(
                    PayTraceStatus.ON_ALIPAY_FAIL,
                    PayTrace()
                        .apply {
                            traceId = traceId
                            errorInfo = PayErrorInfo().apply {
                                code = resultStatus
                                message = msg
                                errorType = ErrorType.ERROR_TYPE_ALIPAY
                            }
                        }
                )

                PayLog.w("alipay fail - resultStatus:$resultStatus - resultInfo:$resultInfo")
            }

        }
    }

    /**
     * Polling example with the default limit of 30: the loop queries with counts 1 through 30,
     * then the count reaches 31 and the loop stops. That is 30 queries spaced by 500 ms waits,
     * about 15.5 s of delay plus query time.
     */
    suspend fun queryBusinessPayResult(
        activity: Activity,
        orderData: AliPayOrderData,
        callback: IPayCallback?,
        payMonitor: IPayMonitor?
    ) {
        val payServiceModel = PayApiModel()
        // 重试查询服务器支付结果，默认最多30次
        val defPayLoopLimit = PayConfig.get("loopLimit", 30) ?: 30
        var queryOrderCount = 1
        delay(500L)
        do {
            val bizRes =
                payServiceModel.queryPayResult(orderData.orderId!!, orderData.bizCode!!, orderData.uid!!)
            // Only a successful response whose data.result is exactly true counts. A false or null
            // result keeps the loop polling.
            if (bizRes.isSuccess && bizRes.data != null && bizRes.data?.result == true) {
                // 支付成功回调
                val info = PaySuccessInfo()
                info.orderId = orderData.orderId
                info.result = bizRes.data?.result

                callback?.onSuccess(info)

                payMonitor?.onTracePayAction(PayTraceStatus.ON_BIZ_PAY_RES_SUCCESS, PayTrace()
                    .apply {
                        traceId = traceId
                        data = orderData
                    })
                return
            }

            delay(500L)
            queryOrderCount++
        } while (queryOrderCount <= defPayLoopLimit)

        // This point is reached only after every query failed, because a confirmed payment returns
        // early.
        if (queryOrderCount > defPayLoopLimit) {
            // 重新轮询N次没有结果

            callback?.onFail(
                orderData.orderId,
                ErrorCode.SDK_ERROR_QUERY_ORDER_TIMEOUT.code,
                ErrorCode.SDK_ERROR_QUERY_ORDER_TIMEOUT.msg,
                ErrorType.ERROR_TYPE_SERVER
            )

            payMonitor?.onTracePayAction(PayTraceStatus.ON_BIZ_PAY_RES_FAIL, PayTrace()
                .apply {
                    traceId = traceId
                    errorInfo = PayErrorInfo().apply {
                        code = ErrorCode.SDK_ERROR_QUERY_ORDER_TIMEOUT.code
                        message = ErrorCode.SDK_ERROR_QUERY_ORDER_TIMEOUT.msg
                        errorType = ErrorType.ERROR_TYPE_SERVER
                    }
                })
        }
    }
}
