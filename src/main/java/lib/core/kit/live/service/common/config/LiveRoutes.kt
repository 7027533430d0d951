package lib.core.kit.live.service.common.config

/** The live module's pages outside the room that the recharge panel opens, and whether recharging is open. */
object LiveRoutes {

    private const val RECHARGE_AGREEMENT = "https://www.mall.example.com/live/recharge/agreement.html"
    private const val RECHARGE_HELP = "https://www.mall.example.com/live/recharge/help.html"

    @JvmStatic
    fun isPayEnabled(): Boolean = true

    @JvmStatic
    fun agreementRoute(): String = RECHARGE_AGREEMENT

    @JvmStatic
    fun helpRoute(): String = RECHARGE_HELP
}
