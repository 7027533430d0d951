/*
 * Drives one live-room screen hosted by a fragment. It reads room identity from the launch bundle,
 * inflates the room layout into its own ConstraintLayout, and picks a path: schedule lookup, slice
 * load, room-detail load, or starting the live engine at once. Results come back through
 * LiveRoomViewModel LiveData and the TbLiveStatusManager status LiveData, and are pushed into
 * RoomFrame, NgVideoFrame2, LiveRootFrame, LiveCoverFrame and the status layout. Shared state is
 * roomParams plus hasLiveId, mirrored into the LiveContextManager and LiveInteractManager
 * singletons. Bridge notifications and EventBus events trigger room or slice switches, and each
 * switch runs releaseRoom and then enterRoom, so every frame, observer and listener is rebuilt.
 */
package com.r2.diablo.live.livestream.controller

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.observeOnce
import com.r2.diablo.live.base.ktutils.setBgColor
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.export.base.data.LiveLoginStatus
import com.r2.diablo.live.export.base.data.LiveRoomParams
import com.r2.diablo.live.export.base.data.LiveWindowViewState
import com.r2.diablo.live.livestream.LiveManager
import com.r2.diablo.live.livestream.entity.constant.Live
import com.r2.diablo.live.livestream.entity.event.common.OnActivityResultEvent
import com.r2.diablo.live.livestream.entity.live.LiveInfo
import com.r2.diablo.live.livestream.entity.live.TbLiveStatus
import com.r2.diablo.live.livestream.entity.msg.RoomStatusChangedMsg
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.entity.room.ScheduleInfo
import com.r2.diablo.live.livestream.modules.gift.download.GiftManager
import com.r2.diablo.live.livestream.modules.userprofile.UserProfileDialog
import com.r2.diablo.live.livestream.modules.video.NgVideoFrame2
import com.r2.diablo.live.livestream.ui.frame.LiveCoverFrame
import com.r2.diablo.live.livestream.ui.frame.LiveRootFrame
import com.r2.diablo.live.livestream.ui.frame.RoomFrame
import com.r2.diablo.live.livestream.ui.viewmodel.LiveRoomViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.SubscribeViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.UserLiveProfileViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.VerifyViewModel
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import com.r2.diablo.live.livestream.widget.status.LiveStreamStatusLayout
import com.r2.diablo.live.rtcmic.biz.LiveMicDialogFragment
import com.r2.diablo.live.rtcmic.rtc.RtcAudioRoomManager
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent
import com.taobao.mediaplay.model.MediaLiveInfo
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.base.lib.event.EventObserver
import com.taobao.alilive.interactive.mediaplatform.container.ContainerManager
import com.r2.diablo.arch.componnent.gundamx.core.INotify as BridgeListener
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.base.lib.dialog.DialogHelper
import core.live.sdk.room.stream.R
import core.live.sdk.room.stream.event.popup.LiveEventPopupManager
import core.live.sdk.room.stream.media.bridge.LiveBridgeFacade
import core.live.sdk.room.stream.media.bridge.LiveRoomRecorder
import com.r2.diablo.live.livestream.modules.vod.player.PlayerEventListener
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager
import core.live.sdk.room.stream.media.popup.LiveEndPlaybackPopup
import core.live.sdk.room.stream.media.status.TbLiveStatusManager
import com.r2.diablo.live.livestream.context.LiveInteractManager
import core.live.sdk.room.stream.player.PlaybackController
import core.live.sdk.room.stream.stat.LiveTrackStat
import core.live.sdk.room.stream.stat.VideoRenderReporter
import core.live.sdk.room.stream.stat.VideoStatsRecorder
import core.live.sdk.room.stream.stat.VideoTimeStatistics
import com.r2.diablo.arch.library.base.util.DeviceUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import threading.MainThreadHandler
import core.live.sdk.room.stream.util.MonitorUtil
import com.r2.diablo.live.livestream.widget.status.LayoutStatusHandler.StatusLayoutHelper

/**
 * Receives four kinds of callbacks: the overridden page lifecycle methods, EventBus string events
 * through onEvent, bridge notifications through onNotify, and playback callbacks as the
 * PlaybackController listener. Construction itself enters the room, so the fragment must already
 * have an activity when this is created.
 */
class LiveController(private val fragment: Fragment, private val launchParams: Bundle) : VodControllerContract, EventObserver, BridgeListener, PlaybackController.Listener {
    /**
     * Assigned only in init when the fragment has an activity; every method that builds views or
     * frames assumes that branch ran.
     */
    private lateinit var mActivity: Activity
    /**
     * Created in initialize with keepScreenOn set. enterRoom inflates the room layout into it, and
     * the status, video, cover and live containers are all looked up through it. releaseRoom
     * removes its children but keeps the instance, so each re-entry inflates afresh into the same
     * view that getView returns.
     */
    private var rootLayout: ConstraintLayout? = null
    private var videoLayout: ViewGroup? = null
    /**
     * Loading, error and content overlay. releaseRoom sets it to null, and initStatusLayout looks
     * it up again on the next enterRoom; until then, calls made through ?.let are skipped.
     */
    private var statusLayout: LiveStreamStatusLayout? = null
    /**
     * 横竖版直播间容器
     */
    private var roomFrame: RoomFrame? = null
    /**
     * 播放器 frame
     */
    private var videoFrame: NgVideoFrame2? = null
    /**
     * 直播播放器(横竖版切换) frame
     */
    private var liveRootFrame: LiveRootFrame? = null
    /**
     * Non-null exactly while this controller is registered as an EventObserver. initEventBus
     * registers only when it is null, and releaseRoom unregisters and clears it, so registration
     * happens once per entered room.
     */
    private var eventBus: EventBus? = null

    /**
     * Fetched again on every enterRoom, after releaseRoom has cleared the fragment's
     * viewModelStore.
     */
    private var roomViewModel: LiveRoomViewModel? = null

    /**
     * Mutable room identity, read from launchParams once at construction. Defaults are "" for
     * schedule, scene, goods, slice and live info, "0" for the room and live ids, and false for
     * openTalk. Later switches overwrite these fields in place, and onSaveInstanceState writes
     * them back under the same keys.
     */
    private val roomParams = LiveRoomParams().apply {
        scheduleId = launchParams.getString(ROOM_PARAM_SCHEDULE_ID, "")
        roomId = launchParams.getString(ROOM_PARAM_ROOM_ID, "0")
        liveId = launchParams.getString(ROOM_PARAM_LIVE_ID, "0")
        sceneFrom = launchParams.getString(ROOM_PARAM_SCENE_FROM, "")
        goodsId = launchParams.getString(ROOM_PARAM_GOODS_ID, "")
        sliceId = launchParams.getString(ROOM_PARAM_SLICE_ID, "")
        openTalk = launchParams.getBoolean(ROOM_PARAM_OPEN_TALK, false)
        liveInfo = launchParams.getString(ROOM_PARAM_LIVE_INFO, "")
    }
    /**
     * Tells whether a usable liveId was known at entry. When false, the engine is not started up
     * front; observeLiveData adopts liveInfo.id from room detail and starts it then. switchSlice
     * forces it to false.
     */
    private var hasLiveId: Boolean = true
    //主线程Handler
    private val mainHandler = MainThreadHandler(Looper.getMainLooper())
    /**
     * Host callback. It runs for error-button taps, going back from portrait, a confirmed mic exit
     * and the schedule fallback navigation. onDestroy clears it.
     */
    private var retryListener: RetryListener? = null
    /**
     * Makes onResume send the live_room_page_start report only once per controller; onDestroy
     * resets it.
     */
    private var pageStatReported: Boolean = false
    /**
     * False at construction, set to true by switchLive and switchSlice. When true, createRoomFrame
     * resumes the new RoomFrame immediately and initStatusLayout shows content, so frames rebuilt
     * during a switch start active instead of waiting for an onResume.
     */
    private var resumed = false

