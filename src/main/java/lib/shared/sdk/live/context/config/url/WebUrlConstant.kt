package lib.shared.sdk.live.context.config.url

/** Web pages of the live module that native screens open. */
object WebUrlConstant {

    private const val PAY_REAL_NAME = "https://www.mall.example.com/live/pay/realname.html"

    /** The page where a user who may not pay yet certifies a real name. */
    @JvmStatic
    fun createPayRealName(): String = PAY_REAL_NAME
}
