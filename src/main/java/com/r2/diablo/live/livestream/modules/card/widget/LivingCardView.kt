/*
 * Shows one live room as a card, playing its stream, replay or short clip in a shared player and
 * reporting its status with a badge and a status view. Room data arrives through liveInfoObserver
 * and onLiveInfoUpdate, which branch on roomStatus into handleTidbits, handleLiveStream or
 * handleReplay. Those call startLivePlayback or createLivePlayer, which put the player's view into
 * videoContainer and attach playerListener. Errors pass through playerManager back to onPlayError,
 * which may fall back to an FLV URL once. The fields pausedByUser, isLiving, muted, liveStatus and
 * degradeCount carry state between the button handlers, the resume logic and the error path.
 */
package com.r2.diablo.live.livestream.modules.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.live.base.ktutils.dpToPxFloat
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.parseColor
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.export.base.data.GameAtmosphere
import com.r2.diablo.live.export.base.data.LiveRoomInfoWithLiveInfoDTO
import com.r2.diablo.live.export.base.data.LiveWindowViewState
import com.r2.diablo.live.livestream.entity.live.LiveInfo
import com.r2.diablo.live.livestream.entity.live.TbLiveStatus
import com.r2.diablo.live.livestream.modules.card.GameAtmosphereManager
import com.r2.diablo.live.livestream.modules.video.statusview.NgPlayerStatusView
import com.taobao.mediaplay.model.MediaLiveInfo
import com.taobao.taolive.sdk.model.common.VideoInfo
import com.taobao.taolive.sdk.utils.AndroidUtils
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.export.api.config.LiveConfig
import app.shared.core.live.host.service.stat.TrackBuilder
import app.shared.core.live.stream.R
import app.shared.core.live.stream.video.info.LiveInfoRepository
import app.shared.core.live.stream.video.manager.PlayerInstanceManager
import app.shared.core.live.stream.video.manager.PlayerManager
import app.shared.core.live.stream.video.player.impl.LivePlayer
import com.r2.diablo.live.livestream.modules.vod.player.PlayerEventListener
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager as PlayerFactory
import app.shared.core.live.stream.window.mini.WindowBackView

/**
 * Registers itself with playerManager as its CardCallback in initViews, so onCardHidden,
 * onPlayError and onLiveInfoUpdate are called back by that manager.
 */
class LivingCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerManager.CardCallback {

  /**
   * Counts FLV fallbacks in handlePlayError, which stops at one (degradeCount >= 1);
   * createLivePlayer sets it back to 0 for each new player.
   */
  private var degradeCount = 0
  private var videoContainer: FrameLayout? = null
  private var muteImageView: ImageView? = null
  private var noLiveStatusTextView: TextView? = null
  private var livingLottieView: LottieAnimationView? = null
  private var coverImageView: LiveUrlImageView? = null

  /**
   * Its liveInfo.id, as a string, is compared with every incoming liveId; while it is null both
   * observers ignore all events and resumePlayer returns at once.
   */
  private var roomInfo: LiveRoomInfoWithLiveInfoDTO? = null
  /**
   * Last accepted room info, used as the player's data source; resumePlayer clears it when the
   * bound instance changes, so the reloaded info is not dropped as a duplicate.
   */
  private var liveInfo: LiveInfo? = null
  private var gameAtmospheresView: GameAtmospheresView? = null
  private var playerStatusView: NgPlayerStatusView? = null
  private var startPauseImageView: ImageView? = null
  /**
   * Set only by the start/pause button; while true, resumePlayer pauses or releases the player
   * instead of starting it.
   */
  private var pausedByUser = false
  /**
   * Once true, later render events are ignored; nothing shown here sets it back to false.
   */
  private var videoRendered = false
  /**
   * True only after handleLiveStream; decides whether stopping means stop plus release (live) or a
   * plain pause (replay or clip).
   */
  private var isLiving = false
  /**
   * Turned back on by every resumePlayer call; while false, atmosphere results are dropped.
   */
  var resumeEnabled = true

