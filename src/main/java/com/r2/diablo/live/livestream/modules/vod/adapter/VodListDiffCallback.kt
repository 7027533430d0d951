/*
 * Tells the video list's ListAdapter which items match and whether they changed. When a matching
 * item can be updated in part, it supplies that item itself as the payload.
 */
package com.r2.diablo.live.livestream.modules.vod.adapter

import androidx.recyclerview.widget.DiffUtil
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem

class VodListDiffCallback : DiffUtil.ItemCallback<VodListItem>() {
    override fun areContentsTheSame(oldItem: VodListItem, newItem: VodListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: VodListItem, newItem: VodListItem): Boolean {
        // Only live and video items can match, live ones by liveId and video ones by
        // videoContentId. Items of any other type are never the same, so they are removed and
        // inserted again rather than rebound.
        return (oldItem.type == newItem.type) && if (oldItem.type == "live")
            oldItem.liveContent?.liveId == newItem.liveContent?.liveId
        else
            oldItem.type == "video" &&
                    oldItem.videoContent?.videoContentId == newItem.videoContent?.videoContentId
    }

    /**
     * Returns newItem as the payload only when the item's identity and stream or video URL are
     * non-empty and unchanged. Otherwise the super call gives null, and the row is fully rebound.
     */
    override fun getChangePayload(oldItem: VodListItem, newItem: VodListItem): Any? {
        if (oldItem.type == newItem.type) {
            if (oldItem.isLive) {
                val livingIdSame =
                    oldItem.liveContent?.liveId != 0L && (oldItem.liveContent?.liveId == newItem.liveContent?.liveId)
                val streamUrlSame = !oldItem.liveContent?.rtcUrl.isNullOrEmpty() &&
                        (oldItem.liveContent?.rtcUrl == newItem.liveContent?.rtcUrl)
                if (livingIdSame && streamUrlSame) return newItem
            } else if (oldItem.isVideo) {
                val videoId = oldItem.videoContent?.videoContentId
                val videoIdSame = !videoId.isNullOrEmpty() &&
                        (videoId == newItem.videoContent?.videoContentId)
                val videoUrl720Same = !oldItem.videoContent?.videoUrl720P.isNullOrEmpty() &&
                        (oldItem.videoContent?.videoUrl720P == newItem.videoContent?.videoUrl720P)
                // only holds when the goods list goes from empty to non-empty
                val videoGoodListSame =
                    oldItem.videoContent?.goodsInfoList.isNullOrEmpty() && !newItem.videoContent?.goodsInfoList.isNullOrEmpty()
                if (videoIdSame && videoUrl720Same && videoGoodListSame) return newItem
            }
        }
        return super.getChangePayload(oldItem, newItem)
    }
}
