/*
 * Shows a live-stream entry inside a scrolling video list and plays its stream through the single
 * player that VodPlayerManager hands out. Binding fills the anchor name, the expandable title and
 * a blurred background plus a foreground cover. Playback is driven by LiveInfoStore: onPause2
 * subscribes and adds a player listener. When a LiveInfo arrives whose liveId matches this item
 * and differs from the one held, startPlay either reuses the current player or creates a new one,
 * attaching its view into videoContainer. onShow and onPlay clear the held info and drop both
 * subscriptions. A player error can switch the stream once to its FLV URL, checked at most once
 * per second.
 */
package com.r2.diablo.live.livestream.modules.vod.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.entity.live.LiveInfo
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.widget.ExpandableTextView
import com.taobao.mediaplay.model.MediaLiveInfo
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.base.common.NetworkUtils as NetworkHelper
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.theme.ThemeManager
import lib.shared.core.live.stream.DimenIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.live.livestream.modules.vod.player.PlayerEventListener
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayer
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager
import lib.shared.core.live.stream.vod.info.LiveInfoStore
import lib.shared.core.live.stream.vod.monitor.LivePlayStats
import lib.shared.core.live.stream.vod.list.track.VodLikeGuide
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper
import com.r2.diablo.live.livestream.modules.vod.adapter.VodItemListener
import kotlin.math.max
import kotlin.math.min

/**
 * 点播列表中直播条目的vh
 *
 */