  private val playerManager = PlayerManager()
  /**
   * Starts muted; the value is pushed to the player after every start or resume and is flipped by
   * the mute button.
   */
  private var muted = true
  /**
   * Stays -1 until liveStatusObserver fires; values 3 and 5 keep player errors from reaching the
   * error view or the FLV fallback.
   */
  private var liveStatus = -1

  /**
   * Accepts only info for this room's live id and ignores a second delivery with the same liveId.
   * For example, with liveInfo already holding liveId "7", a new "7" is dropped. roomStatus "0",
   * "1" and "2" go to their handlers; any other value shows the not-started view and hides the
   * badge.
   */
  private val liveInfoObserver = Observer<LiveInfo> { info ->
    if (info != null) {
      if (info.liveId == roomInfo?.liveInfo?.id?.toString()) {
        if (liveInfo?.liveId == info.liveId) {
          Logger.error("LivingCardView mLiveInfoObserver getLiveInfoSuccess, but same info, ignore it!!!")
          return@Observer
        }
        Logger.info("LivingCardView mLiveInfoObserver getLiveInfoSuccess, check status and startPlay")
        liveInfo = info
        when (info.roomStatus) {
          "0" -> handleTidbits(info)
          "1" -> handleLiveStream(info)
          "2" -> handleReplay(info)
          else -> {
            isLiving = false
            updateStatusVisibility(true)
            updateStatusView("-1")
          }
        }
      }
    }
  }

  /**
   * Only events for this room's live id are stored. Status 3 shows the leave view, 4 marks the
   * card live and starts playback, and 5 shows the end message; other values are only stored in
   * liveStatus.
   */
  private val liveStatusObserver = Observer<TbLiveStatus> { status ->
    Logger.debug("LivingCardView 直播状态变更, id:" + status.liveId + ", status:" + status.status)
    val roomLiveId = roomInfo?.liveInfo?.id?.toString()
    if (roomLiveId != null && status.liveId == roomLiveId) {
      Logger.debug("LivingCardView 当前直播状态变更")
      liveStatus = status.status
      when (liveStatus) {
        3 -> showPlayerError()
        4 -> {
          updateStatusView("1")
          startLivePlayback()
        }
        5 -> {
          isLiving = false
          updateStatusVisibility(false)
        }
      }
    }
  }

  /**
   * Attached to the shared player in startLivePlayback and createLivePlayer, and removed in
   * resumePlayer when the bound instance changes.
   */
  private val playerListener = object : PlayerEventListener {

    override fun onInfo(what: Long, extra: Long, obj: Any?) {
      super.onInfo(what, extra, obj)
      // only the first event of type 3 is handled
      if (what.toInt() == 3 && !videoRendered) {
        videoRendered = true
        // Tells playerManager that rendering has begun, and brings the mute icon in line with the
        // player's real mute state.
        playerManager.onRenderStart()
        updateMuteIcon()
      }
    }

    override fun onError(what: Int, extra: Int) {
      super.onError(what, extra)
      Logger.error("LivingCardView play error, what:$what, extra=$extra")
      // Forwarded errors may come back through onPlayError, which applies the same liveStatus
      // filter.
      if (liveStatus != 5 && liveStatus != 3) {
        playerManager.onPlayError(what, extra)
      }
    }
  }

  /**
   * Results are queued into the tips view only while the card is attached and resumeEnabled is
   * set.
   */
  private val atmosphereListener = object : GameAtmosphereManager.AtmosphereCallback {
    override fun onResult(result: List<GameAtmosphere>) {
      if (isAttachedToWindow() && resumeEnabled) {
        gameAtmospheresView?.enqueueTips(result)
      }
    }
  }

  init {
    initViews()
  }

  override fun onCardHidden() {
    updateStatusVisibility(false)
  }

