package com.r2.diablo.live.livestream.entity.event.interactive

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 显示/隐藏 底部互动区域
 */
class OpenInteractivePanel : LiveEvent
