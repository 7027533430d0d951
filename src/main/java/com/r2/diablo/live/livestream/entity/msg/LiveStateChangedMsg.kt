package com.r2.diablo.live.livestream.entity.msg

import com.r2.diablo.base.eventbus.core.LiveEvent
import kotlin.jvm.JvmField

/**
 * @Description 直播间当前状态信息发生变化
 */
class LiveStateChangedMsg : LiveEvent {

    /**
     * 房间号
     */
    @JvmField
    var roomId: Long = 0L

    /**
     * 访问人数
     */
    @JvmField
    var visitNum: Long = 0L
}
