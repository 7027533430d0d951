package com.r2.diablo.live.livestream.modules.vod.adapter

import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem

/**
 * The actions on a short-video list item.
 */
interface VodItemListener {
    fun onEnterRoom(item: VodListItem?)
    fun onLike(item: VodListItem?, liked: Boolean)
    fun onDislike(item: VodListItem?)
    fun onShare(item: VodListItem?)
    fun onFollow(item: VodListItem?)
    fun onAvatarClick(item: VodListItem?, isFollowing: Boolean)

    /** A click on a living card enters its room. */
    fun onItemClick(item: VodListItem?) = onEnterRoom(item)
}
