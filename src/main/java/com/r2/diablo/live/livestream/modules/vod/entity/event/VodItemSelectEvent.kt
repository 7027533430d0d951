package com.r2.diablo.live.livestream.modules.vod.entity.event

/** Posted when the vod list settles on an item: the anchor of that item. */
class VodItemSelectEvent(val anchorId: Long?)
