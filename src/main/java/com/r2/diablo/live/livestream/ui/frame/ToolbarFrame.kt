/*
 * Builds and drives the top toolbar of a live room: it inflates its layout into a ViewStub, fills
 * in the anchor name, avatar and viewer count, and wires up the back, anchor and more buttons.
 * onCreateView runs initView, initData, initObservable and applyWindowStyle in that order, so the
 * views exist before data or LiveData callbacks touch them. Room details and live-state messages
 * both feed updatePopularity, which sets the count text and rebroadcasts it as a
 * RoomPopularityChangedEvent. Status bar styling is applied on create, show and resume, and handed
 * back on hide and stop.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.invisible
import com.r2.diablo.live.base.ktutils.setOnClickAction
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.export.base.data.event.RoomPopularityChangedEvent
import com.r2.diablo.live.livestream.LiveBizType
import com.r2.diablo.live.livestream.LiveManager
import com.r2.diablo.live.livestream.entity.event.interactive.OpenInteractivePanel
import com.r2.diablo.live.livestream.entity.msg.LiveStateChangedMsg
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.mall.utils.CountFormatter
import com.r2.diablo.arch.library.base.util.DisplayUtil
import common.core.base.live.stream.util.ImmersiveHelper
import com.gallafen.commonlibrary.utils.StatusBarUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper.ViewModelProviders
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * 顶部信息栏容器
 */
class ToolbarFrame(context: Context, landscape: Boolean) : BaseLiveFrame(context, landscape) {
    /**
     * These view fields are all null until initView runs after inflation, so every use goes
     * through a safe call.
     */
    private var anchorInfoLayout: View? = null
    private var goBackImageView: AppCompatImageView? = null
    private var anchorNameTextView: AppCompatTextView? = null
    private var anchorAvatarImageView: LiveUrlImageView? = null
    private var viewInfoTextView: AppCompatTextView? = null
    private var moreImageView: AppCompatImageView? = null
    private var subscribeViewStub: ViewStub? = null

    /**
     * Holds the current activity's decor view system UI flags, captured once at construction and
     * written back in onStop; it stays 0 if no activity was current then.
     */
    private var savedSystemUiVisibility: Int = 0

    init {
        val environment = FrameworkFacade.getInstance().environment
        val currentActivity = environment.currentActivity
        if (currentActivity != null) {
            savedSystemUiVisibility = currentActivity.window.decorView.systemUiVisibility
        }
    }

    /**
     * After hiding, calls StatusBarUtil.restore on the current activity, the counterpart to the
     * styling that show applies.
     */
    override fun hide() {
        super.hide()
        restoreWindowFlags()
    }

    /**
     * Reached only from onAnchorClicked in the NINE_GAME branch. When the room switch is off it
     * does nothing; otherwise it sends a show_follow_dlg bridge notification carrying the anchor
     * info and type 1.
     */
    private fun showFollowDialog(anchorInfo: AnchorInfo) {
        if (!isAnchorInfoClickable()) {
            return
        }
        val envi = FrameworkFacade.getInstance().environment
        val data = anchorInfo
        val dialogType = 1
        val bridgeMessage = BridgeMessage.create(
            "show_follow_dlg",
            BridgeParamsBuilder()
                .put("data", data)
                .put("type", dialogType)
                .build()
        )
        envi.sendNotification(
            bridgeMessage
        )
    }

    /**
     * A missing room detail or a null switch value both count as not clickable.
     */
    private fun isAnchorInfoClickable(): Boolean {
        val roomDetail = LiveInteractManager.getInstance().roomDetail
        return roomDetail?.getSwitchByKey("anchorInfoClickable") ?: false
    }

    private fun restoreWindowFlags() {
        val currentActivity = FrameworkFacade.getInstance().environment.currentActivity
        if (currentActivity != null) {
            StatusBarUtil.restore(currentActivity)
        }
    }

    /**
     * Fills the views from what LiveInteractManager already holds, before any LiveData arrives. An
     * empty name hides the anchor block until bindAnchorInfo shows it again. A count of 0 or below
     * leaves the text as laid out; for example, viewerCount 0 sets nothing.
     */
    fun initData() {
        val anchorName = LiveInteractManager.getInstance().getAnchorName()
        val viewerCount = LiveInteractManager.getInstance().getViewerCount()
        Logger.debug("ToolbarFrame initData anchorName=" + anchorName + " ,viewerCount=" + viewerCount)
        if (!anchorName.isNullOrEmpty()) {
            anchorNameTextView?.text = anchorName
        } else {
            anchorInfoLayout?.invisible()
        }
        if (viewerCount > 0) {
            viewInfoTextView?.text = CountFormatter.format(viewerCount.toLong())
        }
    }

