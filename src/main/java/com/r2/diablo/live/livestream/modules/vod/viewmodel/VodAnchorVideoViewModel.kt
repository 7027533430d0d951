/*
 * Turns the host's video list into playlist items, posts them, then either loads the first item's
 * detail or posts the start position for the view to move to. Later pages come from the
 * anchor-video request. It passes the stored anchor id and the last loaded item's content id as
 * the cursor. Call setAnchorId before paging so that the request carries an anchor id.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.data.VodHostParams
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.entity.VodResponse
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoInfo
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoPlayInfo
import kotlinx.coroutines.flow.Flow

/**
 * 创作者点播页
 */
internal class VodAnchorVideoViewModel : BaseVodViewModel() {

    private var anchorId: Long? = null

    override fun setVodHostParams(vodHostParams: VodHostParams) {
        super.setVodHostParams(vodHostParams)

        // Runs only when the host passes a video list. A null list leaves the current list and
        // position untouched.
        vodHostParams.videoList?.let {
            val list = mutableListOf<VodListItem>()
            it.forEach { params ->
                list.add(
                    VodListItem().apply {
                        // Each host entry becomes a "video" item with one "720p" play entry that
                        // holds its url.
                        type = "video"
                        videoContent = VodVideoContent().apply {
                            videoInfo = VodVideoInfo().apply {
                                title = params.title
                                contentId = params.contentId
                                videoPlayInfo = mapOf(
                                    "720p" to VodVideoPlayInfo().apply {
                                        url = params.url
                                    }
                                )
                            }
                        }
                    }
                )
            }

            mutableVodList.postValue(list)

            // Position 0 with items loads the first item straight away. Any other position, such
            // as 3, is posted so that observers can move to index 3. An empty list with position 0
            // also posts 0.
            if (vodHostParams.position == 0 && list.isNotEmpty()) {
                // 视频列表更新后，加载第一个
                loadVodDetail(list.first(), 0)
            } else {
                // 视频列表更新后，再定位到对应位置
                mutablePositionData.postValue(vodHostParams.position)
            }
        }
    }

    override fun updateItem(item: VodListItem, position: Int) {
        super.updateItem(item, position)
    }

    override fun requestVodPage(): Flow<RemoteResult<VodResponse>> {
        // Null when the list is empty or not yet set. The request then carries no cursor.
        val contentId = mutableVodList.value?.lastOrNull()?.videoContent?.videoContentId
        Logger.log("VodViewModel VodAnchorVideoViewModel getVideoListFromRemote, last contentId: $contentId")
        return vodRepository.getAnchorVideos(anchorId, contentId)
    }

    /**
     * Read only by requestVodPage, and passed on even when null.
     */
    fun setAnchorId(anchorId: Long?) {
        this.anchorId = anchorId
    }
}
