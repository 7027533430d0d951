/*
 * Holds one live room's details as a mutable record: ids, title, cover, view and subscription
 * figures, status, game and anchor info, end time and target URL.
 */
package com.gallafen.mall.goodslist3.game.bean

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments;
 * equals, hashCode and copy compare or copy all of them.
 */
data class LiveRoomInfoDTO(
    // 房间 id
    var roomId: Long? = null,
    var liveId: Long? = null,
    // 直播间标题
    var title: String? = null,
    // 直播间封面
    var coverUrl: String? = null,
    // 人气值
    var viewCount: String? = null,
    // 人气值描述
    var viewCountDesc: String? = null,
    // 直播间状态
    var status: String? = null,
    // 订阅人数
    var subscribedCount: Int? = null,
    var slotId: String? = null,
    var gameId: Int? = null,
    var gameUniteId: Int? = null,
    var gameName: String? = null,
    var gameIcon: String? = null,
    var subscribed: Boolean? = null,
    var anchorName: String? = null,
    var anchorId: Long? = null,
    var liveEndTime: Long? = null,
    var targetUrl: String? = null
)
