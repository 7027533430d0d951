/*
 * Binds an anchor's profile header (avatar, nickname, IP location, follower and like counts) and
 * an optional live-room card into one list item, and sends follow taps, retries and live-room taps
 * to the view model. The init block looks up and styles the views once. onBindItemData passes
 * non-null data to showAnchorInfoUI, which stores it and then drives setFollowState, showLiveRoom
 * and setLiveAnimation. A follow tap disables both follow buttons until the caller calls
 * setFollowClickable again. The result comes back through setFollowState, which also changes the
 * stored follower count.
 */
package com.r2.diablo.live.livestream.modules.home.viewholder

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.r2.diablo.live.livestream.R
import com.r2.diablo.live.livestream.modules.home.entity.HomepageLiveRoomInfo
import com.r2.diablo.live.livestream.modules.home.entity.VideoAnchorInfo
import com.r2.diablo.live.livestream.modules.home.videmodel.AnchorHomePageViewModel
import com.r2.diablo.live.livestream.utils.image.CoverUrls
import com.r2.diablo.live.livestream.widget.status.LiveStreamStatusLayout

/**
 * smallAnchorAvatarImageView, follower and followerBg are passed in rather than found in itemView,
 * so any of them may be null; each use goes through a safe call and is kept in step with the
 * item's own views.
 */