    //当前横竖屏配置
    private var savedOrientation = 0
    /**
     * Reset by every enterRoom. releaseRoom reports the elapsed time as the page-exit duration,
     * and onDestroy logs it as k3, so after a switch both measure from the latest entry only.
     */
    private var enterTimeMillis: Long = 0
    /**
     * Created in enterRoom with this controller attached as its listener, and released in
     * releaseRoom. NgVideoFrame2 receives the same instance. Its isPlaying value decides whether
     * onRoomDetail runs when no liveId was known at entry.
     */
    private var playerController: PlaybackController? = null

    //直播结束转回放时，等待弹窗确认的房间状态消息
    private var pendingStatusMsg: RoomStatusChangedMsg? = null

    //上麦dlg
    private var micDialog: LiveMicDialogFragment? = null

    /**
     * Kept so releaseRoom can remove exactly this observer from the TbLiveStatusManager
     * singleton's LiveData, which is not tied to this room.
     */
    private var liveStatusObserver: Observer<TbLiveStatus>? = null

    /**
     * Makes the first-frame handling run once per playback; resumePlayerView resets it so a
     * recreated video view reports its first frame again.
     */
    private var firstFrameRendered = false
    private var videoStarted = false

    /**
     * Added to the current VodPlayerManager player in createVideoFrames and resumePlayerView, and
     * removed in releaseRoom. It handles only the first what == 3 callback: it stops
     * VideoTimeStatistics, logs k1 renderTime, k2 engineTime and k3 playerTime, and tells the
     * playback controller that rendering started.
     */
    private val mediaStatusListener: PlayerEventListener = object : PlayerEventListener {
        override fun onInfo(what: Long, extra: Long, obj: Any?) {
            // 3: 首帧开始渲染
            if (what.toInt() == 3 && !this@LiveController.firstFrameRendered) {
                this@LiveController.firstFrameRendered = true
                VideoTimeStatistics.getInstance().stop()
                val renderTime: Long = VideoTimeStatistics.getInstance().renderTime
                val engineTime: Long = VideoTimeStatistics.getInstance().engineTime
                val playerTime: Long = VideoTimeStatistics.getInstance().playerTime
                Logger.info("%s 视频渲染时长, engineTime: %s,renderTime:%s,playerTime:%s", "LiveController", engineTime, renderTime, playerTime)
                LiveLogBuilder.create("live_player")
                        .put("k1", renderTime)
                        .put("k2", engineTime)
                        .put("k3", playerTime)
                        .commitInBackground()
                playerController?.onRenderStart()
                this@LiveController.videoStarted = true
            }
        }
    }

    /**
     * With no activity, it shows a toast, logs live_room_activity_null and does nothing more, so
     * rootLayout stays null and getView returns null. Otherwise it publishes the fragment to
     * LiveContextManager and runs initialize; onDestroy clears that reference.
     */
    init {
        val activity: Activity? = fragment.activity
        if (activity == null) {
            ToastUtils.show("直播间加载出错了")
            this.logActivityNull()
        } else {
            this.mActivity = activity
            resumed = false
            LiveContextManager.getInstance().fragment = fragment
            this.initialize()
        }
    }

    /**
     * Creates the RoomFrame and calls onCreate only if none exists; releaseRoom sets it to null,
     * so each entry builds a new one. The video, cover and live frames are added to it as
     * components, so it must exist before createVideoFrames and createLiveRootFrame run.
     */
    private fun createRoomFrame() {
        if (this.roomFrame == null) {
            this.roomFrame = RoomFrame(this.mActivity).apply { onCreate() }
        }

        if (resumed) {
            this.roomFrame?.onResume()
        }
    }

    /**
     * These are the four EventBus names handled in onEvent; the landscape and portrait ones are
     * accepted there but do nothing.
     */
    override fun observeEvents(): Array<String> = arrayOf("com.taobao.taolive.room.mediaplatform_switch_to_landscape", "com.taobao.taolive.room.mediaplatform_switch_to_portrait", "event_room_portrait_go_back", "com.taobao.taolive.room.interactive_component_update_entrance_info")

    /**
     * Returns null if init found no activity; showMicDialog then falls back to 0 for the anchor
     * offset.
     */
    override fun getView(): View? = this.rootLayout

    /**
     * After the EventBus registration it also registers the bridge notifications. switchLive and
     * switchSlice depend on this, because they re-enter through enterRoom and never through
     * initialize.
     */
    private fun initEventBus() {
        if (this.eventBus == null) {
            this.eventBus = EventBus.getInstance()
            this.eventBus?.register(this as EventObserver?)
        }

        this.registerEvents()
    }

    /**
     * Runs once, from init. Room switches skip it and call enterRoom directly, so
     * LiveBridgeFacade.initRoom only ever receives the ids from the launch bundle.
     */
    private fun initialize() {
        val liveId = roomParams.liveId
        // For example, liveId "0", "null" or "" gives false, and "8801" gives true.
        this.hasLiveId = !liveId.isNullOrEmpty() && liveId != "0" && liveId != "null"
        Logger.info("LiveController scheduleId=" + roomParams.scheduleId + ", liveId=" + roomParams.liveId + ",roomId=" + roomParams.roomId + ",sliceId=" + roomParams.sliceId + ",goodsId=" + roomParams.goodsId + ",liveInfo=" + roomParams.liveInfo)

        this.rootLayout = ConstraintLayout(this.mActivity).apply {
            keepScreenOn = true
        }

        //直播间桥接关系
        LiveBridgeFacade.getInstance().initRoom(roomParams.roomId, roomParams.liveId, roomParams.sliceId)

        //进入直播间
        this.enterRoom()
        this.registerEvents()
    }

