package com.r2.diablo.live.livestream.entity.room

import androidx.annotation.Keep

/** The room part of the short room detail: its ids, live status and the text shown for it. */
@Keep
class SimpleRoomInfo {
    var id: Long? = null

    var liveId: Long? = null

    /** The room's live status, such as "LIVING". */
    var status: String? = null

    var statusTips: String? = null

    override fun toString(): String {
        return "SimpleRoomInfo(id=$id, liveId=$liveId, status=$status)"
    }
}
