/*
 * A top bar for an expanded player controller that shows the room title, online count, a status
 * badge and the anchor's name and avatar. Construction inflates the layout, binds views and moves
 * the container down by the status bar height. Attaching to a window subscribes to room detail and
 * anchor info LiveData, using the current fragment as lifecycle owner. Room detail updates fill
 * the text, set the badge and lazily build up to three entrance frames from view stubs when their
 * switches are on. Detaching removes both observers and stops, destroys and clears the frames.
 */
package com.r2.diablo.live.livestream.modules.video.playercontroller

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.R
import com.r2.diablo.live.livestream.context.LiveInteractManager as RoomSwitchService
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ktutils.hide
import com.r2.diablo.live.livestream.ktutils.show
import com.r2.diablo.live.livestream.ui.frame.AnchorRankingFrame
import com.r2.diablo.live.livestream.ui.frame.SubscribeFrame
import com.r2.diablo.live.livestream.ui.frame.WeeklyTopFansEntranceFrame
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveRoomViewModelHelper
import com.gallafen.mall.utils.CountFormatter as NumberFormatUtil
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtil
import com.r2.diablo.live.livestream.context.LiveContextManager as LivePageManager

class NgPlayerControllerTopView : FrameLayout {

    private var titleView: TextView? = null
    private var videoStatusView: TextView? = null
    private var avatarView: LiveUrlImageView? = null
    private var anchorNameView: TextView? = null
    private var smallArrowView: ImageView? = null
    private var onlineView: TextView? = null
    private var backView: View? = null
    private var weeklyTopFansViewStub: ViewStub? = null
    private var weeklyTopFansFrame: WeeklyTopFansEntranceFrame? = null
    private var anchorRankingViewStub: ViewStub? = null
    private var anchorRankingFrame: AnchorRankingFrame? = null
    private var subscribeViewStub: ViewStub? = null
    private var subscribeFrame: SubscribeFrame? = null
    private var topContainer: View? = null

    /**
     * Each emission replaces both click listeners, so a tap always opens the follow dialog for the
     * most recently delivered anchor.
     */
    private val mAnchorInfoObserver = Observer<AnchorInfo> { anchorInfo ->
        anchorInfo?.let {
            anchorNameView?.let { nameView ->
                nameView.text = anchorInfo.nickname
            }
            avatarView?.setImageUrl(anchorInfo.avatar)
            anchorNameView?.setOnClickListener {
                showFollowDialog(anchorInfo)
            }
            avatarView?.setOnClickListener {
                showFollowDialog(anchorInfo)
            }
        }
    }

    /**
     * A frame field is assigned only after onCreateView, onCreate and onResume have all returned.
     * A frame whose setup throws therefore stays null and is tried again on a later emission. An
     * exception also skips any frames after it in this pass.
     */
    private val mRoomDetailObserver = Observer<RoomDetail> { roomDetail ->
        if (roomDetail != null) {
            roomDetail.roomInfo?.let { info ->
                onlineView?.let { view ->
                    view.text = NumberFormatUtil.format(info.liveVisitNum)
                }
                titleView?.let {
                    it.text = info.title
                }
            }
            applyRoomDetail(roomDetail)

            try {
                // Switches are checked on every emission, but a frame is built at most once while
                // attached. Turning a switch off later leaves an existing frame in place.
                if (RoomSwitchService.getInstance().isWeeklyTopFansEnabled() && weeklyTopFansViewStub != null) {
                    if (weeklyTopFansFrame == null) {
                        val frame = WeeklyTopFansEntranceFrame(context, true)
                        frame.onCreateView(weeklyTopFansViewStub)
                        frame.onCreate()
                        frame.onResume()
                        weeklyTopFansFrame = frame
                    }
                }
                if (RoomSwitchService.getInstance().isAnchorRankingEnabled() && anchorRankingViewStub != null) {
                    if (anchorRankingFrame == null) {
                        val frame = AnchorRankingFrame(context, true)
                        frame.onCreateView(anchorRankingViewStub)
                        frame.onCreate()
                        frame.onResume()
                        anchorRankingFrame = frame
                    }
                }
                if (RoomSwitchService.getInstance().isSwitchEnabled("subscribeEnabled") && subscribeViewStub != null) {
                    if (subscribeFrame == null) {
                        val frame = SubscribeFrame(context, true)
                        frame.onCreateView(subscribeViewStub)
                        frame.onCreate()
                        frame.onResume()
                        subscribeFrame = frame
                    }
                }
            } catch (e: Exception) {
                Log.w("NgPlayerControllerTopView", "entrance frame setup failed", e)
            }
        }
    }

