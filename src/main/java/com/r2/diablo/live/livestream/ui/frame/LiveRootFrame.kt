/*
 * Builds and runs the root screen of a live room: it inflates a skeleton layout into the root view
 * passed to initRootView, then creates child frames for recharge, input, interactive panel, gifts,
 * game card, wish pool, H5 layers and the portrait and landscape overlays, adding each with
 * addComponent. initRootView must run first, because every later view lookup goes through
 * rootContainer and it also registers the bus, RTC and LiveData observers that drive everything
 * else. Live info, room detail, interact info and profile updates decide the video status, which
 * panel entries exist and which optional frames get created. Full screen and portrait are switched
 * by keeping mLandscape, doubleFullScreen, the requested orientation and the show or hide state of
 * the child frames in step. Back presses are resolved in a fixed order in handleBackPressed, and
 * onDestroy unregisters listeners and tears down the H5 and interactive frames.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.lib.backpressed.OnLiveBackPressedDispatcher
import com.r2.diablo.live.export.base.data.LiveRoomParams
import com.r2.diablo.live.livestream.adapterImpl.interactive.custom.NgH5DynamicFrame
import com.r2.diablo.live.livestream.adapterImpl.interactive.ieu.IeuInteractiveFrame
import com.r2.diablo.live.livestream.entity.event.bottombar.MicClickEvent
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentDestroyEvent
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentHideEvent
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentShowEvent
import com.r2.diablo.live.livestream.entity.event.common.InterceptBackEvent
import com.r2.diablo.live.livestream.entity.event.common.LandscapeExitEvent
import com.r2.diablo.live.livestream.entity.event.common.LandscapePanelShowEvent
import com.r2.diablo.live.livestream.entity.event.common.PullUpNativeFuncEvent
import com.r2.diablo.live.livestream.entity.event.common.RoomPanelStateChangeEvent
import com.r2.diablo.live.livestream.entity.event.gift.GiftPanelOpen
import com.r2.diablo.live.livestream.entity.event.gift.GiftToggleEvent
import com.r2.diablo.live.livestream.entity.event.goods.ShowGoodsPageEvent
import com.r2.diablo.live.livestream.entity.event.interactive.IeuInteractiveCloseEvent
import com.r2.diablo.live.livestream.entity.event.interactive.IeuInteractiveOpenEvent
import com.r2.diablo.live.livestream.entity.event.interactive.OpenInteractivePanel
import com.r2.diablo.live.livestream.entity.event.mic.RtcMicShowEvent
import com.r2.diablo.live.livestream.entity.event.mic.RtcMicShowInfo
import com.r2.diablo.live.livestream.entity.event.subscribe.H5SubscribeEvent
import com.r2.diablo.live.livestream.entity.gift.InteractPanelOrder
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.entity.live.LiveInfo
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.modules.card.GameCardFrame
import com.r2.diablo.live.livestream.modules.gift.frame.GiftFrame
import com.r2.diablo.live.livestream.modules.gift.giftanim.BigGiftAnimFrame
import com.r2.diablo.live.livestream.modules.gift.giftanim.SmallGiftAnimFrame
import com.r2.diablo.live.livestream.modules.gift.recharge.RechargeFrame
import com.r2.diablo.live.livestream.modules.gift.viewmodel.GiftQueueViewModel
import com.r2.diablo.live.livestream.modules.gift.wish.WishFrame
import com.r2.diablo.live.livestream.modules.video.LiveRoomStatus
import com.r2.diablo.live.livestream.modules.video.NgVideoFrame2
import com.r2.diablo.live.livestream.modules.video.cover.NgVideoControllerFrame
import com.r2.diablo.live.livestream.ui.input.BottomInputFrame
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomCmd
import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomNotifyData
import com.taobao.alilive.interactive.business.componentlist.MtopMediaplatformDetailComponentlistResponseData
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent
import com.taobao.taolive.sdk.adapter.network.INetworkListener
import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo
import com.taobao.taolive.sdk.adapter.network.NetResponse
import com.taobao.taolive.sdk.model.TBLiveDataModel
import com.taobao.taolive.sdk.model.common.VideoInfo

import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.base.lib.event.EventObserver
import lib.interact.sdk.frame.component.LiveFrameComponent
import lib.interact.sdk.live.LiveManager2
import lib.interact.sdk.live.business.component.NetworkHelper
import lib.interact.sdk.live.container.H5ContainerComponent
import com.taobao.alilive.interactive.mediaplatform.container.ContainerManager
import com.r2.diablo.arch.componnent.gundamx.core.Environment as BridgeEnvironment
import com.r2.diablo.arch.componnent.gundamx.core.INotify as BridgeListener
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.ui.frame.BackPressedListener
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import lib.app.kit.live.stream.R
import lib.app.kit.live.stream.perf.PerfTracer
import lib.app.kit.live.stream.env.LiveEnvUtil
import com.r2.diablo.live.livestream.utils.ShareHelper
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.live.livestream.utils.FunctionSwitchUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import lib.app.kit.live.stream.utils.OrientationUtil
import com.gallafen.commonlibrary.utils.StatusBarUtil
import lib.app.kit.live.stream.modules.interact.panel.InteractivePanelFrame
import com.r2.diablo.live.livestream.context.LiveInteractManager
import core.live.sdk.room.stream.media.status.TbLiveStatusManager as LiveDataManager
import com.r2.diablo.live.base.lib.dialog.DialogHelper.DialogBuilder
import com.r2.diablo.live.base.lib.dialog.DialogHelper.DialogCallback


/**
 * <p>
 * 直播间主页面Frame
 * </p>
 *
 */
