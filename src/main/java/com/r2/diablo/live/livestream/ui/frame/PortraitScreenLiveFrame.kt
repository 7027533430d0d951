/*
 * Builds and runs the portrait layout of a live room screen on top of BaseLiveScreenFrame.
 * initFrames first creates the toolbar and top bar, then the chat and top-message frames, then the
 * bottom bar, and only then runs the base setup and subscribes to pull-up events. The gift button
 * and the goods entrance stay hidden until onRoomDetailChanged sees their room switches. In replay
 * mode a slice-state pill replaces the chat prompt. Gift requests from the button or from a
 * pull-up event both go through handleGiftEntranceClick.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.invisible
import com.r2.diablo.live.base.ktutils.setOnClickAction
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.export.base.data.LiveStatus
import com.r2.diablo.live.livestream.entity.event.common.PullUpNativeFuncEvent
import com.r2.diablo.live.livestream.entity.event.gift.GiftPanelOpen
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ui.goods.GoodsEntranceFrame
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.taobao.taolive.sdk.model.TBLiveDataModel

import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.business.features.FeatureSwitch
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.gallafen.mall.res.DrawableRes
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResString
import lib.app.live.stream.main.util.NavBarUtils
import com.r2.diablo.live.livestream.context.LiveInteractManager

class PortraitScreenLiveFrame(context: Context, landscape: Boolean, model: TBLiveDataModel?) :
    BaseLiveScreenFrame(context, landscape, model) {

    private var giftView: View? = null
    private var shopLayout: ViewGroup? = null
    private var expandChatText: AppCompatTextView? = null
    private var sliceStateAnim: LottieAnimationView? = null
    private var liveChatFrame: LiveChatFrame? = null
    private var toolbarFrame: ToolbarFrame? = null
    private var goodsEntranceFrame: GoodsEntranceFrame? = null
    private var sliceStateLayout: View? = null
    private var estimatedLayout: ViewGroup? = null
    private var bottomLayout: FrameLayout? = null
    private var sliceStateText: AppCompatTextView? = null

    /**
     * 定义互动栏位优先级顺序
     */
    enum class InteractPanelOrder(val order: Int) {
        MIC(1), SHARE(2), FANS(3), GIFT_EFFECT(4), SUBSCRIBE(5), REPORT(6)
    }

    override fun getProgramStub(): ViewStub? {
        return mContainer.findViewById(ResId.liveProgramViewStub)
    }

    /**
     * Shows the gift button and wires its click only when the global gift feature is on, rewards
     * are enabled and the room is not a replay. Otherwise it hides the button, so a later room
     * update can hide a button that was shown earlier.
     */
    private fun setupGiftView(roomDetail: RoomDetail) {
        giftView = mContainer.findViewById(ResId.giftView)
        val giftFeatureOn = FeatureSwitch.isGiftFeatureOn()
        val rewardEnabled = LiveInteractManager.instance.isRewardEnabled && !LiveInteractManager.instance.isReplay
        if (giftFeatureOn && rewardEnabled) {
            EventTracker.trackExposure("live_gift")
            giftView?.visible()
            giftView?.setOnClickListener {
                EventTracker.trackClick("live_gift")
                handleGiftEntranceClick()
            }
        } else {
            Logger.debug("FunctionSwitch checkGiftView REWARD_ENABLED is $rewardEnabled")
            giftView?.gone()
        }
    }

    /**
     * Creates the goods entrance at most once and mounts it into shopLayout, so initBottomBar must
     * already have run. Repeated room updates that keep goodsPocketEnabled set are no-ops, until
     * onDestroy clears the field.
     */
    private fun setupGoodsEntrance(roomDetail: RoomDetail) {
        if (this.goodsEntranceFrame != null) return
        val goodsEntranceFrame = GoodsEntranceFrame(mContext, false)
        goodsEntranceFrame.onCreateView2(shopLayout)
        addComponent(goodsEntranceFrame)
        this.goodsEntranceFrame = goodsEntranceFrame
    }

    override fun hide() {
        super.hide()
        toolbarFrame?.hide()
        goodsEntranceFrame?.hide()
    }

    /**
     * Child frames are built before super.initFrames, so they already exist when the base setup
     * runs. The event observer is attached last.
     */
    override fun initFrames() {
        Logger.debug("PortraitScreenLiveFrame init all")
        initFrames2()
        super.initFrames()
        observePullUpEvents()
    }

    /**
     * Checks run in this order: the live status must be START, then the shop feature switch must
     * be on, and only a logged-in user gets a GiftPanelOpen posted on the live-data bus. Each
     * failed check shows its own toast and stops.
     */
    private fun handleGiftEntranceClick() {
        if (LiveInteractManager.instance.liveStatus != LiveStatus.START) {
            ToastUtils.show("直播开始后即可送礼")
            return
        }
        if (!FeatureSwitch.isShopFeatureOn()) {
            ToastUtils.show("功能暂未开放")
            return
        }
        LoginUtil.runWhenLoggedIn(this, {
            DiablobaseEventBus.getInstance().getLiveDataObservable(GiftPanelOpen::class.java).post(GiftPanelOpen())
        })
    }

    /**
     * Stops the Lottie loop started by updateSliceState. Clearing goodsEntranceFrame lets a later
     * setupGoodsEntrance create a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        sliceStateAnim?.cancelAnimation()
        goodsEntranceFrame = null
    }

    /**
     * The chat prompt must be looked up before updateSliceState, which toggles its visibility.
     * bottomLayout must be assigned before updateBottomMargin. Shop and gift views start hidden
     * and are revealed only by the room-detail callbacks.
     */
    private fun initBottomBar() {
        bottomLayout = mContainer.findViewById(ResId.bottomLayout)
        val bottomBarView = mContainer.findViewById<ConstraintLayout>(ResId.bottom_bar_view)
        expandChatText = mContainer.findViewById(ResId.tv_controller_expend_chat)
        // A replay hides the prompt but keeps its space. A playback that is not a replay keeps it
        // visible with the playback tip text.
        expandChatText?.visibility = if (LiveInteractManager.instance.isReplay) View.INVISIBLE else View.VISIBLE
        if (LiveInteractManager.instance.isPlayback) {
            expandChatText?.text = mContext.resources.getText(ResString.live_stream_txt_comment_tips_playback)
        } else {
            expandChatText?.text = mContext.resources.getText(ResString.live_stream_txt_comment_tips)
        }
        expandChatText?.setOnClickAction {
            // Asks the input component, through the string-keyed event bus, to open the comment
            // input.
            EventBus.getInstance().post("com.taobao.taolive.room.input_show", null)
        }
        shopLayout = mContainer.findViewById(ResId.p_shopLayout)
        shopLayout?.gone()
        giftView = mContainer.findViewById(ResId.giftView)
        giftView?.gone()
        updateSliceState()
        estimatedLayout = mContainer.findViewById(ResId.estimatedLayout)
        EstimatedAccountFrame(mContext, false).let {
            it.onCreateView2(estimatedLayout)
            addComponent(it)
        }
        // The lookup result may be null, and it is passed on to onCreateView2 as is.
        mContainer?.findViewById<ViewGroup>(ResId.account_recycler_layout).let {
            AccountRecycleFrame(mContext, false).let { frame ->
                frame.onCreateView2(it)
                addComponent(frame)
            }
        }
        updateBottomMargin()
    }

    /**
     * Nothing is created in landscape. In a portrait replay only the top-message frame is built,
     * so liveChatFrame stays null there and getPopupContainer returns null.
     */
    private fun initChatFrames() {
        if (!mLandscape) {
            if (!LiveInteractManager.instance.isReplay) {
                LiveChatFrame(mContext, mLandscape).let {
                    liveChatFrame = it
                    it.onCreateView(mContainer.findViewById(ResId.chatViewStub))
                    showNotice()
                    addComponent(it)
                }
            }
            TopMessageFrame(mContext).let {
                it.onCreateView(mContainer.findViewById(ResId.topMsgViewStub))
                addComponent(it)
            }
        }
    }

    /**
     * The observer is bound to this frame's lifecycle. Events with a null function name are
     * dropped, and tablets ignore the events entirely.
     */
    private fun observePullUpEvents() {
        DiablobaseEventBus.getInstance().getLiveDataObservable(PullUpNativeFuncEvent::class.java).observe(this, Observer {
            it?.funcName?.let { funcName ->
                if (!isTablet) {
                    handleNativeFunc(funcName)
                }
            }
        })
    }

    /**
     * Only replay mode shows the pill. statLiveStatus picks the pill's state and its tracking
     * position: 1 shows the live state with the animation (position 1), 0 shows the preview link
     * (position 3), and any other value or a missing detail shows the full replay link (position
     * 2).
     */
    private fun updateSliceState() {
        sliceStateLayout = mContainer?.findViewById(ResId.slice_live_state_layout)
        // A rounded 18dp pill filled with the theme's primary color. It is used for the live
        // state; the other states swap in a drawable resource.
        val background = DrawableCreator.Builder().setCornersRadius(intDpToPxFloat( 18))
            .setSolidColor(ThemeManager.instance.primaryColor)
            .build()
        sliceStateLayout?.background = background
        sliceStateAnim = mContainer?.findViewById(ResId.slice_live_state_anim)
        sliceStateText = mContainer?.findViewById(ResId.slice_live_state_text)
        if (LiveInteractManager.instance.isReplay) {
            sliceStateLayout?.visible()
            expandChatText?.invisible()
            var trackPosition = 1
            if (LiveInteractManager.instance.roomSliceDetail?.roomDetail?.statLiveStatus == 1) {
                // 主播直播中
                sliceStateLayout?.background = background
                sliceStateAnim?.visible()
                sliceStateAnim?.playAnimation()
                sliceStateText?.text = "主播直播中"
                trackPosition = 1
            } else {
                sliceStateLayout?.background = ContextCompat.getDrawable(mContext, DrawableRes.live_stream_slice_btn_bg_shape)
                sliceStateAnim?.cancelAnimation()
                sliceStateAnim?.gone()
                if (LiveInteractManager.instance.roomSliceDetail?.roomDetail?.statLiveStatus == 0) {
                    // 查看直播预告
                    sliceStateText?.text = "查看直播预告"
                    trackPosition = 3
                } else {
                    // 查看完整回放
                    sliceStateText?.text = "查看完整回放"
                    trackPosition = 2
                }
            }
            // The click tracks the same fields as the exposure below and is reported only when
            // infoOnLiveDTO is present. The switch_slice_to_live_mode notification is sent either
            // way. A missing category id is reported as 0 and a missing slice id as "0".
            sliceStateLayout?.setOnClickListener {
                LiveInteractManager.instance.roomSliceDetail?.infoOnLiveDTO?.let {
                    val id = it.firstCategoryInfo?.categoryId ?: 0
                    val sliceId = LiveInteractManager.instance.liveSliceId ?: "0"
                    val fields = mutableMapOf(
                        "position" to "back_live", "goods_id" to it.itemId.toString(),
                        "FID" to id.toString(), "liveslice_id" to sliceId
                    )
                    EventTracker.trackClick("live_bottom", "back_live", trackPosition.toString(), null, fields)
                }
                val bridgeMessage = BridgeMessage.create("switch_slice_to_live_mode")
                FrameworkFacade.getInstance().getEnvironment().sendNotification(bridgeMessage)
            }
            // Records one exposure event at setup, using the trackPosition chosen above.
            LiveInteractManager.instance.roomSliceDetail?.infoOnLiveDTO?.let {
                val id = it.firstCategoryInfo?.categoryId ?: 0
                val sliceId = LiveInteractManager.instance.liveSliceId ?: "0"
                val fields = mutableMapOf(
                    "position" to "back_live", "goods_id" to it.itemId.toString(),
                    "FID" to id.toString(), "liveslice_id" to sliceId
                )
                EventTracker.track("live_bottom", "back_live", trackPosition.toString(), null, fields)
            }
        } else {
            sliceStateLayout?.gone()
            expandChatText?.visible()
        }
    }

    /**
     * Unlike hide, this also shows liveChatFrame. Null children, such as those not built yet, are
     * skipped.
     */
    override fun show() {
        super.show()
        toolbarFrame?.show()
        liveChatFrame?.show()
        goodsEntranceFrame?.show()
    }

    /**
     * The toolbar instance is reused if it already exists, but addComponent still runs on every
     * call. A new TopBarFrame is created each time.
     */
    private fun initToolbarFrames() {
        if (toolbarFrame == null) {
            ToolbarFrame(mContext, mLandscape).let {
                toolbarFrame = it
                it.onCreateView(mContainer.findViewById(ResId.toolbarViewStub))
            }
        }
        addComponent(toolbarFrame)
        TopBarFrame(mContext, mLandscape).let {
            it.onCreateView(mContainer.findViewById(ResId.topBarViewStub))
            addComponent(it)
        }
    }

    private fun initFrames2() {
        initToolbarFrames()
        initChatFrames()
        initBottomBar()
    }

    /**
     * On devices without a navigation bar, this sets a 3dp bottom margin on the bottom layout. The
     * layout's params must be ConstraintLayout.LayoutParams, or the cast throws
     * ClassCastException. With a navigation bar, the margin is left as the layout defines it.
     */
    private fun updateBottomMargin() {
        Logger.info("PortraitScreenLiveFrame updateBottomMarginByNavigationBar")
        if(!NavBarUtils.hasNavigationBar(mContext)) {
            bottomLayout?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                Logger.info("PortraitScreenLiveFrame navBarHeight=${NavBarUtils.getNavBarHeight(mContext)}")
                layoutParams.bottomMargin = intDpToPx(3)
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Only "openGiftBoard" is handled; any other name is silently ignored. This path checks
     * rewardEnabled but not the global gift switch before reaching the same checks as the gift
     * button.
     */
    private fun handleNativeFunc(funcName: String) {
        when (funcName) {
            "openGiftBoard" -> {
                if (LiveInteractManager.instance.isRewardEnabled) {
                    handleGiftEntranceClick()
                } else {
                    ToastUtils.show("抱歉，此功能暂不支持！")
                }
            }
        }
    }
    override fun getLayoutResId(): Int =
        LayoutIds.live_stream_layout_portrait_screen_live_frame

    override fun createProgramFrame(programDetail: LiveProgramDetail): BaseProgramFrame {
        return PortraitProgramFrame(mContext, mLandscape, programDetail)
    }

    /**
     * Popups go into the chat frame's goods recommendation container, which is null when no chat
     * frame was built.
     */
    override fun getPopupContainer(): FrameLayout? =
        liveChatFrame?.getGoodsRecommendContainer()

    override fun getGoodsSliceStub(): ViewStub? =
        mContainer?.findViewById(ResId.sliceViewStub)

    /**
     * Each feature is set up only when its room switch is true. A detail that turns rewardEnabled
     * off does not call setupGiftView, so an already visible gift button stays as it is.
     */
    override fun onRoomDetailChanged(roomDetail: RoomDetail?) {
        super.onRoomDetailChanged(roomDetail)
        roomDetail?.let {
            if (it.getSwitchByKey("rewardEnabled")) {
                setupGiftView(roomDetail)
            }
            if (roomDetail.getSwitchByKey("goodsPocketEnabled")) {
                setupGoodsEntrance(roomDetail)
            }
        }
    }

    override fun isPopupEnabled(): Boolean =
        false
}
