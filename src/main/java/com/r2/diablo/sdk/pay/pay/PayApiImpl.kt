/*
 * Starts a client-side payment by validating the inputs, asking the server through PayApiModel to
 * create an order, and on success passing the returned order id and pay info to AliPayHandler.
 * Failures are reported two ways: to the IPayCallback through onFail, and to the IPayMonitor as a
 * trace status. Every trace sent from payImpl carries the PayOrderRequest. checkParams runs first
 * and payImpl stops when it returns false. After that, order creation has three failure paths, and
 * each ends the call before payment starts.
 */
package com.r2.diablo.sdk.pay.pay

import android.app.Activity
import android.text.TextUtils

import com.r2.diablo.sdk.pay.pay.ali.AliPayHandler
import com.r2.diablo.sdk.pay.pay.ali.AliPayOrderData
import com.r2.diablo.sdk.pay.pay.export.IPayCallback
import com.r2.diablo.sdk.pay.pay.export.IPayMonitor
import com.r2.diablo.sdk.pay.pay.export.PayData
import com.r2.diablo.sdk.pay.pay.export.PayTraceStatus
import com.r2.diablo.sdk.pay.pay.export.error.ErrorCode
import com.r2.diablo.sdk.pay.pay.export.error.ErrorType
import com.r2.diablo.sdk.pay.pay.mtop.PayApiModel

import com.r2.diablo.sdk.pay.pay.export.PayTraceInfo
import com.r2.diablo.sdk.pay.pay.export.error.PayErrorInfo
import com.r2.diablo.sdk.pay.pay.mtop.PayOrderRequest

class PayApiImpl {

