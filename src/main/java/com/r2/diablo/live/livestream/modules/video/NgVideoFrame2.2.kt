/*
 * Embeds the live room's video player in a frame and keeps it in step with the room's status.
 * bindVideoView inflates the layout, creates the shared player through VodPlayerManager and adds a
 * status view and remind tips; the controller is created later, once a first frame renders or
 * playback is found already running. Room status arrives from stream info, from the live-status
 * LiveData and from player errors and completions, and every change goes through updateRoomStatus.
 * That method stores the status, reports it to the context managers and switches the player's mode
 * or releases it. Lifecycle hooks decide on stop whether to move to a small window or pause, and
 * on resume whether to restore or resume.
 */
package com.r2.diablo.live.livestream.modules.video

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.export.api.config.LiveConfig
import com.r2.diablo.live.livestream.log.EventTracker
import app.platform.modules.live.stream.R
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.modules.video.PlayerCallback
import app.platform.modules.live.stream.monitor.PlayMonitor
import app.platform.modules.live.stream.player.control.PlayDegrader
import app.platform.modules.live.stream.player.control.SmallWindowManager
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayer as LivePlayerView
import com.r2.diablo.live.livestream.modules.vod.player.PlayerEventListener
import com.r2.diablo.live.livestream.modules.vod.player.PlayerEventListener as PlayerListener
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager
import core.live.sdk.room.stream.media.status.TbLiveStatusManager as LivePlayDataManager
import app.platform.modules.live.stream.setting.MobileNetworkSetting
import app.platform.modules.live.stream.setting.PlayerSetting
import com.r2.diablo.arch.library.base.util.DisplayUtil
import app.platform.modules.live.stream.utils.StatUtil
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.isEmptyText
import com.r2.diablo.live.base.ktutils.isNotEmptyText
import com.r2.diablo.live.export.base.data.CurrentPlayType
import com.r2.diablo.live.export.base.data.LiveStatus
import com.r2.diablo.live.export.base.data.LiveWindowViewState
import com.r2.diablo.live.livestream.entity.event.video.VideoEvent
import com.r2.diablo.live.livestream.entity.live.TbLiveStatus
import com.r2.diablo.live.livestream.modules.video.cover.NgVideoControllerFrame
import com.r2.diablo.live.livestream.modules.video.remind.RemindTipsFrame
import com.r2.diablo.live.livestream.modules.video.statusview.NgPlayerStatusView
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import com.r2.diablo.live.livestream.utils.permission.PermissionTool
import com.taobao.mediaplay.model.MediaLiveInfo
import com.taobao.taolive.sdk.adapter.TLiveAdapter
import com.r2.diablo.live.livestream.entity.live.LiveInfo as VideoInfo
import com.taobao.taolive.sdk.permisson.PermissonUtils
import com.taobao.taolive.sdk.utils.AndroidUtils
import com.taobao.taolive.sdk.utils.TaoLiveConfig
import java.lang.ref.WeakReference

/**
 * The callback is held only through a weak reference, and only playStreamUrl reads it. The frame
 * passes itself to PlayDegrader as that object's callback.
 */