class VodLivingViewHolder(private val context: Context, itemView: View) :
    BaseVodViewHolder(context, itemView) {

    /**
     * The info this holder is playing or about to play; it stays null until liveInfoObserver
     * accepts one. It is also the duplicate check: a later emission with the same liveId is
     * ignored. onShow, onPlay and onPause2 reset it to null.
     */
    private var liveInfo: LiveInfo? = null
    private var vodListener: VodItemListener? = null
    /**
     * The tracker is reported on first video render and started in onRecycle. It is hidden on
     * player pause and in onHide, and released on error, onShow and onPlay.
     */
    private val liveTracker = VodLikeGuide(false)


    private var rootItemView: View? = null
    private var videoContainer: FrameLayout? = null
    private var nicknameText: TextView? = null
    var descText: ExpandableTextView? = null
    var descShrinkText: TextView? = null
    private var enterRoomAnim: LottieAnimationView? = null
    private var liveStateText: TextView? = null
    private var bgCoverImage: LiveUrlImageView? = null
    private var fgCoverImage: LiveUrlImageView? = null
    /**
     * Timestamp and retry counter used only by handleDegradeFlv; onShow, onPlay and onPause2 reset
     * both to zero, and startLivePlayer also resets the counter.
     */
    private var lastDegradeCheckTime = 0L
    private var degradeRetryCount = 0
    /**
     * Recomputed on every read as a 16:9 height from the shorter screen side. For a 1080x2400
     * screen: min is 1080, and 1080*9/16 = 9720/16 = 607 after integer division.
     */
    private val videoHeight: Int
        get() {
            val screenWidth = DisplayUtil.getScreenWidth(context)
            val screenHeight = DisplayUtil.getScreenHeight(context)
            val hardCodeHeight = min(screenWidth, screenHeight)
            return hardCodeHeight * 9 / 16
        }

    init {
        rootItemView = itemView.findViewById(ResId.root_item)
        videoContainer = itemView.findViewById(ResId.videoContainer)
        nicknameText = itemView.findViewById(ResId.nickname_text)
        descText = itemView.findViewById(ResId.video_desc_text)
        descShrinkText = itemView.findViewById(ResId.video_desc_shrink)
        enterRoomAnim = itemView.findViewById(ResId.enter_room_anim)
        liveStateText = itemView.findViewById(ResId.living_state_text)
        // Rounded 2dp background in the theme's primary color, built once per holder rather than
        // per bind.
        liveStateText?.background = DrawableCreator.Builder()
            .setCornersRadius(intDpToPxFloat(2))
            .setSolidColor(ThemeManager.getInstance().primaryColor)
            .build()
        bgCoverImage = itemView.findViewById(ResId.live_bg_cover_img)
        fgCoverImage = itemView.findViewById(ResId.live_fg_cover_img)
        // The shrink label only collapses the text while expandState is 1; onCollapse then hides
        // the label again.
        descShrinkText?.setOnClickListener {
            if (descText?.expandState == 1) {
                descText?.collapse()
            }
        }
        // Lets code that only holds the item view reach this holder.
        itemView.tag = this
    }

    companion object {
        private val layoutId: Int = LayoutIds.live_stream_item_vod_live

        fun getLayoutId() = layoutId

        /**
         * Lives in the companion, so it is shared by every instance and only ever grows to the
         * largest status bar height seen in addPlayerView.
         */
        private var maxTopInset = 0
    }

    /**
     * bindContent reads the item through vodListItem rather than the parameter, after super.bind
     * has run.
     */
    override fun bind(vodListItem: VodListItem, position: Int) {
        super.bind(vodListItem, position)
        Logger.i("VodAdapter live onBindViewHolder  pos=$position")
        bindContent(position)
    }

    /**
     * Payload binds only log; no view changes, so a partial update leaves the previously bound
     * content on screen.
     */
    override fun bindWithPayloads(vodListItem: VodListItem, position: Int, payloads: List<Any>) {
        Logger.i("VodAdapter live onBindViewHolder with payloads pos=$position")
    }

    @SuppressLint("SetTextI18n")
    private fun bindContent(position: Int) {
        // Cleared first so a recycled holder shows no stale name when the anchor name is null.
        nicknameText?.text = ""
        vodListItem?.liveContent?.anchorInfo?.anchorName?.let {
            nicknameText?.text = "@$it"
        }
        bindDesc(vodListItem)

        loadLiveCover()
        enterRoomAnim?.playAnimation()

        // The listener is replaced on each bind and reads vodListItem when tapped; with no
        // vodListener set the tap does nothing.
        rootItemView?.setOnClickListener {
            vodListener?.onItemClick(vodListItem)
        }
    }

    private fun bindDesc(item: VodListItem?) {
        // The view is hidden for a null or empty title, but setContent below is still called with
        // that title.
        if (item?.liveContent?.title.isNullOrEmpty()) {
            descText?.gone()
        } else {
            descText?.visible()
        }
        // The 230dp fallback applies only when descText itself is null; otherwise its current
        // width is passed, which is 0 before the first layout.
        val width = descText?.width ?: intDpToPx(230)
        descText?.movementMethod = LinkMovementMethod.getInstance()
        // A new listener replaces the old one on each bind. Collapsing hides the shrink label and
        // scrolls the text back to the top. Expanding shows the label only when expandState is 1
        // and canExpand() is false, and hides it otherwise.
        descText?.setExpandListener(object : ExpandableTextView.ExpandListener {
            override fun onCollapse(view: ExpandableTextView?) {
                descShrinkText?.gone()
                descText?.scrollTo(0, 0)
            }

            override fun onExpand(view: ExpandableTextView?) {
                if (view != null) {
                    if (view.expandState == 1 && !view.canExpand()) {
                        descShrinkText?.visible()
                    } else {
                        descShrinkText?.gone()
                    }
                }
            }
        })

        descText?.setContent(item?.liveContent?.title, width, 0)
        // Hidden after setContent so every bind starts with the label off, even if setContent
        // triggered an expand callback.
        descShrinkText?.gone()
    }

    private fun loadLiveCover() {
        // Prefers cover169 unless it is null or empty, else cover916. For example, cover169 = ""
        // with a non-empty cover916 yields cover916.
        val url = vodListItem?.liveContent?.cover169.takeUnless { it.isNullOrEmpty() }
            ?: vodListItem?.liveContent?.cover916
        // Both images are cleared so a recycled holder does not keep the previous item's covers.
        if (url.isNullOrEmpty()) {
            Logger.w("VodAdapter live loadLiveCover url is null")
            bgCoverImage?.setImageDrawable(null)
            fgCoverImage?.setImageDrawable(null)
            return
        }
        // For landscape streams, the foreground cover takes the same box the landscape player
        // gets: full width, videoHeight tall, and a top margin from the dimen resource. The 85dp
        // fallback is used only when resources is null.
        if (vodListItem?.liveContent?.landScape == true) {
            val marginTop = context.resources?.getDimensionPixelSize(DimenIds.live_stream_video_portrait_top_margin) ?: intDpToPx(85)
            // The cast requires fgCoverImage to exist and to sit in a ConstraintLayout; otherwise
            // it throws.
            val layoutParams = fgCoverImage?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = marginTop
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = videoHeight
            fgCoverImage?.layoutParams = layoutParams
        } else {
            // Set explicitly, because a recycled holder may still carry landscape height and
            // margin.
            val layoutParams = fgCoverImage?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            fgCoverImage?.layoutParams = layoutParams
        }

        fgCoverImage?.setImageUrl(url)

        //背景先用16:9的图，没有就用9:16的图
        val cover916 = vodListItem?.liveContent?.cover916
        val cover169 = vodListItem?.liveContent?.cover169
        val coverUrl = if (cover169.isNullOrEmpty()) cover916 else cover169
        // Blur and fade-in are configured before setImageUrl is called for the background.
        bgCoverImage?.setBlurOptions(context, 4, 4)
        bgCoverImage?.setFadeIn(true)
        // The size suffix is appended to the chosen cover URL for the blurred background only; the
        // foreground uses the plain URL.
        bgCoverImage?.setImageUrl(
            if (coverUrl == null) {
                null
            } else {
                "${coverUrl}_100x100q80"
            }
        )
    }

    private fun observeLiveInfo() {
        // observeForever is not tied to a lifecycle, so the observer stays until
        // unobserveLiveInfo. LiveData also delivers its current value on registration, so a
        // matching stored LiveInfo can start playback right away.
        LiveInfoStore.instance.getLiveInfoData().observeForever(liveInfoObserver)
    }

    /**
     * Three filters run in order: null values are dropped. Values for another stream are dropped,
     * comparing the item's numeric liveId as a string (123 matches "123"). A liveId equal to the
     * one already held is dropped, so repeated emissions do not restart playback.
     */
    private val liveInfoObserver: Observer<LiveInfo> =
        Observer<LiveInfo> {
            if (it == null) {
                return@Observer
            }
            if (it.liveId != vodListItem?.liveContent?.liveId?.toString()) {
                return@Observer
            }
            if (it.liveId == liveInfo?.liveId) {
                Logger.w("VodAdapter VodLivingViewHolder mLiveInfoObserver getLiveInfoSuccess, but same info, ignore it!!!")
                return@Observer
            }
            Logger.i("VodAdapter VodLivingViewHolder mLiveInfoObserver getLiveInfoSuccess, startPlay")
            liveInfo = it
            startPlay()
        }

    fun setVodListener(listener: VodItemListener?) {
        vodListener = listener
    }

    /**
     * Does nothing while liveInfo is null. If the current player already holds an equal info, it
     * is reused: its view is attached only when the container is empty, then the source is set and
     * started. Otherwise startLivePlayer builds a new player.
     */
    open fun startPlay() {
        if (liveInfo != null) {
            val player = VodPlayerManager.player()
            val mediaLiveInfo = player?.mediaLiveInfo()
            if (player != null && mediaLiveInfo == liveInfo) {
                Logger.v("VodAdapter live start()")
                if (videoContainer?.childCount == 0) {
                    addPlayerView(player, vodListItem?.liveContent?.landScape)
                }
                player.setDataSource(liveInfo!!, null, true)
                player.start()
                Logger.v("VodAdapter live startPlay playUrl=${player.playUrl}")
            } else {
                Logger.v("VodAdapter live startPlay setDataSource")
                startLivePlayer(liveInfo!!, vodListItem?.liveContent?.landScape)
            }
        }
    }

    /**
     * Sends two exposure events, the second with buildParams(true, true).
     */
    private fun reportEnterRoom() {
        EventTracker.trackExpose(
            "video_page",
            "enter_liveroom",
            null,
            null,
            VodStatsHelper.buildParams(isLive = true)
        )
        EventTracker.trackExpose(
            "video_page", "live_play", null, null, VodStatsHelper.buildParams(true, true)
        )
    }

    private fun unobserveLiveInfo() {
        LiveInfoStore.instance.getLiveInfoData().removeObserver(liveInfoObserver)
    }

    /**
     * Resets retry state, the held info and the tracker, and removes the store observer and player
     * listener. The player itself is not paused or stopped here.
     */
    override fun onShow() {
        Logger.d("VodAdapter live onDestroy pos=$adapterPosition")
        degradeRetryCount = 0
        lastDegradeCheckTime = 0L
        this.liveInfo = null
        this.liveTracker.release()
        unobserveLiveInfo()
        unregisterPlayerListener()
    }

    /**
     * Binds to whichever player VodPlayerManager returns at this moment; nothing is added if there
     * is none.
     */
    private fun registerPlayerListener() {
        VodPlayerManager.player()?.addPlayerListener(playerListener)
    }

    private val playerListener: PlayerEventListener =
        object : PlayerEventListener {
            override fun onStart() {}
            override fun onPause() {
                liveTracker.hide()
            }

            override fun onInfo(what: Long, extra: Long, message: Any?) {
                when (what.toInt()) {
                    // 视频开始渲染
                    3 -> {
                        Logger.v("VodAdapter live player onInfo video rendered pos=$adapterPosition")
                        // A missing roomId defaults to 0, and 0 skips the tracker report while the
                        // success event is still sent.
                        val roomId = vodListItem?.liveContent?.roomId ?: 0
                        val liveId = vodListItem?.liveContent?.liveId ?: 0
                        if (roomId != 0L) {
                            liveTracker.report(roomId.toString(), liveId.toString())
                        }
                        val stats = VodStatsHelper.buildParams(isLive = true)
                        stats["status"] = "play_success"
                        EventTracker.click(
                            "video_page",
                            "live_play",
                            null,
                            null,
                            stats
                        )
                    }
                }
            }

            // Releases the tracker, reports the failure, then tries the one-time FLV fallback.
            override fun onError(what: Int, extra: Int) {
                Logger.w("VodAdapter live player onError what=$what ,extra=$extra")
                liveTracker.release()
                val stats = VodStatsHelper.buildParams(isLive = true)
                stats["status"] = "play_fail"
                EventTracker.click(
                    "video_page",
                    "live_play",
                    null,
                    null,
                    stats
                )
                handleDegradeFlv()
            }
        }

    private fun unregisterPlayerListener() {
        VodPlayerManager.player()?.removePlayerListener(playerListener)
    }

    override fun onHide() {
        liveTracker.hide()
    }

    override fun updateVisibility(visible: Boolean, highlighted: Boolean) {
    }

    /**
     * Same cleanup as onShow, plus onDestroy to stop play stats, with the tracker released last.
     */
    override fun onPlay() {
        Logger.d("VodAdapter live onPause pos=$adapterPosition")
        degradeRetryCount = 0
        lastDegradeCheckTime = 0L
        this.liveInfo = null
        unobserveLiveInfo()
        unregisterPlayerListener()
        onDestroy()
        liveTracker.release()
    }

    /**
     * Clears liveInfo before subscribing, so the next matching store emission passes the duplicate
     * check and calls startPlay.
     */
    override fun onPause2() {
        Logger.d("VodAdapter live onResume pos=$adapterPosition")
        degradeRetryCount = 0
        lastDegradeCheckTime = 0L
        this.liveInfo = null
        observeLiveInfo()
        registerPlayerListener()
        reportEnterRoom()
    }

    /**
     * Only pauses the shared player; listeners and the held info stay in place.
     */
    override fun onRelease() {
        Logger.v("VodAdapter pausePlay")
        VodPlayerManager.player()?.pause()
    }

    /**
     * Runs only when liveInfo is set. If the player is playing this stream, matched by equal info
     * or by its URL being the FLV URL, it is kept. Its view is moved back into videoContainer when
     * it sits under another parent, and the tracker starts. A view with no parent counts as
     * unchanged and is not re-added. In every other case playback restarts through
     * startLivePlayer.
     */
    override fun onRecycle() {
        liveInfo?.let {
            val player = VodPlayerManager.player()
            val mediaLiveInfo = player?.mediaLiveInfo()
            val playUrl = player?.playUrl
            val flvUrl = getFlvUrl(it)
            if (player != null && player.isPlaying && (mediaLiveInfo == it || playUrl == flvUrl)) {
                val playerView = player.playerView()
                val playerParent = playerView?.parent as? ViewGroup
                if (playerParent != null && playerParent != videoContainer) {
                    Logger.v("VodAdapter resumePlay attach to vod page container")
                    player.detachFromParent()
                    player.resumeToPage()
                    val isLandscape = vodListItem?.liveContent?.landScape
                    addPlayerView(player, isLandscape)
                } else {
                    Logger.v("VodAdapter resumePlay video parent not changed, ignore it!")
                }
                val roomId = vodListItem?.liveContent?.roomId ?: 0
                val liveId = vodListItem?.liveContent?.liveId ?: 0
                if (roomId != 0L) {
                    liveTracker.start(roomId.toString(), liveId.toString())
                }
            } else {
                Logger.v("VodAdapter live resumePlay setDataSource")
                startLivePlayer(it, vodListItem?.liveContent?.landScape)
            }
        }
    }

    /**
     * Stops play stats under the item's liveId as a string with the "vod_live" tag, the same pair
     * startLivePlayer starts them with.
     */
    override fun onDestroy() {
        Logger.v("VodAdapter stopBeforePlayer live ")
        vodListItem?.liveContent?.liveId?.let {
            LivePlayStats.stop(it.toString(), "vod_live")
        }
    }

    /**
     * Returns the first entry with a non-empty flvUrl and skips the rest. It returns null for a
     * null or empty list, or when no entry has one.
     */
    private fun getFlvUrl(liveInfo: MediaLiveInfo): String? {
        var flvUrl: String? = null

        val urlList = liveInfo.liveUrlList
        if (urlList.isNullOrEmpty()) {
            return null
        }

        for (item in urlList) {
            if (!item.flvUrl.isNullOrEmpty()) {
                flvUrl = item.flvUrl
                break
            }
        }
        return flvUrl
    }

    private fun handleDegradeFlv() {
        val curTime = System.currentTimeMillis()
        // Calls within 1000 ms of the last check are ignored; errors at t=5000 and t=5400 run the
        // check once.
        if (curTime - lastDegradeCheckTime < 1000L) {
            return
        }
        // The timestamp is updated before the remaining checks, so even a call that bails out
        // below opens a new one-second window.
        lastDegradeCheckTime = curTime

        val player = VodPlayerManager.player()
        val mediaLiveInfo = player?.mediaLiveInfo()
        val isNetworkAvailable = NetworkHelper.isNetworkAvailable()
        if (mediaLiveInfo == null || !isNetworkAvailable) {
            return
        }
        val playUrl = VodPlayerManager.player()?.playUrl
        val flvUrl = getFlvUrl(mediaLiveInfo)
        // No fallback when there is no play URL, when the current URL starts with "http", when no
        // FLV URL exists, or once one retry has already been made.
        if (playUrl == null || playUrl.startsWith("http")
            || flvUrl.isNullOrEmpty() || degradeRetryCount >= 1) {
            return
        }
        Logger.w("VodAdapter handleDegradeFlv url=${flvUrl}")
        // Counted before restarting, so only one fallback runs until a reset: startLivePlayer,
        // onShow, onPlay or onPause2.
        degradeRetryCount++
        val vodPlayer = VodPlayerManager.player()
        // The player is released and then restarted with the FLV URL passed explicitly, whereas
        // startPlay and startLivePlayer pass null for the URL.
        vodPlayer?.apply {
            release()
            setDataSource(mediaLiveInfo, flvUrl, true)
            start()
        }
    }

    /**
     * Does nothing when liveInfo.liveId is null. Otherwise stats start first, then a new player is
     * created and its view is attached before the source is set and playback starts.
     */
    private fun startLivePlayer(liveInfo: MediaLiveInfo, isLandscape: Boolean?) {
        liveInfo.liveId?.let {
            LivePlayStats.start(it, "vod_live")

            VodPlayerManager.createPlayer(context, "VodLive")
            val player = VodPlayerManager.player()
            player?.let { livePlayer ->
                addPlayerView(livePlayer, isLandscape)
            }
            player?.run {
                setDataSource(liveInfo, null, true)
                start()
                Logger.v("VodAdapter live createLivePlayer setDatasource() playUrl=$playUrl")
            }
            degradeRetryCount = 0
        }
    }

    private fun addPlayerView(player: VodPlayer, isLandscape: Boolean?) {
        // The container is emptied first, so it holds only the view added here.
        videoContainer?.removeAllViews()
        // Landscape uses full width by videoHeight with a top margin from the dimen resource,
        // falling back to 78dp only when resources is null. Portrait fills the container.
        if (isLandscape == true) {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight)
            val statusBarH = DisplayUtil.getStatusBarHeight(context)
            maxTopInset = max(maxTopInset, statusBarH)
            val topMargin = context.resources?.getDimensionPixelSize(DimenIds.live_stream_video_portrait_top_margin) ?: intDpToPx(78)
            layoutParams.topMargin = topMargin
            videoContainer?.addView(player.playerView(), layoutParams)
        } else {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            videoContainer?.addView(player.playerView(), layoutParams)
        }
    }
}
