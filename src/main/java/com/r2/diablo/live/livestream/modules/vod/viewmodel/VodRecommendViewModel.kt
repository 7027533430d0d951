/*
 * Wraps the single video from the host params in a one-item list, posts it and loads its detail at
 * index 0. Further pages come from the recommendation request, keyed by the base class's
 * pageIndex. When an item is prepared, its anchor and content ids are broadcast on the event bus
 * as a VodItemSelectEvent.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.export.base.data.VodHostParams
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.entity.VodResponse
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoInfo
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoPlayInfo
import com.r2.diablo.live.livestream.modules.vod.entity.event.VodItemSelectEvent
import kotlinx.coroutines.flow.Flow

internal class VodRecommendViewModel : BaseVodViewModel() {

    override fun setVodHostParams(vodHostParams: VodHostParams) {
        super.setVodHostParams(vodHostParams)

        // Built the same way as host list entries: type "video" with one "720p" play entry for the
        // url.
        val item = VodListItem().apply {
            type = "video"
            videoContent = VodVideoContent().apply {
                videoInfo = VodVideoInfo().apply {
                    title = vodHostParams.title
                    contentId = vodHostParams.contentId
                    videoPlayInfo = mapOf(
                        "720p" to VodVideoPlayInfo().apply {
                            url = vodHostParams.url
                        }
                    )
                }

            }
        }

        // The posted list always has exactly one item and replaces any earlier list.
        val list = mutableListOf<VodListItem>()
        list.add(item)
        mutableVodList.postValue(list)

        // 视频列表更新后，加载第一个
        loadVodDetail(item, 0)
    }

    override fun updateItem(item: VodListItem, position: Int) {
        super.updateItem(item, position)
    }

    override fun requestVodPage(): Flow<RemoteResult<VodResponse>> {
        return vodRepository.getRecommends(pageIndex)
    }

    /**
     * Either id is null when the item has no video content. The event is still posted.
     */
    override fun onItemPrepared(vodListItem: VodListItem) {
        DiablobaseEventBus.getInstance().getLiveDataObservable(VodItemSelectEvent::class.java).post(
            VodItemSelectEvent(
                vodListItem.videoContent?.anchorId,
                vodListItem.videoContent?.videoContentId
            )
        )
    }
}