  /**
   * Reuses the shared player only when its mediaLiveInfo equals liveInfo; otherwise it builds a
   * new one through createLivePlayer. Both paths request atmospheres and show the pause icon.
   * Nothing happens while liveInfo is null.
   */
  private fun startLivePlayback() {
    val localLiveInfo = liveInfo
    if (localLiveInfo != null) {
      val current = PlayerFactory.getPlayer()
      val mediaLiveInfo = current?.mediaLiveInfo()
      if (current != null && mediaLiveInfo == localLiveInfo) {
        Logger.debug("LivingCardView start play live")
        // The player's view can be hosted elsewhere, leaving the container empty; it is
        // re-attached before restarting so the video shows in this card.
        if (videoContainer?.childCount == 0) {
          Logger.debug("LivingCardView container child count is 0, need to fix it")
          attachPlayerView(current)
        }
        PlayerFactory.getPlayer()?.addPlayerListener(playerListener)
        current.setDataSource(localLiveInfo, null, true)
        current.start()
      } else {
        Logger.debug("LivingCardView create player instance")
        createLivePlayer(localLiveInfo)
      }
      bindGameAtmospheres()
      startPauseImageView?.setImageResource(R.drawable.live_stream_icon_live_bottombar_pause)
    }
  }

  /**
   * For example, with isLiving true the player is stopped and released, so the next start needs a
   * new data source; with isLiving false a plain pause keeps the replay position.
   */
  private fun pausePlayback() {
    val current = PlayerFactory.getPlayer()
    if (isLiving) {
      Logger.warn("LivingCardView stop card, living, then stop and release !!!")
      current?.stop()
      current?.release()
    } else {
      Logger.warn("LivingCardView stop card, not living, pause")
      current?.pause()
    }
  }

  private fun updateMuteIcon() {
    val current = PlayerFactory.getPlayer()
    if (current?.isMuted() == true) {
      muteImageView?.setImageResource(R.drawable.live_stream_icon_video_nosound)
    } else {
      muteImageView?.setImageResource(R.drawable.live_stream_icon_video_sound)
    }
  }

  /**
   * Each of the room id, the room's liveId and gameId is passed as a string and is null when
   * missing.
   */
  private fun bindGameAtmospheres() {
    val instance = GameAtmosphereManager.getInstance()
    instance.requestAtmospheres(
      GameAtmosphereManager.RequestInfo(
        roomInfo?.roomInfo?.id?.toString(),
        roomInfo?.roomInfo?.liveId?.toString(),
        roomInfo?.gameId?.toString()
      ), atmosphereListener
    )
  }

