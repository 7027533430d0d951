/*
 * Connects the item actions of a short-video list adapter to room navigation, like and cancel-like
 * requests on the view model, follow calls, sharing and click tracking. It also reconciles list
 * items with results that arrive later. setUp must run first: it installs the adapter callback and
 * registers observers that are bound to the given lifecycle owner. Failed like or cancel-like
 * results, and follow status events from the event bus, change items in the adapter's current list
 * in place. Each change then asks for a partial rebind with a "like", "follow" or "share" payload.
 */
package com.r2.diablo.live.livestream.modules.vod.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.entity.event.vod.FollowerStatusEvent
import com.r2.diablo.live.livestream.entity.event.vod.OpenAnchorHomeEvent
import com.r2.diablo.live.livestream.modules.video.util.FollowerInstanceManager
import com.r2.diablo.live.livestream.modules.vod.adapter.VodAdapter
import com.r2.diablo.live.livestream.modules.vod.entity.OptResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.viewmodel.BaseVodViewModel
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.adapter.LiveShareAdapter
import com.r2.diablo.live.livestream.utils.ShareHelper
import com.r2.diablo.live.livestream.modules.vod.adapter.VodItemListener
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper
import com.r2.diablo.live.livestream.log.EventTracker

/**
 * Both the adapter and the view model may be null, and every use goes through a safe call, so a
 * missing one makes the matching actions do nothing.
 */