class NgVideoFrame2(context: Context, callback: PlayerCallback?) : BaseLiveFrame(context, false),
        PlayDegrader.Callback {

    /**
     * Both animators are kept so that cancelAnimators can stop a running scale before the layout
     * is replaced or the frame is destroyed.
     */
    private var widthAnimator: ValueAnimator? = null
    private var controllerStub: ViewStub? = null
    private var videoContainer: FrameLayout? = null
    private var controllerListener: NgVideoControllerFrame.ScreenModeListener? = null
    private var controllerFrame: NgVideoControllerFrame? = null
    private var remindTipsFrame: RemindTipsFrame? = null
    private var playerStatusView: NgPlayerStatusView? = null
    /**
     * Time of the last accepted scaleToFull or scaleToHalf call. Calls less than 300 ms after it
     * are dropped.
     */
    private var lastScaleTime: Long = 0
    private var paddingAnimator: ValueAnimator? = null
    /**
     * Read by handleStop as one of the small-window conditions, and set back to false at the end
     * of onStop.
     */
    private var stopped = false
    /**
     * When true during onResume, resumePlay is skipped and restoreFromSmallWindow gets false. It
     * is cleared at the end of every onResume.
     */
    private var resumeSuppressed = false
    /**
     * Cleared by most player callbacks and set to true when the live-status LiveData reports
     * status 5. While true, handleStop will not move to a small window.
     */
    private var buffering = false
    /**
     * Set only by pauseIfPlaying, so onResume restarts only playback this frame paused itself.
     */
    private var pausedForResume = false
    /**
     * Guards registerObservers, so the repeated calls made by createVideoView do not attach
     * duplicate observers.
     */
    private var observersRegistered = false
    private var videoView: LivePlayerView? = null
    private var videoListener: PlayerListener? = null
    private var playDegrader: PlayDegrader? = null
    /**
     * Becomes true on the first rendered frame, or when playStreamUrl finds the stream already
     * playing. It goes back to false in createVideoView and onDestroy, and a "pause" event that
     * arrives while it is false is deferred through pendingPause.
     */
    @Volatile
    var videoReady: Boolean = false
    /**
     * Saved in onPause only in replay status. resumePlay seeks to it only when it is greater than
     * 0.
     */
    private var playbackPosition: Long = 0L
    /**
     * Set when a "pause" event arrives before the first frame. onPauseIfGoing consumes it when
     * rendering starts.
     */
    @Volatile
    var pendingPause = false

    private var videoSource: String? = null
    /**
     * Selects the controller layout in updateControllerLayout. It is set from orientation in
     * createVideoView and changed by the landscape and small-window methods.
     */
    private var videoModel: LiveRoomVideoModel = LiveRoomVideoModel.VIDEO_MODEL_HALF_SCREEN
    /**
     * Tracks whether the landscape video is shrunk. scaleToHalf acts only from FULL_SCREEN and
     * scaleToFull only from HALF_SCREEN, so repeated calls do not stack animations.
     */
    private var landscapeViewState: LandscapeVideoViewState = LandscapeVideoViewState.FULL_SCREEN

    /**
     * Only updateRoomStatus writes this field, and hasRoomStatus compares against it.
     */
    private var roomStatus: LiveRoomStatus = LiveRoomStatus.STATUS_LIVE // 房间状态，默认为正在直播

    /**
     * When the network switches to Wi-Fi while the no-Wi-Fi prompt is shown, playback is retried.
     * When the switch is to a connected non-Wi-Fi network and mobile play is not allowed, playback
     * pauses and the continue prompt appears. Wi-Fi without the prompt showing leaves playback
     * untouched, because shouldShowNoWifi is false on Wi-Fi.
     */
    private val netListener: NetworkMonitor.StateListener = object : NetworkMonitor.StateListener {
        override fun onNetworkTypeChanged(newType: NetworkMonitor.NetworkType?) {
            if (NetworkMonitor.getInstance().isWifi) {
                if (playerStatusView?.isNoWifiShowing() == true) {
                    retryPlayback()
                    return
                }
            }
            if (shouldShowNoWifi()) {
                pauseAndShowContinue()
            }
        }
    }

    /**
     * A weak reference, so that this frame does not keep the caller's callback alive.
     */
    private var playerCallbackRef: WeakReference<PlayerCallback>? = null

    init {
        if (callback != null) {
            playerCallbackRef = WeakReference(callback)
        }
    }

    /**
     * The layout is not built here. bindVideoView inflates it from the stub passed to it.
     */
    override fun onCreateView(viewStub: ViewStub?) {

    }

    /**
     * Must run before the other view methods, because they depend on mContainer, videoContainer
     * and playerStatusView being set here. A null stub leaves the frame without any views.
     */
    fun bindVideoView(videoViewStub: ViewStub?, source: String?) {
        if (videoViewStub == null) {
            return
        }
        this.videoSource = source
        // Clears a back press from an earlier session, so handleStop does not treat this binding
        // as being left through back.
        mBackPressed = false

        LiveContextManager.getInstance().setWindowViewState(LiveWindowViewState.NORMAL)

        videoViewStub.layoutResource = R.layout.live_stream_frame_video2
        //1、创建NgVideoFrame中的mContainer
        mContainer = videoViewStub.inflate()
        // videoContainer must be found before createVideoView runs, because createVideoView
        // returns early while it is null.
        videoContainer = mContainer!!.findViewById<View>(R.id.taolive_video_content) as FrameLayout
        controllerStub = mContainer?.findViewById<View>(R.id.videoControllerStub) as ViewStub?
        //2、创建播放器View
        createVideoView()
        //播放小窗销毁
        SmallWindowManager.getInstance().dismissSmallWindow()
        // Binds playerStatusView before the next line, which uses it to show loading while the
        // first stream starts.
        bindStatusView()
        playerStatusView?.showLoading()
        setupGestures() //SimpleOnGestureListener，对双击和单击做了反馈
        addRemindTips()
    }

    fun bindStatusView() {
        val statusView = mContainer?.findViewById<View>(R.id.taolive_status_view) as NgPlayerStatusView?
        playerStatusView = statusView
        // The ERROR retry restarts through handleRetryDegrade with no new stream info, so the
        // player's current live info and URL are reused. The NO_WIFI retry first allows mobile
        // play, so shouldShowNoWifi no longer blocks the restart.
        statusView?.setStatusViewListener(object : NgPlayerStatusView.StatusViewListener {
            override fun onRetry(status: NgPlayerStatusView.PlayerViewStatus) {
                when (status) {
                    NgPlayerStatusView.PlayerViewStatus.ERROR -> {
                        handleRetryDegrade(null, "error_click")
                        EventTracker.trackClick("live_panel", "live_refresh", "live_refresh")
                    }
                    NgPlayerStatusView.PlayerViewStatus.NO_WIFI -> {
                        MobileNetworkSetting.allowMobilePlay = true
                        retryPlayback()
                        EventTracker.trackClick("live_panel", "live_continue", "live_continue")
                    }
                    else ->
                        Logger.debug("NgVideoFrame2 retry click by unknown type")
                }
            }

            // The controller's bottom bar is hidden whenever the status view shows its cover, and
            // shown again when the cover goes away.
            override fun onVisibilityChanged(isShowCoverView: Boolean) {
                controllerFrame?.setBottomBarVisible(!isShowCoverView)
            }

        })
    }

    /**
     * The tips frame is registered as a component here. enterLandscapeWithTips later shows its
     * tips.
     */
    fun addRemindTips() {
        val frame = RemindTipsFrame(mContext)
        remindTipsFrame = frame
        frame.onCreateView(null)
        addComponent(remindTipsFrame)
    }

    /**
     * Stream info is dropped when the player already holds live info for a different live id, or
     * for a null id. Info is accepted when the player holds no live info yet. Example: player
     * liveId "A" and info liveId "B" returns early, while player liveId "A" and info liveId "A"
     * with roomStatus "2" goes to onRoomEnd. roomStatus values other than "1", "0" and "2" are
     * ignored.
     */
    override fun onStreamInfo(info: VideoInfo?) {
        val player = videoView
        if (player != null && info != null) {
            val oldStream = player.getLiveInfo()
            if (oldStream != null) {
                val oldLiveId = oldStream.liveId
                if (oldLiveId == null || oldLiveId != info.liveId) {
                    return
                }
            }
            when (info.roomStatus) {
                "1" -> onRoomLive(info)
                "0" -> onRoomPrelive(info)
                "2" -> onRoomEnd(info)
            }
        }
    }

    /**
     * An ended room with a replay URL switches to replay and restarts the player. Without a replay
     * URL, the room is marked ended, which releases and hides the player.
     */
    fun onRoomEnd(info: VideoInfo) {
        if (!TextUtils.isEmpty(info.replayUrl)) {
            updateRoomStatus(LiveRoomStatus.STATUS_REPLAY)
            handleRetryDegrade(info, "error_replay")
        } else {
            LiveContextManager.getInstance().setLiveStatus(LiveStatus.END)
            updateRoomStatus(LiveRoomStatus.STATUS_END)
        }
    }

    /**
     * streamStatus "1" restarts the live stream, preferring a degraded FLV URL through
     * handleRetryDegrade. Any other stream status is treated as the anchor having left.
     */
    fun onRoomLive(info: VideoInfo) {
        if ("1" == info.streamStatus) {
            updateRoomStatus(LiveRoomStatus.STATUS_LIVE)
            handleRetryDegrade(info, "error_live")
        } else {
            LiveContextManager.getInstance().setLiveStatus(LiveStatus.PAUSE)
            updateRoomStatus(LiveRoomStatus.STATUS_ANCHOR_LEAVE)
        }
    }

    /**
     * A prelive room with a tidbits URL plays it as a preview. Without one, the room is marked not
     * started and the player is released and hidden.
     */
    fun onRoomPrelive(info: VideoInfo) {
        if (TextUtils.isEmpty(info.tidbitsUrl)) {
            LiveContextManager.getInstance().setLiveStatus(LiveStatus.UN_START)
            updateRoomStatus(LiveRoomStatus.STATUS_UN_START)
        } else {
            updateRoomStatus(LiveRoomStatus.STATUS_PRELIVE)
            handleRetryDegrade(info, "error_preview")
        }
    }

    override fun onLiveEnd() {
        LiveContextManager.getInstance().setLiveStatus(LiveStatus.END)
        updateRoomStatus(LiveRoomStatus.STATUS_END)
    }

    /**
     * Replaces any existing player. The old one is released, destroyed and removed from the
     * container, then a new one comes from VodPlayerManager. The new view is added at index 0,
     * beneath the container's other children.
     */
    fun createVideoView() { //初始化
        if (videoContainer == null) {
            return
        }

        Logger.debug("NgVideoFrame2 onCreateVideoView old mVideoModel=$videoModel")

        val oldVideoView = videoView
        if (oldVideoView != null) {
            oldVideoView.release()
            oldVideoView.destroy()
            val oldVideoViewView = oldVideoView.getView()
            if (oldVideoViewView != null) {
                videoContainer?.removeView(oldVideoViewView)
            }
            videoView = null
        }

        // Stays false until the new player renders its first frame.
        videoReady = false
        videoModel = if (useLandscapeFull()) LiveRoomVideoModel.VIDEO_MODEL_LAND_FULL else LiveRoomVideoModel.VIDEO_MODEL_HALF_SCREEN

        VodPlayerManager.createPlayer(mContext, "LiveRoom")
        videoView = VodPlayerManager.getPlayer()
        videoView?.setLiveRoomMode(true)
        val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        videoContainer?.addView(videoView?.getView(), 0, layoutParams)

        if (videoListener != null) {
            VodPlayerManager.getPlayer()?.removePlayerListener(videoListener)
            videoListener = null
        }

        // The network listener is removed here and added again in init, so it is never registered
        // twice.
        NetworkMonitor.getInstance().removeListener(netListener)

        //UI 播放器的listener
        init()

        registerObservers()
    }

    /**
     * Attaches a fresh event listener and the network listener to the manager's current player,
     * then replaces PlayDegrader. The old degrader is destroyed first, so only one degrader holds
     * this frame as its callback.
     */
    fun init() {
        videoListener = object : PlayerEventListener {
            // In slice status, errors go straight to onPlayError and show the error view. In other
            // statuses they go to PlayDegrader, except in END and ANCHOR_LEAVE, where only the
            // loading view is hidden.
            override fun onError(what: Int, extra: Int) {
                Logger.info("NgVideoFrame2 onError what=$what,extra=$extra")
                reportPlay("error", what.toString(), extra.toString(), videoView?.getPlayUrl())

                playerStatusView?.hideLoadingView()
                buffering = false
                if (hasRoomStatus(LiveRoomStatus.STATUS_SLICE)) {
                    this@NgVideoFrame2.onPlayError(what, extra)
                } else if (!hasRoomStatus(LiveRoomStatus.STATUS_END)
                        && !hasRoomStatus(LiveRoomStatus.STATUS_ANCHOR_LEAVE)) {
                    playDegrader?.handleError(what, extra)
                }
            }

            override fun onPause() {
                Logger.info("NgVideoFrame2 onPause")
                controllerFrame?.onPlaybackStopped()
            }

            override fun onPrepared() {
                buffering = false
                controllerFrame?.onPlayerPrepared()
                Logger.info("NgVideoFrame2 onPrepared")
            }

            override fun onInfo(what: Long, extra: Long, obj: Any?) {
                // Any info code clears the buffering flag, including codes that the branches below
                // do not handle.
                buffering = false
                when (what.toInt()) {
                    // 缓冲结束
                    702, 301 -> {
                        playerStatusView?.hideLoadingView()
                        hideVideoError()
                    }
                    // 缓冲中
                    300 ->
                        playerStatusView?.showLoading()
                    // 首帧渲染
                    3 -> {
                        Logger.info("NgVideoFrame2 video render start")
                        // The controller is ensured before videoReady is set. ensureController
                        // creates a missing controller only later, through runWhenIdle.
                        ensureController()
                        videoReady = true
                        playerStatusView?.hideLoadingView()
                        hideVideoError()
                        // Applies a "pause" event that arrived before the first frame, now that
                        // the player can be paused.
                        onPauseIfGoing()
                        notifyRenderStart()
                        reportPlay("livestream_player_render", "video_render", null, null)
                        reportSliceWatch()
                    }
                }
            }

            override fun onStart() {
                Logger.info("NgVideoFrame2 onStart")
                playerStatusView?.hideLoadingView()
                hideVideoError()
                controllerFrame?.onPlaybackResumed()
            }

            // In replay, prelive and slice status, reaching the end restarts playback when the
            // network is available, which gives a loop. With no network, playback pauses and the
            // network-invalid view appears. Completion in other statuses does nothing here.
            override fun onCompletion() {
                Logger.info("NgVideoFrame2 onCompletion")
                if (hasRoomStatus(LiveRoomStatus.STATUS_REPLAY) || hasRoomStatus(LiveRoomStatus.STATUS_PRELIVE) || hasRoomStatus(LiveRoomStatus.STATUS_SLICE)) {
                    if (AndroidUtils.isNetworkAvailable(mContext)) {
                        videoView?.start()
                    } else {
                        pausePlay()
                        showVideoError(false, 0)
                        PlayMonitor.getInstance().onPlayStop()
                        controllerFrame?.onPlaybackStopped()
                    }
                }
            }
        }
        VodPlayerManager.getPlayer()?.addPlayerListener(videoListener)
        NetworkMonitor.getInstance().addListener(netListener)

        playDegrader?.destroy()
        playDegrader = PlayDegrader()
        playDegrader?.start(mContext, this)
    }

    fun hideVideoError() {
        playerStatusView?.resetView()
    }

    /**
     * If the adapter does not report support for "showAnchorLeaveView", the status view is only
     * cleared, whatever the error type. Otherwise the anchor-leave case shows the leave view.
     * Other errors show the error code when the network is available and the network-invalid view
     * when it is not.
     */
    fun showVideoError(isAnchorLeave: Boolean, errorCode: Int) {
        val supportAnchorLeave = TLiveAdapter.getInstance().isSupportFunction("showAnchorLeaveView")

        if (!supportAnchorLeave) {
            hideVideoError()
            return
        }
        playerStatusView?.hideLoadingView()
        if (isAnchorLeave) {
            playerStatusView?.showLeaveView()
        } else {
            if (AndroidUtils.isNetworkAvailable(mContext)) {
                playerStatusView?.showPlayError(errorCode)
            } else {
                playerStatusView?.showNetworkInvalid()
            }
        }
        controllerFrame?.hideControlsAnimated()
    }


    /**
     * Makes the view visible again, since releaseAndHide sets it to GONE. It sets biz type 2, and
     * the player type depends on TaoLiveConfig.useNewPlayer: 3 when true, 1 when false.
     */
    fun changeToReplay() {
        videoView?.getView()?.visibility = View.VISIBLE
        videoView?.setBizType(2)
        if (TaoLiveConfig.useNewPlayer()) {
            videoView?.setPlayerType(3)
        } else {
            videoView?.setPlayerType(1)
        }
    }

    /**
     * Makes the view visible again and sets biz type 0 with player type 1.
     */
    fun changeToLive() {
        videoView?.getView()?.visibility = View.VISIBLE
        videoView?.setBizType(0)
        videoView?.setPlayerType(1)
    }

    /**
     * Uses the replay biz type 2, but always with player type 1.
     */
    fun changeToPrelive() {
        videoView?.getView()?.visibility = View.VISIBLE
        videoView?.setBizType(2)
        videoView?.setPlayerType(1)
    }

    /**
     * A null argument fills the parent. landscapeViewState is reset to FULL_SCREEN, so a following
     * scaleToHalf shrinks from full width.
     */
    fun enterLandscapeFullScreen(layoutParams: FrameLayout.LayoutParams?) {
        landscapeViewState = LandscapeVideoViewState.FULL_SCREEN

        val userLayoutParams = layoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        updateLayout(userLayoutParams)
        videoModel = LiveRoomVideoModel.VIDEO_MODEL_LAND_FULL
        LiveContextManager.getInstance().setWindowViewState(LiveWindowViewState.FULL)


        updateControllerLayout()
    }

    fun enterLandscapeWithTips() {
        enterLandscapeFullScreen(null)
        remindTipsFrame?.showTips()
    }

    /**
     * Animators are cancelled first, so a running scale cannot overwrite the new layout params. A
     * null argument leaves the layout untouched, because updateLayout ignores null.
     */
    fun exitLandscapeFullScreen(layoutParams: FrameLayout.LayoutParams?) {
        cancelAnimators()
        updateLayout(layoutParams)
        videoModel = LiveRoomVideoModel.VIDEO_MODEL_HALF_SCREEN
        landscapeViewState = LandscapeVideoViewState.FULL_SCREEN
        LiveContextManager.getInstance().setWindowViewState(LiveWindowViewState.NORMAL)
        updateControllerLayout()
    }

    fun updateLayout(layoutParams: ViewGroup.LayoutParams?) {
        if (layoutParams!= null) {
            // The padding is cleared because scaleXVideoView's padding animator may have left
            // horizontal padding on the container.
            mContainer?.layoutParams = layoutParams
            mContainer?.setPadding(0, 0, 0, 0)//remove scaled view paddings
        }
    }


    /**
     * If SmallWindowManager does not show the small window, playback pauses instead and
     * pausedForResume is set, so onResume restarts it.
     */
    fun switchToSmallWindow() {
        if (!SmallWindowManager.getInstance().showSmallWindow(mContext)) {
            pauseIfPlaying()
            return
        }
        videoModel = LiveRoomVideoModel.VIDEO_MODEL_SMALL

        LiveContextManager.getInstance().setWindowViewState(LiveWindowViewState.SMALL)
        updateControllerLayout()
    }

    /**
     * Does nothing until ensureController has created the controller. ensureController calls this
     * method again once the controller exists.
     */
    private fun updateControllerLayout() {
        if (controllerFrame == null) {
            return
        }
        when (videoModel) {
            LiveRoomVideoModel.VIDEO_MODEL_HALF_SCREEN -> {
                controllerFrame?.enterPortraitMode()
            }
            LiveRoomVideoModel.VIDEO_MODEL_LAND_FULL -> {
                controllerFrame?.enterLandscapeMode()
            }
            LiveRoomVideoModel.VIDEO_MODEL_SMALL -> {
                controllerFrame?.hideControlsAnimated()
            }
        }
    }

    private fun retryPlayback() {
        playerStatusView?.resetView()
        resumePlay()
    }

    /**
     * True only when the player's live info has a non-null id equal to the context's live id and
     * the player reports that it is playing.
     */
    private fun isPlayingCurrentLive(): Boolean {
        val liveInfo = videoView?.getLiveInfo()
        val liveId = liveInfo?.liveId
        val isCurrentLive = liveId != null && LiveContextManager.getInstance().getLiveId() == liveId
        return isCurrentLive && videoView?.isPlaying() == true
    }

    /**
     * An empty URL never matches. Otherwise the URL must equal the manager player's non-empty play
     * URL while that player is playing.
     */
    private fun isSamePlayingUrl(flvUrl: String?): Boolean {
        if (flvUrl.isEmptyText()) {
            return false
        }
        val playUrl = VodPlayerManager.getPlayer()?.getPlayUrl()
        if (!TextUtils.isEmpty(playUrl)) {
            if (VodPlayerManager.getPlayer()?.isPlaying() == true) {
                return flvUrl == playUrl
            }
        }
        return false
    }

    /**
     * Example: with allowMobilePlay false, a connection present and isWifi false, this returns
     * true. With no connection it returns false, so losing the network never shows the Wi-Fi
     * prompt.
     */
    private fun shouldShowNoWifi(): Boolean {
        return !MobileNetworkSetting.allowMobilePlay && NetworkMonitor.getInstance().isConnected
                && !NetworkMonitor.getInstance().isWifi
    }

    fun isCurrentPlayer(): Boolean {
        val player = videoView
        // An identity check, which tells whether the manager's current player is still the one
        // this frame created.
        return player != null && player === VodPlayerManager.getPlayer()
    }

    private fun hasRoomStatus(status: LiveRoomStatus?) = roomStatus == status


    /**
     * currentFlvUrl is only forwarded to reportPlay as its extra field, and callers pass tags such
     * as "error_live". With no network, the method only shows a toast and leaves the player as it
     * is. Otherwise it stops and releases the player before setting a new source and restarting.
     */
    private fun handleRetryDegrade(videoInfo: VideoInfo?, currentFlvUrl: String?) {
        if (!AndroidUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast("网络暂不可用，请稍后重试")
            return
        }
        val mTaoVideoView = videoView ?: return
        val oldUrl = mTaoVideoView.getPlayUrl()

        Logger.debug("NgVideoFrame2 handleRetryDegrade oldUrl=$oldUrl")
        mTaoVideoView.stopPlayback()
        mTaoVideoView.release()

        // With no new info, the third setDataSource argument is true. With new info, it is true
        // only when streamStatus is "1".
        val forceHlsOnly = if (videoInfo != null) "1" == videoInfo.streamStatus else true
        val flvUrl = getFlvUrl(videoInfo)

        val degrade = LiveConfig.isFlvDegradeEnabled()
        Logger.debug("NgVideoFrame2 handleRetryDegrade flvUrl=$flvUrl")
        // Converted stream info replaces the player's current live info only when new info was
        // passed in.
        var info = mTaoVideoView.getLiveInfo()
        if (videoInfo != null) {
            info = LivePlayDataManager.toMediaLiveInfo(videoInfo)
        }
        // The FLV URL is used only when the degrade config is on and one was found. Otherwise the
        // URL the player had before the retry is set again.
        if (degrade && !flvUrl.isNullOrEmpty()) {
            mTaoVideoView.setDataSource(info, flvUrl, forceHlsOnly)
        } else {
            // reset oldUrl
            mTaoVideoView.setDataSource(info, oldUrl, forceHlsOnly)
        }

        mTaoVideoView.start()
        Logger.debug("NgVideoFrame2 handleRetryDegrade play URL=" + mTaoVideoView.getPlayUrl())

        playerStatusView?.showLoadingViewImmediately()
        hideVideoError()
        reportPlay("start", "retry", currentFlvUrl, mTaoVideoView.getPlayUrl())
    }

    /**
     * Returns a URL only for streamStatus "1": the first entry with definition "md" and a
     * non-empty flvUrl. Example: entries [hd with flv, md with empty flv, md with "u"] give "u".
     * Anything else gives null.
     */
    private fun getFlvUrl(info: VideoInfo?): String? {
        var flvUrl: String? = null
        if (info != null && "1" == info.streamStatus) {
            val urls = info.liveUrlList
            if (urls != null && urls.size > 0) {
                for (url in urls) {
                    if (url != null && "md" == url.definition) {
                        if (!TextUtils.isEmpty(url.flvUrl)) {
                            flvUrl = url.flvUrl
                            break
                        }
                    }
                }
            }
        }
        return flvUrl
    }

    /**
     * Both observers use this frame as lifecycle owner, so LiveData delivers only while it is
     * active and removes them when it is destroyed.
     */
    fun registerObservers() {
        if (observersRegistered) {
            return
        }
        observersRegistered = true
        // A "pause" event before the first frame is stored and applied in onPauseIfGoing. A
        // "resume" event always calls resumePlay.
        DiablobaseEventBus.getInstance().getLiveDataObservable(VideoEvent::class.java).observe(this, Observer<VideoEvent> {
            when (it.data) {
                "pause" -> {
                    if (videoReady) {
                        pausePlay()
                    } else {
                        pendingPause = true
                    }
                }
                "resume" -> {
                    resumePlay()
                }
            }
        })

        LivePlayDataManager.getInstance().getLiveStatusLiveData().observe(this, Observer<TbLiveStatus> {
            val liveId = LiveContextManager.getInstance().getLiveId()

            // Updates with an empty live id, or one that differs from the context's live id, are
            // ignored.
            if (it.liveId.isEmptyText() || it.liveId != liveId) {
                return@Observer
            }

            when (it.status) {
                // 直播结束
                5 -> {
                    Logger.info("NgVideoFrame2 onEnd")
                    // In slice or slice-deleted status, end, leave and back updates from the live
                    // stream are ignored, because the slice video is playing instead.
                    if (hasRoomStatus(LiveRoomStatus.STATUS_SLICE) || hasRoomStatus(LiveRoomStatus.STATUS_SLICE_DELETE)) {
                        return@Observer
                    }
                    // Set before the status change, so that a later handleStop will not open a
                    // small window for the ended stream.
                    buffering = true
                    updateRoomStatus(LiveRoomStatus.STATUS_END)
                }
                // 主播离开
                3 -> {
                    Logger.info("NgVideoFrame2 onAnchorLeave")
                    if (hasRoomStatus(LiveRoomStatus.STATUS_SLICE) || hasRoomStatus(LiveRoomStatus.STATUS_SLICE_DELETE)) {
                        return@Observer
                    }
                    updateRoomStatus(LiveRoomStatus.STATUS_ANCHOR_LEAVE)
                }
                // 主播回来
                4 -> {
                    Logger.info("NgVideoFrame2 onAnchorBack")
                    if (hasRoomStatus(LiveRoomStatus.STATUS_SLICE) || hasRoomStatus(LiveRoomStatus.STATUS_SLICE_DELETE)) {
                        return@Observer
                    }
                    // If the player still has a play URL, the room returns to live status.
                    // Otherwise PlayDegrader is asked to refresh stream info, which can lead to a
                    // new play.
                    if (videoView?.getPlayUrl().isNotEmptyText()) {
                        updateRoomStatus(LiveRoomStatus.STATUS_LIVE)
                    } else {
                        playDegrader?.refreshStreamInfo()
                    }
                }
            }
        })
    }

    fun showAnchorLeave() {
        showVideoError(true, 0)
    }

    /**
     * The order of steps matters. The status is stored first so that the per-status action and
     * refreshStatusView see it, and the status view is reset before the action so the action's own
     * view is not wiped. END and UN_START both release and hide the player. The controller
     * receives the status last.
     */
    fun updateRoomStatus(status: LiveRoomStatus) {
        roomStatus = status
        setRoomStatusView(status)
        resetStatusView()
        if (hasRoomStatus(LiveRoomStatus.STATUS_END)) {
            releaseAndHide()
        }  else if (hasRoomStatus(LiveRoomStatus.STATUS_REPLAY)) {
            changeToReplay()
        } else if (hasRoomStatus(LiveRoomStatus.STATUS_SLICE)) {
            changeToReplay()
        } else if (hasRoomStatus(LiveRoomStatus.STATUS_SLICE_DELETE)) {
            releaseVideo()
        } else if (hasRoomStatus(LiveRoomStatus.STATUS_LIVE)) {
            changeToLive()
        } else if (hasRoomStatus(LiveRoomStatus.STATUS_PRELIVE)){
            changeToPrelive()
        } else if (hasRoomStatus(LiveRoomStatus.STATUS_ANCHOR_LEAVE)) {
            showAnchorLeave()
        } else if (hasRoomStatus(LiveRoomStatus.STATUS_UN_START)) {
            releaseAndHide()
        }

        controllerFrame?.setRoomStatus(status)
    }

    /**
     * Releases the player and hides its view. refreshStatusView then shows the waiting message for
     * UN_START, and the live-end message for any other status.
     */
    fun releaseAndHide() {
        videoView?.release()
        videoView?.getView()?.visibility = View.GONE
        playerStatusView?.hideLoadingView()
        hideVideoError()
        refreshStatusView()
    }

    /**
     * While a slice is playing, the context manager keeps its status and only LiveInteractManager
     * is updated.
     */
    fun reportLiveStatus(status: LiveStatus) {
        if(!LiveInteractManager.getInstance().isSlicePlaying() ){
            LiveContextManager.getInstance().setLiveStatus(status)
        }
        LiveInteractManager.getInstance().setLiveStatus(status)
    }

    /**
     * Maps room status to a reported live status and play type. Slice statuses set SLICE on the
     * context manager directly, skipping the slice check in reportLiveStatus.
     */
    fun setRoomStatusView(status: LiveRoomStatus) {
        when(status) {
            LiveRoomStatus.STATUS_LIVE -> {
                reportLiveStatus(LiveStatus.START)
                LiveInteractManager.getInstance().setCurrentPlayType(CurrentPlayType.LIVE)
            }
            LiveRoomStatus.STATUS_ANCHOR_LEAVE -> {
                reportLiveStatus(LiveStatus.PAUSE)
                LiveInteractManager.getInstance().setCurrentPlayType(CurrentPlayType.LIVE)
            }
            LiveRoomStatus.STATUS_REPLAY -> {
                reportLiveStatus(LiveStatus.OFF_PLAY)
                LiveInteractManager.getInstance().setCurrentPlayType(CurrentPlayType.REPLAY)
            }
            LiveRoomStatus.STATUS_END -> {
                reportLiveStatus(LiveStatus.END)
                LiveInteractManager.getInstance().setCurrentPlayType(CurrentPlayType.UNKNOWN)
            }
            LiveRoomStatus.STATUS_UN_START -> {
                reportLiveStatus(LiveStatus.UN_START)
                LiveInteractManager.getInstance().setCurrentPlayType(CurrentPlayType.UNKNOWN)
            }
            LiveRoomStatus.STATUS_PRELIVE -> {
                reportLiveStatus(LiveStatus.PREVIEW)
                LiveInteractManager.getInstance().setCurrentPlayType(CurrentPlayType.PREVIEW)
            }
            LiveRoomStatus.STATUS_SLICE, LiveRoomStatus.STATUS_SLICE_DELETE -> {
                LiveContextManager.getInstance().setLiveStatus(LiveStatus.SLICE)
                LiveInteractManager.getInstance().setCurrentPlayType(CurrentPlayType.SLICE)
            }
            else -> {}
        }
    }

    fun resetStatusView() {
        playerStatusView?.reset()
    }

    /**
     * Used for slice-deleted status. The player is released only if it is playing, and the status
     * view then shows the slice-deleted message with the controls hidden.
     */
    fun releaseVideo() {
        videoView?.let {
            if (it.isPlaying()) {
                it.release()
            }
        }
        playerStatusView?.hideLoadingView()
        playerStatusView?.resetView()
        playerStatusView?.showSliceDeleted()
        controllerFrame?.hideControlsAnimated()
    }

    /**
     * Plays a URL directly: the URL goes in as the action, every flag is false and time is -1.
     */
    fun playUrl(url: String) {
        playStreamUrl(url, null, false, false, false, false, -1, false, false)
    }

    /**
     * The empty action makes playStreamUrl use the stream info. The first three flags are true
     * only in live status.
     */
    fun playLiveInfo(info: MediaLiveInfo?) {
        if (info == null) {
            return
        }
        val isLive = hasRoomStatus(LiveRoomStatus.STATUS_LIVE)
        playStreamUrl("", info, isLive, isLive, isLive, false, -1, false, false)
    }

    /**
     * Returns without playing when there is no player, or when neither stream info nor an action
     * URL is given. If the same stream is already playing, the frame is only marked ready and the
     * callback notified, without a restart. A player with no media player is rebuilt first. Stream
     * info is the source only when the action is empty and neither interceptPlayUrl nor
     * isChangeToLargeWindow is set; otherwise the action URL is used with null info.
     */
    fun playStreamUrl(
            action: String?,
            streamInfo: MediaLiveInfo?,
            isFromJSBridge: Boolean,
            saveCrashHistory: Boolean,
            needUpdateLiveInfo: Boolean,
            interceptPlayUrl: Boolean,
            time: Int,
            isStartLive: Boolean,
            isChangeToLargeWindow: Boolean
    ) {
        Logger.debug("NgVideoFrame2 playStreamUrl mTaoVideoView==null?" + (videoView == null))
        if (videoView == null) {
            return
        }

        Logger.debug("NgVideoFrame2 playStreamUrl getMediaPlayer is null? " + (videoView?.getMediaPlayer() == null))
        if (streamInfo == null && TextUtils.isEmpty(action)) {
            return
        }

        if (isPlayingCurrentLive() || isSamePlayingUrl(action)) {
            Logger.debug("NgVideoFrame2 playStreamUrl 当前视频已经正在播放中")
            ensureController()
            videoReady = true
            playerCallbackRef?.get()?.onPlaying()

            playerStatusView?.hideLoadingView()
            PlayMonitor.getInstance().onPlayStart()
            return
        }

        if (videoView?.getMediaPlayer() == null) {
            createVideoView()
            SmallWindowManager.getInstance().dismissSmallWindow()
        }

        videoView?.let {
            if (!interceptPlayUrl && !isChangeToLargeWindow && TextUtils.isEmpty(action)) {
                it.setDataSource(streamInfo, null, needUpdateLiveInfo)
            } else {
                it.setDataSource(null, action, needUpdateLiveInfo)
            }
            // On mobile data without permission, the source is set but playback pauses behind the
            // continue prompt instead of starting.
            if (shouldShowNoWifi()) {
                pauseAndShowContinue()
            } else {
                it.start()
                reportPlay("start", "first", null, it.getPlayUrl())
            }

            Logger.info("NgVideoFrame2 playStreamUrl URL=" + it.getPlayUrl())
        }
    }

    /**
     * Pauses and shows the no-Wi-Fi view, and logs an exposure of its continue button.
     */
    private fun pauseAndShowContinue() {
        pausePlay()
        playerStatusView?.showNoWifi()
        EventTracker.trackShow("live_panel", "live_continue", "live_continue")
    }

    /**
     * An existing controller is only reset. A new one is built later, through runWhenIdle. The
     * null checks are repeated inside because a second call may queue another block first, or the
     * player may have gone by then.
     */
    private fun ensureController() {
        if (controllerFrame != null) {
            controllerFrame?.reset()
            return
        }

        runWhenIdle {
            Logger.debug("NgVideoFrame2 play controller init")
            val player = videoView
            if (controllerFrame == null && player != null) {
                val frame = NgVideoControllerFrame(mContext, player)
                controllerFrame = frame
                frame.onCreateView(controllerStub)
                addComponent(frame)
                frame.setRoomStatus(roomStatus)
                updateControllerLayout()
                // Hands over the listener stored by setControllerListener. That setter only stores
                // the field, so a listener set afterwards does not reach a controller that already
                // exists.
                frame.screenModeListener = controllerListener

                hideController()
            }
        }
    }

    fun hideController() {
        // The controller stays hidden only when PlayerSetting says so, even right after creation.
        if (PlayerSetting.isControllerHidden()) {
            controllerFrame?.hide()
        }
    }

    /**
     * The error view is skipped in END, ANCHOR_LEAVE and UN_START, because those statuses show
     * their own views. The controller is told that playback was released in every case.
     */
    override fun onPlayError(what: Int, extra: Int) {
        if (!hasRoomStatus(LiveRoomStatus.STATUS_END)
                && !hasRoomStatus(LiveRoomStatus.STATUS_ANCHOR_LEAVE)
                && !hasRoomStatus(LiveRoomStatus.STATUS_UN_START)) {
            showVideoError(false, what)
        }
        controllerFrame?.onPlaybackReleased()
    }

    /**
     * In live status the data source is set again from the current info and URL, because pausePlay
     * releases a live player instead of pausing it. In replay status playback seeks to the
     * position saved in onPause.
     */
    private fun resumePlay() {
        videoView?.let {
            it.setPausedByUser(false)
            if (hasRoomStatus(LiveRoomStatus.STATUS_LIVE)) {
                it.setDataSource(it.getLiveInfo(), it.getPlayUrl(), true)
            }
            it.start()

            if (hasRoomStatus(LiveRoomStatus.STATUS_REPLAY) && playbackPosition > 0) {
                it.seekTo(playbackPosition)
            }

            controllerFrame?.syncPlayPauseIcon()

            if (hasRoomStatus(LiveRoomStatus.STATUS_LIVE)) {
                reportPlay("start", "resume", null, it.getPlayUrl())
            }
        }
    }

    /**
     * A live stream is released and the play monitor stopped, while other content is only paused
     * so its position is kept. Returns false only when there is no player.
     */
    fun pausePlay(): Boolean {
        if (videoView == null) {
            return false
        }
        if (hasRoomStatus(LiveRoomStatus.STATUS_LIVE)) {
            videoView!!.release()
            PlayMonitor.getInstance().onPlayStop()
        } else {
            videoView!!.pause()
        }
        controllerFrame?.syncPlayPauseIcon()
        return true
    }

    /**
     * Only sets a flag that handleStop reads, so that leaving from Vod skips the small window.
     */
    fun onBackPressed() {
        Logger.debug("NgVideoFrame2 onBackPressed()")
        mBackPressed = true
    }

    private var mBackPressed = false
    override fun onStop() {
        super.onStop()
        Logger.debug("NgVideoFrame2 onStop()")
        handleStop()
        stopped = false
    }

    /**
     * Video sources for which leaving through back never opens a small window.
     */
    private val ignoredSources = listOf("Vod")
    /**
     * Leaving through back from a "Vod" source only stops the play monitor. Otherwise the small
     * window opens when it is enabled and the player is playing, not buffering and not already in
     * a small window. On Android N and above with system float windows, missing overlay permission
     * shows the permission dialog and pauses instead. Every other failed condition ends in
     * pauseIfPlaying.
     */
    fun handleStop() {
        if (mBackPressed) {
            if (!videoSource.isNullOrEmpty() && ignoredSources.contains(videoSource)) {
                Logger.warn("NgVideoFrame2 stop, ignore small window!")
                PlayMonitor.getInstance().onPlayStop()
                return
            }
        }
        if (canShowSmallWindow()) {
            // Named for the no-Wi-Fi prompt, but true whenever the status view reports that it is
            // showing anything.
            val showingNoWifi = playerStatusView?.isShowing() == true
            val featureSupportFloatingWindow = TLiveAdapter.getInstance().isSupportFunction("floatingWindow")
            val isPlaying = VodPlayerManager.getPlayer()?.isPlaying() == true

            if (LiveContextManager.getInstance().getWindowConfig().isSmallWindowEnabled()) {
                val tbLiveInfo = VodPlayerManager.getPlayer()
                if ((tbLiveInfo == null || !tbLiveInfo.isInSmallWindow()) && !stopped && !buffering && !showingNoWifi
                        && TaoLiveConfig.isSmallWindow() && featureSupportFloatingWindow && isPlaying) {
                    if (canShowSmallWindow()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (LiveContextManager.getInstance().getWindowConfig().useSystemFloatWindow()) {
                                if (!PermissionTool.canDrawOverlays(mContext)) {
                                    PermissonUtils.sWaitingFloatPermission = true
                                    showOverlayPermissionDialog()
                                    pauseIfPlaying()
                                    return
                                }
                                PermissonUtils.sWaitingFloatPermission = false
                                Logger.debug("NgVideoFrame2 toSmallWindow by system alert permission")
                                switchToSmallWindow()
                                return
                            }
                            Logger.debug("NgVideoFrame2 toSmallWindow by activity")
                            switchToSmallWindow()
                            return
                        }
                        switchToSmallWindow()
                        return
                    }
                    pauseIfPlaying()
                    return
                }
            }
            pauseIfPlaying()
        } else if (hasRoomStatus(LiveRoomStatus.STATUS_PRELIVE)) {
            pauseIfPlaying()
        }
    }

    fun canShowSmallWindow(): Boolean {
        return true
    }

    /**
     * Pauses only a playing player, and marks it so that onResume restarts it.
     */
    fun pauseIfPlaying() {
        if (videoView?.isPlaying() == true) {
            pausePlay()
            pausedForResume = true
        }
    }

    override fun show() {
        mContainer?.visibility = View.VISIBLE
    }

    override fun hide() {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        mContainer?.visibility = View.INVISIBLE
    }

    /**
     * Cancels animations and pending handler work, drops the degrader and both listeners, then
     * forgets the player. The player itself is not released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("NgVideoFrame2 onDestroy")


        cancelAnimators()

        handler.removeCallbacksAndMessages(null)

        playerStatusView?.hideLoadingView()

        clearFloatWindowPermission()

        if (playDegrader != null) {
            playDegrader?.destroy()
            playDegrader = null
        }

        videoReady = false
        if (videoListener != null) {
            VodPlayerManager.getPlayer()?.removePlayerListener(videoListener)
            videoListener = null
        }
        NetworkMonitor.getInstance().removeListener(netListener)
        videoView = null
    }

    /**
     * When a float-window permission request is pending, a local broadcast with the stop action is
     * sent. The permission listener is cleared either way.
     */
    fun clearFloatWindowPermission() {
        if (PermissonUtils.watingForFloatWindowPermisson()) {
            val intent = Intent("com.taobao.taolive.sdk.permission.stop")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
        PermissonUtils.clearListener()
    }

    fun cancelAnimators() {
        widthAnimator?.cancel()
        paddingAnimator?.cancel()

        widthAnimator = null
        paddingAnimator = null
    }

    /**
     * Applies a deferred pause once the first frame has rendered, and clears the flag so it runs
     * only once.
     */
    fun onPauseIfGoing() {
        if (pendingPause) {
            pendingPause = false
            pausePlay()
        }
    }

    private fun notifyRenderStart() {
        playDegrader?.onRenderStart()
    }

    /**
     * Saves the replay position for resumePlay, since replay is paused rather than released.
     */
    override fun onPause() {
        super.onPause()
        Logger.debug("NgVideoFrame2 onPause")
        if (hasRoomStatus(LiveRoomStatus.STATUS_REPLAY)) {
            videoView?.let { playbackPosition = it.getCurrentPosition() }
        }
    }

    /**
     * Unmutes the player. A player found in a small window is restored to the room; otherwise
     * playback this frame paused in handleStop resumes, unless resume is suppressed.
     */
    override fun onResume() {
        super.onResume()
        Logger.debug("NgVideoFrame2 onResume")
        videoView?.setMuted(false)

        LiveInteractManager.getInstance().setInBackground(false)
        val tbLiveInfo = VodPlayerManager.getPlayer()
        if (tbLiveInfo != null && tbLiveInfo.isInSmallWindow() && TaoLiveConfig.isSmallWindow()) {
            SmallWindowManager.getInstance().restoreFromSmallWindow(mContext, !resumeSuppressed, useLandscapeFull())
        } else if (pausedForResume) {
            if (!resumeSuppressed) {
                resumePlay()
            }
            pausedForResume = false
        }
        resumeSuppressed = false
    }

    /**
     * Animates the container's width by the shorter real screen side, together with a horizontal
     * padding between 0 and 12 dp. Example: originWidth 2400 and screenWidthReal 1080 give a final
     * width of 1320 when shrinking and 3480 when growing. Both animators start at once and run for
     * 300 ms.
     */
    fun scaleXVideoView(isToSmall: Boolean) {
        if (mContainer == null) { //scale video
            return
        }
        Logger.debug("NgVideoFrame2 scaleXVideoView isToSmall=$isToSmall===============")

        val originWidth = mContainer?.width
        val screenHeight = AndroidUtils.getScreenWidth(mContext).coerceAtLeast(AndroidUtils.getScreenHeight(mContext))
        val screenHeightReal = DisplayUtil.getScreenRealWidth(mContext).coerceAtLeast(DisplayUtil.getScreenRealHeight(mContext))
        val screenWidthReal = DisplayUtil.getScreenRealWidth(mContext).coerceAtMost(DisplayUtil.getScreenRealHeight(mContext))
        Logger.info("NgVideoFrame2 scaleXVideoView originWidth=$originWidth ,screenHeight=$screenHeight,screenHeightReal=$screenHeightReal")
        Logger.info("NgVideoFrame2 scaleXVideoView screenWidthReal=$screenWidthReal,scaleX=$screenWidthReal")
        widthAnimator = createScaleAnimator(0, screenWidthReal,
                ValueAnimator.AnimatorUpdateListener { value ->
                    val offset = value.animatedValue as Int
                    val layoutParams = mContainer?.layoutParams as FrameLayout.LayoutParams
                    //1. 设置为目标窗口的width
                    if (isToSmall) {
                        if (originWidth != null) {
                            layoutParams.width = originWidth - offset
                        }
                    } else {
                        if (originWidth != null) {
                            layoutParams.width = originWidth + offset
                        }
                    }
                    //2. 应用新的布局参数
                    mContainer?.layoutParams = layoutParams
                })
        paddingAnimator = createScaleAnimator(if (isToSmall) 0 else AndroidUtils.dip2px(mContext, 12f), if (isToSmall) AndroidUtils.dip2px(mContext, 12f) else 0,
                ValueAnimator.AnimatorUpdateListener { value ->
                    val padding = value.animatedValue as Int
                    //1. 设置为padding
                    mContainer?.setPadding(padding, 0, padding, 0)
                })
    }

    fun scaleToFull() {
        Logger.debug("NgVideoFrame2 scaleVideoViewToFull mLandscapeVideoViewState=$landscapeViewState")
        val now = System.currentTimeMillis()
        // The 300 ms throttle matches the animator duration, so a new scale cannot start over a
        // running one.
        if (now - lastScaleTime < 300) { //动画中
            return
        }
        lastScaleTime = now

        if (landscapeViewState == LandscapeVideoViewState.HALF_SCREEN) {
            landscapeViewState = LandscapeVideoViewState.FULL_SCREEN
            scaleXVideoView(false)
        }
    }

    fun scaleToHalf() {
        Logger.debug("NgVideoFrame2 scaleVideoViewToHalf mLandscapeVideoViewState=$landscapeViewState")
        val now = System.currentTimeMillis()
        if (now - lastScaleTime < 300) {//正在做动画
            return
        }
        lastScaleTime = now

        if (landscapeViewState == LandscapeVideoViewState.FULL_SCREEN) {
            // The controls are hidden before shrinking to half.
            controllerFrame?.hideControlsAnimated()

            landscapeViewState = LandscapeVideoViewState.HALF_SCREEN
            scaleXVideoView(true)
        }
    }

    /**
     * Starts the animator immediately. The returned instance is only kept so that it can be
     * cancelled.
     */
    fun createScaleAnimator(start: Int, end: Int, updateListener: ValueAnimator.AnimatorUpdateListener?): ValueAnimator {
        val valueAnimator = ValueAnimator.ofInt(start, end)
        if (updateListener != null) {
            valueAnimator.addUpdateListener(updateListener)
        }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = 300
        valueAnimator.start()

        return valueAnimator
    }

    /**
     * The container's touch listener returns the detector's result. Before a controller exists,
     * single and double taps do nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupGestures() {
        val detector = GestureDetector(mContext, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                controllerFrame?.showControlsAnimated()
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                controllerFrame?.pauseOrPlay()
                return super.onDoubleTap(e)
            }
        })

        mContainer?.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    fun setControllerHidden(hidden: Boolean) {
        if (hidden) controllerFrame?.hide() else controllerFrame?.show()
    }

    fun setControllerListener(listener: NgVideoControllerFrame.ScreenModeListener?) {
        controllerListener = listener
    }

    /**
     * Shows a dialog asking to allow display over other apps, with a settings button and a cancel
     * button. A context that is not a FragmentActivity makes the cast throw, and the exception is
     * caught, so no dialog appears. No dialog is shown either when the activity is finishing.
     */
    fun showOverlayPermissionDialog() {
        try {
            val activity = mContext as FragmentActivity
            if (activity.isFinishing) {
                return
            }
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setMessage("请允许在其他app显示弹出视窗")
            dialogBuilder.setPositiveButton("去设置") { dialog, which ->
                dialog.dismiss()
                openOverlaySettings(activity)
            }
            dialogBuilder.setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            val alertDialog = dialogBuilder.create()
            alertDialog.show()
        } catch (e: Exception) {
        }

    }

    /**
     * From API 23, except on the one manufacturer excluded by Build.MANUFACTURER, the
     * overlay-permission screen opens, with this package's URI on every level but API 26.
     * Otherwise the app details screen opens.
     */
    private fun openOverlaySettings(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= 23 && Build.MANUFACTURER != "Meizu") {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (Build.VERSION.SDK_INT != 26) {
                    intent.data = Uri.parse("package:" + activity.packageName)
                }
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        } else {
            try {
                PermissionTool.openAppDetailsSettings(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Builds keys k1 to k6 from the action, the room and live ids, and the optional type, extra
     * and URL. Empty optional values are left out. The same map goes to LiveLogBuilder and to
     * StatUtil, and it is still sent if building it throws partway.
     */
    private fun reportPlay(action: String, type: String?, extra: String?, url: String?) {
        val map = HashMap<String, String>()
        try {
            map["k1"] = action
            map["k2"] = LiveContextManager.getInstance().getRoomId()
            map["k3"] = LiveContextManager.getInstance().getLiveId()
            if (!type.isNullOrEmpty()) {
                map["k4"] = type
            }
            if (!extra.isNullOrEmpty()) {
                map["k5"] = extra
            }
            if (!url.isNullOrEmpty()) {
                map["k6"] = url
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LiveLogBuilder.create("livestream_live_play").addArgs(map).commit()
        StatUtil.trackEvent("livestream_live_play", null, map)
    }

    /** Whether the player's view is there and shown (the room rebuilds it on resume otherwise). */
    val isVideoViewActive: Boolean
        get() = videoView?.getView()?.visibility == View.VISIBLE

    /** The video fills the screen when the room is laid out in landscape. */
    private fun useLandscapeFull(): Boolean =
            mContext.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE

    /**
     * Landscape width state that scaleToFull and scaleToHalf toggle.
     */
    enum class LandscapeVideoViewState {
        FULL_SCREEN, HALF_SCREEN
    }

    /**
     * Controller layout modes that updateControllerLayout switches on.
     */
    enum class LiveRoomVideoModel {
        //默认模式
        VIDEO_MODEL_HALF_SCREEN,
        //全屏
        VIDEO_MODEL_LAND_FULL,
        //小窗口
        VIDEO_MODEL_SMALL
    }

    /**
     * Logs a slice watch only while a slice is playing with a detail present. Missing ids default
     * to 0, and nothing is logged unless the slice id is positive.
     */
    private fun reportSliceWatch() {
        val detail = LiveInteractManager.getInstance().getRoomSliceDetail()
        if (LiveInteractManager.getInstance().isSlicePlaying() && detail != null) {//上报切片行为
            val liveGoodsId = detail.infoOnLiveDTO?.liveGoodsId ?: 0L
            val jymId = detail.infoOnLiveDTO?.itemId ?: 0L
            val sliceId =
                    detail.infoOnLiveDTO?.liveSellGoodsVideoInfo?.id ?: 0L
            if (sliceId > 0L) {
                LiveLogBuilder.create("live_watch_slice_video")
                        .put("live_goods_id", liveGoodsId.toString())
                        .put("jym_goods_id", jymId.toString())
                        .put("slice_id", sliceId.toString())
                        .put("scene", "live_room")
                        .commit()
            }
        }
    }

    /**
     * Relies on roomStatus already being updated, since updateRoomStatus sets it before
     * releaseAndHide calls this method.
     */
    fun refreshStatusView() {
        if (hasRoomStatus(LiveRoomStatus.STATUS_UN_START)) {
            playerStatusView?.showWaitingMessage()
        } else {
            playerStatusView?.showLiveEndMessage()
        }
    }
}
