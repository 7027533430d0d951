/*
 * Decides when reminder banners and dialogs may appear in the live room, and leaves their actual
 * ordering to EventCenter. A delayed REMIND_SHOW_PPI message on the main-looper handler sets
 * showRemindLiveData to true. That observer then posts RemindAllowedEvent only if the frame is
 * visible, not paused and not on a tablet. Room detail changes, resumes and stay-duration updates
 * call checkDialogRemind, which in youth mode shows a dialog and pauses video instead of posting
 * DialogRemindEvent. pausePlayType remembers that pause, so onResume can resume playback once
 * youth mode is off, and onDestroy drops listeners and pending messages and releases EventCenter.
 */
package com.r2.diablo.live.livestream.modules.video.remind

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewStub
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.export.base.data.LiveLoginStatus
import com.r2.diablo.live.livestream.entity.event.video.VideoEvent
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.INotify as BridgeMessageListener
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.api.config.LiveConfig
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import sdk.app.core.live.adapter.api.service.LiveAdapter
import sdk.app.core.live.stream.stay.LiveStayDuration
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import threading.MainThreadHandler
import sdk.app.core.live.stream.youth.dialog.YouthModeDialogHolder
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import sdk.app.core.live.stream.remind.event.AccountRemindEvent
import sdk.app.core.live.stream.remind.event.AdRemindEvent
import sdk.app.core.live.stream.remind.event.DialogRemindEvent
import sdk.app.core.live.stream.remind.event.LiveRemindEvent
import sdk.app.core.live.stream.remind.event.RemindAllowedEvent
import sdk.app.core.live.stream.queue.center.EventCenter
import com.r2.diablo.live.export.base.adapter.ServiceLocator

/**
 * 此 Frame 用于控制信息条、弹窗的弹出时机与顺序。
 *
 * @see [EventCenter]
 */
