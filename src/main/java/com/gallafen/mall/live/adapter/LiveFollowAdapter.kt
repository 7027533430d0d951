package com.gallafen.mall.live.adapter

import com.r2.diablo.live.export.base.adapter.LiveAdapter
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.modules.video.util.FollowerInstanceManager

/**
 * The app's hooks on the live room's profile card. Following is requested by the card's view
 * model, so follow and its results need nothing more here; dropping the follow from the card
 * goes to the live SDK's follower manager.
 */
class LiveFollowAdapter : LiveAdapter {
    override fun follow(anchorInfo: AnchorInfo?) {}

    override fun unfollow(anchorInfo: AnchorInfo?) {
        anchorInfo?.let { FollowerInstanceManager.unfollow(it.id.toString()) }
    }

    override fun cancelFollow(anchorInfo: AnchorInfo?) {
        unfollow(anchorInfo)
    }

    override fun onFollowSuccess(anchorInfo: AnchorInfo?) {}

    override fun onFollowFailure(code: String?, message: String?) {}
}
