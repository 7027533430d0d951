/*
 * Drives the playback control overlay of a live room video: it inflates its layout into the given
 * stub, wires the play/pause, seek bar, speed and fullscreen controls, and polls the player every
 * 500 ms through a main-thread handler to refresh the time labels and progress. The top bar,
 * program list, bottom-expand and danmu sub-frames are built lazily from view stubs the first time
 * landscape or portrait mode is entered, and are later only shown or hidden. Play/pause icon
 * changes are dispatched through a private event center, which is also handed to the bottom-expand
 * frame. The bars slide in and out with a 200 ms animator, and a 7 s MSG_HIDE_CONTROLS message
 * hides them automatically. onCreateView must run first, since every view field stays null until
 * then.
 */
package com.r2.diablo.live.livestream.modules.video.cover

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.dpToPxWithContext
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.isVisible
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.event.bottombar.PlayOrPauseClickEvent
import com.r2.diablo.live.livestream.modules.video.LiveRoomStatus
import com.r2.diablo.live.livestream.modules.video.playercontroller.DispatchTouchListenConstraintLayout
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.taobao.taolive.sdk.R
import com.taobao.taolive.sdk.adapter.TLiveAdapter
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.livestream.log.EventTracker
import app.live.sdk.core.stream.DimenRes
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import app.live.sdk.core.stream.manager.LiveVideoManager
import threading.MainThreadHandler
import app.live.sdk.core.stream.util.StatusBarCompat
import com.gallafen.commonlibrary.utils.StatusBarUtil
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayer
import com.r2.diablo.live.base.lib.event.EventBus as EventCenter
import com.r2.diablo.live.base.lib.event.EventObserver
import app.live.sdk.core.stream.module.controller.speed.SpeedController
import app.live.sdk.core.stream.module.controller.drawable.ProgressDrawables
import java.util.Locale
import kotlin.math.ceil

/**
 * 直播间视频播放控制栏
 */
class NgVideoControllerFrame(context: Context, private var player: VodPlayer?) : BaseLiveFrame(context), SeekBar.OnSeekBarChangeListener, Handler.Callback {
    /**
     * Stub that the danmu frame inflates into, the first time landscape is entered with the
     * comment feature on.
     */
    private var danmuStub: ViewStub? = null

    // Top bar ViewStub
    private var portraitTopBarStub: ViewStub? = null
    /**
     * Inflated only once, by showLandscapeTop.
     */
    private var landscapeTopBarStub: ViewStub? = null

    // program list ViewStub
    private var landscapeProgramStub: ViewStub? = null

    // Bottom bar
    private var bottomLayout: DispatchTouchListenConstraintLayout? = null
    /**
     * Its height is set to 30 dp in landscape and 40 dp in portrait.
     */
    private var bottomSpace: Space? = null
    private var playButton: ImageView? = null
    private var currentTimeView: TextView? = null
    private var timeDivider: TextView? = null
    /**
     * Its max is set to 1000 in bindViews, so progress is in thousandths of the duration.
     */
    private var progressBar: SeekBar? = null
    private var totalTimeView: TextView? = null
    private var fullscreenButton: ImageView? = null
    /**
     * Shows the current speed label. setRoomStatus hides it for live rooms, and its visibility
     * gates speed exposure tracking.
     */
    private var speedRateView: TextView? = null

    // bottom bar expand ViewStub
    private var bottomBarExpandStub: ViewStub? = null
    // 弹幕
    private var danmuFrame: NgDanmuFrame? = null

    // 子 frame
    private var portraitTopFrame: NgPortraitTopFrame? = null
    /**
     * The sub-frames stay null until first needed. Once created they are reused through show and
     * hideFrame.
     */
    private var landscapeTopFrame: NgLandscapeTopFrame? = null
    private var landscapeProgramFrame: NgLandscapeProgramFrame? = null
    private var landscapeBottomFrame: NgLandscapeBottomExpandFrame? = null
    // 是否全屏
    private var fullScreen: Boolean = false
    // 当前播放/暂停按钮图标
    private var playPauseIconRes: Int = 0
    /**
     * Receives fullscreen toggle requests. The Boolean results are ignored here, and the field is
     * cleared in onDestroy.
     */
    var screenModeListener: ScreenModeListener? = null
    /**
     * Holds the running show/hide animation, or null when idle. Cancelling it and creating a new
     * one always happen together in animateControls.
     */
    private var controlsAnimator: ValueAnimator? = null

