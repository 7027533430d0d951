package com.r2.diablo.live.livestream.entity.event.vod

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 进入个人主页
 */
class OpenAnchorHomeEvent : LiveEvent