    /**
     * 进入直播间
     */
    private fun enterRoom() {
        //初始化viewModel
        this.roomViewModel = LiveRoomHelper.getViewModel(this.fragment, LiveRoomViewModel::class.java)
        // These return values are discarded. The calls obtain each view model for this fragment at
        // entry, before any frame is built.
        LiveRoomHelper.getViewModel(this.fragment, UserLiveProfileViewModel::class.java)
        LiveRoomHelper.getViewModel(this.fragment, SubscribeViewModel::class.java)
        LiveRoomHelper.getViewModel(this.fragment, VerifyViewModel::class.java)

        //初始化各项监听
        VideoTimeStatistics.getInstance().reset()
        LiveTrackStat.initPlayer()
        VideoStatsRecorder.start()
        LiveContextManager.getInstance().resetState()
        LiveContextManager.getInstance().scheduleId = roomParams.scheduleId
        LiveContextManager.getInstance().roomId = roomParams.roomId
        LiveContextManager.getInstance().liveId = roomParams.liveId
        LiveInteractManager.getInstance().resetPlayer()
        LiveInteractManager.getInstance().sliceId = roomParams.sliceId
        LiveInteractManager.getInstance().goodsId = roomParams.goodsId
        LiveInteractManager.getInstance().liveInfo = roomParams.liveInfo
        this.enterTimeMillis = System.currentTimeMillis()

        //绑定界面布局root
        this.mActivity.layoutInflater.inflate(R.layout.live_stream_layout_live_room, this.rootLayout)

        //初始化各项事件监听，创建帧
        this.createRoomFrame()
        this.initEventBus()
        // Captured at entry so the first configuration change is compared against the orientation
        // the room was built in.
        this.savedOrientation = this.mActivity.resources.configuration.orientation
        this.playerController = PlaybackController().apply {
            this.attach(this@LiveController)
        }

        // Must run after inflation so R.id.statusLayout can be found. The branches below rely on
        // it to show loading or error states.
        this.initStatusLayout()

        //上报  进入直播间
        EventTracker.report("enter_live_room", "enter", null, null, null)
        LiveLogBuilder.create("enter_live_room")
                .put("step", "enter")
                .commitInBackground()

        //判断直播初始化引擎状态
        if (LiveManager.instance.isInitialized()) {
            // There are three outcomes. If the SDK is not initialised, a generic error is shown.
            // If there is no network, a network error is shown. Otherwise the schedule path runs
            // when scheduleId is non-empty, and startLiveRoom runs directly when it is not. Each
            // outcome logs its own enter_live_room step.
            if (NetworkMonitor.getInstance().isConnected) {
                // Launch bundles default scheduleId to "", so only an explicit id takes this path.
                // switchLive and switchSlice set it to null, so a switch never repeats the
                // schedule lookup.
                if (!roomParams.scheduleId.isNullOrEmpty()) {
                    //1.预约直播或者创建直播间
                    EventTracker.report("enter_live_room", "schedule", "enter", null, null)
                    LiveLogBuilder.create("enter_live_room")
                            .put("step", "schedule")
                            .put("k1", "enter")
                            .commitInBackground()

                    this.statusLayout?.let {
                        StatusLayoutHelper.showLoading(it)
                    }

                    // The observer is registered before the load request is issued, and through
                    // observeOnce it handles a single ScheduleInfo.
                    this.roomViewModel?.let {
                        it.scheduleInfo.observeOnce(this.fragment, Observer<ScheduleInfo> { info -> handleSchedule(info) })
                    }
                    this.roomViewModel?.let {
                        it.loadScheduleRoomInfo(roomParams.scheduleId ?: "")
                    }
                } else {
                    //2.进入直播间
                    EventTracker.report("enter_live_room", "live", "enter", null, null)
                    LiveLogBuilder.create("enter_live_room")
                            .put("step", "live")
                            .put("k1", "enter")
                            .commitInBackground()
                    this.startLiveRoom()
                }
            } else {
                // Only the network check happens here; nothing is retried until the error button
                // calls retryListener.
                statusLayout?.let { StatusLayoutHelper.showNetworkError(it) }
                EventTracker.report("enter_live_room", "error", null, null, mapOf("k1" to "no_network"))
                LiveLogBuilder.create("enter_live_room")
                        .put("step", "error").put("k1", "no_network")
                        .commitInBackground()
            }
        } else {
            Logger.warn("LiveController sdk is not initialized")
            this.statusLayout?.let { StatusLayoutHelper.showError(it) }
            EventTracker.report("enter_live_room", "error", null, null, mapOf("k1" to "not_initialized"))
            LiveLogBuilder.create("enter_live_room")
                    .put("step", "error").put("k1", "not_initialized")
                    .commitInBackground()
        }
    }


    /**
     * A schedule with a roomId replaces the room and live ids in roomParams and
     * LiveContextManager, then starts the room. Without one, a non-empty guaranteedNavUrl with an
     * activity present calls retryListener, navigates there and shows a toast; anything else shows
     * an error. hasLiveId is not recomputed here. For example, a launch with the default liveId
     * "0" keeps it false, so the engine starts later from room detail.
     */
    private fun handleSchedule(scheduleInfo: ScheduleInfo) {
        if (scheduleInfo.hasSchedule && scheduleInfo.roomId != null) {
            //创建直播间成功
            val roomId: String? = scheduleInfo.roomId?.toString()
            val liveId: String? = scheduleInfo.liveId?.toString()
            roomParams.roomId = roomId
            roomParams.liveId = liveId
            LiveContextManager.getInstance().roomId = roomId
            LiveContextManager.getInstance().liveId = liveId
            EventTracker.report("enter_live_room", "schedule", "success", null, null)
            LiveLogBuilder.create("enter_live_room")
                    .put("step", "schedule")
                    .put("k1", "success")
                    .commitInBackground()
            this.startLiveRoom()
            return
        }

        if (!scheduleInfo.guaranteedNavUrl.isNullOrEmpty()) {
            val activity = this.fragment.activity
            EventTracker.report("enter_live_room", "schedule", "no_schedule", null, null)
            LiveLogBuilder.create("enter_live_room")
                    .put("step", "schedule")
                    .put("k1", "no_schedule")
                    .commitInBackground()
            // If the fragment has lost its activity, control falls through to the error branch
            // below even though a URL exists.
            if (activity != null) {
                this.retryListener?.onRetry()
                LiveAdapterManager.getInstance().pageNavigator?.nav(activity, scheduleInfo.guaranteedNavUrl, Bundle.EMPTY)
                ToastUtils.show(activity, "抱歉直播间还在筹备中，请稍后重试，看看这些直播吧~")
                return
            }
        }

        EventTracker.report("enter_live_room", "schedule", "no_schedule_and_url", null, null)
        LiveLogBuilder.create("enter_live_room")
                .put("step", "schedule")
                .put("k1", "no_schedule_and_url")
                .commitInBackground()
        this.statusLayout?.let { StatusLayoutHelper.showError(it, "获取直播信息失败，请退出重试") }
    }

    /**
     * 开始直播
     */
    private fun startLiveRoom() {
        // The current params are published first, so observers of roomParamsLiveData see the room
        // being started. Without a slice, an empty roomId stops here with an error; with a slice,
        // a missing goodsId is only logged and loading continues.
        LiveContextManager.getInstance().roomParamsLiveData.postValue(this.roomParams)
        if (roomParams.sliceId.isNullOrEmpty()) {
            if (roomParams.roomId.isNullOrEmpty()) {
                this.statusLayout?.let { StatusLayoutHelper.showError(it) }
                logRoomIdEmpty()
                return
            }
        } else if (roomParams.goodsId.isNullOrEmpty()) {
            logGoodsIdEmpty()
        }

        // Observers are attached before startPlayback issues the requests whose results they
        // consume. Video frames must exist before createLiveRootFrame, which does nothing without
        // videoFrame.
        this.observeLiveData()
        this.startPlayback()
        this.createVideoFrames()
        // Without a liveId, observeLiveData creates the live root frame later, once room detail
        // supplies an id.
        if (this.hasLiveId) {
            this.createLiveRootFrame()
        }

        // Sends live_room_live_id_change even when the liveId is null or "0".
        notifyLiveIdChanged(roomParams.liveId)
    }

    /**
     * 直播播放帧
     */
    private fun createLiveRootFrame() {
        val videoFrame = this.videoFrame
        if (this.liveRootFrame == null && videoFrame != null) {
            this.liveRootFrame = LiveRootFrame(this.mActivity, videoFrame)
            this.liveRootFrame?.apply {
                this.initRootView(this@LiveController.rootLayout?.findViewById<ViewGroup>(R.id.liveViewContainer) ?: return)
            }

            this.roomFrame?.apply {
                this.addComponent(this@LiveController.liveRootFrame)
            }
        }
    }

