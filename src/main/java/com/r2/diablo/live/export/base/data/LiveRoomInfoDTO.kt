/*
 * Mutable holder for one live room: ids, title, status, test flag, counters, images and fan label.
 */
package com.r2.diablo.live.export.base.data

import androidx.annotation.Keep

@Keep
class LiveRoomInfoDTO {
    var id: Long? = null
    var liveId: Long? = null
    var title: String? = null
    var status: String? = null
    var testRoom: Boolean = false
    var subscriberCount: Int = 0
    var timePlayEnabled = false
    /**
     * These counts are nullable, unlike subscriberCount, so an absent value stays distinct from
     * zero.
     */
    var initViewCount: Int? = null
    var liveVisitNum: Long? = null
    var coverUrl: String? = null
    var backgroundImage: String? = null
    var fansLabel: String? = null

    companion object {
        const val serialVersionUID: Long = 2655760294021482121
    }
}
