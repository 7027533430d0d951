/*
 * Holds one live room's detail: its live and room info, lifecycle status, schedule id and a map of
 * feature switches. statLiveStatus turns the status string into a number for statistics, and
 * getSwitchByKey reads the switch map as on/off flags.
 */
package com.r2.diablo.live.livestream.entity.room

import com.alibaba.fastjson.JSON
import kotlin.jvm.JvmField

class RoomDetail {
    @JvmField
    var liveInfo: RoomLiveInfo? = null
    @JvmField
    var roomInfo: RoomInfo? = null

    /**
     * 直播的生命周期状态
     */
    var roomStatus: String? = null

    /**
     * 生命周期状态的详细描述
     */
    var roomStatusVerbose: String? = null

    /**
     * 直播排期 ID
     */
    var liveScheduleId: Long = 0

    /**
     * 直播间功能开关
     */
    var functionSwitch: Map<String, Int>? = null


    /**
     * 获取统计使用的直播状态
     */
    val statLiveStatus: Int get() {

        // The codes are LIVE_PREVIEWING 0, LIVING 1, REPLAYING 2, COMING_SOON 3 and LIVE_END 4;
        // NOTHING, null or any other string gives 5.
        return when(roomStatus) {
            LiveRoomStatus.LIVING -> {
                1
            }
            LiveRoomStatus.LIVE_PREVIEWING -> {
                0
            }
            LiveRoomStatus.COMING_SOON -> {
                3
            }
            LiveRoomStatus.LIVE_END -> {
                4
            }
            LiveRoomStatus.REPLAYING -> {
                2
            }
            else -> {
                5
            }
        }

    }

    /**
     * 根据key获取开关
     */
    fun getSwitchByKey(key: String?): Boolean {
        if (key == null) {
            return false
        }
        val switchMap = functionSwitch
        switchMap?.let {
            // A missing key reads as 0, and only the value 1 counts as on, so a value of 2 returns
            // false; a null key or a null map also returns false.
            val result = it[key] ?: 0
            return result == 1
        }
        return false
    }

    fun toJsonString(): String {
        return JSON.toJSONString(this)
    }

    interface LiveRoomStatus {
        companion object {
            const val LIVING = "LIVING"
            const val LIVE_PREVIEWING = "LIVE_PREVIEWING"
            const val COMING_SOON = "COMING_SOON"
            const val LIVE_END = "LIVE_END"
            const val REPLAYING = "REPLAYING"
            const val NOTHING = "NOTHING"
        }
    }
}