class LiveRootFrame(context: Context, videoFrame: NgVideoFrame2) : BaseLiveFrame(context),
    EventObserver, BridgeListener {
    /** 根容器 */
    private var rootContainer: ViewGroup? = null

    /**
     * Space from the inflated layout whose top margin mirrors the video's, so the views placed
     * relative to it line up under the video; it is gone in landscape and visible again after
     * leaving full screen.
     */
    private var videoPlaceholder: Space? = null

    /**
     * 视频区域
     * **/
    private val liveVideoFrame: NgVideoFrame2 = videoFrame

    /**
     * 互动层容器
     */
    private var interactiveContainer: ViewGroup? = null

    /**
     * Child frames are created lazily by their init or create helpers and stay null until then,
     * which is why every use goes through a safe call; the two gift animation frames are only
     * built from initGiftFrame.
     */
    private var bigGiftAnimFrame: BigGiftAnimFrame?= null
    private var smallGiftAnimFrame: SmallGiftAnimFrame?= null
    private var giftFrame: GiftFrame?= null
    private var gameCardFrame: GameCardFrame?= null
    private var ieuInteractiveFrame: IeuInteractiveFrame? = null
    private var wishFrame: WishFrame?= null
    /**
     * Created on the first enterLandscapeLayout and reused on later switches.
     */
    private var landscapeScreenFrame: LandscapeScreenLiveFrame? = null
    private var liveErrorFrame: LiveErrorFrame? = null
    /**
     * Created on the first enterPortraitLayout; until then the video controller's full-screen
     * callbacks in init refuse to act.
     */
    private var portraitScreenFrame: PortraitScreenLiveFrame? = null
    private var bottomInputFrame: BottomInputFrame? = null
    /**
     * Fetched once at construction; it may be null, so all uses are null-safe.
     */
    private val liveRoomViewModel = LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()
    private var h5DynamicFrame: LiveFrameComponent? = null
    private var interactivePanelFrame: InteractivePanelFrame? = null
    /**
     * Handed to the room view model in init so other frames can register back callbacks;
     * handleBackPressed asks it second, and exitFullScreen cancels its enabled callbacks.
     */
    private val backPressedDispatcher = OnLiveBackPressedDispatcher()
    /** 屏幕方向设置标记，首次onResume时读取 */
    private var screenOrientationFlag: Boolean? = null
    /** 右侧组件容器 */
    private var rightComponentContainer: ViewGroup? = null
    /** 右侧组件Frame */
    private var rightComponentFrame: LiveFrameComponent? = null

    /**
     * Only ever grows inside updateVideoTopMargin, which keeps the larger of this value and the
     * measured status bar height, so a larger value set from outside survives.
     */
    var statusBarHeight: Int = 0

    /** 是否处于全屏 */
    var doubleFullScreen: Boolean = false

    /**
     * Makes the leave-room dialog appear at most once per frame instance; after that, back presses
     * fall through to the activity.
     */
    private var estimateDialogShown = false

    /**
     * Kept so dismissLeaveDialog can close it on destroy.
     */
    private var leaveDialog: Dialog? = null

    /**
     * Last isMike value accepted by showRtcMicButton while the mike feature is enabled; reported
     * as a string in the mic exposure event.
     */
    var rtcMicOnline: Boolean = false

    /**
     * Bottom padding of the small gift animation container: 300dp in portrait and 80dp in
     * landscape, applied by exitFullScreen and enterLandscapeLayout respectively.
     */
    private val portraitBottomPadding: Int = intDpToPx(300)
    private val landscapeBottomPadding: Int = intDpToPx(80)

    /**
     * Connects the video controller's full-screen and normal-screen buttons to this frame's layout
     * switching.
     */
    init {
        liveVideoFrame.setControllerListener(object : NgVideoControllerFrame.ScreenModeListener {
            override fun toFullScreen(): Boolean {
                // Returns false, leaving the controller to do nothing, until a live status has
                // been handled and the portrait frame exists; otherwise enterFullScreen always
                // reports true.
                return if (portraitScreenFrame != null) {
                    enterFullScreen()
                } else {
                    false
                }
            }

            // Same guard as toFullScreen: without a portrait frame there is no layout to return
            // to.
            override fun toNormalScreen(): Boolean {
                if (portraitScreenFrame == null) {
                    return false
                }
                exitFullScreen()
                return true
            }
        })
        // Shares the dispatcher so back handling registered elsewhere is consulted by
        // handleBackPressed.
        liveRoomViewModel?.setBackPressedDispatcher(backPressedDispatcher)
    }
    /**
     * 视频区域
     * **/
    fun updateVideoTopMargin() {
        // Height comes from calcVideoHeight and the top margin is the status bar height plus the
        // portrait top-margin dimension; for example a 72px status bar and a 24px dimension give a
        // 96px top margin.
        val frameHeight: Int = calcVideoHeight()
        val lp = FrameLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, frameHeight)
        // 获取状态栏高度
        val statusBarHeightFromUtils: Int = DisplayUtil.getStatusBarHeight(mContext)
        // Keeps the larger value, so a status bar height reported smaller later cannot shrink the
        // margin.
        statusBarHeight = statusBarHeight.coerceAtLeast(statusBarHeightFromUtils)
        val topMargin = mContext.resources.getDimensionPixelSize(
            R.dimen.live_stream_video_portrait_top_margin
        )
        val newTopMargin = statusBarHeight + topMargin
        lp.topMargin = newTopMargin
        // The portrait layout params are handed to the video frame through
        // exitLandscapeFullScreen, so this also runs when the screen is already portrait.
        liveVideoFrame.exitLandscapeFullScreen(lp)

        // The cast yields null when the placeholder is missing or its params carry no margins, and
        // then nothing is changed.
        val placeHolderLp = videoPlaceholder?.layoutParams as? ViewGroup.MarginLayoutParams
        placeHolderLp?.topMargin = newTopMargin
    }

    /** Lays the video out again for the current screen (the room calls it on a tablet's room switch). */
    fun refreshLayout() {
        updateVideoTopMargin()
    }

    /**
     * A 16:9 height taken from the shorter screen side, so the result is the same in either
     * orientation; for 1080x2400 it is 1080 * 9 / 16 = 607 after integer division.
     */
    private fun calcVideoHeight(): Int {
        val deviceWidth: Int = DisplayUtil.getScreenWidth(mContext)
        val deviceHeight: Int = DisplayUtil.getScreenHeight(mContext)
        return (deviceWidth.coerceAtMost(deviceHeight) * 9 / 16)
    }

    /**
     * The container lookup is cached; without it nothing is created, and h5DynamicFrame stays
     * null.
     */
    private fun initH5InteractiveFrame() {
        if (interactiveContainer == null) {
            interactiveContainer = rootContainer?.findViewById(R.id.taolive_interactive_layout)
        }
        val container = interactiveContainer ?: return

        // The PerfTracer start and finish calls bracket the whole H5 setup, so any new early
        // return placed between them would leave the measurement open.
        PerfTracer.startH5Load()
        // The frame's view must exist before the component is attached to its container view, and
        // the component is added to the frame before the frame is registered here.
        val frame: NgH5DynamicFrame = NgH5DynamicFrame(mContext, mLandscape, mLiveDataModel)
        frame.initView(container)
        val component: H5ContainerComponent =
            H5ContainerComponent(mContext, mLandscape, mLiveDataModel)
        component.attachView(frame.getContainerView())
        component.onCreateView(null)
        frame.addComponent(component)
        // Kept so releaseH5Frames can destroy it, remove it and post the destroy event.
        h5DynamicFrame = frame
        addComponent(h5DynamicFrame)

        PerfTracer.finishH5Load()
    }

    /**
     * Returns without a panel when the root or the panel container is missing; every add and
     * remove helper for panel entries then does nothing, since they all go through
     * interactivePanelFrame.
     */
    private fun initInteractivePanelView() {
        val rootContainer = rootContainer ?: return
        // 从根容器获取互动面板容器
        val container =
            rootContainer.findViewById<ViewGroup>(R.id.taolive_interactive_panel_layout)
                ?: return
        val interactivePanelFrame =
            InteractivePanelFrame(mContext, mLandscape, mLiveDataModel, container)
        interactivePanelFrame.onCreateView2(container)

        // 初始状态设置为不显示
        interactivePanelFrame.hide()
        this.interactivePanelFrame = interactivePanelFrame
        addComponent(interactivePanelFrame)
        Logger.log("PortraitScreenLiveFrame initInteractivePanelView")
    }

    /**
     * 右侧组件层
     */
    private fun initRightComponentView() {
        // With interaction disabled no right-side frame is created, so rightComponentFrame stays
        // null and the tablet show or hide events do nothing.
        if (LiveInteractManager.getInstance().isInteractDisabled()) {
            return
        }
        PerfTracer.startRightLoad()

        // The container is looked up once and reused; createFrame below may receive null when the
        // layout lacks it.
        if (rightComponentContainer == null) {
            rightComponentContainer =
                rootContainer?.findViewById(R.id.taolive_interactive_right_stub)
        }
        val rightComponentFrame: LiveFrameComponent? =
            LiveManager2.getInstance().createFrame(mContext, mLandscape, mLiveDataModel, rightComponentContainer)
        this.rightComponentFrame = rightComponentFrame

        // The recycler is looked up only when the frame and its container view exist; every later
        // step is null-safe, so a missing recycler just skips the styling.
        var interactiveComponentsView: RecyclerView? = null
        val frame = rightComponentFrame
        if (frame != null) {
            val containerView = frame.getContainerView()
            if (containerView != null) {
                interactiveComponentsView = containerView.findViewById(R.id.interactive_right_component_recycler)
            }
        }
        interactiveComponentsView?.setVerticalFadingEdgeEnabled(true)
        // The reverse layout stacks items from the bottom upwards.
        interactiveComponentsView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true)
        // Only FrameLayout params are adjusted: wrap-content width, centered horizontally at the
        // bottom; the params are assigned back so the change is applied.
        val interactComponentsLp: FrameLayout.LayoutParams? = interactiveComponentsView?.layoutParams as? FrameLayout.LayoutParams
        if (interactComponentsLp != null) {
            interactComponentsLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            interactComponentsLp.gravity = Gravity.CENTER or Gravity.BOTTOM
            interactiveComponentsView?.layoutParams = interactComponentsLp
        }
        addComponent(this.rightComponentFrame)

        PerfTracer.finishRightLoad()
    }

    /**
     * 观察Events
     */
    override fun observeEvents(): Array<String> {
        // The names returned here are what onEvent receives once initRootView registers this frame
        // with EventBus, so any new branch in onEvent needs its name added to this list.
        return arrayOf<String>(
            "com.taobao.taolive.room.input_show",
            "com.taobao.taolive.room.enable_ubee",
            "event_check_live_screen_orientation",
            "event_player_controller_show",
            "event_player_controller_hide",
            "com.taobao.taolive.room.click_inteact_panel"
        )
    }

    /**
     * Event监听
     * @param event  [.observeEvents]
     * @param object 事件回调参数
     */
    override fun onEvent(event: String, `object`: Any?) {
        // Dispatch is by exact string comparison on the event name.
        if ("com.taobao.taolive.room.input_show" == event) {
            // Showing the input hides the video controller; the following event name re-enables
            // it.
            liveVideoFrame.setControllerHidden(true)
        } else if ("com.taobao.taolive.room.enable_ubee" == event) {
            liveVideoFrame.setControllerHidden(false)
        } else if ("event_check_live_screen_orientation" == event) {
            // On tablets the orientation check leaves full screen, sets the right stub's gone
            // margin to 65dp and hides the wish pool; on other devices it uses 60dp and shows the
            // wish pool.
            if (isTablet) {
                exitFullScreen()
                updateRightStubMargin(false)
                wishFrame?.hide()
            } else {
                updateRightStubMargin(true)
                wishFrame?.show()
            }
        } else if ("event_player_controller_show" == event) {
            // Only tablets tie the right-side components to the player controller's visibility.
            if (isTablet) {
                rightComponentFrame?.show()
            }
        } else if ("event_player_controller_hide" == event) {
            if (isTablet) {
                rightComponentFrame?.hide()
            }
        } else if ("com.taobao.taolive.room.click_inteact_panel" == event) {
            // Panel clicks carry the clicked component; its name is matched against the names set
            // by the add*Component helpers below.
            if (`object` is TBLiveInteractiveComponent) {
                val component = `object`
                if ("alivemodx-ieu-share" == component.name) {
                    openShareDialog()
                } else if ("alivemodx-ieu-fans-group" == component.name) {
                    // Navigation and its click tracking happen only when the fans group data holds
                    // a redirect URL.
                    val redirectUrl = LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()?.interactInfoLiveData?.value?.liveAnchorGroupBizInfo?.redirectUrl
                    if (redirectUrl != null) {
                        LiveAdapterManager.getInstance().pageNavigator?.nav(FrameworkFacade.getInstance().environment.activity,
                            redirectUrl, Bundle.EMPTY)
                        // 点击粉丝群按钮埋点
                        EventTracker.trackClick("live_panel", "live_fans_group", "live_fans_group", null, null)
                    }
                } else if ("alivemodx-ieu-gift" == component.name) {
                    // 礼物特效开关
                    val status = FunctionSwitchUtil.getBoolean("ENABLE_GIFT_ANIMATION", true)
                    ToastUtils.show(if (status) "已关闭礼物特效" else "已打开礼物特效")
                    FunctionSwitchUtil.putBoolean("ENABLE_GIFT_ANIMATION", !status)
                    addGiftEffectComponent(!status)
                    DiablobaseEventBus.getInstance()
                        .getLiveDataObservable(GiftToggleEvent::class.java).post(
                            GiftToggleEvent(
                                !status
                            )
                        )
                } else if ("alivemodx-ieu-cancel-subscribe" == component.name) {
                    // Delegates to the subscribe view model.
                    cancelSubscribe()
                } else if ("@ali/alivemodx-ieu-live-report" == component.name) {
                    // 点击举报
                    EventTracker.trackClick(
                        "live_panel",
                        null,
                        null,
                        null,
                        mapOf("sub_card_name" to "live_report", "position" to "live_report"))
                    LoginUtil.runWhenLoggedIn(this, { })
                } else if ("alivemodx-ieu-mic" == component.name) {
                    // 点击连麦
                    DiablobaseEventBus.getInstance().getLiveDataObservable(MicClickEvent::class.java).post(MicClickEvent(false))
                }
            }
        }
    }

    /**
     * Receives the two notifications registered in registerRtcListeners; anything else, or a null
     * message, is ignored.
     */
    override fun onNotify(message: BridgeMessage?) {
        if (message == null) {
            return
        }
        if ("rtc_room_audio_cmd" == message.name) {
            val roomViewModel = LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()
            // Audio commands are dropped until the room detail has loaded.
            if (roomViewModel?.getRoomDetailLiveData()?.value == null) {
                return
            }
            val roomCmd = message.bundleData.getParcelable<RtcAudioRoomCmd>("rtc_data")
            // Commands for a different live id than the current one are ignored.
            if (roomCmd == null ||
                roomCmd.liveId != LiveContextManager.getInstance().getLiveId()) {
                return
            }

            // A mike start shows the entry in its not-connected state; a mike end removes the
            // entry, posts the hide event and shows a toast.
            if ("msg_live_mike_start" == roomCmd.cmd) {
                showRtcMicButton(false)
            } else if ("msg_live_mike_end" == roomCmd.cmd) {
                hideRtcMicButton()
                ToastUtils.show("主播已关闭连麦功能")
            }
        } else if ("notify_rtc_room_data" == message.name) {
            val roomData = message.bundleData.getParcelable<RtcAudioRoomNotifyData>("rtc_data")
            if (roomData != null) {
                // Online and offline notifications only update the entry when their result flag is
                // true.
                if ("notify_rtc_room_online" == roomData.type && roomData.result) {
                    showRtcMicButton(true)
                } else if ("notify_rtc_room_offline" == roomData.type && roomData.result) {
                    showRtcMicButton(false)
                }
            }
        }
    }

    /**
     * 显示连麦入口
     * @param isMike true 表示连麦中
     */
    private fun showRtcMicButton(isMike: Boolean) {
        // With the mike feature switched off, neither rtcMicOnline nor the panel changes and only
        // a log line is written.
        if (LiveInteractManager.getInstance().isMikeEnabled()) {
            rtcMicOnline = isMike
            addMicComponent(isMike)
            // 底部按钮，连麦
            DiablobaseEventBus.getInstance().getLiveDataObservable(RtcMicShowEvent::class.java).post(RtcMicShowEvent(RtcMicShowInfo(true, isMike)))
        } else {
            Logger.log("FunctionSwitch onShowRtcMicBtn LIVE_MIKE_ENABLED is false")
        }
    }

    /**
     * 隐藏连麦入口
     */
    private fun hideRtcMicButton() {
        // 底部按钮，连麦
        removeMicComponent()
        DiablobaseEventBus.getInstance().getLiveDataObservable(RtcMicShowEvent::class.java).post(RtcMicShowEvent(RtcMicShowInfo(false, false)))
    }

    /**
     * 进入全屏
     */
    private fun enterFullScreen(): Boolean {
        // mLandscape is set before the layout switch; setLandscapeMode sets it again inside
        // enterLandscapeLayout.
        mLandscape = true
        enterLandscapeLayout()

        doubleFullScreen = true
        EventTracker.trackClick("live_panel", "enter_full_double", "enter_full_double", null, null)
        return true
    }

    /**
     * 退出全屏
     */
    fun exitFullScreen() {
        // Enabled back callbacks are cancelled first, then the portrait layout is applied, then
        // the views hidden for landscape are restored; if enterPortraitLayout backs out of the
        // activity, the restore steps still run afterwards.
        mLandscape = false
        backPressedDispatcher.cancelEnabledCallbacks()
        enterPortraitLayout()

        videoPlaceholder?.visible()
        rightComponentFrame?.show()
        smallGiftAnimFrame?.containerView?.setPadding(0, 0, 0, portraitBottomPadding)
        bigGiftAnimFrame?.show()
        gameCardFrame?.show()
        wishFrame?.show()
        doubleFullScreen = false
        EventTracker.trackClick("live_panel", "exit_full_double", "exit_full_double", null, null)
    }

    /**
     * The bridge notification is sent only after login and only for a non-null, non-zero live id;
     * any exception while sending is logged rather than thrown.
     */
    private fun openRtcMicDialog(isLand: Boolean) {
        LoginUtil.runWhenLoggedIn(this, {
            val liveId = LiveContextManager.getInstance().getLiveIdAsLong()
            if (liveId != null && liveId != 0L) {
                try {
                    val bridgeEnvironment: BridgeEnvironment = FrameworkFacade.getInstance().getEnvironment()
                    val params =
                        BridgeParamsBuilder().put("live_id", liveId).put("isPortrait", !isLand).build()
                    bridgeEnvironment.sendNotification("show_mic_dlg", params)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        })
        // The click is tracked at once, whether or not the login step later succeeds.
        EventTracker.trackClick("live_panel", "live_mic", "live_mic", null, null)
    }

    /**
     * 进入横屏
     */
    private fun enterLandscapeLayout() {
        // The landscape frame is built and registered once, on first entry.
        if (landscapeScreenFrame == null) {
            landscapeScreenFrame = createLandscapeScreenFrame()
            addComponent(landscapeScreenFrame)
        }

        // Hides every portrait-only view, moves the small gift padding to the landscape value and
        // hands the video a full-screen layout with null params.
        videoPlaceholder?.gone()
        portraitScreenFrame?.hide()
        liveErrorFrame?.hide()
        landscapeScreenFrame?.show()
        smallGiftAnimFrame?.containerView?.setPadding(0, 0, 0, landscapeBottomPadding)
        bigGiftAnimFrame?.hide()
        gameCardFrame?.hide()
        wishFrame?.hide()
        liveVideoFrame.enterLandscapeFullScreen(null)

        setLandscapeMode(true)
        // The activity orientation is also set only when the flag read on the first onResume is
        // true; before any resume it is null and this step is skipped.
        if (screenOrientationFlag == true) {
            OrientationUtil.setScreenOrientation(currentActivity(), true)
        }
    }

    /**
     * 进入竖屏
     */
    private fun enterPortraitLayout() {
        // The portrait frame is built and registered once, on first entry.
        if (portraitScreenFrame == null) {
            portraitScreenFrame = createPortraitScreenFrame()
            addComponent(portraitScreenFrame)
        }

        landscapeScreenFrame?.hide()
        liveErrorFrame?.hide()
        // If the safe-call chain yields null, the activity is backed out through goBack and the
        // margin and orientation steps are skipped.
        portraitScreenFrame?.show()
            ?: run {
                goBack()
                return
            }

        // Margins are recomputed before the portrait orientation is requested.
        updateVideoTopMargin()
        setLandscapeMode(false)
        if (screenOrientationFlag == true) {
            OrientationUtil.setScreenOrientation(currentActivity(), false)
        }
    }

    /**
     * 设置横屏方向
     */
    private fun setLandscapeMode(landscape: Boolean) {
        // A new orientation is requested only when it differs from the current request; portrait
        // uses SENSOR_PORTRAIT, so either portrait direction is allowed.
        mLandscape = landscape
        val orientation = DensityUtil.getRequestedOrientation(mContext)
        if (landscape) {
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                DensityUtil.setRequestedOrientation(
                    mContext,
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                )
            }
        } else {
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                DensityUtil.setRequestedOrientation(
                    mContext,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                )
            }
        }
    }

    /**
     * Returns the activity held by the framework environment; it may be null.
     */
    private fun currentActivity(): Activity? {
        return FrameworkFacade.getInstance().getEnvironment().getActivity()
    }

    /**
     * 点击Back退出直播间页面，返回true表示拦截此次Back事件，不往Activity传递
     */
    fun handleBackPressed(): Boolean {
        // First priority: an open IEU component gets a close message through the container
        // manager, the flag is cleared and the press is consumed.
        if (ieuComponentOpen) {
            Logger.log("LiveRootFrame onBackPressed fire closeComponent event")
            val data: MutableMap<String, String> = HashMap()
            data["type"] = "ieuCloseComponent"
            ContainerManager.getInstance()
                .sendMessage("TBLiveWVPlugin.Event.message", data)
            ieuComponentOpen = false
            return true
        }

        // Second: callbacks registered on the shared dispatcher.
        if (backPressedDispatcher.onBackPressed()) {
            return true
        }

        // Third: leaving full screen consumes the press.
        if (doubleFullScreen) {
            exitFullScreen()
            return true
        }

        val roomInteractInfo = LiveInteractManager.getInstance().roomInteractInfo
        // Last: when estimateStatus equals 1 and the dialog has not been shown yet, the leave
        // dialog is shown once; otherwise false lets the activity handle the press.
        if (roomInteractInfo != null && roomInteractInfo.estimateStatus == 1 && !estimateDialogShown) {
            estimateDialogShown = true
            showLeaveRoomDialog()
            return true
        }
        return false
    }

    /**
     * Does nothing when there is no activity or it is already finishing.
     */
    private fun goBack() {
        val activity = FrameworkFacade.getInstance().getEnvironment()
            .getActivity()
        if (activity != null && !activity.isFinishing) {
            activity.onBackPressed()
        }
    }

    /**
     * 点击Back按钮退出直播间提示框
     */
    private fun showLeaveRoomDialog() {
        // Cancelling only records tracking; a dismiss with confirmed true records tracking and
        // leaves through goBack, and any other dismiss does nothing.
        leaveDialog =
            DialogBuilder.create().setTitle("退出直播间").setMessage("还在排队估号中，再等等主播吧~")
                .setConfirmText("退出直播间").setCancelText("继续等待").setCancelable(true)
                .setOutsideCancelable(true).setCallback(object : DialogCallback {
                    override fun onCancel() {
                        val param: MutableMap<String, String> = HashMap(1)
                        param["status"] = "继续等待"
                        EventTracker.trackClick("leave_pop", "guhao", null, null, param)
                    }

                    override fun onDismiss(confirmed: Boolean) {
                        if (confirmed) {
                            val param: MutableMap<String, String> = HashMap(1)
                            param["status"] = "退出直播间"
                            EventTracker.trackClick("leave_pop", "guhao", null, null, param)
                            goBack()
                        }
                    }
                }).show(FrameworkFacade.getInstance().getEnvironment().getActivity())
        // The exposure is tracked each time the dialog is shown.
        EventTracker.trackExpose("leave_pop", "guhao", null, null, null)
    }

    override fun onResume() {
        super.onResume()

        StatusBarUtil.setPage("live_room", mContext)
        // The orientation flag is read only on the first resume and then kept for the lifetime of
        // this frame.
        if (screenOrientationFlag == null) {
            screenOrientationFlag = OrientationUtil.getScreenOrientation(currentActivity())
        }
        // Resumes the interactive manager here and pauses it in onPause, keeping the two in step
        // with the frame lifecycle.
        LiveManager2.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        LiveManager2.getInstance().pause()
    }

    /**
     * 初始化礼物发送界面
     */
    private fun initGiftFrame() {
        // The null check makes this safe to call on every room detail update; the gift animation
        // frames are created only along with the gift frame.
        if (giftFrame == null) {
            giftFrame = GiftFrame(mContext)
            giftFrame?.onCreateView(rootContainer?.findViewById(R.id.giftViewStub))
            // 默认隐藏
            giftFrame?.hide()
            addComponent(giftFrame)
            initGiftAnimFrames()
        }
    }

    /**
     * Creates the input frame with the tablet flag; it is called from initRechargeFrame during
     * initRootView.
     */
    private fun initBottomInputFrame(){
        val  bottomInputParentView = rootContainer
        var inputView = bottomInputParentView?.findViewById<ViewStub>(R.id.live_input_stub)
        bottomInputFrame = BottomInputFrame(mContext,isTablet)
        bottomInputFrame?.onCreateView(inputView)
        addComponent(bottomInputFrame)
    }

    /**
     * Previous H5 and right-side frames are released first, so live info delivered again rebuilds
     * them instead of stacking new frames on old ones.
     */
    private fun initInteractiveManager(videoInfo:VideoInfo?) {
        releaseH5Frames()
        initH5InteractiveFrame()
        initRightComponentView()

        // The manager is reset before starting, then started with the current activity, the video
        // info and the app key and secret.
        LiveManager2.getInstance().reset()
        LiveManager2.getInstance().startLive(
            FrameworkFacade.getInstance().getEnvironment().getActivity(), videoInfo,
            LiveEnvUtil.getAppKey(), LiveEnvUtil.getAppSecret(), false
        )

        // On success the room view model's component list is observed with this frame as owner;
        // errors are ignored.
        NetworkHelper.getInstance().request(object : INetworkListener {
            override fun onSuccess(i: Int, netResponse: NetResponse?, netBaseOutDo: NetBaseOutDo?, o: Any?) {
                Logger.log("LiveController get component list success!")
                liveRoomViewModel?.componentList?.observe(this@LiveRootFrame, Observer { })
            }

            override fun onError(i: Int, netResponse: NetResponse?, o: Any?) {}

            override fun onSystemError(i: Int, netResponse: NetResponse?, o: Any?) {}
        })
    }

    /**
     * 注册rtc监听
     */
    private fun registerRtcListeners() {
        // Both notification names are handled in onNotify; unregisterRtcListeners removes the same
        // pair.
        FrameworkFacade.getInstance().environment.registerNotification("rtc_room_audio_cmd",
            this)
        FrameworkFacade.getInstance().environment.registerNotification("notify_rtc_room_data",
            this)
    }

    /**
     * 反注册监听
     */
    private fun unregisterRtcListeners() {
        FrameworkFacade.getInstance().environment.unregisterNotification("rtc_room_audio_cmd",
            this)
        FrameworkFacade.getInstance().environment.unregisterNotification("notify_rtc_room_data",
            this)
    }

    /**
     * Teardown unregisters the bus and RTC listeners, resets the manager, closes the leave dialog,
     * then releases H5 frames and the IEU frame and clears its back flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        unregisterRtcListeners()

        LiveManager2.getInstance().reset()

        dismissLeaveDialog()
        releaseH5Frames()
        destroyIeuInteractiveFrame()
        ieuComponentOpen = false
    }

    /**
     * The reference is cleared whether or not the dialog was showing.
     */
    private fun dismissLeaveDialog() {
        if (leaveDialog != null && leaveDialog?.isShowing == true) {
            leaveDialog?.dismiss()
        }
        leaveDialog = null
    }

    /**
     * Set by InterceptBackEvent; while true, the next back press is sent to the IEU component, and
     * it is cleared on that press and on destroy.
     */
    private var ieuComponentOpen = false

    /**
     * Does nothing when no IEU frame exists; otherwise it is removed as a component, destroyed,
     * cleared and its back callback cancelled.
     */
    private fun destroyIeuInteractiveFrame() {
        ieuInteractiveFrame?.let {
            deleteComponent(it)
            ieuInteractiveFrame?.destroy()
            ieuInteractiveFrame = null
            cancelBackPressedCallback()
        }
    }

    /**
     * Pending posts of initViewsRunnable are removed first, so a delayed run cannot rebuild frames
     * after this release.
     */
    private fun releaseH5Frames() {
        handler.removeCallbacks(initViewsRunnable)

        h5DynamicFrame?.let {
            it.onDestroy()
            deleteComponent(it)
            h5DynamicFrame = null
            // The destroy event, carrying the tablet flag, is posted only when an H5 frame
            // actually existed.
            DiablobaseEventBus.getInstance().getLiveDataObservable(
                H5ComponentDestroyEvent::class.java.name,
                H5ComponentDestroyEvent::class.java
            )
                .post(H5ComponentDestroyEvent(isTablet))
        }
        // The containers are emptied even when no frame was registered.
        interactiveContainer?.removeAllViews()

        rightComponentFrame?.let {
            it.onDestroy()
            deleteComponent(it)
            rightComponentFrame = null
        }
        rightComponentContainer?.removeAllViews()

    }

    /**
     * Only the share function is recognised; other names are ignored, and share shows a toast when
     * not supported.
     */
    private fun handleNativeFunc(funcName: String) {
        when (funcName) {
            "openShare" -> if (LiveInteractManager.getInstance().isShareSupported()) {
                openShareDialog()
            } else {
                ToastUtils.show("抱歉，此功能暂不支持！")
            }
        }
    }

    /**
     * 打开分享
     */
    private fun openShareDialog() {
        ShareHelper.openShare()
    }

    /**
     * 添加粉丝群组件
     */
    private fun addFansGroupComponent() {
        // Builds a panel entry locally; its name must match the strings compared in onEvent and
        // reportPanelExposure, and showOrder comes from InteractPanelOrder.
        val fansGroupComponent = MtopMediaplatformDetailComponentlistResponseData.Component()
        fansGroupComponent.name = "alivemodx-ieu-fans-group"
        fansGroupComponent.showOrder = InteractPanelOrder.FANS.order
        fansGroupComponent.migrationFlag = true
        fansGroupComponent.iconAction = "event"
        fansGroupComponent.iconUrl =
            "https://cdn.example/ieu-live/liveroom/bottom_panel_icon/btn_fans_group_icon.png"
        fansGroupComponent.fedName = "@ali/alivemodx-ieu-fans-group"
        fansGroupComponent.label = "粉丝群"

        val component = TBLiveInteractiveComponent(fansGroupComponent)
        component.isShowInInteractivePanel = true

        // Goes through updateInteractiveComponent, so repeated calls replace the entry rather than
        // add another.
        updateInteractiveComponent(component)
    }

    /**
     * 添加举报组件
     */
    private fun addReportComponent() {
        // Same pattern as the fans group entry; onEvent and reportPanelExposure look this entry up
        // by the name set here.
        val reportComponent = MtopMediaplatformDetailComponentlistResponseData.Component()
        reportComponent.name = "@ali/alivemodx-ieu-live-report"
        reportComponent.showOrder = InteractPanelOrder.REPORT.order
        reportComponent.migrationFlag = true
        reportComponent.iconAction = "event"
        reportComponent.iconUrl =
            "https://img.example/ieu-live/liveroom/bottom_panel_icon/btn_report_icon.png"
        reportComponent.fedName = "@ali/@ali/alivemodx-ieu-live-report"
        reportComponent.label = "举报"

        val component = TBLiveInteractiveComponent(reportComponent)
        component.isShowInInteractivePanel = true

        updateInteractiveComponent(component)
    }

    /**
     * 添加分享按钮
     */
    private fun addShareComponent() {
        // Same pattern for the share entry, which onEvent answers by opening the share dialog.
        val shareComponent = MtopMediaplatformDetailComponentlistResponseData.Component()
        shareComponent.name = "alivemodx-ieu-share"
        shareComponent.showOrder = InteractPanelOrder.SHARE.order
        shareComponent.migrationFlag = true
        shareComponent.iconAction = "event"
        shareComponent.iconUrl =
            "https://cdn.example/ieu-live/liveroom/bottom_panel_icon/btn_share_icon.png"
        shareComponent.fedName = "@ali/alivemodx-ieu-share"
        shareComponent.label = "分享"

        val component = TBLiveInteractiveComponent(shareComponent)
        component.isShowInInteractivePanel = true

        updateInteractiveComponent(component)
    }

    /**
     * 添加礼物特效组件
     */
    private fun addGiftEffectComponent(enabled: Boolean) {
        // The enabled flag picks the icon and label; unlike the share, fans and report entries
        // this one also sets isNeedShowEntrance.
        val giftEffectComponent = MtopMediaplatformDetailComponentlistResponseData.Component()
        giftEffectComponent.name = "alivemodx-ieu-gift"
        giftEffectComponent.showOrder = InteractPanelOrder.GIFT_EFFECT.order
        giftEffectComponent.migrationFlag = true
        giftEffectComponent.iconAction = "event"
        giftEffectComponent.fedName = "@ali/alivemodx-ieu-gift"

        if (enabled) {
            giftEffectComponent.iconUrl =
                "https://cdn.example/ieu-live/liveroom/bottom_panel_icon/btn_effect_nor.png"
            giftEffectComponent.label = "已开特效"
        } else {
            giftEffectComponent.iconUrl =
                "https://cdn.example/ieu-live/liveroom/bottom_panel_icon/btn_effect_close.png"
            giftEffectComponent.label = "已关特效"
        }

        val component = TBLiveInteractiveComponent(giftEffectComponent)
        component.isShowInInteractivePanel = true
        component.isNeedShowEntrance = true

        updateInteractiveComponent(component)
    }

    /**
     * 按当前开关刷新礼物特效的状态
     */
    private fun refreshGiftEffectComponent() {
        // Rebuilds the entry from the stored switch, which defaults to true when unset.
        addGiftEffectComponent(FunctionSwitchUtil.getBoolean(KEY_GIFT_ANIMATION_SWITCH, true))
    }

    /**
     * 取消订阅
     */
    private fun cancelSubscribe() {
        // The click is forwarded to the subscribe view model with this frame as owner.
        val subscribeViewModel = LiveRoomHelper.ViewModelProviders.getSubscribeViewModel()
        subscribeViewModel?.onCancelSubscribeButtonClick(this, { })
    }

    /**
     * 删除取消订阅
     */
    private fun removeCancelSubscribeComponent() {
        // Removes the entry by the same name that addCancelSubscribeComponent uses.
        interactivePanelFrame?.removeItem("alivemodx-ieu-cancel-subscribe")
        interactivePanelFrame?.getCount()
    }

    /**
     * 删除麦克组件
     */
    private fun removeMicComponent() {
        // Removes the entry by the same name that addMicComponent uses.
        interactivePanelFrame?.removeItem("alivemodx-ieu-mic")
        interactivePanelFrame?.getCount()
    }

    /**
     * 添加麦克组件
     */
    private fun addMicComponent(enabled: Boolean) {
        // enabled true shows the connected icon and label, false the idle ones; the entry is
        // replaced by name like the others.
        val micComponent = MtopMediaplatformDetailComponentlistResponseData.Component()
        micComponent.name = "alivemodx-ieu-mic"
        micComponent.showOrder = InteractPanelOrder.MIC.order
        micComponent.migrationFlag = true
        micComponent.iconAction = "event"
        micComponent.fedName = "@ali/alivemodx-ieu-mic"

        if (enabled) {
            micComponent.iconUrl =
                "https://img.example/ieu-live/liveroom/bottom_panel_icon/btn_mic_on.png"
            micComponent.label = "连麦中"
        } else {
            micComponent.iconUrl =
                "https://img.example/ieu-live/liveroom/bottom_panel_icon/btn_mic_off.png"
            micComponent.label = "连麦"
        }

        val component = TBLiveInteractiveComponent(micComponent)
        component.isShowInInteractivePanel = true
        component.isNeedShowEntrance = true

        updateInteractiveComponent(component)
    }

    /**
     * 替换互动面板中同名组件
     */
    private fun updateInteractiveComponent(component: TBLiveInteractiveComponent) {
        // Removing by name before adding means a repeated call replaces the entry instead of
        // duplicating it; with no panel both calls do nothing.
        interactivePanelFrame?.removeItem(component.name)
        interactivePanelFrame?.addItem(component)
    }

    /**
     * The gift queue view model is scoped to this frame and published through the helper before
     * the recharge frame is built.
     */
    private fun initRechargeFrame() {
        val giftQueueViewModel = LiveRoomHelper.ViewModelProviders.getViewModel(
            this,
            GiftQueueViewModel::class.java
        )
        LiveRoomHelper.ViewModelProviders.setGiftQueueViewModel(giftQueueViewModel)
        val rechargeFrame = RechargeFrame(mContext)
        rechargeFrame.onCreateView2(this.rootContainer)
        addComponent(rechargeFrame)

        // Input and interactive panel setup are chained here, so all three run during
        // initRootView.
        initBottomInputFrame()
        initInteractivePanelView()
    }

    private fun reportPanelExposure() {
        // The panel is shown first, then exposure is tracked for each entry present.
        interactivePanelFrame?.show()
        if (interactivePanelFrame?.hasItem("alivemodx-ieu-share") == true) {
            EventTracker.trackExpose("live_panel", "live_share", "live_share", null, null)
        }
        if (interactivePanelFrame?.hasItem("alivemodx-ieu-fans-group") == true) {
            // 展示互动面板时，粉丝群按钮的埋点上报
            EventTracker.trackExpose("live_panel", "live_fans_group", "live_fans_group", null, null)
        }
        if (interactivePanelFrame?.hasItem("alivemodx-ieu-cancel-subscribe") == true) {
            Logger.log("PortraitScreenLiveFrame showPanelViewFrame cancel subscribe exposure")
            // 展示互动面板时，取消订阅按钮的埋点上报
            EventTracker.trackExpose(
                "live_panel",
                "live_cancel_subscribe",
                "live_cancel_subscribe",
                null,
                null
            )
        }
        if (interactivePanelFrame?.hasItem("@ali/alivemodx-ieu-live-report") == true) {
            // 展示互动面板时，举报按钮的埋点上报
            EventTracker.trackExpose(
                "live_panel",
                null,
                null,
                null,
                mapOf("sub_card_name" to "live_report", "position" to "live_report")
            )
        }
        if (interactivePanelFrame?.hasItem("alivemodx-ieu-mic") == true) {
            // 展示互动面板中麦克按钮状态的埋点上报
            EventTracker.trackExpose(
                "live_panel",
                "live_mic",
                "live_mic",
                null,
                mapOf("k4" to java.lang.String.valueOf(rtcMicOnline))
            )
        }
    }

    /**
     * Only in landscape: the video is scaled to full here and to half in showVideoControls; in
     * portrait both do nothing.
     */
    private fun hideVideoControls() {
        if (!mLandscape) {
            return
        }
        liveVideoFrame.scaleToFull()
    }

    private fun showVideoControls() {
        if (!mLandscape) {
            return
        }
        liveVideoFrame.scaleToHalf()
    }

    /**
     * The root is cleared and the skeleton inflated into it; every later findViewById on
     * rootContainer depends on this having run.
     */
    private fun inflateRootLayout() {
        val rootContainer = rootContainer
        if (rootContainer != null) {
            rootContainer.removeAllViews()

            LayoutInflater.from(mContext)
                .inflate(R.layout.live_stream_layout_live_room_root, rootContainer)

            videoPlaceholder = rootContainer.findViewById(R.id.videoPlaceHolder)
        }
    }

    /**
     * The data model is read from the status manager at creation time and may be null after the
     * cast.
     */
    private fun createPortraitScreenFrame(): PortraitScreenLiveFrame {
        val portraitScreenFrame = PortraitScreenLiveFrame(
            mContext, false, LiveDataManager.getInstance().liveDataModelLiveData.value as TBLiveDataModel?
        )
        portraitScreenFrame.onCreateView(this.rootContainer?.findViewById(R.id.live_frame_stub))
        // 竖屏时不显示视频区域内置控制器
        liveVideoFrame.hideController()
        return portraitScreenFrame
    }

    /**
     * Built with the landscape flag true in its own stub.
     */
    private fun createLandscapeScreenFrame(): LandscapeScreenLiveFrame {
        val landscapeScreenFrame = LandscapeScreenLiveFrame(
            mContext,
            true,
            LiveDataManager.getInstance().liveDataModelLiveData.value as TBLiveDataModel?
        )
        landscapeScreenFrame.onCreateView(rootContainer?.findViewById(R.id.live_frame_land_stub))
        return landscapeScreenFrame
    }

    /**
     * Both animation frames are shown as soon as they are created.
     */
    private fun initGiftAnimFrames() {
        val smallGiftAnimFrame = SmallGiftAnimFrame(mContext)
        this.smallGiftAnimFrame = smallGiftAnimFrame
        this.smallGiftAnimFrame?.onCreateView(rootContainer?.findViewById(R.id.smallGiftViewStub))
        addComponent(smallGiftAnimFrame)
        // 显示
        smallGiftAnimFrame.show()

        val bigGiftAnimFrame = BigGiftAnimFrame(mContext)
        this.bigGiftAnimFrame = bigGiftAnimFrame
        this.bigGiftAnimFrame?.onCreateView(rootContainer?.findViewById(R.id.bigGiftViewStub))
        addComponent(bigGiftAnimFrame)
        // 显示
        bigGiftAnimFrame.show()
    }

    private fun initGameCardFrame() {
        // Built once, the first time interact info carries game data.
        if (gameCardFrame == null) {
            gameCardFrame = GameCardFrame(mContext)
            gameCardFrame?.onCreateView(rootContainer?.findViewById(R.id.live_game_card_stub))
            addComponent(gameCardFrame)
        }
    }

    /**
     * Any previous IEU frame is destroyed first, so at most one exists; if the container is
     * missing the method stops after that destroy.
     */
    private fun initIeuInteractiveFrame(url: String?) {
        destroyIeuInteractiveFrame()
        val interactiveContainer = rootContainer?.findViewById<ViewGroup>(R.id.ieu_interactive_layout) ?: return
        val ieuInteractiveFrame = IeuInteractiveFrame(mContext)
        // The back listener closes the frame; on tablets it first posts a hide event.
        setBackPressedListener(object : BackPressedListener{
            override fun onBackPressed() {
                if (isTablet) {
                    DiablobaseEventBus.getInstance()
                        .getLiveDataObservable(H5ComponentHideEvent::class.java).post(
                            H5ComponentHideEvent("ieu_interactive"))
                }
                destroyIeuInteractiveFrame()
            }
        })

        // Registered, attached to the container, then given its URL, and kept so
        // destroyIeuInteractiveFrame can find it.
        addComponent(ieuInteractiveFrame)
        ieuInteractiveFrame.attachToParent(interactiveContainer)
        ieuInteractiveFrame.renderUrl(url)
        this.ieuInteractiveFrame = ieuInteractiveFrame
    }

    /**
     * Records the result under k1 and the slice id under k2, committed off the calling thread.
     */
    private fun logSliceEvent(result: String, sliceId: String?) {
        val builder = LiveLogBuilder.create("live_slice")
        builder.put("k1", result)
            .put("k2", sliceId)
            .commitInBackground()
    }
    /**
     * 初始化全屏和小屏模式所共用的View及View对应的ViewModule
     * @param rootView    根View
     */
    fun initRootView(rootView: ViewGroup) {
        // Order matters: the root is stored and inflated before child frames look up stubs, and
        // observers are attached last, once the views they drive exist.
        rootContainer = rootView

        // 渲染骨架视图
        inflateRootLayout()

        initRechargeFrame()
        updateVideoTopMargin()
        EventBus.getInstance().register(this)
        registerRtcListeners()
        observeLiveEvents()
    }

    override fun onCreateView(viewStub: ViewStub) {

    }

    /**
     * 观察直播生命周期中的事件
     */
    private fun observeLiveEvents() {
        // Live info drives the whole room setup each time it changes.
        LiveDataManager.getInstance().getLiveInfoLiveData().observe(
            this,
            object : Observer<LiveInfo> {
                override fun onChanged(liveInfo: LiveInfo?) {
                    Logger.log("LiveRootFrame LiveDataManager LiveInfoLiveData changed: $liveInfo")
                    // Null info, or info for a live id other than the current one, is ignored.
                    if (liveInfo == null || liveInfo.liveId != LiveContextManager.getInstance().getLiveId()) {
                        return
                    }
                    // Each accepted update starts from portrait state.
                    mLandscape = false

                    // With interaction disabled only the slice path runs; no interactive manager,
                    // activity list or status routing.
                    if (LiveInteractManager.getInstance().isInteractDisabled()) {
                        handleLiveStarted(liveInfo)
                        return
                    }

                    initInteractiveManager(liveInfo.videoInfo)
                    liveRoomViewModel?.loadRoomActivityList()

                    // roomStatus picks the handler: 0 for pre-live, 1 for live, 2 for replay or
                    // ended; any other value only logs and no portrait layout is entered.
                    when(liveInfo.roomStatus) {
                        "0" ->
                        {
                            Logger.log("LiveRootFrame 预告状态")
                            handlePreLive(liveInfo)
                        }
                        "1" ->
                        {

                            if ("1" == liveInfo.streamStatus) {
                                Logger.log("LiveRootFrame 直播推流中")
                            } else if ("0" == liveInfo.streamStatus) {
                                Logger.log("%LiveRootFrame 直播未推流")
                            }
                            handleLiveStatus(liveInfo)
                        }
                        "2" ->
                        {
                            Logger.log("LiveRootFrame 回放状态")
                            handleReplayOrEnded(liveInfo)
                        }
                        else ->
                        {
                            Logger.log("LiveRootFrame 其他状态")

                        }

                    }
                }
            }
        )


        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                ShowGoodsPageEvent::class.java.name,
                ShowGoodsPageEvent::class.java
            )
            .observe(
                this,
                object : Observer<ShowGoodsPageEvent> {
                    override fun onChanged(showGoodsPageEvent: ShowGoodsPageEvent) {
                        // Full-screen requests reach the landscape frame only while in landscape,
                        // and are dropped otherwise; other requests go to the portrait frame.
                        if (showGoodsPageEvent.isFullScreen) {
                            if (mLandscape) {
                                landscapeScreenFrame?.showGoodsListH5Page(
                                    null,
                                    showGoodsPageEvent.clickSource
                                )
                            }
                        } else {
                            portraitScreenFrame?.showGoodsListH5Page(
                                null,
                                showGoodsPageEvent.clickSource
                            )
                        }
                    }
                })

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(H5ComponentHideEvent::class.java)
            .observe(
                this,
                object : Observer<H5ComponentHideEvent> {
                    override fun onChanged(h5ComponentHideEvent: H5ComponentHideEvent?) {
                        // Hiding an H5 component scales the video to full, and showing one scales
                        // it to half; both only in landscape.
                        if (!mLandscape) {
                            return
                        }
                        hideVideoControls()
                    }
                })

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(H5ComponentShowEvent::class.java)
            .observe(
                this,
                object : Observer<H5ComponentShowEvent> {
                    override fun onChanged(h5ComponentShowEvent: H5ComponentShowEvent?) {
                        if (!mLandscape) {
                            return
                        }
                        showVideoControls()
                    }
                })

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(RoomPanelStateChangeEvent::class.java)
            .observe(
                this,
                object : Observer<RoomPanelStateChangeEvent> {
                    // In landscape an opened room panel scales the video to half and a closed one
                    // to full.
                    override fun onChanged(roomPanelStateChangeEvent: RoomPanelStateChangeEvent) {
                        if (!mLandscape) {
                            return
                        }
                        if (roomPanelStateChangeEvent.isShow) {
                            showVideoControls()
                        } else {
                            hideVideoControls()
                        }
                    }
                })

        // 节目单和排行榜弹出后展示视频控制层
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(LandscapePanelShowEvent::class.java)
            .observe(
                this,
                object : Observer<LandscapePanelShowEvent> {
                    override fun onChanged(landscapePanelShowEvent: LandscapePanelShowEvent) {
                        if (!mLandscape) {
                            return
                        }
                        val componentName = landscapePanelShowEvent.componentName
                        // Only the program list and VIP rank panels scale the video to half.
                        if ("@ali/alivemodx-ieu-program-list" == componentName ||
                            "@ali/alivemodx-ieu-vip-rank" == componentName) {
                            showVideoControls()
                        }
                    }
                })

        // H5 组件订阅功能
        DiablobaseEventBus.getInstance().getLiveDataObservable(
            H5SubscribeEvent::class.java
        )
            .observe(
                this,
                object : Observer<H5SubscribeEvent> {
                    override fun onChanged(subscribeEvent: H5SubscribeEvent?) {
                        // Full screen is left before the subscribe action so the result is seen in
                        // portrait; the click is attributed to the H5 source.
                        if (mLandscape) {
                            exitFullScreen()
                        }
                        val subscribeViewModel =
                            LiveRoomHelper.ViewModelProviders.getSubscribeViewModel()
                        subscribeViewModel?.onSubscribeButtonClick(
                            this@LiveRootFrame,
                            "source_h5"
                        )
                    }
                })

        // H5组件跳转事件
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                LandscapeExitEvent::class.java
            )
            .observe(
                this,
                object : Observer<LandscapeExitEvent> {
                    override fun onChanged(landscapeExitEvent: LandscapeExitEvent) {
                        // Full screen is left first, then the event's own action runs.
                        if (mLandscape) {
                            exitFullScreen()
                        }
                        landscapeExitEvent.action.run()
                    }
                }
            )

        LiveContextManager.getInstance().roomParamsLiveData.observe(
            this,
            object : Observer<LiveRoomParams?> {
                override fun onChanged(liveRoomParams: LiveRoomParams?) {
                    // Only an openTalk value of true triggers onTalkOpened.
                    if (liveRoomParams?.openTalk == true) {
                        onTalkOpened()
                    }
                }
            })

        // 返回键是否需要透传给IEU组件
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                InterceptBackEvent::class.java
            )
            .observe(
                this,
                object : Observer<InterceptBackEvent> {
                    override fun onChanged(interceptBackEvent: InterceptBackEvent) {
                        Logger.log("LiveRootFrame InterceptBackEvent " + interceptBackEvent.intercept)
                        // This flag decides whether handleBackPressed routes the next press to the
                        // IEU component.
                        ieuComponentOpen = interceptBackEvent.intercept
                    }
                }
            )

        // 打开IEU互动组件
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                IeuInteractiveOpenEvent::class.java
            )
            .observe(
                this,
                object : Observer<IeuInteractiveOpenEvent> {
                    override fun onChanged(ieuInteractiveOpenEvent: IeuInteractiveOpenEvent) {
                        // IEU frames open only while this frame is visible.
                        if (isVisible) {
                            initIeuInteractiveFrame(ieuInteractiveOpenEvent.url)
                        }
                    }
                })

        // 关闭IEU互动组件
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                IeuInteractiveCloseEvent::class.java
            )
            .observe(this, object : Observer<IeuInteractiveCloseEvent> {
                    override fun onChanged(ieuInteractiveCloseEvent: IeuInteractiveCloseEvent?) {
                        destroyIeuInteractiveFrame()
                    }
                })

        // Room detail updates may create the gift frame through onRoomDetailUpdated.
        liveRoomViewModel?.getRoomDetailLiveData()?.observe(
            this,
            Observer { roomDetail ->
                roomDetail?.let { this.onRoomDetailUpdated(it) }
            }
        )

        liveRoomViewModel?.interactInfoLiveData?.observe(
            this,
            Observer { roomInteractInfo ->
                roomInteractInfo?.let {
                    // mikeEnabled shows or hides the mic entry, then the rest of the panel and the
                    // optional frames are updated.
                    this.onLandscapeChanged(roomInteractInfo.mikeEnabled)
                    this.updateInteractPanel(roomInteractInfo)
                }
            }
        )

        LiveRoomHelper.ViewModelProviders.getUserLiveProfileViewModel()?.profileInfo
            ?.observe(
                this,
                Observer<LiveProfileInfo?> {
                    // Profile changes re-check whether the cancel-subscribe entry belongs in the
                    // panel.
                    Logger.log("PortraitScreenLiveFrame userLiveProfileViewModel profile update")
                    checkSubscribeStatus()
                })

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                OpenInteractivePanel::class.java
            )
            .observe(this, object : Observer<OpenInteractivePanel> {
                override fun onChanged(openInteractivePanel: OpenInteractivePanel?) {
                    val panelFrame = interactivePanelFrame
                    // An existing but empty panel shows a toast instead of opening; with no panel,
                    // reportPanelExposure runs but every call in it is null-safe.
                    if (panelFrame != null && panelFrame.getCount() == 0) {
                        ToastUtils.show("暂无更多内容")
                        return
                    }
                    reportPanelExposure()
                }
            })

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                MicClickEvent::class.java
            )
            .observe(this, object : Observer<MicClickEvent> {
                override fun onChanged(micClickEvent: MicClickEvent) {
                    // The event's landscape flag becomes the dialog's portrait parameter,
                    // inverted.
                    openRtcMicDialog(micClickEvent.landscape)
                }
            })

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                PullUpNativeFuncEvent::class.java
            )
            .observe(this, object : Observer<PullUpNativeFuncEvent?> {
                override fun onChanged(pullUpNativeFuncEvent: PullUpNativeFuncEvent?) {
                    if (pullUpNativeFuncEvent != null) {
                        val funcName = pullUpNativeFuncEvent.funcName
                        // Native function requests are ignored on tablets and when the name is
                        // null.
                        if (funcName != null && !isTablet) {
                            handleNativeFunc(funcName)
                        }
                    }
                }
            })

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                GiftPanelOpen::class.java
            )
            .observe(this, object : Observer<GiftPanelOpen> {
                // Has no effect until rewardEnabled has created the gift frame.
                override fun onChanged(giftPanelOpen: GiftPanelOpen?) {
                    // 打开礼物面板
                    giftFrame?.show()
                }
            })
    }

    private fun updateInteractPanel(roomInteractInfo: RoomInteractInfo?) {
        // Game card and wish pool frames are created once their data arrives; the wish pool also
        // needs the room's liveAllWishEnabled switch.
        if (roomInteractInfo?.simpleGameInfo?.base != null) {
            initGameCardFrame()
        }

        if (roomInteractInfo?.wishProgressInfoList?.isNotEmpty()  == true) {
            // 是否显示心愿池
            val roomDetail = LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()?.getRoomDetailLiveData()?.value
            if (roomDetail?.getSwitchByKey("liveAllWishEnabled") == true) {
                initWishFrame()
            }
        }

        // Entries are added only when share or fans data exists and at least one switch is on;
        // each entry then needs its own switch, and share and fans also need their data. Example:
        // share data present, fans data null, share switch off, report switch on, so only the
        // report entry is added.
        val interactEnabled =
            (roomInteractInfo != null &&
                    (roomInteractInfo.shareInfo != null || roomInteractInfo.liveAnchorGroupBizInfo != null))
        val roomDetail = LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()?.getRoomDetailLiveData()?.value
        val shareRoomSwitch =
            roomDetail?.getSwitchByKey("shareRoomEnabled") ?: false
        val fansGroupSwitch =
            roomDetail?.getSwitchByKey("fansGroupEnabled") ?: false
        val effectSwitch =
            roomDetail?.getSwitchByKey("effectSwitchEnabled") ?: false
        val reportSwitch =
            roomDetail?.getSwitchByKey("reportSwitchEnabled") ?: false
        val interactPanelEnable =
            (shareRoomSwitch || fansGroupSwitch || effectSwitch || reportSwitch)
        if (interactEnabled && interactPanelEnable) {
            Logger.log("FunctionSwitch onRoomInteractInfoChanged interactPanelEnable: $interactPanelEnable")
            if (shareRoomSwitch && roomInteractInfo?.shareInfo != null) {
                addShareComponent()
            }
            if (fansGroupSwitch && roomInteractInfo?.liveAnchorGroupBizInfo != null) {
                addFansGroupComponent()
            }
            if (effectSwitch) {
                refreshGiftEffectComponent()
            }
            if (reportSwitch) {
                addReportComponent()
            }
        }
    }

    /**
     * 初始化心愿池Frame
     */
    private fun initWishFrame() {
        // With interaction disabled the wish pool is never created; otherwise it is built once.
        if (LiveInteractManager.getInstance().isInteractDisabled()) {
            return
        }
        if (wishFrame == null) {
            wishFrame = WishFrame(mContext)
            wishFrame?.onCreateView(rootContainer?.findViewById(R.id.giftWishPoolViewStub))
            addComponent(wishFrame)
        }
    }

    /**
     * Runs the H5 setup and then the right-side setup; releaseH5Frames removes any pending post of
     * it.
     */
    private val initViewsRunnable: Runnable = object : Runnable {
        override fun run() {
            initH5InteractiveFrame()
            initRightComponentView()
        }
    }

    /**
     * 检查订阅状态
     */
    private fun checkSubscribeStatus() {
        val userLiveProfileViewModel =
            LiveRoomHelper.ViewModelProviders.getUserLiveProfileViewModel()

        // Returns silently until both profile and room detail are loaded; it is only triggered by
        // profile changes in this class.
        val profileInfo = userLiveProfileViewModel?.profileInfo?.value ?: return
        val roomDetail = LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()
            ?.getRoomDetailLiveData()?.value ?: return

        val subscribeEnabled = roomDetail.getSwitchByKey("subscribeEnabled")
        if (!subscribeEnabled) {
            Logger.log("FunctionSwitch PortraitScreenLiveFrame checkSubscribeStatus SUBSCRIBE_ENABLED is false")
            return
        }

        // A subscribed room gets the cancel-subscribe entry; otherwise that entry is removed.
        if (profileInfo.isSubscribedRoom) {
            Logger.log("PortraitScreenLiveFrame checkSubscribeStatus addCancelSubscribeInteractComponent")
            addCancelSubscribeComponent()
        } else {
            Logger.log("PortraitScreenLiveFrame checkSubscribeStatus deleteCancelSubscribeInteractComponent")
            removeCancelSubscribeComponent()
        }
    }

    /**
     * 添加取消订阅组件
     */
    private fun addCancelSubscribeComponent() {
        val cancelComponent = MtopMediaplatformDetailComponentlistResponseData.Component()
        cancelComponent.name = "alivemodx-ieu-cancel-subscribe"
        cancelComponent.showOrder = InteractPanelOrder.SUBSCRIBE.order
        cancelComponent.migrationFlag = true
        cancelComponent.iconAction = "event"
        cancelComponent.iconUrl =
            "https://cdn.example/ieu-live/liveroom/bottom_panel_icon/btn_cancel_subscribe_icon.png"
        cancelComponent.fedName = "@ali/alivemodx-ieu-cancel-subscribe"
        // The label comes from a string resource, unlike the other entries.
        cancelComponent.label = mContext.resources.getString(R.string.live_stream_follow_cancel)

        val component = TBLiveInteractiveComponent(cancelComponent)
        component.isShowInInteractivePanel = true
        component.isNeedShowEntrance = true

        updateInteractiveComponent(component)
    }

    /**
     * goneBottomMargin applies in ConstraintLayout only while the view the stub is constrained to
     * is gone: 60dp when isMic is true, 65dp otherwise; assigning the params back applies the
     * change.
     */
    private fun updateRightStubMargin(isMic: Boolean) {
        val rightViewStubLayoutParams =
            rightComponentContainer?.layoutParams as? ConstraintLayout.LayoutParams
        if (rightViewStubLayoutParams != null) {
            if (isMic) {
                rightViewStubLayoutParams.goneBottomMargin = intDpToPx(60)
            } else {
                rightViewStubLayoutParams.goneBottomMargin = intDpToPx(65)
            }
            rightComponentContainer?.layoutParams = rightViewStubLayoutParams
        }
    }

    /**
     * Driven by mikeEnabled from interact info: true shows the mic entry in its not-connected
     * state, resetting rtcMicOnline to false, and false removes it.
     */
    private fun onLandscapeChanged(mikeEnabled: Boolean) {
        if (mikeEnabled) {
            showRtcMicButton(false)
        } else {
            hideRtcMicButton()
        }
    }

    /**
     * 播放回顾切片，如果切片已删除，则无法播放
     * @param liveInfo
     */
    private fun handleLiveStarted(liveInfo: LiveInfo) {
        // Records the live status, then plays the slice when its URL is non-empty, or marks the
        // slice as deleted; a start log is always written, followed by normal or not_exist.
        LiveInteractManager.getInstance().setLiveStatus(liveInfo.liveStatus)
        val sliceUrl = LiveInteractManager.getInstance().getSliceUrl()
        val sliceId = LiveInteractManager.getInstance().getSliceId()
        logSliceEvent("start", sliceId)
        if (sliceUrl != null && !TextUtils.isEmpty(sliceUrl)) {
            Logger.log("%s showInitialSlice 播放切片, url=%s", LiveRootFrame::class.java.simpleName, sliceUrl)
            ToastUtils.show("正在播放宝贝讲解")
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_SLICE)
            liveVideoFrame.playUrl(sliceUrl)
            logSliceEvent("normal", sliceId)
        } else {
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_SLICE_DELETE)
            logSliceEvent("not_exist", sliceId) // 该切片不存在
        }

        // The margin is updated now, while the portrait layout is deferred through runWhenIdle.
        updateVideoTopMargin()
        runWhenIdle {enterPortraitLayout() }
    }

    /**
     * 直播中，按推流状态展示
     */
    private fun handleLiveStatus(liveInfo: LiveInfo) {
        // A stream status of 1 plays the live stream; any other value shows the anchor-away
        // status.
        if ("1" == liveInfo.streamStatus) {
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_LIVE)
            liveVideoFrame.playLiveInfo(liveInfo)
        } else {
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_ANCHOR_LEAVE)
        }
        updateVideoTopMargin()
        runWhenIdle { enterPortraitLayout() }
    }

    /**
     * 直播未开始
     */
    private fun handlePreLive(liveInfo: LiveInfo) {
        // With no highlight URL the room shows the not-started status; otherwise it plays the
        // pre-live content.
        if (TextUtils.isEmpty(liveInfo.tidbitsUrl)) {
            Logger.log("%s直播待开播", LiveRootFrame::class.java.simpleName)
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_UN_START)
        } else {
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_PRELIVE)
            liveVideoFrame.playLiveInfo(liveInfo)
        }
        updateVideoTopMargin()
        runWhenIdle{enterPortraitLayout() }
    }

    /**
     * 回放或直播结束
     */
    private fun handleReplayOrEnded(liveInfo: LiveInfo) {
        // A non-empty replay URL plays the replay; otherwise the ended status is shown.
        if (!TextUtils.isEmpty(liveInfo.replayUrl)) {
            Logger.log(
                "%s 回放中, replayUrl=%s",
                LiveRootFrame::class.java.simpleName,
                liveInfo.replayUrl
            )
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_REPLAY)
            liveVideoFrame.playLiveInfo(liveInfo)
        } else {
            Logger.log("%s直播结束", LiveRootFrame::class.java.simpleName)
            liveVideoFrame.updateRoomStatus(LiveRoomStatus.STATUS_END)
        }

        updateVideoTopMargin()
        runWhenIdle { enterPortraitLayout() }
    }

    private fun onRoomDetailUpdated(roomDetail: RoomDetail?) {
        // 开启打赏时初始化礼物面板
        if (roomDetail != null && roomDetail.getSwitchByKey("rewardEnabled")) {
            initGiftFrame()
        }
    }

    private fun onTalkOpened() {

    }

    companion object {
        /**
         * The same key that onEvent reads and writes literally when toggling gift effects.
         */
        private const val KEY_GIFT_ANIMATION_SWITCH = "ENABLE_GIFT_ANIMATION"
    }
}