    /**
     * Looks up statusLayout only when it is null, which means once per entry after releaseRoom
     * cleared it. It then binds the error-click retry and subscribes to the view-model state:
     * NETWORK_ERROR and ERROR show that state's drawable and text, CONTENT hides the layout, and
     * any other state is ignored.
     */
    private fun initStatusLayout() {
        if (this.statusLayout == null) {
            this.statusLayout = this.rootLayout?.findViewById(R.id.statusLayout)
            this.statusLayout?.setBgColor(Color.parseColor("#1C1C1E"))
        }

        statusLayout?.setErrorClickListener(View.OnClickListener {
            retryListener?.onRetry()
        })
        if (this.resumed) {
            Logger.info("")
            this.statusLayout?.showContent()
        }
        this.roomViewModel?.let {
            it.state?.observe(this.fragment, Observer<StateViewModel.State> { state ->
                when (state) {
                    StateViewModel.State.NETWORK_ERROR, StateViewModel.State.ERROR ->
                        statusLayout?.setErrorContent(state.drawable, state.contentText)
                    StateViewModel.State.CONTENT -> statusLayout?.hide()
                    else -> {
                    }
                }
            })
        }
    }

    /**
     * Relies on enterRoom having inflated rootLayout and created roomFrame. The video frame is
     * built once per room and shares playerController. A new LiveCoverFrame is created and added
     * on every call. The first-frame listener is added only if a player exists at this moment.
     */
    fun createVideoFrames() {
        if (this.videoLayout == null) {
            this.videoLayout = this.rootLayout?.findViewById<ViewGroup>(R.id.videoLayout)
        }

        if (this.videoFrame == null) {
            this.videoFrame = NgVideoFrame2(this.mActivity, this.playerController).apply {
                this.bindVideoView(this@LiveController.rootLayout?.findViewById(R.id.videoViewStub), roomParams.sceneFrom)
            }

            this.roomFrame?.apply {
                this.addComponent(this@LiveController.videoFrame)
            }
        }

        LiveCoverFrame(this.mActivity).apply {
            this.initFrame(this@LiveController.rootLayout?.findViewById(R.id.cover_layout), launchParams)
            this@LiveController.roomFrame?.addComponent(this)
        }
        VodPlayerManager.getPlayer()?.addPlayerListener(this.mediaStatusListener)
    }

    /**
     * Room detail with a non-zero liveInfo.id fills an empty roomId. When no liveId was known, it
     * adopts liveInfo.id, creates the live root frame and starts the engine; in that case
     * onRoomDetail runs only if the player is already playing. With a known liveId, onRoomDetail
     * runs on every emission. A null detail, or an id of 0, shows the live-info error.
     */
    private fun observeLiveData() {
        this.roomViewModel?.let {
            it.roomDetailLiveData?.observe(this.fragment, Observer<RoomDetail> { detail ->
                val liveInfo = detail?.liveInfo
                if (detail != null && liveInfo != null && liveInfo.id != 0L) {
                    if (TextUtils.isEmpty(roomParams.roomId)) {
                        roomParams.roomId = detail.roomInfo?.id?.toString()
                    }

                    LiveTrackStat.hideLoadingStatus()
                    if (!this.hasLiveId) {
                        val liveId = liveInfo.id.toString()
                        roomParams.liveId = liveId
                        LiveContextManager.getInstance().liveId = liveId
                        Logger.info("%s 开始初始化直播引擎，liveId：", "LiveController", liveId)
                        this.createLiveRootFrame()
                        this.initLiveEngine()
                    }

                    if (!this.hasLiveId) {
                        if (this.playerController?.isPlaying == true) {
                            this.onRoomDetail(detail)
                        }
                    } else {
                        this.onRoomDetail(detail)
                    }

                    ContainerManager.getInstance().dispatch("get_room_detail_complete", emptyMap<String, Any>())
                    EventTracker.report("room_detail_loaded", null, null, null, null)
                } else {
                    this.statusLayout?.let { layout -> StatusLayoutHelper.
                            showError(layout, this.fragment.getString(R.string.live_stream_txt_live_info_error), this.fragment.getString(R.string.live_stream_txt_live_info_error_btn)) }
                }
            })
        }

        // Reacts only to statuses whose non-empty liveId equals the current roomParams.liveId.
        // Only codes 1 and 2 change the UI: 1 marks the player ready and hides the status layout,
        // and 2 shows the live-info error. The other codes are only logged.
        val statusObserver = Observer<TbLiveStatus> { status ->
            if (status.liveId.isNotEmpty() && roomParams.liveId == status.liveId) {
                when (status.status) {
                    0 -> Logger.info("LiveController 初始化淘宝直播引擎")
                    1 -> {
                        Logger.info("LiveController 初始化淘宝直播引擎成功")
                        LiveTrackStat.onPlayerReady()
                        this.statusLayout?.hide()
                    }
                    2 -> {
                        Logger.warn("LiveController 初始化淘宝直播引擎失败")
                        this.statusLayout?.let { layout -> StatusLayoutHelper.
                                showError(layout, this.fragment.getString(R.string.live_stream_txt_live_info_error), this.fragment.getString(R.string.live_stream_txt_live_info_error_btn)) }
                    }
                    3 -> Logger.warn("LiveController 主播离开")
                    4 -> Logger.warn("LiveController 主播重新开播")
                    5 -> Logger.warn("LiveController 直播结束")
                    else -> {}
                }
            }
        }
        this.liveStatusObserver = statusObserver
        TbLiveStatusManager.getInstance().liveStatus.observe(this.fragment, statusObserver)
    }

    /**
     * Type 1 opens the dialog only when room detail is loaded and anchorInfoClickable is on. Type
     * 2 needs watcherInfoClickable, and also anchorInfoClickable when the tapped user's id matches
     * the current anchor. Any other type, or missing room detail, does nothing. For example, type
     * 2 on the anchor with the watcher switch on and the anchor switch off only logs.
     */
    private fun showUserProfile(bundle: Bundle?) {
        if (bundle == null) {
            return
        }

        val anchorInfo = bundle.getParcelable<AnchorInfo>("data")
        val type = bundle.getInt("type")
        val roomDetail = this.roomViewModel?.roomDetailLiveData?.value
        val currentAnchor = this.roomViewModel?.anchorInfoLiveData?.value
        val same = currentAnchor != null && anchorInfo != null && currentAnchor.id == anchorInfo.id
        if (type == 1) {
            if (roomDetail == null) {
                return
            }

            val enable = roomDetail.getSwitchByKey("anchorInfoClickable")
            if (enable) {
                UserProfileDialog.newInstance(bundle).show(this.fragment.childFragmentManager, "followDlg")
            } else {
                Logger.info("FunctionSwitch showUserProfileDialog ANCHOR_INFO_CLICKABLE is false")
            }
        } else if (type == 2 && roomDetail != null) {
            if (!roomDetail.getSwitchByKey("watcherInfoClickable")) {
                Logger.info("FunctionSwitch showUserProfileDialog WATCHER_INFO_CLICKABLE is false")
            } else if (same && !roomDetail.getSwitchByKey("anchorInfoClickable")) {
                Logger.info("FunctionSwitch showUserProfileDialog ANCHOR_INFO_CLICKABLE is false")
            } else {
                UserProfileDialog.newInstance(bundle).show(this.fragment.childFragmentManager, "followDlg")
            }
        }

    }

