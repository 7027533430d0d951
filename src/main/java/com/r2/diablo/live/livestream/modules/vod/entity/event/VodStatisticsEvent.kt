package com.r2.diablo.live.livestream.modules.vod.entity.event

import com.r2.diablo.base.eventbus.core.LiveEvent

/** Posted when the vod page's watch statistics ask for the like guide to show. */
class VodStatisticsEvent : LiveEvent
