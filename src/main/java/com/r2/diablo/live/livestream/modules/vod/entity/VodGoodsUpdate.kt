package com.r2.diablo.live.livestream.modules.vod.entity

/**
 * The item at a list position whose goods were loaded.
 */
data class VodGoodsUpdate(val position: Int, val vodListItem: VodListItem)