  /**
   * Inflates the layout into this view, caches the child views and wires the button and status
   * listeners. It registers with playerManager last, after all views exist.
   */
  private fun initViews() {
    LayoutInflater.from(getContext())
      .inflate(R.layout.live_stream_card_game_living, this, true)
    coverImageView = findViewById<LiveUrlImageView>(R.id.coverImageView)
    videoContainer = findViewById<FrameLayout>(R.id.videoContainer)
    findViewById<ViewGroup>(R.id.bottomContainer)
    muteImageView = findViewById<ImageView>(R.id.muteImageView)
    startPauseImageView = findViewById<ImageView>(R.id.startPauseImageView)
    livingLottieView = findViewById<LottieAnimationView>(R.id.livingLottieImageView)
    noLiveStatusTextView = findViewById<TextView>(R.id.noLiveStatusTextView)
    findViewById<TextView>(R.id.titleTextView)
    gameAtmospheresView = findViewById<GameAtmospheresView>(R.id.gameAtmospheresView)
    playerStatusView = findViewById<NgPlayerStatusView>(R.id.videoStatusView)
    // Checked in order: mini-window mode, then no player, then a player bound to another live id;
    // each of these resumes instead of toggling.
    startPauseImageView?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        var isStop = true
        if (LiveContextManager.getInstance().getWindowViewState() == LiveWindowViewState.SMALL) {
          Logger.debug("LivingCardView mini window mode, go resume")
          pausedByUser = false
          resumePlayer(true)
          return
        }
        val current2 = PlayerFactory.getPlayer()
        if (current2 == null) {
          Logger.debug("LivingCardView player is release, go resume")
          pausedByUser = false
          resumePlayer()
          return
        }
        val id = roomInfo?.liveInfo?.id
        if (id != null) {
          if (id.toString() != PlayerInstanceManager.getCurrentLiveId()) {
            Logger.debug("LivingCardView instance not the same, go resume")
            pausedByUser = false
            resumePlayer()
            return
          }
          // Pausing a live stream releases the player, so the resume side calls resumePlayer to
          // set the source again, while a replay or clip only calls start.
          if (current2.isPlaying()) {
            pausedByUser = true
            if (isLiving) {
              current2.stop()
              current2.release()
            } else {
              current2.pause()
            }
          } else {
            pausedByUser = false
            if (isLiving) {
              resumePlayer()
            } else {
              current2.start()
            }
            isStop = false
          }
          // isStop stays true only in the pausing branch, so the icon offers play after a pause
          // and pause after a resume.
          if (isStop) {
            startPauseImageView?.setImageResource(R.drawable.live_stream_icon_live_bottombar_play)
          } else {
            startPauseImageView?.setImageResource(R.drawable.live_stream_icon_live_bottombar_pause)
          }
          // Reapplies the card's mute setting after the state change; nothing is toggled or
          // tracked when the room has no live id.
          current2.setMuted(muted)
          reportTrack("zt")
        }
      }
    })
    muteImageView?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // Flipped even with no player; the new value is applied when the next player starts or
        // resumes.
        muted = !muted
        val current = PlayerFactory.getPlayer()
        current?.setMuted(muted)
        updateMuteIcon()
        reportTrack("jy")
      }
    })
    playerStatusView?.setStatusViewListener(object : NgPlayerStatusView.StatusViewListener {
      override fun onRetry(playerViewStatus: NgPlayerStatusView.PlayerViewStatus) {
        when (playerViewStatus) {
          // Only the ERROR state triggers a reload; other retry states are ignored.
          NgPlayerStatusView.PlayerViewStatus.ERROR -> reloadPlayer(null, "error_click")
          else -> {
          }
        }
      }

      override fun onVisibilityChanged(isShow: Boolean) {
        Logger.debug("LivingCardView onStatusViewChanged isShow:$isShow")
        // While the status view is shown, the cover, video and both buttons are hidden, so only
        // one of the two is visible at a time.
        if (isShow) {
          coverImageView?.gone()
          videoContainer?.gone()
          muteImageView?.gone()
          startPauseImageView?.gone()
        } else {
          coverImageView?.visible()
          videoContainer?.visible()
          muteImageView?.visible()
          startPauseImageView?.visible()
        }
      }
    })
    playerManager.register(getContext(), this)
  }

  /**
   * Plays only when streamStatus is "1"; otherwise it still requests atmospheres and shows the
   * leave view.
   */
  private fun handleLiveStream(liveInfo: LiveInfo) {
    isLiving = true
    if ("1" == liveInfo.streamStatus) {
      startLivePlayback()
      updateStatusView("1")
    } else {
      bindGameAtmospheres()
      showPlayerError()
    }
  }

  /**
   * An empty or null replayUrl shows the end message; otherwise playback starts from liveInfo and
   * the badge switches to "2".
   */
  private fun handleReplay(liveInfo: LiveInfo) {
    isLiving = false
    val replayUrl = liveInfo.replayUrl
    if (replayUrl == null || replayUrl.length == 0) {
      updateStatusVisibility(false)
    } else {
      startLivePlayback()
      updateStatusView("2")
    }
  }

  /**
   * Has three outcomes. It may reuse the shared player for the same source, build a new player for
   * a changed source, or, when the bound instance belongs to another live id, rebind and reload
   * the info. Playback then starts later through liveInfoObserver.
   */
  private fun resumePlayer(ignoreMiniWindow: Boolean = false) {
    this.resumeEnabled = true
    if (roomInfo == null) {
      Logger.warn("LivingCardView resume, bind room info is null!")
      return
    }
    if (LiveContextManager.getInstance().getWindowViewState() == LiveWindowViewState.SMALL && !ignoreMiniWindow) {
      Logger.debug("LivingCardView live window is show and ignore mini window is false")
      return
    }
    Logger.debug("LivingCardView resume, live window not show or (ignore mini window:$ignoreMiniWindow)")
    bindGameAtmospheres()
    // Returns silently after the atmosphere request when the room has no live id.
    val value = roomInfo?.liveInfo?.id?.toString() ?: return
    val currentLiveInfo = liveInfo
    if (value == PlayerInstanceManager.getCurrentLiveId() && currentLiveInfo != null) {
      Logger.warn("LivingCardView resume, instance not changed")
      val mediaLiveInfo = PlayerFactory.getPlayer()?.mediaLiveInfo()
      val current2 = PlayerFactory.getPlayer()
      val playUrl = PlayerFactory.getPlayer()?.getPlayUrl()
      val flvUrl = getFlvUrl(currentLiveInfo)
      // Counts as the same source when the info matches or when the player's URL equals the first
      // FLV URL, which is the URL handlePlayError passes on fallback.
      if (current2 != null && (mediaLiveInfo == currentLiveInfo || playUrl == flvUrl)) {
        val currentView = current2.getView()
        val parent = currentView?.parent as? ViewGroup
        // The view sits in another parent (for example the mini window): it is detached and reset,
        // the mini window is closed if shown, and the view is moved back into this card.
        if (parent != null && parent !== videoContainer) {
          current2.detachView()
          current2.reset()
          if (LiveContextManager.getInstance().getWindowViewState() == LiveWindowViewState.SMALL) {
            WindowBackView.close()
          }
          attachPlayerView(current2)
          Logger.debug("LivingCardView resume play, parent changed, clear and add to container")
        } else {
          Logger.debug("LivingCardView resume play, but parent not changed, ignore it.")
        }
        // Checked after re-attaching, so the video view returns to the card even when the user had
        // paused it.
        if (pausedByUser) {
          pausePlayback()
          Logger.warn("LivingCardView resume, but pause by user, return")
          return
        }
        if (isLiving) {
          Logger.debug("LivingCardView resume living play, setDatasource and start")
          // A data source is set only when not playing, so a running stream is not restarted.
          if (!current2.isPlaying()) {
            current2.setDataSource(currentLiveInfo, null, true)
          }
          current2.start()
        } else {
          Logger.debug("LivingCardView resume video play")
          current2.start()
        }
        current2.setMuted(muted)
      } else {
        if (pausedByUser) {
          pausePlayback()
          Logger.warn("LivingCardView resume, but pause by user, return")
          return
        }
        Logger.debug("LivingCardView resume play and source changed!")
        createLivePlayer(currentLiveInfo)
      }
    } else {
      // Drops the old info and listener, closes the mini window, binds this live id and asks the
      // repository to load its info.
      Logger.warn("LivingCardView resume, instance not the same!!")
      this.liveInfo = null
      PlayerFactory.getPlayer()?.removePlayerListener(playerListener)
      if (LiveContextManager.getInstance().getWindowViewState() == LiveWindowViewState.SMALL) {
        WindowBackView.close()
      }
      PlayerInstanceManager.bind(roomInfo?.liveInfo?.id?.toString(), "ng_live_card")
      LiveInfoRepository.getInstance().loadLiveInfo(value)
    }
    startPauseImageView?.setImageResource(R.drawable.live_stream_icon_live_bottombar_pause)
  }

  /**
   * A view can have only one parent, so it is removed from its old one before addView; -1 is
   * MATCH_PARENT for both sides.
   */
  private fun attachPlayerView(player: LivePlayer) {
    val mediaPlayView = player.getView()
    videoContainer?.removeAllViews()
    val params = FrameLayout.LayoutParams(-1, -1)
    (mediaPlayView?.parent as? ViewGroup)?.removeView(mediaPlayView)
    videoContainer?.addView(mediaPlayView, params)
  }

  /**
   * Does nothing when liveId is null. Otherwise it binds the instance, creates the player and
   * attaches its view and listener, then starts live playback with the card's mute state.
   * degradeCount is reset even if no player came back.
   */
  private fun createLivePlayer(info: MediaLiveInfo) {
    val liveId = info.liveId
    if (liveId != null) {
      PlayerInstanceManager.bind(liveId, "ng_live_card")
      PlayerFactory.createPlayer(getContext(), "NgLiveCard")
      PlayerFactory.getPlayer()?.let {
        attachPlayerView(it)
        PlayerFactory.getPlayer()?.addPlayerListener(playerListener)
        it.setLive(true)
        it.setDataSource(info, null, true)
        it.start()
        it.setMuted(muted)
        Logger.debug("LivingCardView createLivePlayer and start play live")
      }
      degradeCount = 0
    }
  }

  /**
   * Returns the first non-empty flvUrl in list order. For example, entries "", "a.flv", "b.flv"
   * give "a.flv"; it returns null when the list is null or empty or every entry is empty.
   */
  private fun getFlvUrl(liveInfo: MediaLiveInfo): String? {
    var value: String? = null
    val liveUrlList = liveInfo.liveUrlList
    if (liveUrlList != null && !liveUrlList.isEmpty()) {
      for (qualityLiveItem in liveUrlList) {
        val flvUrl = qualityLiveItem.flvUrl
        if (flvUrl != null && flvUrl.length != 0) {
          value = flvUrl
          break
        }
      }
    }
    return value
  }

  /**
   * Passes isLeave true, so the leave view is shown whatever the error code.
   */
  private fun showPlayerError() {
    updatePlayerStatus(true, 0)
  }

  /**
   * true shows the not-started view and false the live-end message, each after a reset.
   */
  private fun updateStatusVisibility(status: Boolean) {
    resetPlayerStatus()
    if (status) {
      playerStatusView?.showNotStartedView()
    } else {
      playerStatusView?.showLiveEndMessage()
    }
  }

  /**
   * Checked in order: the leave view, then the play error with its code when the network is up,
   * otherwise the network-invalid view.
   */
  private fun updatePlayerStatus(isLeave: Boolean, errorCode: Int) {
    playerStatusView?.hideLoadingView()
    if (isLeave) {
      playerStatusView?.showLeaveView()
    } else if (AndroidUtils.isNetworkAvailable(getContext())) {
      playerStatusView?.showPlayError(errorCode)
    } else {
      playerStatusView?.showNetworkInvalid()
    }
  }

  /**
   * Falls back to FLV only when fallback is enabled, the current URL does not start with "http",
   * an FLV URL exists and degradeCount is 0. For example, a first error increments degradeCount to
   * 1 and restarts on the FLV URL; a second error finds degradeCount >= 1 and shows the error
   * view.
   */
  private fun handlePlayError(errorCode: Int) {
    val info = PlayerFactory.getPlayer()?.mediaLiveInfo()
    val flvDegradeEnabled = LiveConfig.isFlvDegradeEnabled()
    if (info == null || !flvDegradeEnabled) {
      updatePlayerStatus(false, errorCode)
    } else {
      val urlStreamUrl = PlayerFactory.getPlayer()?.getPlayUrl()
      val flvUrl = getFlvUrl(info)
      if (urlStreamUrl == null || urlStreamUrl.startsWith("http") || flvUrl == null
        || flvUrl.length == 0 || degradeCount >= 1
      ) {
        updatePlayerStatus(false, errorCode)
      } else {
        Logger.error("LivingCardView handleDegradeFlv url=$flvUrl")
        ++degradeCount
        val current = PlayerFactory.getPlayer()
        if (current != null) {
          current.release()
          current.setDataSource(info, flvUrl, true)
          current.start()
        }
      }
    }
  }

  private fun resetPlayerStatus() {
    playerStatusView?.reset()
  }

  /**
   * "0" and "2" show a colored text badge with the animation stopped, "1" plays the live
   * animation, and any other value hides both. Only the first three reset the status view.
   */
  private fun updateStatusView(status: String) {
    when (status) {
      "0" -> {
        livingLottieView?.gone()
        livingLottieView?.cancelAnimation()
        noLiveStatusTextView?.visible()
        noLiveStatusTextView?.setText("预告")
        noLiveStatusTextView?.setBackground(
          DrawableCreator.Builder().setCornersRadius(2.dpToPxFloat())
            .setSolidColor("#E6F1FF".parseColor()).build()
        )
        noLiveStatusTextView?.setTextColor("#006CF6".parseColor())
        playerStatusView?.reset()
      }
      "1" -> {
        livingLottieView?.visible()
        livingLottieView?.playAnimation()
        noLiveStatusTextView?.gone()
        playerStatusView?.reset()
      }
      "2" -> {
        livingLottieView?.gone()
        livingLottieView?.cancelAnimation()
        noLiveStatusTextView?.visible()
        noLiveStatusTextView?.setText("回放")
        noLiveStatusTextView?.setBackground(
          DrawableCreator.Builder().setCornersRadius(2.dpToPxFloat())
            .setSolidColor("#EDEFF3".parseColor()).build()
        )
        noLiveStatusTextView?.setTextColor("#616366".parseColor())
        playerStatusView?.reset()
      }
      else -> {
        livingLottieView?.gone()
        livingLottieView?.cancelAnimation()
        noLiveStatusTextView?.gone()
      }
    }
  }

  /**
   * Shows a toast and stops when there is no network; otherwise it shows loading, optionally
   * replaces liveInfo with the converted VideoInfo, and resumes through resumePlayer.
   */
  private fun reloadPlayer(liveInfo: VideoInfo?, reason: String?) {
    if (!AndroidUtils.isNetworkAvailable(getContext())) {
      ToastUtils.show("网络暂不可用，请稍后重试")
      return
    }
    playerStatusView?.showLoadingView()
    playerStatusView?.reset()
    if (liveInfo != null) {
      this.liveInfo = LiveInfoRepository.toLiveInfo(liveInfo)
    }
    resumePlayer()
  }

  /**
   * Passes only what as the error code; extra is dropped.
   */
  override fun onPlayError(what: Int, extra: Int) {
    if (liveStatus != 5 && liveStatus != 3) {
      handlePlayError(what)
    }
  }

  /**
   * Unlike liveInfoObserver, it neither stores liveInfo nor drops duplicates, and an unknown
   * roomStatus changes nothing.
   */
  override fun onLiveInfoUpdate(liveInfo: VideoInfo?) {
    val localLiveRoomInfo = roomInfo
    if (localLiveRoomInfo != null && liveInfo != null) {
      if (liveInfo.liveId != localLiveRoomInfo.liveInfo?.id?.toString()) {
        return
      }
      val current = LiveInfoRepository.toLiveInfo(liveInfo)
      if (current != null) {
        when (liveInfo.roomStatus) {
          "0" -> handleTidbits(current)
          "1" -> handleLiveStream(current)
          "2" -> handleReplay(current)
          else -> {
          }
        }
      }
    }
  }

  /**
   * An empty or null tidbitsUrl shows the not-started view; otherwise playback starts from
   * liveInfo and the badge switches to "0".
   */
  private fun handleTidbits(liveInfo: LiveInfo) {
    isLiving = false
    val tidbitsUrl = liveInfo.tidbitsUrl
    if (tidbitsUrl == null || tidbitsUrl.length == 0) {
      updateStatusVisibility(true)
    } else {
      startLivePlayback()
      updateStatusView("0")
    }
  }

  /**
   * Sends event 2101 with the action as item; room, live and game ids are added even when null.
   */
  private fun reportTrack(action: String) {
    TrackBuilder.create(2101)
      .setBlock("zb")
      .setItem(action)
      .addParam("live_room_id", roomInfo?.roomInfo?.id)
      .addParam("live_id", roomInfo?.liveInfo?.id)
      .addParam("game_id", roomInfo?.gameId)
      .commit()
  }
}
