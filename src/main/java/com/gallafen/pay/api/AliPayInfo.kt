package com.gallafen.pay.api

/** An Alipay order: the signed order string that the Alipay SDK pays. */
class AliPayInfo(var orderPayInfo: String? = null) : IPayInfo