    /**
     * All three constructors run initViews, so the views are bound whether the bar is built in
     * code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Observers are tied to attachment, so a detached bar receives no room updates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerObservers()
    }

    /**
     * Observers are removed before the frames are torn down, so no emission can build a new frame
     * during teardown. Each frame is stopped before it is destroyed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterObservers()
        weeklyTopFansFrame?.onStop()
        weeklyTopFansFrame?.onDestroy()
        weeklyTopFansFrame = null
        anchorRankingFrame?.onStop()
        anchorRankingFrame?.onDestroy()
        anchorRankingFrame = null
        subscribeFrame?.onStop()
        subscribeFrame?.onDestroy()
        subscribeFrame = null
    }

    /**
     * Passing null clears the listener.
     */
    fun setBackOnClickListener(listener: View.OnClickListener?) {
        backView?.setOnClickListener(listener)
    }

    /**
     * If no view model is available here, nothing is removed.
     */
    private fun unregisterObservers() {
        LiveRoomViewModelHelper.getLiveRoomViewModel()?.run {
            getRoomDetailLiveData().removeObserver(mRoomDetailObserver)
            getAnchorInfoLiveData().removeObserver(mAnchorInfoObserver)
        }
    }

    /**
     * The badge and arrow start hidden; applyRoomDetail shows them once room data says so.
     */
    private fun applyViewStyles() {
        avatarView?.setCircleStrokeView(DensityUtil.dpToPx(context, 1f), Color.WHITE)
        videoStatusView?.hide()
        smallArrowView?.hide()
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.live_stream_layout_player_controller_top_expend, this)
        titleView = findViewById(R.id.tv_controller_expend_title)
        videoStatusView = findViewById(R.id.videoStatusTextView)
        avatarView = findViewById(R.id.img_controller_expend_avatar)
        anchorNameView = findViewById(R.id.anchorNameTextView)
        smallArrowView = findViewById(R.id.img_controller_expend_small_arrow)
        onlineView = findViewById(R.id.tv_controller_expend_online)
        findViewById<View>(R.id.img_controller_expend_online)
        backView = findViewById(R.id.img_controller_expend_back)
        weeklyTopFansViewStub = findViewById(R.id.weeklyTopFansViewStub)
        anchorRankingViewStub = findViewById(R.id.anchorRankingViewStub)
        subscribeViewStub = findViewById(R.id.subscribeViewStub)
        topContainer = findViewById(R.id.img_controller_top_container)
        topContainer?.let { container ->
            val marginLayoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
            // For example, a 72px status bar at density 3 gives 72 − 60 = 12px. When the height is
            // 0, the margin from the layout is kept.
            if (ScreenUtil.getStatusBarHeight(context) > 0) {
                marginLayoutParams.topMargin = ScreenUtil.getStatusBarHeight(context) - ScreenUtil.dpToPx(context, 20f)
            }
            container.layoutParams = marginLayoutParams
        }
        applyViewStyles()
    }

    private fun applyRoomDetail(roomDetail: RoomDetail) {
        // The arrow hints that the anchor area is tappable. It is shown only when the room's
        // "anchorInfoClickable" switch is true.
        if (roomDetail.getSwitchByKey("anchorInfoClickable")) {
            smallArrowView?.show()
        } else {
            smallArrowView?.hide()
        }
        // Status 0 shows the "预告" label and 2 shows "回放", both with white text on a dark
        // background. Any other status hides the badge.
        when (roomDetail.statLiveStatus) {
            0, 2 -> {
                videoStatusView?.setBackgroundResource(R.drawable.live_stream_video_status_dark_bg)
                videoStatusView?.setTextColor(Color.WHITE)
                if (roomDetail.statLiveStatus == 0) {
                    videoStatusView?.text = "预告"
                } else {
                    videoStatusView?.text = "回放"
                }
                videoStatusView?.show()
            }
            else -> {
                videoStatusView?.hide()
            }
        }
    }

    private fun registerObservers() {
        // Without a current fragment the method returns and nothing is observed until the view is
        // attached again. Because the fragment is the lifecycle owner, LiveData delivers only
        // while it is at least started. It also delivers the latest value when it becomes active,
        // so the bar fills at once if data already exists.
        val topFragment = LivePageManager.getInstance().getCurrentFragment() ?: return
        LiveRoomViewModelHelper.getLiveRoomViewModel()?.run {
            getRoomDetailLiveData().observe(topFragment, mRoomDetailObserver)
            getAnchorInfoLiveData().observe(topFragment, mAnchorInfoObserver)
        }
    }

    /**
     * The view shows no dialog itself. It sends a "show_follow_dlg" notification through the
     * framework environment, carrying the anchor under "data" and type 1.
     */
    private fun showFollowDialog(anchorInfo: AnchorInfo) {
        FrameworkFacade.getInstance().getEnvironment().sendNotification(
            Notification.create("show_follow_dlg", BundleBuilder().putParcelable("data", anchorInfo).putInt("type", 1).build())
        )
    }
}
