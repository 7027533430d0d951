package com.r2.diablo.live.livestream.entity.live

/**
 * @description 直播状态
 *
 */
class TbLiveStatus(val liveId: String, val status: Int)