class RemindTipsFrame(context: Context) : BaseLiveFrame(context), LiveStayDuration.Listener,
    BridgeMessageListener, Handler.Callback {

    /**
     * Why this frame last paused playback; NONE means it has not paused it.
     */
    enum class PausePlayType {
        NONE,
        YOUTH_MODE
    }

    /**
     * Volatile, so a write in pausePlay or resumePlay is visible to any thread that later reads it
     * in resumePlayByClearRemind.
     */
    @Volatile
    private var pausePlayType = PausePlayType.NONE

    /**
     * 默认用户进入直播间初期不展示任何相关信息条
     */
    private val showRemindLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 将相关的任务 message 都使用 handler post
     */
    private val remindHandler = MainThreadHandler(Looper.getMainLooper(), this)

    override fun onCreateView(viewStub: ViewStub?) {
        Logger.log("RemindTipsFrame onCreateView")
        // onDestroy clears this listener again.
        LiveStayDuration.setListener(this)
        observeRoomData()
        // Starts the first delay after which reminders become allowed.
        scheduleRemind()
    }

    fun scheduleRemind() {
        // 平板直接不弹
        if (isTablet()) {
            return
        }

        val delay = LiveConfig.remindDelay
        try {
            // Removing any pending message first keeps only one countdown. A second call, such as
            // after login, restarts the full delay instead of queuing a second show.
            remindHandler.removeMessages(REMIND_SHOW_PPI)
            remindHandler.sendEmptyMessageDelayed(REMIND_SHOW_PPI, delay)
        } catch (ignore: Exception) {
        }
    }

    /** Lets the reminders show now (the landscape room shows them on entering), without the first delay. */
    fun showTips() {
        // Cancelling the pending delayed message stops a later duplicate postValue(true) once
        // reminders are already allowed.
        remindHandler.removeMessages(REMIND_SHOW_PPI)
        showRemindLiveData.postValue(true)
    }

    fun observeRoomData() {
        val viewModel = LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()
        // Both view-model observers follow this frame's lifecycle. If the view model is null,
        // neither is registered.
        viewModel?.roomDetailLiveData?.observe(
            this,
            Observer {
                Logger.log("RemindTipsFrame onRoomDetail changed")
                checkDialogRemind()
            }
        )

        viewModel?.interactInfoLiveData?.observe(
            this,
            Observer {
                // Each interactInfo change queues its own message 800 ms later, and earlier ones
                // are not removed, so three quick changes lead to three rounds of reminder events.
                remindHandler.sendEmptyMessageDelayed(REMIND_UPDATE_CONTENT_PROVIDER, 800)
            }
        )

        FrameworkFacade.getInstance().environment.registerNotification(
            "live_biz_account_status_changed",
            this
        )

        // Only a true value counts, and the frame must also be visible, not paused and not on a
        // tablet. If any check fails, no event is posted for this value.
        showRemindLiveData.observe(this, Observer { show ->
            if (!show || !isVisible || mIsPaused || isTablet()) {
                return@Observer
            }

            EventCenter.getInstance().post(RemindAllowedEvent())
        })
    }


    override fun onNotify(message: BridgeMessage?) {
        if (message?.name == null) {
            return
        }
        if ("live_biz_account_status_changed" == message.name) {
            message.bundle?.let {
                // A missing login_status reads as 0. Only the two business-login states restart
                // the reminder delay.
                val type = it.getInt("login_status", 0)
                if (type == LiveLoginStatus.BIZ_LOGIN.status || type == LiveLoginStatus.BIZ_LIVE_LOGIN.status) {
                    scheduleRemind()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log("RemindTipsFrame onResume")
        // Dialog reminders are rechecked, and a youth-mode pause possibly lifted, only after the
        // room detail has loaded.
        if (LiveInteractManager.getInstance().roomDetail != null) {
            checkDialogRemind()
            resumePlayByClearRemind()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("RemindTipsFrame onDestroy")
        LiveStayDuration.setListener(null)
        FrameworkFacade.getInstance().environment.unregisterNotification(
            "live_biz_account_status_changed",
            this
        )
        // Passing null drops every pending message and posted runnable, so no delayed show or
        // event post runs after destruction.
        remindHandler.removeCallbacksAndMessages(null)
        EventCenter.getInstance().release()
    }

    override fun onLiveStayDurationUpdate(duration: Long) {
        // The update is re-posted onto the main-looper handler, so the paused check and the dialog
        // check run there; it is skipped while the frame is paused.
        remindHandler.post {
            Logger.log("RemindTipsFrame onLiveStayDurationUpdate duration=$duration mIsPaused=${mIsPaused}")
            if (!mIsPaused) {
                checkDialogRemind()
            }
        }
    }

    /**
     * @see [scheduleRemind]、[observeRoomData]
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg == null) {
            return false
        }
        when (msg.what) {
            // The delay from scheduleRemind has passed. The showRemindLiveData observer in
            // observeRoomData applies the remaining checks.
            REMIND_SHOW_PPI -> showRemindLiveData.postValue(true)
            REMIND_UPDATE_CONTENT_PROVIDER -> {
                if (!isTablet()) {
                    postRemindEvents()
                }
            }
        }
        // Every path returns false, so this callback never marks a message as handled.
        return false
    }

    fun postRemindEvents() {
        // Posts the live, account and ad reminder events back to back, in this order.
        EventCenter.getInstance().post(LiveRemindEvent())
        EventCenter.getInstance().post(AccountRemindEvent())
        EventCenter.getInstance().post(AdRemindEvent())
    }

    fun setAdRemindListener(listener: LiveAdapter.Listener?) {
        // Does nothing when no adapter is present. Otherwise it attaches the live context with the
        // given listener, which may be null.
        LiveAdapterManager.getInstance().adapter?.let {
            it.attach(LiveContextManager.getInstance(), listener)
        }
    }

    /**
     * 已登录且适配器不可用时，重新绑定直播间上下文
     */
    fun checkAdapterRemind() {
        if (LoginUtil.isLoggedIn()) {
            val adapter = LiveAdapterManager.getInstance().adapter
            // Compared with false, so a null adapter does not trigger a rebind.
            if (adapter?.isAvailable == false) {
                setAdRemindListener(null)
            }
        }
    }

    /**
     * 青少年模式下弹窗并暂停播放，否则派发弹窗提醒事件
     */
    fun checkDialogRemind() {
        if (ServiceLocator.Services.isYouthMode()) {
            Logger.log("RemindTipsFrame checkDialogRemind show youth mode dialog")
            YouthModeDialogHolder.getInstance().showDialog()
            // Recording YOUTH_MODE lets resumePlayByClearRemind resume playback later, once youth
            // mode is turned off.
            pausePlay(PausePlayType.YOUTH_MODE)
            return
        }
        EventCenter.getInstance().post(DialogRemindEvent())
    }

    fun pausePlay(type: PausePlayType) {
        // The type is stored before the pause event reaches VideoEvent observers through the event
        // bus.
        pausePlayType = type
        DiablobaseEventBus.getInstance().getLiveDataObservable(VideoEvent::class.java).post(
            VideoEvent(
                "pause"
            )
        )
    }

    fun resumePlay() {
        // Clearing the type means a later resumePlayByClearRemind returns early until the next
        // pause.
        pausePlayType = PausePlayType.NONE
        DiablobaseEventBus.getInstance().getLiveDataObservable(VideoEvent::class.java).post(
            VideoEvent("resume")
        )
    }

    fun resumePlayByClearRemind() {
        // Nothing to undo if this frame has not paused playback.
        if (pausePlayType == PausePlayType.NONE) {
            return
        }
        when (pausePlayType) {
            PausePlayType.YOUTH_MODE -> {
                // While youth mode is still on, playback stays paused and the type is kept, so the
                // next onResume checks again.
                if (!ServiceLocator.Services.isYouthMode()) {
                    Logger.log("RemindTipsFrame resumePlayByClearRemind resume play by youth mode")
                    resumePlay()
                }
            }
            else -> EventCenter.getInstance().clearRemind()
        }
    }

    companion object {
        /**
         * Message codes read in handleMessage. They must differ, so that
         * removeMessages(REMIND_SHOW_PPI) leaves queued content updates alone.
         */
        private const val REMIND_SHOW_PPI = 111
        private const val REMIND_UPDATE_CONTENT_PROVIDER = 112
    }
}