    /**
     * If LiveInteractManager reports isLiveRoom, room detail is loaded through the slice id.
     * Otherwise, with a liveId, the engine starts at once and room detail waits for
     * onLazyInitComponent. Without a liveId, room detail is loaded first and observeLiveData
     * starts the engine.
     */
    private fun startPlayback() {
        if (LiveInteractManager.getInstance().isLiveRoom()) {
            this.loadSliceInfo()
        } else if (this.hasLiveId) {
            LiveTrackStat.isLoading = true
            this.initLiveEngine()
        } else {
            LiveTrackStat.isLoading = false
            this.loadRoomInfo()
        }
    }

    /**
     * A sliceId that is null, empty or "0" means a room intent. The same roomId and liveId only
     * update openTalk and republish the params, while different ones switch rooms; a bundle
     * without a roomId is ignored. Otherwise a different sliceId switches slice, with an empty or
     * "0" goodsId mapped to 0L, which switchToSlice then ignores. Non-numeric ids throw
     * NumberFormatException, which the catch logs.
     */
    override fun onNewIntent(bundle: Bundle?) {
        try {
            val sliceId: String? = bundle?.getString(ROOM_PARAM_SLICE_ID)

            Logger.info("LiveController onNewIntent sliceId=$sliceId")
            if (sliceId.isNullOrEmpty() || sliceId == "0") {
                if (bundle != null) {
                    val roomId = bundle.getString(ROOM_PARAM_ROOM_ID)
                    if (roomId != null) {
                        val liveId = bundle.getString(ROOM_PARAM_LIVE_ID)
                        val openTalk = bundle.getBoolean(ROOM_PARAM_OPEN_TALK, false)
                        Logger.info("LiveController onNewIntent roomId=$roomId ,liveId=$liveId, openTalk=$openTalk")
                        if (roomParams.roomId == roomId && roomParams.liveId == liveId) {
                            Logger.info("LiveController onNewIntent not need to switch live")
                            roomParams.openTalk = openTalk
                            LiveContextManager.getInstance().roomParamsLiveData.postValue(roomParams)
                        } else {
                            Logger.info("LiveController onNewIntent switch live")
                            switchLive(roomId, liveId)
                        }
                    }
                }
            } else {
                val newSliceId = sliceId.toLong()
                val goodsId = bundle!!.getString(ROOM_PARAM_GOODS_ID)
                val roomId = bundle.getString(ROOM_PARAM_ROOM_ID)
                val newGoodsId = if (goodsId.isNullOrEmpty() || goodsId == "0") 0L else goodsId.toLong()
                if (roomParams.sliceId != sliceId) {
                    Logger.info("LiveController onNewIntent switch slice")
                    this.switchToSlice(newSliceId, newGoodsId, roomId)
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Room and live ids are always written, and slice and goods ids only when non-empty. The keys
     * match the ones the constructor reads. scheduleId, scene, openTalk and liveInfo are not
     * saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ROOM_PARAM_ROOM_ID, roomParams.roomId)
        outState.putString(ROOM_PARAM_LIVE_ID, roomParams.liveId)
        if (!roomParams.sliceId.isNullOrEmpty()) {
            outState.putString(ROOM_PARAM_SLICE_ID, roomParams.sliceId)
        }

        if (!roomParams.goodsId.isNullOrEmpty()) {
            outState.putString(ROOM_PARAM_GOODS_ID, roomParams.goodsId)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
    }

    /**
     * Tear-down order: the listener and flags first, then releaseRoom for frames, observers,
     * players and view models, then the bridge notifications, the bridge facade and the context's
     * fragment reference. The exit log's k3 is milliseconds since the latest enterRoom.
     */
    override fun onDestroy() {
        this.retryListener = null
        this.resumed = false
        this.pageStatReported = false
        this.releaseRoom()
        this.unregisterEvents()
        LiveBridgeFacade.getInstance().release()
        LiveContextManager.getInstance().fragment = null
        val exitLiveTime = System.currentTimeMillis() - this.enterTimeMillis
        LiveLogBuilder.create("live_room_exit")
                .put("k1", roomParams.roomId)
                .put("k2", roomParams.liveId)
                .put("k3", exitLiveTime)
                .commitInBackground()
    }

    /**
     * Entrance info is reported only when the component's viewParams is a JSON object whose
     * showEntranceByClient is true. A missing or false value, or any exception while reading it,
     * skips the report.
     */
    override fun onEvent(event: String, obj: Any?) {
        when (event) {
            "com.taobao.taolive.room.interactive_component_update_entrance_info" -> {
                if (obj is TBLiveInteractiveComponent) {
                    try {
                        val viewParams = obj.viewParams
                        if (viewParams != null && viewParams is JSONObject) {
                            val showEntranceByClient = viewParams.getBoolean("showEntranceByClient")
                            if (showEntranceByClient != null && showEntranceByClient) {
                                LiveTrackStat.showEntrance(obj.fedName)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
            }
            "com.taobao.taolive.room.mediaplatform_switch_to_landscape" -> {
            }
            "com.taobao.taolive.room.mediaplatform_switch_to_portrait" -> {
            }
            "event_room_portrait_go_back" -> {
                // Going back from portrait is handed to the host's retry listener.
                this.retryListener?.onRetry()
            }
        }
    }

    /**
     * A room status message counts only if it matches the current roomId, has a status in
     * ROOM_SWITCH_STATUS, and isLiveRoom is false. A LIVING room that receives REPLAYING is held
     * in pendingStatusMsg behind a single LiveEndPlaybackPopup. Any other qualifying status
     * switches rooms immediately. The held message is checked again against the current room when
     * live_room_live_end_to_playback arrives.
     */
    override fun onNotify(bridgeMessage: BridgeMessage?) {
        if (bridgeMessage == null || bridgeMessage.type == null) {
            return
        }
        val type: String = bridgeMessage.type

        if (type == "room_status_changed") {
            val msg = bridgeMessage.bundle?.getParcelable<RoomStatusChangedMsg>("room_status_changed_data")
            if (msg != null && Live.HyRoomStatus.ROOM_SWITCH_STATUS.contains(msg.status)
                    && msg.roomId.toString() == roomParams.roomId
                    && !LiveInteractManager.getInstance().isLiveRoom()) {
                val roomDetail = LiveInteractManager.getInstance().roomDetail
                if ("LIVING" == roomDetail?.roomStatus && "REPLAYING" == msg.status) {
                    this.pendingStatusMsg = msg
                    if (!LiveEventPopupManager.getInstance().isShown("LiveEndToPlaybackPop")) {
                        LiveEventPopupManager.getInstance().show(LiveEndPlaybackPopup())
                    }
                } else {
                    this.switchLive(msg.roomId.toString(), msg.liveId.toString())
                }
            }
        } else if (type == "live_room_live_end_to_playback") {
            this.pendingStatusMsg?.let {
                if (Live.HyRoomStatus.ROOM_SWITCH_STATUS.contains(it.status) && it.roomId.toString() == roomParams.roomId
                        && !LiveInteractManager.getInstance().isLiveRoom()) {
                    this.switchLive(it.roomId.toString(), it.liveId.toString())
                }
            }

            // Cleared even when that check fails, so a stale message cannot cause a switch later.
            this.pendingStatusMsg = null
        } else if (type == "show_mic_dlg") {
            bridgeMessage.bundle?.let {
                // A missing live_id defaults to 0, which makes showMicDialog return at once; a
                // missing isPortrait defaults to true.
                this.showMicDialog(it.getLong("live_id", 0L), it.getBoolean("isPortrait", true))
            }
        } else if (type == "show_follow_dlg") {
            this.showUserProfile(bridgeMessage.bundle)
        } else if (type == "live_biz_account_status_changed") {
            bridgeMessage.bundle?.let { this.onLoginStatusChanged(it.getInt("login_status", 0)) }
        } else if (type == "live_user_st_invalid") {
            LoginUtil.loginAndRun()
        } else if (type == "switch_slice_to_live_mode") {
            // Leaving slice mode clears sliceId and liveId so the room is re-entered by roomId
            // alone. switchLive then sets hasLiveId to false, and the live id is taken from room
            // detail.
            roomParams.sliceId = null
            roomParams.liveId = null
            val roomId: String? = roomParams.roomId
            Logger.info("LiveController SWITCH_SLICE_TO_LIVE_MODE roomId=$roomId")
            if (!roomId.isNullOrEmpty()) {
                this.switchLive(roomId, null)
            }
        } else if (type == "switch_live_to_slice_mode") {
            bridgeMessage.bundle?.let {
                val goodsId = it.getLong("goods_id", 0L)
                val sliceId = it.getLong("slice_id", 0L)
                val sliceUrl = it.getString("slice_url", "")
                val roomId = roomParams.roomId
                Logger.debug("LiveController SWITCH_LIVE_TO_SLICE_MODE goodsId=$goodsId,sliceId=$sliceId,sliceUrl=$sliceUrl,roomId=$roomId")
                // A sliceId or goodsId of 0, the default when absent, makes switchToSlice do
                // nothing.
                switchToSlice(sliceId, goodsId, roomId)
            }
        } else if (type == "live_room_live_biz_login_success" || type == "live_room_goods_biz_login_success") {
            // Reloads slice info with hideProfile set to true; loadSliceInfo returns at once when
            // there is no slice.
            this.loadSliceInfo(true)
        }
    }

    /**
     * BIZ_LOGIN fetches interaction info again, BIZ_LIVE_LOGIN reloads the user profile, and
     * BIZ_LOGOUT clears it. Every status, including unknown ones, is then forwarded to the
     * container as live_login_status_changed.
     */
    private fun onLoginStatusChanged(status: Int) {
        if (status == LiveLoginStatus.BIZ_LOGIN.status) {
            this.requestLiveInfo()
        } else if (status == LiveLoginStatus.BIZ_LIVE_LOGIN.status) {
            this.loadUserProfile()
        } else if (status == LiveLoginStatus.BIZ_LOGOUT.status) {
            LiveRoomHelper.getUserLiveProfileViewModel()?.clearProfileInfo()
        }

        ContainerManager.getInstance().dispatch("live_login_status_changed", mapOf("status" to status))
    }

    override fun onPause() {
        LiveBridgeFacade.getInstance().pause()
        this.roomFrame?.onPause()
    }

    /**
     * The player view is rebuilt when the shared player is gone or the video view is inactive, so
     * returning to the page restores playback without re-entering the room.
     */
    override fun onResume() {
        Logger.info("LiveController onResume")
        this.roomFrame?.onResume()

        if (this.isEngineNull() || this.isVideoHidden) {
            this.resumePlayerView()
        }

        if (!this.pageStatReported) {
            Logger.info("LiveController onResume stat live_room_page_start")
            pageStatReported = true
            EventTracker.report("live_room_page_start")
            LiveLogBuilder.create("live_room_enter")
                    .put("k1", roomParams.roomId)
                    .put("k2", roomParams.liveId)
                    .commitInBackground()
        }
    }

    private fun isEngineNull(): Boolean {
        return VodPlayerManager.getPlayer() == null
    }

    /**
     * False when no video frame exists, so this check alone never triggers resumePlayerView for a
     * room that built none.
     */
    private val isVideoHidden: Boolean
        get() = this.videoFrame != null && !this.videoFrame!!.isVideoViewActive

    /**
     * Resumes the bridge, and sets the window state to FULL on tablets and NORMAL otherwise. It
     * clears firstFrameRendered so the first-frame report runs again, then recreates the video
     * view and restarts playback. In isLiveRoom mode it plays the URL from LiveInteractManager;
     * otherwise it uses the engine's LiveInfo or starts a fresh engine. The first-frame listener
     * is then added to whatever player exists now.
     */
    private fun resumePlayerView() {
        LiveBridgeFacade.getInstance().resume()
        LiveContextManager.getInstance().liveWindowViewState = if (this.liveRootFrame?.isTablet == true) LiveWindowViewState.FULL else LiveWindowViewState.NORMAL
        Logger.info("LiveController resumePlayerView destroyedBySmallWindow--- liveWindowViewState=" + LiveContextManager.getInstance().liveWindowViewState)
        this.firstFrameRendered = false

        videoFrame?.let { it.createVideoView() }
        if (LiveInteractManager.getInstance().isLiveRoom()) {
            val replayUrl = LiveInteractManager.getInstance().videoUrl
            if (!replayUrl.isNullOrEmpty()) {
                videoFrame?.playUrl(replayUrl)
            }
        } else if (LiveInteractManager.getInstance().isLiveRoom()) {
            val liveUrl = LiveInteractManager.getInstance().videoUrl
            if (!liveUrl.isNullOrEmpty()) {
                videoFrame?.playUrl(liveUrl)
            }
        } else {
            val liveId: String? = LiveContextManager.getInstance().liveId
            // The engine's last LiveInfo is used only when it belongs to the current liveId. With
            // none yet, the engine is initialised instead.
            val liveInfo: MediaLiveInfo? = TbLiveStatusManager.getInstance().liveInfoLiveData.value as LiveInfo?
            Logger.warn("LiveController liveId=" + liveId + " liveInfo=" + liveInfo)
            if (liveInfo == null) {
                TbLiveStatusManager.getInstance().initEngine(liveId)
            } else if (!liveId.isNullOrEmpty() && liveId == liveInfo.liveId) {
                videoFrame?.playLiveInfo(liveInfo)
            }
        }

        VodPlayerManager.getPlayer()?.addPlayerListener(mediaStatusListener)
    }

    override fun onStop() {
        this.roomFrame?.let { it.onStop() }
    }

    /**
     * Rebroadcasts the result on the base event bus so components that started activities can
     * receive it without a reference to this controller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DiablobaseEventBus.getInstance().getLiveDataObservable(OnActivityResultEvent::class.java).post(OnActivityResultEvent(requestCode, resultCode, data))
    }

    /**
     * For a known liveId outside isLiveRoom mode, this is where room detail is first requested,
     * because startPlayback only started the engine. Otherwise any already-loaded detail is
     * processed again. A task is then posted on the main handler to run 5 seconds later;
     * releaseRoom cancels it.
     */
    override fun onLazyInitComponent() {
        Logger.info("%s onLazyInitComponent", "LiveController")
        if (!LiveInteractManager.getInstance().isLiveRoom() && this.hasLiveId) {
            this.loadRoomInfo()
        } else {
            this.roomViewModel?.roomDetailLiveData?.value?.let { this.onRoomDetail(it) }
        }
        this.mainHandler.postDelayed(LiveControllerOnLazyInitComponent1, 5000L)
    }

    /**
     * With no mic application or active mic, the live root frame gets the first chance to handle
     * back. If it declines, the video frame is told, but the method still returns false so the
     * host handles back. During a mic session back is always consumed and exit confirmation is
     * requested; confirming calls the retry listener.
     */
    override fun onBackPressed(): Boolean {
        val manager = RtcAudioRoomManager.getInstance()
        if (!manager.isApplying() && !manager.isOnMike()) {
            val handled = this.liveRootFrame?.handleBackPressed() == true
            if (!handled) {
                this.videoFrame?.onBackPressed()
            }
            return handled
        }

        manager.requestExit(object : DialogHelper.DialogCallback {
            override fun onConfirm() {
                this@LiveController.retryListener?.onRetry()
            }

            override fun onCancel(fromUser: Boolean) {
            }
        })
        return true
    }

    /**
     * Posts an event only when the orientation differs from savedOrientation. Any value other than
     * landscape, including undefined, is reported as portrait.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (this.savedOrientation != newConfig.orientation) {
            EventBus.getInstance().post("com.taobao.taolive.room.screen_orientation_changed",
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait")
            this.savedOrientation = newConfig.orientation
        }
    }

    fun setRetryListener(listener: RetryListener?) {
        this.retryListener = listener
    }

    /**
     * Implemented by the host; see retryListener for the cases that call it.
     */
    interface RetryListener {
        fun onRetry()
    }

    /**
     * Skips an empty roomId; otherwise it flags loading in LiveTrackStat and requests room detail,
     * which reaches the roomDetailLiveData observer in observeLiveData.
     */
    private fun loadRoomInfo() {
        if (TextUtils.isEmpty(this.roomParams.roomId)) {
            return
        } else {
            LiveTrackStat.showLoadingStatus()
            this.roomViewModel?.let { it.loadRoomDetail(this.roomParams.roomId ?: "") }
        }
    }

    /**
     * Only marks the start of a goods request in LiveTrackStat, and only when roomId is non-empty.
     */
    private fun loadRoomGoodsInfo() {
        if (TextUtils.isEmpty(this.roomParams.roomId)) {
            return
        } else {
            LiveTrackStat.startRoomGoodsRequest()
        }
    }

    /**
     * Replaces the room identity, drops scheduleId, marks the page as resumed so rebuilt frames
     * start active, and recomputes hasLiveId; for example, liveId null gives false, so the id is
     * later adopted from room detail. On tablets the live root layout is refreshed before release.
     * A failing release is logged and entry still goes ahead.
     */
    private fun switchLive(roomId: String?, liveId: String?) {
        Logger.info("%s 开始直播间切换，roomId:%s, liveId:%s", "LiveController", roomId, liveId)
        this.roomParams.roomId = roomId
        this.roomParams.liveId = liveId
        this.roomParams.scheduleId = null
        this.resumed = true
        this.hasLiveId = !liveId.isNullOrEmpty() && liveId != "0"
        if (DeviceUtil.isTablet(this.mActivity)) {
            this.liveRootFrame?.refreshLayout()
        }

        try {
            this.releaseRoom()
        } catch (e: Exception) {
            Logger.error(e)
        }

        this.enterRoom()
    }

    /**
     * Undoes enterRoom. It stops the recorder for the liveId that initLiveEngine started
     * (LiveInteractManager's in isLiveRoom mode, roomParams' otherwise) and releases the player
     * controller. It destroys and drops all frames, unregisters the EventBus observer, player
     * listener and engine-status observer, and empties the root layout. It reports the exit
     * duration with negatives clamped to 0, then clears gift callbacks, pending handler tasks and
     * view models. Bridge notifications stay registered.
     */
    private fun releaseRoom() {
        if (LiveInteractManager.getInstance().isLiveRoom()) {
            LiveInteractManager.getInstance().liveId?.let { LiveRoomRecorder.stop(it, "live_room") }
        } else {
            roomParams.liveId?.let { LiveRoomRecorder.stop(it, "live_room") }
        }

        this.playerController?.let { it.release() }
        this.roomFrame?.let { it.onDestroy() }
        this.roomFrame = null
        this.videoFrame = null
        this.liveRootFrame = null
        this.eventBus?.let { it.unregister(this as EventObserver?) }
        this.eventBus = null
        VodPlayerManager.getPlayer()?.removePlayerListener(mediaStatusListener)
        this.liveStatusObserver?.let { TbLiveStatusManager.getInstance().liveStatus.removeObserver(it) }
        this.liveStatusObserver = null
        this.statusLayout = null
        this.rootLayout?.let { it.removeAllViews() }
        VideoRenderReporter.getInstance().release()
        val duration = System.currentTimeMillis() - enterTimeMillis
        EventTracker.report("live_room_page_exit", params = mapOf("duration" to (if (duration < 0L) 0L else duration).toString()))
        val giftMgr = GiftManager.getInstance()
        giftMgr.clearDownloadCallbacks()

        this.mainHandler.removeCallbacksAndMessages(null)
        // Clearing the store drops the old room's view models, so view models fetched from this
        // store by the next enterRoom start empty.
        this.fragment.viewModelStore.clear()
        LiveTrackStat.reset()
    }

    /**
     * Subscribes to the ten bridge notifications handled in onNotify. unregisterEvents mirrors the
     * same list, so adding a type needs both lists and an onNotify branch.
     */
    private fun registerEvents() {
        FrameworkFacade.getInstance().environment.registerNotification("show_mic_dlg", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("show_follow_dlg", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("room_status_changed", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("live_user_st_invalid", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("live_biz_account_status_changed", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("switch_slice_to_live_mode", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("switch_live_to_slice_mode", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("live_room_live_biz_login_success", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("live_room_goods_biz_login_success", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.registerNotification("live_room_live_end_to_playback", this as BridgeListener?)
    }

    private fun unregisterEvents() {
        FrameworkFacade.getInstance().environment.unregisterNotification("show_mic_dlg", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("show_follow_dlg", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("room_status_changed", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("live_user_st_invalid", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("live_biz_account_status_changed", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("switch_slice_to_live_mode", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("switch_live_to_slice_mode", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("live_room_live_biz_login_success", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("live_room_goods_biz_login_success", this as BridgeListener?)
        FrameworkFacade.getInstance().environment.unregisterNotification("live_room_live_end_to_playback", this as BridgeListener?)
    }

    private fun logActivityNull() {
        LiveLogBuilder.create("live_room_activity_null").commitInBackground()
    }

    /**
     * Reports only when roomId is empty. k1 carries the liveId when it is non-null, and the same
     * map goes to both the log and the failure monitor.
     */
    private fun logRoomIdEmpty() {
        val roomId = roomParams.roomId
        val liveId = roomParams.liveId
        if (TextUtils.isEmpty(roomId)) {
            val map = HashMap<String, String>()
            if (liveId != null) {
                map["k1"] = liveId
            }
            LiveLogBuilder.create("live_roomid_empty").putAll(map).commitInBackground()
            MonitorUtil.commitFail("live_roomid_empty", null, map)
        }
    }

    /**
     * Runs when a slice has no goodsId; k1 carries the slice id when it is present.
     */
    private fun logGoodsIdEmpty() {
        val sliceId = roomParams.sliceId
        if (roomParams.goodsId.isNullOrEmpty()) {
            val map = HashMap<String, String>()
            if (sliceId != null) {
                map["k1"] = sliceId
            }
            LiveLogBuilder.create("live_room_goodsid_empty").putAll(map).commitInBackground()
        }
    }

    /**
     * No request is made for a null, empty or "0" slice. Empty or "0" goods and room ids are
     * passed as null. For example, goodsId "0" and roomId "55" give (sliceId, null, "55",
     * hideProfile).
     */
    private fun loadSliceInfo(hideProfile: Boolean = false) {
        val sliceId = roomParams.sliceId
        if (sliceId.isNullOrEmpty() || sliceId == "0") {
            return
        } else {
            val goodsId = if (!roomParams.goodsId.isNullOrEmpty() && roomParams.goodsId != "0") roomParams.goodsId else null
            val roomId = if (!roomParams.roomId.isNullOrEmpty() && roomParams.roomId != "0") roomParams.roomId else null
            this.roomViewModel?.let { it.loadRoomDetailBySliceId(sliceId, goodsId, roomId, hideProfile) }
        }
    }

    /**
     * Fetches the profile only when both ids are non-empty, the user is logged in, and
     * LiveInteractManager already holds room detail; otherwise nothing happens.
     */
    private fun loadUserProfile() {
        if (!TextUtils.isEmpty(roomParams.roomId) && !TextUtils.isEmpty(roomParams.liveId) && LoginUtil.isLoggedIn()) {
            if (LiveInteractManager.getInstance().roomDetail != null) {
                LiveRoomHelper.getUserLiveProfileViewModel()?.let { it.getUserProfileAsync(roomParams.roomId ?: "0", roomParams.liveId ?: "0") }
            }
        }
    }

    /**
     * Follow-up requests once room detail is in: the goods tracking mark, anchor info, the user
     * profile when roomInfo exists, and then interaction info.
     */
    private fun onRoomDetail(roomDetail: RoomDetail) {
        this.loadRoomGoodsInfo()
        this.handleRoomDetail(roomDetail)
        if (roomDetail.roomInfo != null) {
            loadUserProfile()
        }

        this.requestLiveInfo()
    }

    /**
     * Needs non-empty ids and room detail in LiveInteractManager, so a call from a login change
     * before detail arrives does nothing.
     */
    private fun requestLiveInfo() {
        if (!TextUtils.isEmpty(roomParams.roomId) && !TextUtils.isEmpty(roomParams.liveId) && LiveInteractManager.getInstance().roomDetail != null) {
            roomViewModel?.let { viewModel ->
                viewModel.loadInteractInfo(roomParams.roomId ?: "0", roomParams.liveId)
            }
        }
    }

    /**
     * Anchor info is requested only when the detail carries a non-empty bizAnchorId.
     */
    private fun handleRoomDetail(roomDetail: RoomDetail) {
        val bizAnchorId = roomDetail.liveInfo?.anchorInfo?.bizAnchorId
        if (bizAnchorId.isNullOrEmpty()) {
            return
        } else {
            this.roomViewModel?.let { it.loadAnchorInfo(bizAnchorId) }
        }
    }

    /**
     * Sets the room, slice and goods ids, clears scheduleId and forces hasLiveId to false, leaving
     * liveId unchanged. After re-entry, startPlayback takes the slice path when isLiveRoom holds
     * and otherwise loads room detail.
     */
    fun switchSlice(sliceId: String?, goodsId: String?, roomId: String?) {
        roomParams.roomId = roomId
        roomParams.sliceId = sliceId
        roomParams.goodsId = goodsId
        roomParams.scheduleId = null
        resumed = true
        hasLiveId = false
        if (DeviceUtil.isTablet(mActivity)) {
            this.liveRootFrame?.refreshLayout()
        }
        try {
            this.releaseRoom()
        } catch (e: Exception) {
            Logger.error(e)
        }

        this.enterRoom()
    }

    /**
     * Sends the id under live_id; startLiveRoom calls it each time a room starts.
     */
    fun notifyLiveIdChanged(liveId: String?) {
        FrameworkFacade.getInstance().environment.sendNotification("live_room_live_id_change",
                BridgeParamsBuilder().put("live_id", liveId).build())
    }

    /**
     * Both ids must be non-zero; for example, slice 12 with goods 0 is ignored.
     */
    private fun switchToSlice(sliceId: Long, goodsId: Long, roomId: String?) {
        if (sliceId != 0L && goodsId != 0L) {
            this.switchSlice(sliceId.toString(), goodsId.toString(), roomId)
        }
    }

    /**
     * 初始化直播引擎
     */
    private fun initLiveEngine() {
        // Starts the recorder for the liveId (LiveInteractManager's in isLiveRoom mode) and starts
        // the render timing that mediaStatusListener stops at the first frame. It then asks
        // TbLiveStatusManager to initialise the engine; progress comes back through the status
        // observer in observeLiveData, which filters by roomParams.liveId. A null liveId still
        // reaches initEngine.
        val liveId = roomParams.liveId
        Logger.info("LiveController 开始初始化淘宝直播引擎, liveId: $liveId}")
        if (LiveInteractManager.getInstance().isLiveRoom()) {
            LiveInteractManager.getInstance().liveId?.let { LiveRoomRecorder.start(it, "live_room") }
        } else if (liveId != null) {
            LiveTrackStat.startInit()
            LiveRoomRecorder.start(liveId, "live_room")
        }
        VideoTimeStatistics.getInstance().start()
        TbLiveStatusManager.getInstance().initEngine(liveId)
    }

    /**
     * Ignores non-positive ids and a dialog that is already added. Portrait uses a height of
     * screenHeight*9/16, for example 1920 gives 1080. Landscape uses a width of screenHeight*0.44,
     * for example 1080 gives 475. The anchor offset is the root view's bottom, or 0 with no view.
     * Failures while showing are logged.
     */
    private fun showMicDialog(liveId: Long, isPortrait: Boolean) {
        if (liveId <= 0L) {
            return
        }

        EventTracker.report("live_mic", "live_mic_board", "live_mic_board")
        if (this.micDialog == null) {
            this.micDialog = LiveMicDialogFragment.newInstance(null)
        }

        if (this.micDialog?.isAdded == true) {
            return
        }

        this.micDialog?.setLiveId(liveId)
        try {
            // show dialog
            if (isPortrait) {
                val height = ScreenUtils.getScreenHeight() * 9 / 16
                this.micDialog?.let { it.showAtLocation(fragment.childFragmentManager, this.getView()?.bottom ?: 0, null, 0, height) }
            } else {
                val width = (ScreenUtils.getScreenHeight() * 0.44).toInt()
                this.micDialog?.let { it.showAtLocation(fragment.childFragmentManager, this.getView()?.bottom ?: 0, null, width, 0) }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * The constructor, onNewIntent and onSaveInstanceState share these bundle keys, so a saved
     * bundle uses the same keys as a launch bundle.
     */
    companion object {
        private const val ROOM_PARAM_SCHEDULE_ID = "schedule_id"
        private const val ROOM_PARAM_ROOM_ID = "param_room_id"
        private const val ROOM_PARAM_LIVE_ID = "param_live_id"
        private const val ROOM_PARAM_SCENE_FROM = "scene_from"
        private const val ROOM_PARAM_GOODS_ID = "param_goods_id"
        private const val ROOM_PARAM_SLICE_ID = "param_slice_id"
        private const val ROOM_PARAM_OPEN_TALK = "param_open_talk"
        private const val ROOM_PARAM_LIVE_INFO = "param_live_info"
    }

}
