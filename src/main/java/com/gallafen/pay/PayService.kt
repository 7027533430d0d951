package com.gallafen.pay

import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.pay.api.IPayService

/** The payment service: web pages pay through its bridge handler (Alipay, WeChat mini program). */
@ServiceRegister(serviceInterface = IPayService::class)
class PayService : IPayService {
    private val payBridgeHandler by lazy { PayBridgeHandler() }

    override fun getPayBridgeHandler(): BridgeHandler = payBridgeHandler
}