    companion object {

        /**
         * 所有支付bizCode预处理，处理在客户端侧的支付
         * 1.拼装订单数据包，创建订单
         * 2.调用支付宝支付
         */
        suspend fun payImpl(activity: Activity?, payData: PayData?, payCallback: IPayCallback?, payMonitor: IPayMonitor?) {
            // checkParams has already sent an onFail for each problem it found, so returning here
            // adds no further report.
            if (!checkParams(activity, payData, payCallback, payMonitor)) {
                return
            }

            // Built only after validation, so payData is non-null here even though its type is
            // still nullable.
            val orderRequest = PayOrderRequest(payData)
            payMonitor?.apply {
                onTracePayAction(
                    PayTraceStatus.ON_CREATE_ORDER_START,
                    PayTraceInfo().apply { setOrderRequest(orderRequest) }
                )
            }

            // create order
            val model = PayApiModel()
            // The response leads to one of four outcomes: server failure, success with no data,
            // data missing the order id or pay info, or a usable order.
            val orderMTopResponse = model.createOrder(orderRequest)
            if (orderMTopResponse.isSuccess) {
                val orderRes = orderMTopResponse.data
                if (orderRes != null){
                    val orderId = orderRes.orderId
                    val payInfo = orderRes.payInfo
                    // A successful response can still be unusable. A null or empty orderId or
                    // payInfo is reported as a server-type error with the fixed create-order code
                    // and message.
                    if (orderId.isNullOrEmpty() || payInfo.isNullOrEmpty()) {
                        payCallback?.onFail(
                            null,
                            ErrorCode.SDK_BIZ_SERVER_ERROR_CREATE_ORDER.code,
                            ErrorCode.SDK_BIZ_SERVER_ERROR_CREATE_ORDER.msg,
                            ErrorType.ERROR_TYPE_SERVER
                        )
                        payMonitor?.apply {
                            onTracePayAction(
                                PayTraceStatus.ON_CREATE_ORDER_FAIL, PayTraceInfo().apply {
                                    setOrderRequest(orderRequest)
                                    setErrorInfo(
                                        PayErrorInfo().apply {
                                            setCode(ErrorCode.SDK_BIZ_SERVER_ERROR_CREATE_ORDER.code)
                                            setMessage(ErrorCode.SDK_BIZ_SERVER_ERROR_CREATE_ORDER.msg)
                                            setErrorType(ErrorType.ERROR_TYPE_SERVER)
                                        }
                                    )
                                }
                            )
                        }
                        return
                    }
                    // order data
                    val aliPayOrderData = AliPayOrderData().apply {
                        this.orderId = orderRes.orderId
                        this.orderInfo = orderRes.payInfo
                        this.uid = payData?.uid
                        this.bizCode = payData?.bizCode
                    }
                    payMonitor?.apply {
                        onTracePayAction(
                            PayTraceStatus.ON_CREATE_ORDER_SUCCESS, PayTraceInfo().apply {
                                setOrderRequest(orderRequest)
                                setData(aliPayOrderData)
                            }
                        )
                    }

                    // start pay
                    if (orderRequest.shouldStartPay()) {
                        // The !! holds because checkParams rejected a null activity and the
                        // parameter cannot change. When shouldStartPay is false, the flow ends
                        // after the success trace and payCallback is not called from here.
                        AliPayHandler().pay(activity!!, aliPayOrderData, payCallback, payMonitor)
                    }
                }else {
                    payCallback?.onFail(
                        null,
                        ErrorCode.SDK_ERROR_ORDER_RES_NULL.code,
                        ErrorCode.SDK_ERROR_ORDER_RES_NULL.msg,
                        ErrorType.ERROR_TYPE_SDK
                    )
                    payMonitor?.onTracePayAction(
                        PayTraceStatus.ON_CREATE_ORDER_FAIL, PayTraceInfo().apply {
                            setOrderRequest(orderRequest)
                            setErrorInfo(
                                PayErrorInfo().apply {
                                    setCode(ErrorCode.SDK_ERROR_ORDER_RES_NULL.code)
                                    setMessage(ErrorCode.SDK_ERROR_ORDER_RES_NULL.msg)
                                    setErrorType(ErrorType.ERROR_TYPE_SDK)
                                }
                            )
                        }
                    )
                }
            } else {
                // Passes the server's own code and message through unchanged, while the other
                // failures use ErrorCode constants.
                payCallback?.onFail(
                    null,
                    orderMTopResponse.code,
                    orderMTopResponse.message,
                    ErrorType.ERROR_TYPE_SERVER
                )
                payMonitor?.apply {
                    onTracePayAction(
                        PayTraceStatus.ON_CREATE_ORDER_FAIL, PayTraceInfo().apply {
                            setOrderRequest(orderRequest)
                            setErrorInfo(PayErrorInfo().apply {
                                setCode(orderMTopResponse.code)
                                setMessage(orderMTopResponse.message)
                                setErrorType(ErrorType.ERROR_TYPE_SERVER)
                            })
                        }
                    )
                }
                return
            }
        }


        /**
         * 参数校验
         */
        fun checkParams(
            activity: Activity?,
            payData: PayData?,
            payCallback: IPayCallback?,
            payMonitor: IPayMonitor?
        ): Boolean {
            // Checks do not stop at the first failure; each failed check sends its own onFail, so
            // one call can produce several callbacks. Example: a null activity plus an empty uid
            // gives two onFail calls and a false result.
            var result = true
            if (activity == null || activity.isFinishing) {
                // 参数错误
                payCallback?.onFail(
                    null,
                    ErrorCode.SDK_ERROR_PARAM.code,
                    "" + ErrorCode.SDK_ERROR_PARAM.code + " - activity == null or activity isFinishing",
                    ErrorType.ERROR_TYPE_SDK
                )
                result = false
            }

            // 空指针
            if (payData == null) {
                payCallback?.onFail(
                    null,
                    ErrorCode.SDK_ERROR_PARAM.code,
                    "" + ErrorCode.SDK_ERROR_PARAM.code + " - payData == null",
                    ErrorType.ERROR_TYPE_SDK
                )
                return false
            }
            if (TextUtils.isEmpty(payData.uid)) {
                payCallback?.onFail(
                    null,
                    ErrorCode.SDK_ERROR_PARAM.code,
                    "" + ErrorCode.SDK_ERROR_PARAM.code + " - payData.uid is empty",
                    ErrorType.ERROR_TYPE_SDK
                )
                result = false
            }
            // Any payType other than these two is rejected. Like the other messages, this one
            // begins with the numeric error code.
            if (payData.payType != PayData.PayType.ALIPAY && payData.payType != PayData.PayType.WECHATPAY) {
                // 支付类型不支持
                payCallback?.onFail(
                    null,
                    ErrorCode.SDK_ERROR_PARAM.code,
                    "" + ErrorCode.SDK_ERROR_PARAM.code + " - payData.payTypeId error, " +
                            "只支持支付宝和微信支付",
                    ErrorType.ERROR_TYPE_SDK
                )
                result = false
            }
            if (TextUtils.isEmpty(payData.bizCode)) {
                payCallback?.onFail(
                    null,
                    ErrorCode.SDK_ERROR_PARAM.code,
                    "" + ErrorCode.SDK_ERROR_PARAM.code + " - payData.bizCode is empty",
                    ErrorType.ERROR_TYPE_SDK
                )
                result = false
            }
            if (TextUtils.isEmpty(payData.mainGoodsInfo)) {
                payCallback?.onFail(
                    null,
                    ErrorCode.SDK_ERROR_PARAM.code,
                    "" + ErrorCode.SDK_ERROR_PARAM.code + " - payData.mainGoodsInfo is empty",
                    ErrorType.ERROR_TYPE_SDK)
                result = false
            }
            if (TextUtils.isEmpty(payData.mainGoodsInfo)) {
                payCallback?.onFail(
                    null,
                    ErrorCode.SDK_ERROR_PARAM.code,
                    "" + ErrorCode.SDK_ERROR_PARAM.code + " - payData.mainGoodsInfo is empty",
                    ErrorType.ERROR_TYPE_SDK)
                result = false
            }
            return result
        }
    }

}
