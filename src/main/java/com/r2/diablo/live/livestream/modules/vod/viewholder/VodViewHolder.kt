/*
 * Binds one vod list item to its views and drives the one shared player of VodPlayerManager for
 * it. bind fills the texts, counts and goods row, while bindWithPayloads refreshes only the like,
 * share or follow label. Playback goes through startPlay, which keeps the shared player when it
 * already plays this item's 720p url, or else makes a new one, and then moves the player's view
 * into this holder's container. Pausing and releasing act only when the shared player's url is
 * this item's, so one page's holder never stops another page's video. Clicks are forwarded to the
 * VodItemListener, if one is set.
 */
package com.r2.diablo.live.livestream.modules.vod.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.R
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.modules.vod.adapter.VodGoodsListAdapter
import com.r2.diablo.live.livestream.modules.vod.adapter.VodItemListener
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager
import lib.common.base.live.stream.vod.goods.model.VodGoodsStatParams

/**
 * A video of the vod list: the player, the anchor with a follow button, the title, like and share
 * counts and the video's goods. The calls mean what the list fragment asks (as the live item's
 * holder reads them): onPause2 starts this page's video, onPlay pauses it when another page is
 * selected, onRecycle resumes it, onRelease (pause), onDestroy (stop) and onHide (background)
 * pause it, onShow (recycled) releases.
 */
