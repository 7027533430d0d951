/*
 * Event holding a room's waiting queue as a nullable list of WaitEstimateInfo entries;
 * isInEstimateList reports whether the logged-in account is queued.
 */
package com.r2.diablo.live.livestream.entity.msg

import com.r2.diablo.base.eventbus.core.LiveEvent
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.utils.LoginUtil

/**
 * @description 等待队列变动信息
 *
 */
class EstimateAccountListMsg : LiveEvent {
    // 房间ID
    var roomId = 0L

    // 等待队列集合信息
    var waitEstimateList: List<WaitEstimateInfo>? = null

    override fun toString(): String {
        return "EstimateAccountListMsg(roomId=$roomId, waitEstimateList=$waitEstimateList)"
    }

    /**
     * Returns false when logged out or when the list is null or empty; otherwise it returns true
     * at the first entry whose jymUserId equals the account adapter's login user ID.
     */
    fun isInEstimateList(): Boolean {
        var isInList = false
        if (LoginUtil.isLoggedIn() && !waitEstimateList.isNullOrEmpty()) {
            for (info in waitEstimateList!!) {
                // 判断当前用户是否在队列中
                if (info.jymUserId > 0 && info.jymUserId == LiveAdapterManager.getInstance().getAccountAdapter().getLoginUserId()) {
                    isInList = true
                    break
                }
            }
        }
        return isInList
    }

    class WaitEstimateInfo {
        // 用户ID
        var userId = 0L

        // 交易猫id
        var jymUserId = 0L

        // 申请时间
        var applyTime = 0L

        override fun toString(): String {
            return "WaitEstimateInfo(userId=$userId, jymUserId=$jymUserId, applyTime=$applyTime)"
        }
    }
}
