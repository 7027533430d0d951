/*
 * Records which source opened the mini window, fixed at construction, plus the room and content it
 * shows.
 */
package com.r2.diablo.live.export.base.data

class MiniWindowData(miniWindowFrom: Int) {

    val miniWindowFrom = miniWindowFrom

    /**
     * Defaults to 0 rather than null, unlike liveId.
     */
    var roomId: Long = 0
    var liveId: Long? = null
    var goodsId: String? = null
    var sliceId: String? = null
    var currentPlayType: CurrentPlayType = CurrentPlayType.UNKNOWN

    /**
     * The values miniWindowFrom is expected to hold.
     */
    interface MiniWindowFrom {
        companion object {
            const val MINI_WINDOW_FROM_LIVE_ROOM = 1
            const val MINI_WINDOW_FROM_GOODS_DETAIL_SLICE = 2
        }
    }
}