class AnchorHomePageInfoHolder(
    itemView: View,
    private val smallAnchorAvatarImageView: LiveUrlImageView?,
    private val follower: AppCompatCheckedTextView?,
    private val followerBg: FrameLayout?,
    private val viewModel: AnchorHomePageViewModel?
) : ItemViewHolder<VideoAnchorInfo>(itemView) {

    /**
     * Last data given to showAnchorInfoUI. The follow click handlers read its flag and
     * setFollowState changes its flag and count, so those do nothing useful before the first bind.
     */
    private var anchorInfo: VideoAnchorInfo? = null
    private var anchorAvatar: LiveUrlImageView? = null
    private var infoFollower: AppCompatCheckedTextView? = null
    private var followerCount: AppCompatTextView? = null
    private var likeCount: AppCompatTextView? = null
    private var anchorNick: AppCompatTextView? = null
    private var address: AppCompatTextView? = null
    private var liveTitleTip: AppCompatTextView? = null
    private var avatarLivingLottie: LottieAnimationView? = null
    private var anchorLivingStatusLottie: LottieAnimationView? = null
    private var lottie: LottieAnimationView? = null
    private var avatarLayout: ConstraintLayout? = null
    private var videoProfileLiveInfo: ConstraintLayout? = null
    private var anchorLivingStatus: LinearLayoutCompat? = null
    private var includeLayout: LinearLayoutCompat? = null
    private var statusLabel: TextView? = null
    private var liveTitle: TextView? = null
    private var gameName: TextView? = null
    private var liveVideoCover: LiveUrlImageView? = null
    /**
     * Exposed to the module and also returned by currentStatusLayout.
     */
    internal var statusLayout: LiveStreamStatusLayout? = null
    private var infoFollowerBg: FrameLayout? = null

    init {
        anchorAvatar = itemView.findViewById(R.id.anchorAvatarImageView)
        infoFollower = itemView.findViewById(R.id.infoFollower)
        followerCount = itemView.findViewById(R.id.followerCount)
        likeCount = itemView.findViewById(R.id.likeCount)
        anchorNick = itemView.findViewById(R.id.anchor_nick_text)
        address = itemView.findViewById(R.id.address)
        liveTitleTip = itemView.findViewById(R.id.liveTitleTip)
        avatarLivingLottie = itemView.findViewById(R.id.avatarLivingLottie)
        anchorLivingStatusLottie = itemView.findViewById(R.id.anchorLivingStatusLottie)
        lottie = itemView.findViewById(R.id.lottie)
        avatarLayout = itemView.findViewById(R.id.avatarLayout)
        videoProfileLiveInfo = itemView.findViewById(R.id.videoProfileLiveInfo)
        anchorLivingStatus = itemView.findViewById(R.id.anchorLivingStatus)
        includeLayout = itemView.findViewById(R.id.includeLayout)
        statusLabel = itemView.findViewById(R.id.statusLabel)
        liveTitle = itemView.findViewById(R.id.liveTitle)
        gameName = itemView.findViewById(R.id.game_name)
        liveVideoCover = itemView.findViewById(R.id.live_video_cover)
        statusLayout = itemView.findViewById(R.id.statusLayout)
        infoFollowerBg = itemView.findViewById(R.id.infoFollowerBg)
        // Both avatars fall back to the default head image while loading and on error, with a 2dp
        // border (white here, light grey on the small avatar).
        anchorAvatar?.resetPhenixOptions()
        anchorAvatar?.setPlaceHoldImageResId(R.drawable.live_stream_userhead_default)
        anchorAvatar?.setErrorImageResId(R.drawable.live_stream_userhead_default)
        anchorAvatar?.setBorderRadius(ScreenUtils.dpToPx(context, 2f).toFloat(), Color.WHITE)

        smallAnchorAvatarImageView?.resetPhenixOptions()
        smallAnchorAvatarImageView?.setPlaceHoldImageResId(R.drawable.live_stream_userhead_default)
        smallAnchorAvatarImageView?.setErrorImageResId(R.drawable.live_stream_userhead_default)
        smallAnchorAvatarImageView?.setBorderRadius(
            ScreenUtils.dpToPx(context, 2f).toFloat(),
            Color.parseColor("#E0E4EA")
        )


        // Each follow button asks the view model for the opposite of the stored flag. A null flag
        // counts as not followed, so the request is to follow. Taps are blocked first so a second
        // tap cannot send a duplicate request before the result arrives.
        infoFollower?.setOnClickListener {
            setFollowClickable(false)
            // 关注状态的相反
            viewModel?.onConcernChanged(anchorInfo?.homepageAnchorInfo?.isFollowed != true)
        }
        follower?.setOnClickListener {
            setFollowClickable(false)
            // 关注状态的相反
            viewModel?.onConcernChanged(anchorInfo?.homepageAnchorInfo?.isFollowed != true)
        }
        // Offset below the status bar plus 56dp, applied only to ConstraintLayout params.
        includeLayout?.layoutParams = (includeLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            setMargins(
                0,
                ScreenUtils.getStatusBarHeight() + ScreenUtils.dpToPx(context, 56f),
                0,
                0
            )
        }
        // Must run after statusLayout is found above.
        initStatusLayout()
        // Rounded themed badge behind the living indicator.
        anchorLivingStatus?.background = DrawableCreator.Builder()
            .setCornersRadius(2.intDpToPxFloat())
            .setSolidColor(ThemeManager.getInstance().themeColor)
            .build()
    }


    override fun onBindItemData(info: VideoAnchorInfo?) {
        super.onBindItemData(info)
        // Null data leaves the views unchanged; resetAnchorInfoUI is the way to clear them.
        info?.let { showAnchorInfoUI(it) }
    }

    /**
     * 关注状态发生变化，更新UI
     */
    fun setFollowState(followed: Boolean) {
        // Updates both pairs of buttons and backgrounds, so the in-item and external controls
        // always show the same state.
        follower?.isChecked = followed
        infoFollower?.isChecked = followed
        infoFollowerBg?.isSelected = followed
        followerBg?.isSelected = followed
        follower?.text = if (followed) "已关注" else "关注"
        infoFollower?.text = if (followed) "已关注" else "关注"
        // The count changes only when the state differs from the stored flag, so repeated calls
        // with the same state never count twice. From 10, following gives 11. With a null count,
        // following gives 0 + 1 = 1 and unfollowing gives 1 - 1 = 0. During a bind the stored flag
        // is passed back in, so the count is left alone.
        if (anchorInfo?.homepageAnchorInfo?.isFollowed != followed) {
            anchorInfo?.homepageAnchorInfo?.followers =
                ((anchorInfo?.homepageAnchorInfo?.followers ?: (if (followed) 0L else 1L)) + (if (followed) 1 else -1))
            anchorInfo?.homepageAnchorInfo?.isFollowed = followed
        }
        followerCount?.text = anchorInfo?.homepageAnchorInfo?.followers?.toString()
    }


    /**
     * Concern exposure is always tracked. Live-room exposure is tracked only after a bind, with
     * the room id from anchorInfo and the live id from the base holder's data.
     */
    fun trackLiveRoomShown() {
        viewModel?.trackConcern(true)
        anchorInfo?.let {
            viewModel?.trackLiveRoom(
                true,
                it.homepageLiveRoomInfo?.liveRoomId,
                data?.homepageLiveRoomInfo?.liveId
            )
        }
    }


    /**
     * 初始化空布局
     */
    fun initStatusLayout() {
        // The same retry handler serves both the empty and the error states.
        val retryClickListener: (View) -> Unit = {
            viewModel?.refreshPage()
        }
        // Loading and state contents are set only when the theme config provides page-state
        // resources; the click listeners below are set either way.
        LiveAdapterManager.getInstance().themeConfig?.pageStateResource?.let {
            statusLayout?.apply {
                showLoading(it.loadingLottiePath)
                setEmptyContent(it.emptyRes, "主播正在上传视频的路上呢!")
                setErrorContent(it.errorRes)
                setNetworkErrorContent(it.networkErrorRes)
            }
        }
        statusLayout?.setEmptyClickListener(retryClickListener)
        statusLayout?.setErrorClickListener(retryClickListener)

    }

    /**
     * 重置所有信息和图片
     */
    fun resetAnchorInfoUI() {
        Logger.log("loadVideoAnchorInfo  == resetAnchorInfoUI")
        // This runs against the still-stored anchorInfo, so a followed anchor also has its stored
        // flag cleared and its stored count lowered by one.
        setFollowState(false)
        anchorAvatar?.setImageUrl(null)
        smallAnchorAvatarImageView?.setImageUrl(null)
        anchorNick?.text = ""
        address?.text = "IP属地:未知"
        followerCount?.text = ""
        likeCount?.text = ""
        videoProfileLiveInfo?.visibility = View.GONE
        // Stops and hides every living animation.
        setLiveAnimation(false)
    }


    fun showAnchorInfoUI(videoAnchorInfo: VideoAnchorInfo) {
        anchorInfo = videoAnchorInfo
        Logger.log("loadVideoAnchorInfo  == showAnchorInfoUI")
        anchorAvatar?.setImageUrl(videoAnchorInfo.homepageAnchorInfo?.avatarUrl)
        smallAnchorAvatarImageView?.setImageUrl(videoAnchorInfo.homepageAnchorInfo?.avatarUrl)
        setFollowState(videoAnchorInfo.homepageAnchorInfo?.isFollowed == true)
        likeCount?.text = videoAnchorInfo.homepageAnchorInfo?.likes?.toString() ?: ""
        anchorNick?.text = videoAnchorInfo.homepageAnchorInfo?.anchorName
        address?.text = "IP属地:${videoAnchorInfo.homepageAnchorInfo?.ipAddress ?: "未知"}"
        // Without a live room the card is hidden and the animations stop. showLiveRoom then does
        // nothing, so earlier card texts and the click listener stay in place but are hidden.
        videoProfileLiveInfo?.visibility =
            if (videoAnchorInfo.homepageLiveRoomInfo == null) {
                setLiveAnimation(false)
                View.GONE

            } else View.VISIBLE
        showLiveRoom(videoAnchorInfo.homepageLiveRoomInfo)

    }

    /**
     * Called by the owner once a follow request finishes, to re-enable both buttons.
     */
    fun setFollowClickable(clickable: Boolean) {
        infoFollower?.isClickable = clickable
        follower?.isClickable = clickable
    }

    fun showLiveRoom(info: HomepageLiveRoomInfo?) {
        info?.let {
            // One status check drives the avatar ring, tip text, status label and card animation.
            // Only living rooms animate; replays show the status label.
            setLiveAnimation(isLiving(it.status))
            liveTitleTip?.text = if (isLiving(it.status)) "正在直播" else "直播回放"
            statusLabel?.visibility = if (isLiving(it.status)) View.GONE else View.VISIBLE

            lottie?.visibility = if (!isLiving(it.status)) View.GONE else View.VISIBLE
            // Cancelled only if running, so an idle animation is not touched.
            if (isLiving(it.status)) {
                lottie?.playAnimation()
            } else if (lottie?.isAnimating == true) {
                lottie?.cancelAnimation()
            }


            // The spaces before the title are fewer for living rooms (6) than for replays (9), so
            // the title text starts at a different offset.
            liveTitle?.text = (if (isLiving(it.status)) "      " else "         ") + it.title
            // Cover image requested at width 160.
            liveVideoCover?.setImageUrl(CoverUrls.withWidth(it.coverUrl, 160))

            gameName?.text = it.gameName
            // The listener captures this room, tracks the click and then opens the room, with
            // "anchorHomepage" as the source.
            videoProfileLiveInfo?.setOnClickListener { _ ->
                viewModel?.trackLiveRoom(false, it.liveRoomId, it.liveId)
                LiveAdapterManager.getInstance().pageNavigator?.openLiveRoom(
                    it.liveRoomId.toString(),
                    it.liveId.toString(),
                    "anchorHomepage"
                )
            }
        }
    }

    fun setLiveAnimation(living: Boolean) {
        // INVISIBLE keeps the avatar animation's space in the layout, while the status badge is
        // removed with GONE.
        if (!living) {
            avatarLivingLottie?.visibility = View.INVISIBLE
            if (avatarLivingLottie?.isAnimating == true) {
                avatarLivingLottie?.cancelAnimation()
            }
            avatarLayout?.background = null
            anchorLivingStatus?.visibility = View.GONE
            if (anchorLivingStatusLottie?.isAnimating == true) {
                anchorLivingStatusLottie?.cancelAnimation()
            }
        } else {
            avatarLivingLottie?.visibility = View.VISIBLE
            // Loads and starts only when not already running, so a rebind while living does not
            // restart the animation.
            if (avatarLivingLottie?.isAnimating != true) {
                avatarLivingLottie?.imageAssetsFolder = "lottie/images"
                avatarLivingLottie?.setAnimation(
                    ThemeManager.getInstance().avatarLivingResource.path
                )
                avatarLivingLottie?.playAnimation()
            }
            // Oval in the theme color behind the avatar while living.
            avatarLayout?.background = DrawableCreator.Builder()
                .setSolidColor(ThemeManager.getInstance().themeColor)
                .setShape(DrawableCreator.Shape.Oval)
                .build()
            anchorLivingStatus?.visibility = View.VISIBLE
            if (anchorLivingStatusLottie?.isAnimating != true) {
                anchorLivingStatusLottie?.playAnimation()
            }
        }
    }


    /**
     * Exact, case-sensitive match; null and any other status mean not living.
     */
    fun isLiving(status: String?): Boolean = "LIVING" == status


    fun currentStatusLayout(): LiveStreamStatusLayout? {
        return statusLayout

    }

    companion object {
        /**
         * Layout this holder expects its itemView to be inflated from, since the view ids above
         * belong to it.
         */
        val LAYOUT_ID = R.layout.live_stream_anchor_homepage_info
    }

}
