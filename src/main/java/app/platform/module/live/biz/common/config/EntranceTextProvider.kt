package app.platform.module.live.biz.common.config

/** The words of the live room's weekly fans entrance. */
object EntranceTextProvider {

    const val WEEKLY_TOP_FANS_ENTRANCE = "粉丝周榜"

    @JvmStatic
    fun getEntranceText(): String = WEEKLY_TOP_FANS_ENTRANCE
}
