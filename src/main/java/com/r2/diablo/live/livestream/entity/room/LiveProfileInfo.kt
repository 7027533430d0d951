/*
 * Holds a user's activity score, level, subscription flag and comment colour for a live room, and
 * turns itself into JSON with fastjson.
 */
package com.r2.diablo.live.livestream.entity.room

import com.alibaba.fastjson.JSON

class LiveProfileInfo {

    /** 当日获取的活跃分数  */
    var scoreAddedToday = 0

    /** 当日减少的分数 */
    var scoreReducedToday = 0

    /** 当日获取的活跃分数天花板  */
    var maxScoreAddOfDay = 0

    /** 当前活跃分数  */
    var score = 0

    /** 下一等级的要求活跃分数  */
    var toNextLevelScoreNeeds = 0

    /** 等级  */
    var level = 1


    /** 用户在当前房间是否已订阅 */
    var isSubscribedRoom = false

    /**
     * 评论可选颜色
     */
    var commentColorId: String? = "color_white_v2"
    var commentColor: String = "#FFFFFF"
    // 订阅角标
    var fansLabel: String? = null

    /**
     * Returns commentColorId when it is non-null and non-empty; otherwise it returns the field's
     * own default id, so callers never get null or empty.
     */
    val userCommentColorId: String
        get() = if (!this.commentColorId.isNullOrEmpty()) {
            this.commentColorId!!
        } else {
            "color_white_v2"
        }

    fun toJsonString(): String {
        return JSON.toJSONString(this)
    }
}
