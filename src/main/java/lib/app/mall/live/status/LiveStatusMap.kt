package lib.app.mall.live.status

/**
 * The stat code of each live status a home live card reports (the codes LiveModule.LIVE_STATE_MAP
 * gives); a status not in the map has none.
 */
object LiveStatusMap {
    @JvmField
    val statusMap: Map<String?, String> = linkedMapOf(
        "LIVE_PREVIEWING" to "0",
        "LIVING" to "1",
        "REPLAYING" to "2",
        "COMING_SOON" to "3",
        "LIVE_END" to "4",
        "NOTHING" to "5",
    )
}
