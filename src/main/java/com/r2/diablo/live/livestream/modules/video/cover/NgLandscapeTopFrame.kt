/*
 * Builds the top bar of the landscape player. It inflates a layout into its stub and looks up the
 * views, then observes the live room view model. Room details fill the title, online count and
 * status tag, and anchor info fills the avatar and name. Each room-detail update can also inflate
 * the weekly top fans, anchor ranking and subscribe sub-frames, each at most once, depending on
 * switches from LiveInteractManager. Tapping the anchor either posts a LandscapeExitEvent carrying
 * WatchTimeReporter or asks the framework to show a follow dialog.
 */
package com.r2.diablo.live.livestream.modules.video.cover

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.LiveBizType
import com.r2.diablo.live.livestream.LiveManager
import com.r2.diablo.live.livestream.entity.event.common.LandscapeExitEvent
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ui.frame.AnchorRankingFrame
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.ui.frame.SubscribeFrame
import com.r2.diablo.live.livestream.ui.frame.WeeklyTopFansEntranceFrame
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.mall.utils.CountFormatter
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

class NgLandscapeTopFrame(context: Context) : BaseLiveFrame(context) {
    
    /**
     * These view references stay null until bindViews runs on the inflated container. Every use
     * goes through a safe call, so earlier calls quietly do nothing.
     */
    var topContainer: View? = null
    var titleText: TextView? = null
    var statusText: TextView? = null
    var avatarImage: LiveUrlImageView? = null
    var anchorNameText: TextView? = null
    var arrowImage: ImageView? = null
    var onlineText: TextView? = null
    var backButton: View? = null
    
    // 扩展组件
    var rankingStub: ViewStub? = null
    /**
     * Non-null once the ranking stub has been inflated. updateRoomDetail checks this so the stub
     * is not inflated again. The subscribe and weekly top fans fields below work the same way.
     */
    var rankingFrame: AnchorRankingFrame? = null
    var subscribeStub: ViewStub? = null
    var subscribeFrame: SubscribeFrame? = null
    var weeklyTopFansStub: ViewStub? = null
    var weeklyTopFansFrame: WeeklyTopFansEntranceFrame? = null