class VodViewHolder(context: Context, itemView: View, private val showLikeGuide: Boolean) :
    BaseVodViewHolder(context, itemView) {

    companion object {
        @JvmStatic
        fun getLayoutId(): Int = R.layout.live_stream_item_vod_video
    }

    /**
     * Null until setVodListener is called; until then the click handlers below do nothing.
     */
    private var vodListener: VodItemListener? = null
    private val videoContainer: FrameLayout? = itemView.findViewById(R.id.videoContainer)
    private val nicknameText: TextView? = itemView.findViewById(R.id.nickname_text)
    private val titleText: TextView? = itemView.findViewById(R.id.video_title_text)
    private val likeButton: TextView? = itemView.findViewById(R.id.vod_like_btn)
    private val shareButton: TextView? = itemView.findViewById(R.id.vod_share_btn)
    private val followButton: TextView? = itemView.findViewById(R.id.vod_follow_btn)
    private val goodsList: RecyclerView? = itemView.findViewById(R.id.vod_goods_list)
    private val goodsAdapter = VodGoodsListAdapter()

    init {
        // Stores the holder on its item view, so code that holds only the view can get back to the
        // holder.
        itemView.tag = this
        goodsList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        goodsList?.adapter = goodsAdapter
        likeButton?.setOnClickListener {
            val item = getVodListItem()
            // Passes the like state being asked for, which is the opposite of the current one;
            // missing content or a null isLike counts as not liked, so the request is true.
            vodListener?.onLike(item, item?.videoContent?.isLike != true)
        }
        shareButton?.setOnClickListener { vodListener?.onShare(getVodListItem()) }
        followButton?.setOnClickListener { vodListener?.onFollow(getVodListItem()) }
        nicknameText?.setOnClickListener {
            val item = getVodListItem()
            // Passes whether the anchor is already followed; a null isSubscribed counts as false.
            vodListener?.onAvatarClick(item, item?.videoContent?.isSubscribed == true)
        }
    }

    fun setVodListener(listener: VodItemListener?) {
        vodListener = listener
    }

    override fun bind(vodListItem: VodListItem, position: Int) {
        super.bind(vodListItem, position)
        val content = vodListItem.videoContent
        // Prefixes the anchor name, so "abc" shows as "@abc"; with no name the text is empty.
        nicknameText?.text = content?.anchorInfo?.anchorName?.let { "@$it" } ?: ""
        titleText?.text = content?.videoInfo?.title ?: ""
        bindLike()
        bindShare()
        bindFollow()
        val goods = content?.goodsInfoList
        // The goods row is hidden when there is no content or no goods; the null check on content
        // lets the else branch read its ids.
        if (content == null || goods.isNullOrEmpty()) {
            goodsList?.visibility = View.GONE
        } else {
            // Ids that are null stay null here; the others are turned into strings.
            goodsAdapter.setStatParams(
                VodGoodsStatParams(
                    shortVideoId = content.videoContentId,
                    anchorId = content.anchorId?.toString(),
                    liveRoomId = content.roomId?.toString(),
                    liveId = content.liveId?.toString(),
                    taskId = vodListItem.taskId
                )
            )
            // The adapter gets its own mutable copy and then a full refresh, since it is not told
            // which rows changed.
            goodsAdapter.setGoodsList(goods.toMutableList())
            goodsAdapter.notifyDataSetChanged()
            goodsList?.visibility = View.VISIBLE
        }
    }

    /** The payloads VodOptDelegate sends: "like", "follow", "share". */
    override fun bindWithPayloads(vodListItem: VodListItem, position: Int, payloads: List<Any>) {
        // Stored before the partial binds, because they read the holder's item and not the
        // argument; a payload other than these three updates nothing.
        this.vodListItem = vodListItem
        if (payloads.contains("like")) bindLike()
        if (payloads.contains("share")) bindShare()
        if (payloads.contains("follow")) bindFollow()
    }

    private fun bindLike() {
        val content = getVodListItem()?.videoContent
        val count = content?.videoInfo?.likeCount ?: 0
        // For example, a liked video with 12 likes shows "已赞 12"; a missing count shows 0.
        likeButton?.text = (if (content?.isLike == true) "已赞 " else "点赞 ") + count
        likeButton?.isSelected = content?.isLike == true
    }

    private fun bindShare() {
        shareButton?.text = "分享 " + (getVodListItem()?.videoContent?.videoInfo?.shareCount ?: 0)
    }

    private fun bindFollow() {
        val subscribed = getVodListItem()?.videoContent?.isSubscribed == true
        followButton?.text = if (subscribed) "已关注" else "关注"
    }

    private fun startPlay() {
        // Without a 720p url, nothing is done to the shared player, so whatever it was doing goes
        // on.
        val url = getVodListItem()?.videoContent?.videoUrl720P
        if (url.isNullOrEmpty()) {
            Logger.w("VodViewHolder no 720p url at $adapterPosition")
            return
        }
        var player = VodPlayerManager.player()
        // A new player is made only when there is none or it plays another url; createPlayer
        // releases the old one first. The player is then read again and given this url.
        if (player == null || player.playUrl != url) {
            VodPlayerManager.createPlayer(getContext(), "Vod")
            player = VodPlayerManager.player() ?: return
            player.setDataSource(null, url, false)
        }
        val view = player.playerView()
        // A view can have only one parent, so the player's view is taken from its old container
        // before it is added here at full size; if it is already here, nothing moves.
        if (view != null && view.parent != videoContainer) {
            (view.parent as? ViewGroup)?.removeView(view)
            videoContainer?.removeAllViews()
            videoContainer?.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Called on a reused player as well, which resumes a paused video of this item.
        player.start()
    }

    private fun playsThisItem(): Boolean {
        val url = getVodListItem()?.videoContent?.videoUrl720P
        // True only if this item has a url and the shared player plays that same url; for example,
        // page A's holder gets false while the player is on page B's video.
        return url != null && VodPlayerManager.player()?.playUrl == url
    }

    private fun pausePlay() {
        if (playsThisItem()) VodPlayerManager.player()?.pause()
    }

    override fun updateVisibility(visible: Boolean, fullScreen: Boolean) {
        goodsList?.visibility = if (visible || getVodListItem()?.videoContent?.goodsInfoList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Recycled or reset: the player leaves this item. */
    override fun onShow() {
        // The player is released only if it plays this item. The container is still cleared either
        // way, so no leftover player view stays in a recycled holder.
        if (playsThisItem()) {
            VodPlayerManager.player()?.release()
        }
        videoContainer?.removeAllViews()
    }

    override fun onHide() = pausePlay()

    /** Another page was selected. */
    override fun onPlay() = pausePlay()

    /** This page was selected. */
    override fun onPause2() = startPlay()

    override fun onRelease() = pausePlay()

    override fun onRecycle() = startPlay()

    override fun onDestroy() = pausePlay()
}
