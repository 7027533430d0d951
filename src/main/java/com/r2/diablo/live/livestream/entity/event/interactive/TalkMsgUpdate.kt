package com.r2.diablo.live.livestream.entity.event.interactive

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 会话插件消息接收通知
 */
class TalkMsgUpdate(val unreadCount: Int) : LiveEvent
