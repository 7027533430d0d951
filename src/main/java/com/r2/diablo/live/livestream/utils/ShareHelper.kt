package com.r2.diablo.live.livestream.utils

import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.adapter.LiveShareAdapter
import com.r2.diablo.live.export.base.data.LiveShareInfo
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * Shares through the host app's share adapter, which LiveAdapterManager keeps.
 */
class ShareHelper {

    /** Shares a link with its title, cover image and description. */
    fun share(url: String, title: String?, imageUrl: String?, description: String?, callback: LiveShareAdapter.ShareResult?) {
        val info = LiveShareInfo()
        info.url = url
        info.title = title
        info.imageUrl = imageUrl
        info.description = description
        LiveAdapterManager.getInstance().shareAdapter?.share2(info, callback)
    }

    companion object {
        @JvmStatic
        val instance = ShareHelper()

        /** Shares the current room with the share info of its interact config; nothing when it has none. */
        @JvmStatic
        fun openShare() {
            val shareInfo = LiveInteractManager.getInstance().roomInteractInfo?.shareInfo ?: return
            val room = LiveContextManager.getInstance()
            val info = LiveShareInfo()
            info.title = shareInfo.title
            info.description = shareInfo.text
            info.imageUrl = shareInfo.imgUrl
            info.url = shareInfo.url
            info.innerUrl = shareInfo.innerUrl
            info.roomId = room.roomId?.toLongOrNull() ?: 0L
            info.liveId = room.liveIdAsLong ?: 0L
            LiveAdapterManager.getInstance().shareAdapter?.share2(info, null)
        }
    }
}
