/*
 * Carries an event name and optional string params as a LiveEvent; the companion object defines
 * two named event values for event.
 */
package com.r2.diablo.live.livestream.entity.event.interactive

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 *
 * 中间层交互类型
 */
class ProxyEvent(val event: String, val params: String?) : LiveEvent {
    companion object {
        // 转发事件给IEU
        const val EVENT_SEND_TO_IEU = "sendToIeu"
        // 转发事件给Tao
        const val EVENT_SEND_TO_TAO = "sendToTao"
    }
}
