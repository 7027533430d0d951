/*
 * Event carrying a room ID, a live ID and a boolean review status, which stay zero or false until
 * assigned.
 */
package com.r2.diablo.live.livestream.entity.msg

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * @description 评估账号状态的信息
 *
 */
class EstimateAccountEnabledMsg : LiveEvent {

    // 房间ID
    var roomId = 0L

    // 评估id
    var liveId = 0L

    // 审核状态
    var status = false

    override fun toString(): String {
        return "EstimateAccountEnabledMsg(roomId=$roomId, liveId=$liveId, status=$status)"
    }
}