    /**
     * Passes this frame as the lifecycle owner for all three observers. Room detail always goes to
     * updateRoomDetail, while null anchor info is skipped.
     */
    fun initObservable() {
        Logger.debug("ToolbarFrame initObservable")
        val liveRoomViewModel = ViewModelProviders.liveRoomViewModel

        liveRoomViewModel?.roomDetailLiveData?.observe(this) {
            updateRoomDetail(it)
        }

        liveRoomViewModel?.anchorInfoLiveData?.observe(
            this,
            Observer {
                if (it != null) {
                    bindAnchorInfo(it)
                }
            }
        )

        // A null message returns early. Otherwise the count is updated only when the message's
        // roomId equals the current room's id, so messages for another room are ignored.
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(LiveStateChangedMsg::class.java)
            .observe(this, Observer {
                it ?: return@Observer

                val room = LiveInteractManager.getInstance().roomDetail
                if (room?.roomInfo?.id == it.roomId) {
                    updatePopularity(it.visitNum)
                }
            })
    }

    /**
     * Depends on mContainer having been inflated by onCreateView; if it is null, every lookup
     * yields null and the calls below do nothing. Exposure events for the anchor info and the more
     * button are logged each time this runs.
     */
    fun initView() {
        goBackImageView = mContainer?.findViewById(ResId.goBackImageView)
        anchorInfoLayout = mContainer?.findViewById<View>(ResId.anchor_info_layout)
        viewInfoTextView = mContainer?.findViewById<AppCompatTextView>(ResId.viewInfoTextView)
        subscribeViewStub = mContainer?.findViewById(ResId.subscribeViewStub)

        goBackImageView?.setOnClickAction {
            EventBus.getInstance().post("event_room_portrait_go_back")
        }

        anchorAvatarImageView = mContainer?.findViewById(ResId.anchorAvatarImageView)
        // 1 dp converted to pixels, used as the width of the white border around the avatar.
        val borderRadius = DisplayUtil.dpToPx(mContext, 1f).toFloat()
        anchorAvatarImageView?.setBorderRadius(borderRadius, Color.parseColor("#FFFFFF"))
        anchorNameTextView = mContainer?.findViewById(ResId.anchorNameTextView)

        EventTracker.exposure(
            "live_panel",
            "live_host_infor",
            "live_host_infor"
        )

        moreImageView = mContainer?.findViewById(ResId.moreImgView)
        moreImageView?.setOnClickListener(OpenMoreClickListener())

        EventTracker.exposure(
            "live_panel",
            "live_more",
            "live_more"
        )
    }

    /**
     * An anchor id of 0 is treated as absent and nothing opens; a null pageNavigator also opens
     * nothing.
     */
    private fun openAnchorHomePage() {
        val anchorId = LiveInteractManager.getInstance().getHyAnchorId()
        Logger.debug("ToolbarFrame openAnchorHomePage hyAnchorId=$anchorId")
        if (anchorId != 0L) {
            val pageNavigator = LiveAdapterManager.getInstance().pageNavigator
            pageNavigator?.openAnchorPage(anchorId.toString())
        }
    }

    /**
     * Makes the status bar transparent, with light content, and hidden, then overrides its colour
     * according to the immersive mode check.
     */
    private fun applyWindowStyle() {
        val currentActivity = FrameworkFacade.getInstance().environment.currentActivity
        if (currentActivity != null) {
            StatusBarUtil.setStatusBarTransparent(currentActivity)
            StatusBarUtil.setStatusBarDarkMode(currentActivity, false)
            StatusBarUtil.setStatusBarVisible(currentActivity, false)
            if (!ImmersiveHelper.isImmersiveMode(mContext)){// 非沉浸式，用默认色
                StatusBarUtil.setStatusBarDefault(currentActivity)
            } else {
                StatusBarUtil.setStatusBarColor(currentActivity, Color.BLACK)
            }
        }
    }

