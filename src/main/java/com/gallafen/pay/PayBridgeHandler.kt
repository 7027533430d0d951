/*
 * Routes web page bridge calls by action name. Alipay payments run asynchronously and report back
 * to the page through a JavaScript call. WeChat calls open either the pre-pay page or a mini
 * program, chosen by userName. Any other action returns a failed result.
 */
package com.gallafen.pay

import app.pay.alipay.AliPayHandler
import com.alibaba.fastjson.JSON
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.BridgeResult
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.pay.api.AliPayInfo
import com.gallafen.pay.api.IOpenMiniProgramCallback
import com.gallafen.pay.api.IPayCallback
import com.gallafen.pay.api.WxMiniProgramPayInfo
import com.gallafen.pay.miniProgram.WXMiniProgram

/**
 * The pay calls of web pages: "payByAlipay" (data: the signed order string) pays through Alipay and answers the
 * page with aliPayCallBack(code, 'resultStatus') (1 paid, 0 failed, 2 cancelled); "payByWX" (data: json with
 * userName and path, or url for the pre-pay page) opens the WeChat mini program.
 */
@BridgeHandler.ObserveMethods("payByAlipay", "payByWX")
class PayBridgeHandler : BridgeHandler {

    override fun execute(action: String?, data: String?, bridgeContainer: IHybridContainer?): BridgeResult {
        return when (action) {
            "payByAlipay" -> {
                // A null container passes a null activity to AliPayHandler.
                AliPayHandler().pay(bridgeContainer?.getContainerActivity(), AliPayInfo(data), object : IPayCallback {
                    override fun onSuccess() = answer(bridgeContainer, 1, "9000")

                    override fun onFail(code: String?, message: String?) = answer(bridgeContainer, 0, code)

                    override fun cancel() = answer(bridgeContainer, 2, "6001")
                }, "h5")
                // This returns at once, before the payment ends; the page learns the outcome
                // later, from answer.
                BridgeResult(true)
            }
            "payByWX" -> {
                val payInfo = try {
                    JSON.parseObject(data, WxMiniProgramPayInfo::class.java)
                } catch (e: Exception) {
                    // Data that is not valid JSON, or that parses to null, returns a failed result
                    // without opening anything.
                    null
                } ?: return BridgeResult(false)
                // A null or empty userName selects the pre-pay page, whose launch is reported as
                // success straight away.
                if (payInfo.userName.isNullOrEmpty()) {
                    WXMiniProgram.getInstance().launchPrePay(payInfo)
                    BridgeResult(true)
                } else {
                    // The result starts as failure and takes the callback's code only if the
                    // callback has run by the time launchMiniProgram returns.
                    var result = BridgeResult(false)
                    WXMiniProgram.getInstance().launchMiniProgram(payInfo, object : IOpenMiniProgramCallback {
                        override fun onResp(code: String?, message: String?) {
                            result = BridgeResult(true, code)
                        }

                        override fun onFail(code: String?, message: String?) {
                            result = BridgeResult(false, code)
                        }
                    })
                    result
                }
            }
            else -> BridgeResult(false)
        }
    }

    /**
     * This does nothing without a container. Example: cancel gives
     * javascript:aliPayCallBack(2,'6001'), and a null failure code is written as 'null'.
     */
    private fun answer(container: IHybridContainer?, code: Int, resultStatus: String?) {
        container?.evaluateJavascript("javascript:aliPayCallBack($code,'$resultStatus')")
    }
}