    // 直播状态
    private var roomStatus: LiveRoomStatus? = null
    /**
     * Last position shown, in ms. While the user drags it holds the seek target, and
     * updateProgress compares it with the player's position to skip unchanged ticks.
     */
    private var position: Long = 0
    /**
     * True from the first user drag until the touch stops. updateProgress leaves the views alone
     * meanwhile so polling does not overwrite the dragged time.
     */
    private var seeking: Boolean = false
    /**
     * Carries MSG_UPDATE, MSG_HIDE_CONTROLS and posted runnables on the main looper, with this
     * frame as the callback.
     */
    private val uiHandler: MainThreadHandler = MainThreadHandler(Looper.getMainLooper(), this)

    private fun post(action: Runnable) = uiHandler.post(action)
    private var pauseIconRes: Int = DrawableIds.live_stream_icon_live_bottombar_pause
    private var playIconRes: Int = DrawableIds.live_stream_icon_live_bottombar_play
    /**
     * Keeps the speed cycle state: nextSpeed advances it and currentSpeed reads it.
     */
    private val speedController: SpeedController = SpeedController()
    /**
     * Event center private to this frame and the bottom-expand frame it creates.
     */
    private val eventCenter = EventCenter()
    /**
     * Applies each dispatched icon resource to the play button. The dispatched value must be an
     * Int resource id, or the cast throws.
     */
    private val eventListener = object : EventObserver {
        override fun observeEvents(): Array<String> {
            return arrayOf(EVENT_PLAY_PAUSE_UPDATE)
        }

        override fun onEvent(key: String?, value: Any?) {
            if (EVENT_PLAY_PAUSE_UPDATE == key) {
                playButton?.setImageResource(value as Int)
            }
        }

    }

    // 横屏、竖屏下的倍速曝光各只上报一次
    private var showReported = false
    /**
     * Together with showReported, limits each speed exposure report to one per frame lifetime.
     */
    private var hideReported = false
    /**
     * When false, showControls and enterPortraitMode keep the bottom bar hidden.
     * enterLandscapeMode ignores it.
     */
    private var bottomBarVisible = true