    /**
     * A null stub means nothing is inflated and none of the init steps run. The order matters:
     * initData and the observers write into views that initView looks up.
     */
    override fun onCreateView(viewStub: ViewStub?) {
        viewStub ?: return
        viewStub.layoutResource = LayoutIds.live_stream_frame_live_toolbar
        mContainer = viewStub.inflate()
        initView()
        initData()
        initObservable()
        applyWindowStyle()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("ToolbarFrame onResume")
        // Re-applies the status bar style only while the toolbar is visible, so a hidden toolbar
        // does not restyle the bar on resume.
        if (isVisible()) {
            applyWindowStyle()
        }
    }

    override fun onStop() {
        super.onStop()

        val currentActivity = FrameworkFacade.getInstance().environment.currentActivity
        // Writes back the flags captured in init. A captured value of 0 is never written, so in
        // that case the current flags stay as they are.
        if (currentActivity != null && savedSystemUiVisibility != 0) {
            currentActivity.window.decorView.systemUiVisibility = savedSystemUiVisibility
        }
    }

    override fun show() {
        super.show()
        Logger.debug("ToolbarFrame show")
        applyWindowStyle()
    }

    /**
     * Both updateRoomDetail and live-state messages call this. The room and live ids come from
     * LiveContextManager, not from the caller, and the event is posted for other listeners on the
     * bus.
     */
    private fun updatePopularity(visitNum: Long) {
        viewInfoTextView?.text = CountFormatter.format(visitNum)
        val event = RoomPopularityChangedEvent(
            LiveContextManager.getInstance().getRoomId(),
            LiveContextManager.getInstance().getLiveId(),
            visitNum
        )
        DiablobaseEventBus.getInstance().getLiveDataObservable(RoomPopularityChangedEvent::class.java).post(event)
    }

    /**
     * A null detail or roomInfo changes nothing. The subscribe frame is built at most once,
     * because the stub field is cleared after inflating and later room-detail emissions skip this
     * block. The local copy lets the null check smart-cast.
     */
    private fun updateRoomDetail(roomDetail: RoomDetail?) {
        roomDetail?.roomInfo?.let {
            updatePopularity(it.liveVisitNum.toLong())

            val subscribeViewStub = subscribeViewStub
            if (LiveInteractManager.getInstance().isFeatureEnabled("subscribeEnabled") && subscribeViewStub != null) {
                val subscribeFrame = SubscribeFrame(mContext, false)
                subscribeFrame.onCreateView(subscribeViewStub)
                addComponent(subscribeFrame)
                this.subscribeViewStub = null
            }
        }
    }

    /**
     * Makes the anchor block visible again, undoing the hide that initData applies for an empty
     * name. Name and avatar share one listener bound to this anchorInfo, and it is replaced on
     * every emission.
     */
    private fun bindAnchorInfo(anchorInfo: AnchorInfo) {
        anchorInfoLayout?.visible()

        anchorNameTextView?.text = anchorInfo.nickname

        anchorAvatarImageView?.apply {
            setPlaceHoldImageResId(DrawableIds.live_stream_userhead_default)
            setErrorImageResId(DrawableIds.live_stream_userhead_default)
            setImageUrl(anchorInfo.avatar)
        }

        val listener = View.OnClickListener { onAnchorClicked(anchorInfo) }

        anchorNameTextView?.setOnClickListener(listener)
        anchorAvatarImageView?.setOnClickListener(listener)
    }

    /**
     * In the own-business context it opens the home page and returns before the click is tracked.
     * Otherwise NINE_GAME shows the follow dialog, other biz types open the home page, and the
     * click is logged.
     */
    private fun onAnchorClicked(anchorInfo: AnchorInfo) {
        if (LiveContextManager.getInstance().isOwnBizContext()) {
            openAnchorHomePage()
            return
        }
        if (LiveManager.getServices().getBizType() == LiveBizType.NINE_GAME) {
            showFollowDialog(anchorInfo)
        } else {
            openAnchorHomePage()
        }

        EventTracker.click(
            "live_panel",
            "live_host_infor",
            "live_host_infor"
        )
    }

}

/**
 * Stateless listener for the more button: it posts a new OpenInteractivePanel event on the shared
 * bus and logs the click, and the clicked view is never read.
 */
class OpenMoreClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(OpenInteractivePanel::class.java)
            .post(OpenInteractivePanel())

        EventTracker.click(
            "live_panel",
            "live_more",
            "live_more"
        )
    }
}