class VodOptDelegate(
    private val owner: LifecycleOwner,
    private val mAdapter: VodAdapter?,
    private var mViewModel: BaseVodViewModel?,
) {
    /**
     * Each call registers new Observer instances, so calling it twice makes every result get
     * handled twice.
     */
    fun setUp() {
        bindAdapterListener()
        observeViewModel()
    }

    fun resume() {
    }

    fun bindAdapterListener() {
        mAdapter?.setCallback(object : VodItemListener {
            override fun onEnterRoom(item: VodListItem?) {
                // A null isLive counts as not live, so the room and live ids then come from
                // videoContent.
                val isLiving = item?.isLive ?: false
                val roomId: Long
                val liveId: Long
                if (isLiving) {
                    roomId = item?.liveContent?.roomId ?: 0L
                    liveId = item?.liveContent?.liveId ?: 0L
                } else {
                    roomId = item?.videoContent?.roomId ?: 0L
                    liveId = item?.videoContent?.liveId ?: 0L
                }
                // A missing room id falls back to 0 and skips navigation, but the click is still
                // tracked below.
                if (roomId != 0L) {
                    LiveAdapterManager.getInstance().pageNavigator?.openLiveRoom(
                        roomId.toString(),
                        liveId.toString(),
                        "Vod"
                    )
                }
                if (isLiving) {
                    EventTracker.trackClick(
                        "video_page",
                        "enter_liveroom",
                        null,
                        null,
                        VodStatsHelper.buildParams(true, true)
                    )
                } else {
                    EventTracker.trackClick("video_page", "live", null, null, VodStatsHelper.buildParams())
                }

            }

            override fun onLike(item: VodListItem?, liked: Boolean) {
                // The request is sent only for a non-empty content id. If the result reports
                // failure, observeViewModel rolls the item back through unlike.
                item?.videoContent?.videoContentId?.let {
                    if (it.isNotEmpty()) {
                        mViewModel?.addLikeAfterLogin(it)
                    }
                }
                // The thumbs_up click with status "1" is tracked only when liked is false.
                // onDislike tracks status "2" whether or not its request was sent.
                if (liked.not()) {
                    val taskIdParams = VodStatsHelper.buildParams()
                    taskIdParams["status"] = "1"
                    EventTracker.trackClick("video_page", "thumbs_up", null, null, taskIdParams)
                }

            }

            override fun onShare(item: VodListItem?) {
                share(item)
            }

            override fun onFollow(item: VodListItem?) {
                // An anchor id of 0 or below skips the follow call, but the concern click is
                // tracked either way. The outcome comes back as a FollowerStatusEvent handled in
                // observeViewModel.
                val anchorId = item?.videoContent?.anchorInfo?.anchorId ?: 0L
                if (anchorId > 0) {
                    FollowerInstanceManager.follow(anchorId.toString())
                }
                EventTracker.trackClick("video_page", "concern", null, null, VodStatsHelper.buildParams())
            }

            override fun onDislike(item: VodListItem?) {
                item?.videoContent?.videoContentId?.let {
                    if (it.isNotEmpty()) {
                        mViewModel?.cancelLikeAfterLogin(it)
                    }
                }
                val taskIdParams = VodStatsHelper.buildParams()
                taskIdParams["status"] = "2"
                EventTracker.trackClick("video_page", "thumbs_up", null, null, taskIdParams)
            }

            override fun onAvatarClick(item: VodListItem?, isFollowing: Boolean) {
                // The posted event carries no data from the item.
                DiablobaseEventBus.getInstance()
                    .getLiveDataObservable(OpenAnchorHomeEvent::class.java)
                    .post(OpenAnchorHomeEvent())
                if (isFollowing) {
                    EventTracker.trackClick("video_page", "anchor_avatar", null, null, VodStatsHelper.buildParams())
                }
            }
        })
    }

    private fun observeViewModel() {
        // A failed request reverts the local like state
        mViewModel?.addLikeData?.observe(owner, Observer<OptResult> {
            // Reverses a like whose request failed: the item is marked not liked and its count is
            // lowered.
            if (!it.isSuccess) {
                unlike(it.id)
            }
        })
        mViewModel?.cancelLikeData?.observe(owner, Observer<OptResult> {
            // Reverses a failed cancel-like by marking the item liked again and raising its count.
            if (it.isSuccess.not()) {
                like(it.id)
            }
        })

        DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java)
            .observe(owner, Observer<FollowerStatusEvent> {
                // when (true) runs the first branch whose condition holds. A success applies
                // isAddFollower. A failed follow sets the anchor's items to not subscribed. A
                // failed unfollow changes nothing.
                when (true) {
                    it.isSuccess -> {
                        updateFollowStatus(it.id, it.isAddFollower == true)
                    }
                    (it.isAddFollower == true) -> {
                        updateFollowStatus(it.id, false)
                    }
                    else -> {
                    }
                }
            })
    }

    private fun unlike(videoId: String?) {
        // Nothing happens when no item in the current list has this videoContentId.
        val pos = findPosition(videoId)
        if (pos != -1) {
            val item = mAdapter?.getItemAt(pos)
            item?.videoContent?.isLike = false
            // The decrement is clamped at zero: a count of 5 becomes 4, while 0 or null becomes 0.
            item?.videoContent?.videoInfo?.likeCount = (item?.videoContent?.videoInfo?.likeCount
                ?: 0).let { if (it > 0) it - 1 else 0 }
            mAdapter?.notifyItemChanged(pos, "like")
        }
    }

    private fun like(videoId: String?) {
        val pos = findPosition(videoId)
        if (pos != -1) {
            val item = mAdapter?.getItemAt(pos)
            item?.videoContent?.isLike = true
            // A null count is treated as 0, so it becomes 1.
            item?.videoContent?.videoInfo?.likeCount = (item?.videoContent?.videoInfo?.likeCount ?: 0) + 1
            mAdapter?.notifyItemChanged(pos, "like")
        }
    }

    private fun updateFollowStatus(anchorId: String?, isFollow: Boolean) {
        // Every item by this anchor is updated, not only the visible one.
        mAdapter?.currentList?.let { items ->
            if (items.isNotEmpty()) {
                items.forEach {
                    it.videoContent?.let { content ->
                        if ((content.anchorInfo?.anchorId ?: 0L).toString() == anchorId) {
                            content.isSubscribed = isFollow
                        }
                    }
                }
                // Only the current position is rebound. Other changed items show their new state
                // when they are bound again.
                val pos = mAdapter?.getCurrentPosition() ?: 0
                mAdapter?.notifyItemChanged(pos, "follow")
            }
        }
    }

    private fun share(item: VodListItem?) {
        item?.let { vodListItem ->
            vodListItem.videoContent?.videoInfo?.shareUrl?.let {
                val coverStaticUrl = vodListItem.videoContent?.videoInfo?.coverStaticUrl
                val remark = vodListItem.videoContent?.videoInfo?.remark
                ShareHelper.instance.share(it, "我发现了一个好玩的视频",
                    coverStaticUrl, remark, object : LiveShareAdapter.ShareResult {
                        override fun success() {
                            vodListItem.run {
                                // findPosition compares this contentId with videoContentId. The
                                // "share" rebind happens only when some item's videoContentId
                                // equals it.
                                val id = videoContent?.videoInfo?.contentId ?: ""
                                LiveLogBuilder.create("live_svod_share")
                                    .put("content_id", id)
                                    .put("anchor_id", videoContent?.anchorInfo?.anchorId ?: "")
                                    .put("user_id", LiveAdapterManager.getInstance().accountAdapter.userId)
                                    .commitNowInBackground()
                                EventTracker.track("video_page", "share", null, null, VodStatsHelper.buildParams())
                                videoContent?.videoInfo?.run {
                                    // A null share count counts as 0, so the first success sets it
                                    // to 1.
                                    shareCount = (shareCount ?: 0) + 1
                                }
                                val pos = findPosition(id)
                                if (pos != -1) {
                                    mAdapter?.notifyItemChanged(pos, "share")
                                }
                            }
                        }

                        override fun fail() {
                            LiveLogBuilder.create("vod_share").put("k1", "fail").commitInBackground()
                        }
                    })
                // This click is tracked as soon as sharing starts, before any result. success()
                // records a separate share event.
                EventTracker.trackClick("video_page", "share", null, null, VodStatsHelper.buildParams())
            }
        }
    }

    /**
     * Returns the index of the first item whose videoContentId equals contentId, as a linear scan.
     * It returns -1 when the adapter is null, the list is empty or nothing matches. A null
     * contentId matches the first item whose videoContentId is null.
     */
    private fun findPosition(contentId: String?): Int {
        mAdapter?.currentList?.let {
            if (it.isNotEmpty()) {
                for (i in 0 until it.size) {
                    if (it[i].videoContent?.videoContentId == contentId) {
                        return i
                    }
                }
            }
        }
        return -1
    }
}