    /**
     * If the stub is null nothing is inflated, and all views and the icon listener stay unset. The
     * first progress tick arrives 500 ms after inflation.
     */
    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.apply {
            this.layoutResource = LayoutIds.live_stream_frame_player_controller
            mContainer = inflate()
            bindViews()
            startProgressUpdates()
            eventCenter.register(eventListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eventCenter.unregister(eventListener)
        eventCenter.clear()
        stopProgressUpdates()
        // Drops pending icon runnables, progress ticks and the auto-hide message so none run after
        // destruction.
        uiHandler.removeCallbacksAndMessages(null)
        cancelControlsAnimator()
        screenModeListener = null
    }

    /**
     * Maps the dragged progress to milliseconds. For example, progress 250 with a duration of
     * 120000 gives 0.25 × 120000 = 30000 ms, shown as "00:30". With no player the duration is 0,
     * so the target is 0.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            seeking = true
            val duration = player?.duration ?: 0L
            val durationD = duration.toFloat()
            val speedF = progress.toFloat()
            val p = ((((speedF / 1000) * durationD).toInt()).toLong())
            position = p
            currentTimeView?.text = formatTime(p)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Seeks only when the duration is unknown (≤ 0) or the target lies within it, and clears
     * seeking either way. A touch without any drag seeks to the last polled position.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val totalDuration = player?.duration ?: 0L
        if (totalDuration <= 0 || position <= totalDuration) {
            player?.seekTo(position)
        }
        seeking = false
    }

    /**
     * mContext must be an Activity, or the cast throws.
     */
    fun hideSystemUiAndControls() {
        StatusBarUtil.hideSystemUi(mContext as Activity)
        stopControlsTimer()
    }

    /**
     * Starts the animated hide. The pending auto-hide message is removed only when hideControls
     * runs at the end of that animation.
     */
    fun stopControlsTimer() {
        hideControlsAnimated()
    }

    /**
     * Refreshes the speed label from the controller only when the label is visible and a current
     * speed exists.
     */
    fun reset() {
        val currentSpeed = speedController.currentSpeed()
        if (speedRateView?.visibility == View.VISIBLE && currentSpeed != null) {
            speedRateView?.text = currentSpeed.label
        }
    }

    fun onPlaybackStopped() {
        resetProgressViews()
    }

    /**
     * The icon update is posted only for an Activity context, but polling restarts in every case.
     */
    fun onPlaybackResumed() {
        if (this.playButton != null && mContext is Activity) {
            post(Runnable {
                playPauseIconRes = pauseIconRes
                refreshPlayPauseIcon()
            })
        }
        startProgressUpdates()
    }

    fun onPlaybackReleased() {
        resetProgressViews()
    }

    /**
     * Shows the play icon, posted to the main thread, once the player reports it is prepared.
     */
    fun onPlayerPrepared() {
        if (this.playButton != null) {
            post(Runnable {
                playPauseIconRes = playIconRes
                refreshPlayPauseIcon()
            })
        }
    }

    /**
     * A zero duration shows "00:00". A negative one leaves the label unchanged.
     */
    fun updateTotalTime() {
        val duration = player?.duration ?: 0L
        if (duration >= 0) {
            totalTimeView?.text = formatTime(duration)
        }
    }

    /**
     * Only stores the flag. It takes effect on the next showControls or enterPortraitMode.
     */
    fun setBottomBarVisible(visible: Boolean) {
        this.bottomBarVisible = visible
    }

    /**
     * Does nothing unless isTablet. Landscape starts the hide animation and shows the system UI,
     * while portrait hides the system UI.
     */
    fun setLandscapeMode(isLandscape: Boolean) {
        if (!isTablet) {
            return
        }
        if (isLandscape) {
            stopControlsTimer()
            StatusBarUtil.showSystemUi("live_room", mContext as Activity)
        } else {
            StatusBarUtil.hideSystemUi(mContext as Activity)
        }
    }

    /**
     * On tablets a visible landscape top bar counts as shown. Otherwise the bottom bar's
     * visibility decides.
     */
    private fun isControlsVisible(): Boolean {
        if (isTablet) {
            val landscapeTopFrame = this.landscapeTopFrame
            if (landscapeTopFrame != null && landscapeTopFrame.containerView?.visibility == View.VISIBLE) {
                return true
            }
        }
        val bottomLayout = this.bottomLayout
        return bottomLayout != null && bottomLayout.visibility == View.VISIBLE
    }

    /**
     * Cancels any running animation, then drives progress 0→1 to show or 1→0 to hide, linearly
     * over 200 ms. On tablets the system UI is toggled at once, before the slide starts.
     */
    private fun animateControls(visible: Boolean) {
        cancelControlsAnimator()
        if (isTablet) {
            if (visible) {
                StatusBarUtil.showSystemUi("live_room", mContext as Activity)
            } else {
                StatusBarUtil.hideSystemUi(mContext as Activity)
            }
        }
        val animator = if (visible) ValueAnimator.ofFloat(0.0f, 1.0f)
        else ValueAnimator.ofFloat(1.0f, 0.0f)
        controlsAnimator = animator
        animator.interpolator = LinearInterpolator()
        controlsAnimator?.duration = 200L
        // Tablets slide the landscape top bar and other devices slide the portrait one.
        val topView = if (isTablet) landscapeTopFrame?.containerView else portraitTopFrame?.containerView
        val bottomLayout = this.bottomLayout
        controlsAnimator?.addUpdateListener {
            val progress = it.animatedValue as Float
            // Pushes the bar down by its unhidden part. For example, at progress 0.5 a 100 px bar
            // gets translationY 50, and the top bar moves up by the same share of its own height.
            bottomLayout?.translationY = bottomLayout.height.toFloat() * (1.0f - progress)
            topView?.translationY = topView.height.toFloat() * (1.0f - progress) * -1
            if (isTablet) {
                val programFrame = landscapeProgramFrame
                // The program panel slides left, and only when it is allowed to show.
                if (programFrame != null && programFrame.canShowProgram) {
                    landscapeProgramFrame?.containerView?.let { programView ->
                        programView.translationX = programView.width.toFloat() * (1.0f - progress) * -1
                    }
                }
            }

        }
        // Views become visible at the start of a show so the slide-in is seen, and become GONE
        // only at the end of a hide. Android's ValueAnimator also calls onAnimationEnd after a
        // cancel, so a cancelled hide still ends in hideControls.
        controlsAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (visible) {
                    showControls()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!visible) {
                    hideControls()
                }
            }
        })
        controlsAnimator?.start()
    }

    /**
     * Ignores the request while an animation is running, so quick repeats cannot stack animations.
     */
    private fun toggleControls() {
        if (!(controlsAnimator != null && controlsAnimator!!.isRunning)) {
            if (isControlsVisible()) {
                hideControlsAnimated()
            } else {
                showControlsAnimated()
            }
        }
    }

    /**
     * MSG_UPDATE refreshes progress and reschedules itself, and MSG_HIDE_CONTROLS starts the hide
     * animation. Other codes are ignored.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            MSG_UPDATE -> updateProgress()

            MSG_HIDE_CONTROLS -> hideControlsAnimated()
        }
        return false
    }

    /**
     * For live rooms, pausing also releases the player and resets the shared video manager, so
     * playing again reloads the source first. Other rooms just pause or start. Pausing sets the
     * play icon and tracks a click, and starting sets the pause icon. With no player nothing
     * changes.
     */
    @Suppress("SpellCheckingInspection")
    fun pauseOrPlay() {
        var prePlaying = false
        val videoControl = player ?: return

        if (videoControl.isPlaying) {
            prePlaying = true
            if (roomStatus == LiveRoomStatus.STATUS_LIVE) {
                videoControl.pause()
                videoControl.release()
                LiveVideoManager.getInstance().reset()
            } else {
                videoControl.pause()
            }
        } else {
            if (roomStatus == LiveRoomStatus.STATUS_LIVE) {
                val liveInfo = videoControl.mediaLiveInfo()
                val playUrl = videoControl.playUrl
                // Reloads the stream that the pause branch released.
                videoControl.setDataSource(liveInfo, playUrl, true)
            }
            videoControl.start()
        }

        if (prePlaying) {
            playPauseIconRes = playIconRes
            EventTracker.trackClick("live_panel", "live_pause", "live_pause")
        } else {
            playPauseIconRes = pauseIconRes
        }
        refreshPlayPauseIcon()
    }

    /**
     * Sends the current icon through the event center, and the listener applies it to the play
     * button.
     */
    private fun refreshPlayPauseIcon() {
        eventCenter.dispatch(EVENT_PLAY_PAUSE_UPDATE, playPauseIconRes)
    }

    /**
     * Chooses the icon from the player's actual state. A null player counts as not playing.
     */
    fun syncPlayPauseIcon() {
        if (player?.isPlaying == true) {
            playPauseIconRes = pauseIconRes
        } else {
            playPauseIconRes = playIconRes
        }
        refreshPlayPauseIcon()
    }

    /**
     * Advances to the next speed, applies its rate, shows its label and tracks the click. A null
     * next speed changes nothing.
     */
    fun changeSpeed() {
        if (player == null) {
            return
        }
        val nextSpeed = speedController.nextSpeed()
        if (nextSpeed != null) {
            player?.setPlayRate(nextSpeed.rate)
            speedRateView?.text = nextSpeed.label

            val hashMap = mutableMapOf("position" to "speed")
            EventTracker.trackClick("live_panel", "speed", nextSpeed.trackingValue.toString(), null, hashMap)
        }
    }

    /**
     * Flips the flag before notifying the listener. The layout changes themselves happen in
     * enterLandscapeMode and enterPortraitMode, which also set the flag.
     */
    fun toggleFullScreen() {
        if (fullScreen) {
            fullScreen = false
            screenModeListener?.toNormalScreen()
        } else {
            fullScreen = true
            screenModeListener?.toFullScreen()
        }
    }

    /**
     * Stops polling and zeroes the time and both progress values. The icon is set directly, not
     * dispatched, so other event-center observers are not told.
     */
    private fun resetProgressViews() {
        stopProgressUpdates()
        position = 0
        playButton?.setImageResource(playIconRes)
        currentTimeView?.text = formatTime(0)
        progressBar?.progress = 0
        progressBar?.secondaryProgress = 0
    }

    /**
     * A show report happens at most once, and a hide report at most once. The flag is set even
     * when the speed label is hidden, so a later visible label in that direction is never
     * reported.
     */
    private fun trackControlsVisibility(visible: Boolean) {
        if (visible) {
            if (this.showReported) {
                return
            }
            this.showReported = true
        } else if (this.hideReported) {
            return
        } else {
            this.hideReported = true
        }
        if (speedRateView?.visibility == View.VISIBLE) {
            val trackInfo = mutableMapOf("position" to "speed")
            EventTracker.trackExpose("live_panel", "speed", SpeedController.format((speedRateView?.text ?: "").toString()), params = trackInfo)
        }
    }

    /**
     * Must run after mContainer is inflated. It binds the views, sets the initial icon, and
     * installs the click, seek, touch and event listeners.
     */
    private fun bindViews() {
        danmuStub = mContainer?.findViewById(ResId.danmuViewStub)

        portraitTopBarStub = mContainer.findViewById(ResId.portraitTopBarViewStub)
        landscapeTopBarStub = mContainer.findViewById(ResId.landscapeTopBarViewStub)
        landscapeProgramStub = mContainer?.findViewById(ResId.landscapeProgramViewStub)

        bottomLayout = mContainer?.findViewById(ResId.cl_controller_bottom)
        bottomSpace = mContainer?.findViewById(ResId.bottom_container_space)
        playButton = mContainer?.findViewById(ResId.img_controller_play)
        currentTimeView = mContainer?.findViewById(ResId.tv_controller_current_time)
        timeDivider = mContainer?.findViewById(ResId.tv_controller_time_divide)
        progressBar = mContainer?.findViewById(ResId.sb_controller)
        totalTimeView = mContainer?.findViewById(ResId.tv_controller_total_time)
        speedRateView = mContainer?.findViewById(ResId.tv_controller_speed_rate)
        bottomBarExpandStub = mContainer?.findViewById(ResId.bottomBarExpandViewStub)

        fullscreenButton = mContainer?.findViewById(ResId.img_controller_fullscreen)
        playButton?.apply {
            this.setOnClickListener { pauseOrPlay() }
            if (player?.isPlaying == true) {
                playPauseIconRes = pauseIconRes
            } else {
                playPauseIconRes = playIconRes
            }
            refreshPlayPauseIcon()
        }
        fullscreenButton?.setOnClickListener { toggleFullScreen() }
        progressBar?.apply {
            this.progressDrawable = ProgressDrawables.create()
            this.setOnSeekBarChangeListener(this@NgVideoControllerFrame)
            // 1000 matches the divisor in onProgressChanged and the multiplier in updateProgress.
            this.max = 1000
        }
        currentTimeView?.text = mContext.getString(R.string.taolive_mediaplayer_defaulttime)
        totalTimeView?.text = mContext.getString(R.string.taolive_mediaplayer_defaulttime)
        speedRateView?.setOnClickListener { changeSpeed() }
        // A press on the bottom bar cancels the auto-hide, and a release or cancel restarts the 7
        // s countdown.
        bottomLayout?.setDispatchTouchEventListener(object : DispatchTouchListenConstraintLayout.TouchEventListener {
            override fun dispatchTouch(ev: MotionEvent) {
                when (ev?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS)
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        resetHideTimer()
                    }
                }
            }

        })
        // 通过LiveData监听播放/暂停点击事件
        DiablobaseEventBus.getInstance().getLiveDataObservable(PlayOrPauseClickEvent::class.java).observe(this, object : Observer<PlayOrPauseClickEvent> {
            // Every PlayOrPauseClickEvent from the global bus toggles playback, for as long as
            // this frame's lifecycle is active.
            override fun onChanged(t: PlayOrPauseClickEvent?) {
                pauseOrPlay()
            }
        })
    }

    /**
     * Restores positions and visibility, restarts the 7 s auto-hide and announces the show on the
     * global bus. The program panel appears only when canShowProgram is true.
     */
    private fun showControls() {
        bottomLayout?.visibility = if (!bottomBarVisible) View.GONE else View.VISIBLE
        bottomLayout?.translationY = 0.0f
        if (isTablet) {
            landscapeTopFrame?.containerView?.visible()
            landscapeTopFrame?.containerView?.translationY = 0.0f
            if (landscapeProgramFrame?.canShowProgram == true) {
                landscapeProgramFrame?.containerView?.visible()
                landscapeProgramFrame?.containerView?.translationX = 0.0f
            }
        } else {
            portraitTopFrame?.containerView?.visible()
            portraitTopFrame?.containerView?.translationY = 0.0f
        }
        resetHideTimer()
        EventBus.getInstance().post(EVENT_CONTROLLER_SHOW)
    }

    fun showControlsAnimated() {
        animateControls(true)
    }

    /**
     * Removes the pending auto-hide, hides every bar and the program panel, and announces the hide
     * on the global bus.
     */
    private fun hideControls() {
        uiHandler.removeMessages(MSG_HIDE_CONTROLS)
        cancelControlsAnimator()
        landscapeTopFrame?.containerView?.gone()
        portraitTopFrame?.containerView?.gone()
        bottomLayout?.gone()
        landscapeProgramFrame?.containerView?.gone()
        EventBus.getInstance().post(EVENT_CONTROLLER_HIDE)
    }

    fun hideControlsAnimated() {
        animateControls(false)
    }

    /**
     * Clears the field even when nothing is running, so controlsAnimator is null whenever no
     * animation is active.
     */
    private fun cancelControlsAnimator() {
        if (controlsAnimator != null && controlsAnimator!!.isRunning) {
            controlsAnimator?.cancel()
        }
        controlsAnimator = null
    }

    /**
     * Replaces any pending auto-hide, so only the latest 7000 ms countdown fires.
     */
    private fun resetHideTimer() {
        uiHandler.removeMessages(MSG_HIDE_CONTROLS)
        val delay = 7000L
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, delay)
    }

    /**
     * Forces the bottom bar visible even when bottomBarVisible is false. It sets the bar to 100
     * dp, creates or shows the landscape sub-frames, hides the play button and reports speed
     * exposure once.
     */
    fun enterLandscapeMode() {
        this.fullScreen = true
        this.fullscreenButton?.gone()
        bottomLayout?.visible()
        bottomLayout?.translationY = 0.0f
        bottomLayout?.apply {
            val context = this@NgVideoControllerFrame.mContext
            val left = context?.resources?.getDimension(DimenRes.live_stream_player_controller_margin_left)?.toInt() ?: 0
            // The right padding keeps clear of the safe-area inset, but only while the system UI
            // is shown.
            val right = if (StatusBarUtil.isSystemUiShown("live_room")) StatusBarCompat.getSafeAreaInset(context) else 0
            this.setPadding(left, this.paddingTop, right, this.paddingBottom)
            val layoutParams: ViewGroup.LayoutParams = this.layoutParams
            layoutParams.height = 100.intDpToPx()
            this.layoutParams = layoutParams
        }

        this.bottomSpace?.apply {
            val layoutParams = this.layoutParams
            layoutParams.height = 30f.dpToPxWithContext(this@NgVideoControllerFrame.mContext)
            this.layoutParams = layoutParams
        }

        // Margins change only when the speed label is visible: 23 dp for the speed label and 30 dp
        // for the total time, against 0 and 4 dp in portrait.
        speedRateView?.apply {
            if (this.isVisible()) {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.rightMargin = 23f.dpToPxWithContext(this@NgVideoControllerFrame.mContext)
                this.layoutParams = layoutParams
                totalTimeView?.apply {
                    val totalLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    totalLayoutParams.rightMargin = 30f.dpToPxWithContext(this@NgVideoControllerFrame.mContext)
                    this.layoutParams = totalLayoutParams
                }
            }
        }
        // Any exception skips the rest of this block, such as the danmu, the auto-hide timer and
        // the portrait top hide. The play button is still hidden and exposure is still tracked.
        try {
            showLandscapeTop()
            showLandscapeProgram()
            showBottomExpand()
            showDanmuIfEnabled()
            resetHideTimer()
            portraitTopFrame?.hideFrame()
        } catch (e: Exception) {
        }
        playButton?.gone()
        trackControlsVisibility(true)
    }

    /**
     * Works only when the comment feature is on. The first call creates and registers the frame
     * and returns without calling showDanmu, and later calls show it.
     */
    private fun showDanmuIfEnabled() {
        if (!LiveInteractManager.getInstance().isFeatureEnabled("liveCommentPerform")) {
            return
        }
        val danmuFrame: NgDanmuFrame? = danmuFrame
        if (danmuFrame == null) {
            val frame = NgDanmuFrame(mContext)
            frame.onCreateView(danmuStub)
            this.addComponent(frame)
            this.danmuFrame = frame
            return
        }
        showDanmu()
    }

    /**
     * The first call builds the bar, whose back button leaves fullscreen. Later calls show it and
     * undo any slide offset.
     */
    private fun showLandscapeTop() {
        if (landscapeTopFrame == null) {
            val frame = NgLandscapeTopFrame(mContext)
            landscapeTopFrame = frame
            frame.onCreateView(landscapeTopBarStub)
            addComponent(frame)
            frame.setBackClickListener { toggleFullScreen() }
        } else {
            landscapeTopFrame?.show()
            landscapeTopFrame?.containerView?.translationY = 0.0f
        }

    }

    /**
     * The panel is created once, but shown only when canShowProgram is true.
     */
    private fun showLandscapeProgram() {
        if (landscapeProgramFrame == null) {
            val frame = NgLandscapeProgramFrame(mContext)
            landscapeProgramFrame = frame
            frame.onCreateView(landscapeProgramStub)
            addComponent(frame)
        }
        if (landscapeProgramFrame?.canShowProgram == true) {
            landscapeProgramFrame?.show()
            landscapeProgramFrame?.containerView?.translationX = 0.0f
        }
    }

    /**
     * The expand frame is given the shared event center at creation. Later calls only show it.
     */
    fun showBottomExpand() {
        val landscapeBottomFrame = this.landscapeBottomFrame
        if (landscapeBottomFrame == null) {
            val frame = NgLandscapeBottomExpandFrame(mContext, eventCenter)
            frame.onCreateView(bottomBarExpandStub)
            addComponent(frame)
            this.landscapeBottomFrame = frame
        } else {
            landscapeBottomFrame.show()
        }
    }

    /**
     * Undoes the landscape layout: a 40 dp bar with no side padding, the portrait top bar created
     * or shown, the landscape frames and danmu hidden, and the hide exposure reported once. The
     * bar is shown only if bottomBarVisible.
     */
    fun enterPortraitMode() {
        this.fullScreen = false
        fullscreenButton?.visible()
        if (bottomBarVisible) {
            bottomLayout?.visible()
            bottomLayout?.translationY = 0.0f
        }
        bottomLayout?.apply {
            this.setPadding(0, this.paddingTop, 0, this.paddingBottom)
            val layoutParams = this.layoutParams
            layoutParams.height = 40.intDpToPx()
            this.layoutParams = layoutParams
        }

        this.bottomSpace?.apply {
            val layoutParams = this.layoutParams
            layoutParams.height = 40f.dpToPxWithContext(this@NgVideoControllerFrame.mContext)
            this.layoutParams = layoutParams
        }

        speedRateView?.apply {
            if (this.isVisible()) {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.rightMargin = 0
                this.layoutParams = layoutParams
                totalTimeView?.apply {
                    val totalLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    totalLayoutParams.rightMargin = 4f.dpToPxWithContext(this@NgVideoControllerFrame.mContext)
                    this.layoutParams = totalLayoutParams
                }
            }
        }
        val portraitTopFrame = this.portraitTopFrame
        if (portraitTopFrame == null) {
            val frame = NgPortraitTopFrame(mContext)
            this.portraitTopFrame = frame
            frame.onCreateView(portraitTopBarStub)
            addComponent(frame)
        } else {
            portraitTopFrame.show()
            portraitTopFrame.containerView?.translationY = 0.0f
        }
        landscapeTopFrame?.hideFrame()
        landscapeBottomFrame?.hideFrame()
        landscapeProgramFrame?.hideFrame()
        hideDanmu()
        resetHideTimer()
        playButton?.visible()
        trackControlsVisibility(false)
    }

    /**
     * Leaving fullscreen is always allowed. Entering it requires the adapter's changeLandscapeBtn
     * function.
     */
    fun onLandscapeButtonClick() {
        if (this.fullScreen) {
            toggleFullScreen()
        } else if (TLiveAdapter.getInstance().isSupportFunction("changeLandscapeBtn")) {
            toggleFullScreen()
        }
    }

    fun showDanmu() {
        danmuFrame?.show()
    }

    fun hideDanmu() {
        danmuFrame?.hide()
    }

    fun hideDanmuFrame() {
        hideDanmu()
    }

    /**
     * Negative times clamp to 0. For example, 3725000 ms is 3725 s, or 1 h 2 min 5 s, giving
     * "01:02:05". 65000 ms gives "01:05", or "00:01:05" when showHour is supported.
     */
    private fun formatTime(time: Long): String {
        val time = if (time < 0L) 0L else time
        val totalSeconds = time / 1000L
        val seconds = totalSeconds % 60L
        val minutes = totalSeconds / 60L % 60L
        val hours = totalSeconds / 3600L
        return if (hours > 0L) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", *arrayOf(hours, minutes, seconds))
        } else if (TLiveAdapter.getInstance().isSupportFunction("showHour")) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", *arrayOf(hours, minutes, seconds))
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", *arrayOf(minutes, seconds))
        }
    }

    /**
     * Removes any pending tick first, so only one polling chain exists. The first tick arrives
     * after 500 ms.
     */
    private fun startProgressUpdates() {
        uiHandler.removeMessages(MSG_UPDATE)
        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE, 500)
    }

    private fun stopProgressUpdates() {
        uiHandler.removeMessages(MSG_UPDATE)
    }

    /**
     * For live rooms, or with no player, it returns without rescheduling, so polling stops until
     * startProgressUpdates runs again. Progress rounds up, so 30001 ms of 120000 gives 250.008 and
     * becomes 251.
     */
    private fun updateProgress() {
        if (roomStatus == LiveRoomStatus.STATUS_LIVE) {
            return
        }

        player?.let { player ->
            val currentPosition = player.currentPosition
            if (!seeking && currentPosition != this.position) {
                val preposition = currentPosition
                this.position = preposition
                val duration = player.duration
                var intValue = 0
                if (duration > 0) {
                    val value = (currentPosition * 1.0f / duration).times(1000)
                    intValue = ceil(value).toInt()
                }
                totalTimeView?.text = formatTime(duration)
                currentTimeView?.text = formatTime(currentPosition)
                progressBar?.progress = intValue
            }
            try {
                // Reschedules the next tick, which keeps polling alive while a player exists.
                uiHandler.sendEmptyMessageDelayed(MSG_UPDATE, 500L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Live rooms make the progress views INVISIBLE, keeping their space, and make the speed label
     * GONE. Anchor-leave, end and un-start hide the whole frame, and any other status shows it.
     */
    fun setRoomStatus(roomStatus: LiveRoomStatus?) {
        this.roomStatus = roomStatus
        // 隐藏进度条
        if (roomStatus == LiveRoomStatus.STATUS_LIVE) {
            progressBar?.visibility = View.INVISIBLE
            progressBar?.isEnabled = false
            currentTimeView?.visibility = View.INVISIBLE
            totalTimeView?.visibility = View.INVISIBLE
            timeDivider?.visibility = View.INVISIBLE
            speedRateView?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.VISIBLE
            progressBar?.isEnabled = true
            currentTimeView?.visibility = View.VISIBLE
            totalTimeView?.visibility = View.VISIBLE
            timeDivider?.visibility = View.VISIBLE
            speedRateView?.visibility = View.VISIBLE
        }
        if (this.roomStatus == LiveRoomStatus.STATUS_ANCHOR_LEAVE || this.roomStatus == LiveRoomStatus.STATUS_END || this.roomStatus == LiveRoomStatus.STATUS_UN_START) {
            hide()
        } else {
            show()
        }

    }

    /**
     * Implemented by the host to change screen mode. The Boolean results are not read by this
     * frame.
     */
    interface ScreenModeListener {
        fun toFullScreen(): Boolean
        fun toNormalScreen(): Boolean
    }

    /**
     * The show/hide names are posted on the global EventBus. The MSG codes are handler message
     * ids, and the private key carries the icon updates.
     */
    companion object {
        const val EVENT_CONTROLLER_HIDE = "event_player_controller_hide"
        const val EVENT_CONTROLLER_SHOW = "event_player_controller_show"
        const val MSG_UPDATE: Int = 11
        const val MSG_HIDE_CONTROLS: Int = 12

        private const val EVENT_PLAY_PAUSE_UPDATE = "play_pause_update"
    }

}
