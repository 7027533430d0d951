package com.r2.diablo.live.livestream.modules.vod.entity.event

import com.r2.diablo.base.eventbus.core.LiveEvent

/** Posted when the vod list settles on an item: the anchor of that item and, for a video, its content id. */
class VodItemSelectEvent @JvmOverloads constructor(val anchorId: Long?, val contentId: String? = null) : LiveEvent