    /**
     * Does nothing when the stub is null. The order matters: bindViews needs the mContainer set by
     * inflate, and the observers added afterwards write into the bound views.
     */
    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.let {
            it.layoutResource = LayoutIds.live_stream_layout_player_controller_top_expend
            mContainer = it.inflate()
            bindViews()
            observeViewModel()
        }
    }

    fun observeViewModel() {
        LiveRoomHelper.getLiveRoomViewModel()?.apply {
            // The frame itself is passed as the lifecycle owner, so these observers follow its
            // lifecycle. Each new room detail reruns updateRoomDetail.
            roomDetailLiveData?.observe(this@NgLandscapeTopFrame, Observer { roomDetail ->
                updateRoomDetail(roomDetail)
            })

            anchorInfoLiveData?.observe(this@NgLandscapeTopFrame, Observer {
                bindAnchorInfo(it)
            })
        }
    }

    fun bindViews() {
        topContainer = findViewInContainer(ResId.img_controller_top_container)
        titleText = findViewInContainer(ResId.tv_controller_expend_title) as TextView?
        statusText = findViewInContainer(ResId.videoStatusTextView) as TextView?
        avatarImage = findViewInContainer(ResId.img_controller_expend_avatar) as LiveUrlImageView?
        anchorNameText = findViewInContainer(ResId.anchorNameTextView) as TextView?
        arrowImage = findViewInContainer(ResId.img_controller_expend_small_arrow) as ImageView?
        onlineText = findViewInContainer(ResId.tv_controller_expend_online) as TextView?
        findViewInContainer<View>(ResId.img_controller_expend_online)
        backButton = findViewInContainer(ResId.img_controller_expend_back)
        weeklyTopFansStub = findViewInContainer(ResId.weeklyTopFansViewStub) as ViewStub?
        rankingStub = findViewInContainer(ResId.anchorRankingViewStub) as ViewStub?
        subscribeStub = findViewInContainer(ResId.subscribeViewStub) as ViewStub?
        topContainer?.let {
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            // Shift the top bar down by the status bar height, minus 20dp
            if (DensityUtil.getStatusBarHeight(mContext) > 0) {
                // Example: with a 72px status bar and a density of 3, 20dp is 60px, so topMargin
                // becomes 12px. When the status bar height is 0, the margin from the layout is
                // kept.
                layoutParams.topMargin = DensityUtil.getStatusBarHeight(
                    mContext
                ) - DensityUtil.dpToPx(mContext, 20f)
            }
            // Reassigning the params makes the view apply the changed margin.
            it.layoutParams = layoutParams
        }

        avatarImage?.setBorderRadius(DisplayUtil.dpToPx(mContext, 1f).toFloat(),-0x1)

        // The status tag and arrow start hidden; updateLiveStatus shows them once a room detail
        // arrives.
        statusText?.let { gone(it) }
        arrowImage?.let { gone(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener set through setBackClickListener, so the button no longer holds it
        // after destroy.
        backButton?.setOnClickListener(null)
    }

    /**
     * A null detail is ignored and the views keep their old content. The visitor count goes
     * through CountFormatter before display.
     */
    fun updateRoomDetail(roomDetail: RoomDetail?) {
        if (roomDetail == null) {
            return
        }
        roomDetail.roomInfo?.let {
            onlineText?.text = CountFormatter.format(it.liveVisitNum)
            titleText?.text = it.title
        }
        updateLiveStatus(roomDetail)

        try {
            var stub: ViewStub? = null
            // The also call copies the field into stub and tests it for null in one step. Together
            // with the frame-null check, each sub-frame is created at most once even though room
            // details arrive repeatedly; a ViewStub cannot be inflated twice. A switch turned on
            // later still takes effect on the next update. An exception in any block skips the
            // blocks after it.
            if (LiveInteractManager.getInstance().isWeeklyTopFansEnabled() && weeklyTopFansStub.also { stub = it } != null && this.weeklyTopFansFrame == null) {
                // The sub-frame inflates into this frame's stub and is then registered as a
                // component of this frame.
                val frame = WeeklyTopFansEntranceFrame(this.mContext, true)
                frame.onCreateView(stub)
                this.addComponent(frame)
                this.weeklyTopFansFrame = frame
            }

            if (LiveInteractManager.getInstance().isAnchorRankingEnabled() && rankingStub.also { stub = it } != null && this.rankingFrame == null) {
                val frame = AnchorRankingFrame(this.mContext, true)
                frame.onCreateView(stub)
                this.addComponent(frame)
                this.rankingFrame = frame
            }

            if (LiveInteractManager.getInstance().isSwitchOn("subscribeEnabled") && subscribeStub.also { stub = it } != null && this.subscribeFrame == null) {
                val frame = SubscribeFrame(mContext, true)
                frame.onCreateView(stub)
                addComponent(frame)
                this.subscribeFrame = frame
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Takes effect only after onCreateView has bound backButton; before that, the listener is
     * dropped.
     */
    fun setBackClickListener(listener: View.OnClickListener?) {
        backButton?.setOnClickListener(listener)
    }

    fun updateLiveStatus(roomDetail: RoomDetail) {
        roomDetail.let {
            // The arrow shows only while the room's anchorInfoClickable switch is on.
            val anchorInfoClickable = it.getSwitchByKey("anchorInfoClickable")
            if (anchorInfoClickable) {
                arrowImage?.let { it1 -> visible(it1) }
            } else {
                arrowImage?.let { it1 -> gone(it1) }
            }

            val statLiveStatus = it.statLiveStatus
            // Status 0 shows the 预告 tag and status 2 shows the 回放 tag, both in white text (-1 is
            // opaque white) on the dark background. Any other value hides the tag.
            if (statLiveStatus == 0 || statLiveStatus == 2) {
                statusText?.setBackgroundResource(DrawableRes2.live_stream_video_status_dark_bg)
                statusText?.setTextColor(-1)
                if (statLiveStatus == 0)
                    statusText?.text = "预告"
                else
                    statusText?.text = "回放"
                statusText?.let { visible(it) }
            } else {
                statusText?.let { gone(it) }
            }
        }
    }

    fun handleAnchorClick(anchorInfo: AnchorInfo?) {
        // When checkLiveRoomStatus is true, the click only posts the exit event and returns. The
        // tracking call at the end therefore runs only on the other branch.
        if (LiveContextManager.getInstance().checkLiveRoomStatus()) {
            postExitEvent()
            return
        } else {
            val services = LiveManager.instance
            // Otherwise, the NINE_GAME business type opens the follow dialog and every other type
            // exits landscape.
            if (services.getBizType() == LiveBizType.NINE_GAME) {
                showFollowDialog(anchorInfo)
            } else {
                postExitEvent()
            }
        }
        EventTracker.track("live_panel", "live_host_infor", "live_host_infor")
    }

    /**
     * A null anchor changes nothing. The click listeners capture this anchorInfo, and a later call
     * replaces them, so clicks use the most recently bound anchor.
     */
    fun bindAnchorInfo(anchorInfo: AnchorInfo?) {
        if (anchorInfo == null) {
            return
        }
        this.anchorNameText?.text = anchorInfo.nickname
        this.avatarImage?.setImageUrl(anchorInfo.avatar)
        anchorNameText?.setOnClickListener { handleAnchorClick(anchorInfo) }
        avatarImage?.setOnClickListener { handleAnchorClick(anchorInfo) }
    }

    /**
     * Posts on the event bus channel for LandscapeExitEvent. The event carries the
     * WatchTimeReporter object as its Runnable.
     */
    fun postExitEvent() {
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(LandscapeExitEvent::class.java)
            .post(LandscapeExitEvent(WatchTimeReporter))
    }

    /**
     * Sends the show_follow_dlg notification through the framework environment, with the anchor
     * under data and type set to 1.
     */
    fun showFollowDialog(anchorInfo: AnchorInfo?) {
        val facade = FrameworkFacade.getInstance()
        val param = BridgeParamsBuilder()
            .put("data", anchorInfo)
            .put("type", 1)
            .build()
        val msg = BridgeMessage.obtain("show_follow_dlg", param)
        facade.environment.sendNotification(msg)
    }
}
