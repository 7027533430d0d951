/*
 * Writes a loaded detail bundle into one list item and refreshes only that item, skipping the
 * refresh when the bundle holds neither content nor goods.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.viewmodel.data.VodDetailBundle

internal class VodDetailZipSuccessHandler(
    private val model: BaseVodViewModel,
    private val vodListItem: VodListItem,
    private val position: Int
) {

    suspend operator fun invoke(
        it: VodDetailBundle
    ) {
        var change = false
        val content = it.videoContent
        if (content != null) {
            vodListItem.videoContent = content
            // Runs before the goods list below is attached.
            model.onItemPrepared(vodListItem)
            change = true
        }
        val goodsInfoList = it.goodsInfoList
        if (goodsInfoList != null) {
            // Attaches to the item's current content, new or earlier; with no content the list is
            // dropped, yet change is still set.
            vodListItem.videoContent?.goodsInfoList = goodsInfoList
            change = true
        }
        if (change) {
            // 通知单一条目的更新
            model.updateItem(vodListItem, position)
        }
    }
}
