package app.pay.alipay

/** The texts of the Alipay SDK's result codes, as the pay callbacks and stats report them. */
object AliPayResult {
    private val messages = mapOf(
        "9000" to "支付成功",
        "8000" to "正在处理中",
        "4000" to "支付失败",
        "5000" to "重复请求",
        "6001" to "用户取消",
        "6002" to "网络连接出错",
        "6004" to "支付结果未知",
        "11000" to "未找到支付宝SDK"
    )

    @JvmStatic
    fun getMessage(code: String?): String = messages[code] ?: "支付失败"
}
