/*
 * Loads goods for one list item by its video content id and, on success, stores them on that item
 * and posts a position-tagged update through itemUpdateLiveData. Failures, whether thrown or
 * returned, are only logged, and nothing is posted for them.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.modules.vod.entity.VodGoodsUpdate
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem

internal suspend fun BaseVodViewModel.fetchGoodsInfo(
    vodListItem: VodListItem,
    position: Int
) {
    // A null videoContent passes a null id to the repository.
    vodRepository.getGoodsInfoByContentId(vodListItem.videoContent?.videoContentId)
        .liveCatch { e ->
            Logger.debug("VodViewModel getGoodsInfoByContentId position: $position error: $e")
            Logger.error(e)
        }.collect {
            if (it is RemoteResult.Success) {
                Logger.debug("VodViewModel getGoodsInfoByContentId position: $position success ,response size: ${it.value.size}")
                // Both fields are set before postValue, so the observer reads the already updated
                // item.
                vodListItem.videoContent?.updateGoodsList = true
                vodListItem.videoContent?.goodsInfoList = it.value
                itemUpdateLiveData.postValue(
                    VodGoodsUpdate(
                        position,
                        vodListItem
                    )
                )
            }
            if (it is RemoteResult.Failure) {
                Logger.debug("VodViewModel getGoodsInfoByContentId position: $position fail: ${it.throwable}")
                Logger.error(it.throwable)
            }
        }
}
