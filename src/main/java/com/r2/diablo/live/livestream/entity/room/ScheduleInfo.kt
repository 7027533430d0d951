/*
 * Schedule state for a room: its ids, a has-schedule flag and a navigation URL.
 */
package com.r2.diablo.live.livestream.entity.room

class ScheduleInfo {
    var roomId: Long? = null
    var hasSchedule = false //是否有约
    var liveId: Long? = null
    var guaranteedNavUrl: String? = null
}
