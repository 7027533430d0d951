/*
 * Follows or unfollows the current room's fixed anchor and keeps the locally held profile state in
 * step with the result. The click handlers first check the room's "subscribeEnabled" switch, then
 * do their work inside LoginUtil.runWhenLoggedIn. toggleSubscription reads the profile's
 * isSubscribedRoom flag to choose between addSubscription and cancelSubscription. Each of those
 * launches a coroutine that collects requestRemoteFollow. On success it posts to its LiveData,
 * updates the shared profile object held by LiveRoomHelper's profile view model, and broadcasts
 * change events on the event bus.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.export.base.data.event.RoomSubscribeChangedEvent
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.event.vod.FollowerStatusEvent
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.modules.subscribe.SubscribeUtil
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SubscribeViewModel : StateViewModel() {
    /**
     * Written only with true, after a successful follow, and never reset to false here; outside
     * code reads it through getSubscribeLiveData.
     */
    internal val subscribeLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true only after a successful unfollow, mirroring subscribeLiveData.
     */
    internal val cancelLiveData = MutableLiveData<Boolean>()

    fun getSubscribeLiveData(): LiveData<Boolean> {
        return subscribeLiveData
    }

    fun getCancelLiveData(): LiveData<Boolean> {
        return cancelLiveData
    }

    /**
     * Passes a null source, so the guide-dialog tracking in addSubscription never fires on this
     * path.
     */
    fun toggleSubscriptionNoSource() {
        toggleSubscription()
    }

    fun isSubscribeEnabled(): Boolean {
        val roomDetail: RoomDetail? = LiveInteractManager.getInstance().getRoomDetail()
        // Comparing with == true means a missing room detail or a missing switch both count as
        // disabled.
        return roomDetail?.getSwitchByKey("subscribeEnabled") == true
    }

    fun cancelSubscription(anchorId: String?) {
        viewModelScope.launch {
            // The false argument asks for an unfollow; errors routed to the liveCatch handler are
            // only logged, with no toast.
            SubscribeUtil.requestRemoteFollow(anchorId, false)
                .liveCatch { error ->
                    Logger.log("ToolbarFrame cancelSubscription error: ${error.errorMessage}") }
                .collect {
                    // The LiveData is posted first, then the profile is updated, then events are
                    // broadcast, so listeners on every channel learn of the unfollow.
                    if (it is RemoteResult.Success) {
                        Logger.log("ToolbarFrame cancelSubscription success")
                        cancelLiveData.postValue(true)
                        updateSubscribedState(false)
                        postSubscribeChanged(anchorId, false)
                    }
                    if (it is RemoteResult.Failure) {
                        val throwable = it.throwable
                        Logger.log("ToolbarFrame cancelSubscription error: ${throwable.message}")
                        // A DataException's own message is shown to the user; any other throwable
                        // gets a generic failure text.
                        ToastUtils.show(if (throwable is DataException) throwable.errorMessage else "操作失败")
                    }
                }
        }
    }

    fun onSubscribeButtonClick(owner: LifecycleOwner, source: String?) {
        Logger.log("ToolbarFrame onSubscribeButtonClick")
        // The switch is checked before the login step, so a user is not asked to log in for a
        // feature that is turned off.
        if (!isSubscribeEnabled()) {
            ToastUtils.show("该功能暂不可用")
            Logger.log("FunctionSwitch checkSubscribeStatus SUBSCRIBE_ENABLED is false")
            return
        }
        LoginUtil.runWhenLoggedIn(owner, {
            val liveData = getLiveProfileInfo()
            if (liveData != null) {
                // This handler only follows: if the profile already says subscribed, nothing
                // happens and no toast is shown.
                if (!liveData.isSubscribedRoom) {
                    toggleSubscription(source)
                }
            } else {
                ToastUtils.show("操作失败，请稍后重试")
            }
        })
    }

    /**
     * Checks only that the user is currently subscribed; the unfollow itself is left to the
     * caller's action.
     */
    fun onCancelSubscribeButtonClick(owner: LifecycleOwner, action: () -> Unit) {
        Logger.log("ToolbarFrame onCancelSubscribeButtonClick")
        if (!isSubscribeEnabled()) {
            ToastUtils.show("该功能暂不可用")
            Logger.log("FunctionSwitch checkSubscribeStatus SUBSCRIBE_ENABLED is false")
            return
        }
        LoginUtil.runWhenLoggedIn(owner, {
            val liveData = getLiveProfileInfo()
            if (liveData == null || !liveData.isSubscribedRoom) {
                ToastUtils.show("操作失败，请稍后重试")
            } else {
                action()
            }
        })
    }

    /**
     * For example, fixedAnchorId 12345 is sent as "12345". A missing room detail gives 0 and shows
     * a toast, while a null profile returns silently.
     */
    fun toggleSubscription(source: String? = null) {
        val liveData = getLiveProfileInfo()
        if (liveData != null) {
            val detail = LiveInteractManager.getInstance().getRoomDetail()
            // The elvis fallback of 0 sends missing room info into the toast branch below.
            val chatRoomId: Long = detail?.roomInfo?.fixedAnchorId?: 0
            if (chatRoomId > 0) {
                if (liveData.isSubscribedRoom) {
                    cancelSubscription(chatRoomId.toString())
                } else {
                    addSubscription(chatRoomId.toString(), source)
                }
            } else {
                ToastUtils.show("未获取直播间信息，请稍后再试")
            }
        }
    }

    private fun getLiveProfileInfo(): LiveProfileInfo? {
        // Reads the profile view model's current value, which is null if there is no view model or
        // no value yet.
        return LiveRoomHelper.getProfileViewModel()?.profileInfo?.value
    }

    fun addSubscription(anchorId: String?, source: String?) {
        viewModelScope.launch {
            SubscribeUtil.requestRemoteFollow(anchorId, true)
                .liveCatch {
                        error -> Logger.log("ToolbarFrame addSubscription error: ${error.errorMessage}") }
                .collect {
                if (it is RemoteResult.Success) {
                    Logger.log("ToolbarFrame addSubscription success")
                    // Only successes post here; failures show a toast instead.
                    subscribeLiveData.postValue(true) // 关注成功
                    // 修改本地关注状态为已关注并修改评论发言色
                    updateSubscribedState(true)
                    postSubscribeChanged(anchorId, true)
                    // Tracking runs only for the guide-dialog source, which is reported as
                    // subscribe_success here and as live_subscribe_fail on failure.
                    if (source == "source_guide_dialog") {
                        EventTracker.trackEvent(
                            "subscribe_pop",
                            params = mapOf(
                                "status" to "subscribe_success"
                            )
                        )
                    }
                }
                if (it is RemoteResult.Failure) {
                    val throwable = it.throwable
                    Logger.log("ToolbarFrame addSubscription error: ${throwable.message}")
                    ToastUtils.show(if (throwable is DataException) throwable.errorMessage else "操作失败，请重试")
                    if (source == "source_guide_dialog") {
                        EventTracker.trackEvent("subscribe_pop", params = mapOf("status" to "live_subscribe_fail"))
                    }
                }
            }
        }
    }

    /**
     * Changes the shared profile object in place. Following only sets the flag, while unfollowing
     * also resets the comment colour to white. A null profile leaves nothing to update.
     */
    fun updateSubscribedState(isSubscribed: Boolean) {
        getLiveProfileInfo()?.run {
            if (isSubscribed) {
                isSubscribedRoom = true // 关注成功
            } else {
                isSubscribedRoom = false // 取关成功 变更为未关注状态，并且修改发言颜色
                commentColorId = "color_white_v2"
                commentColor = "#FFFFFF"
            }
            // Hands the same mutated instance back to the profile view model.
            LiveRoomHelper.getProfileViewModel()?.setProfileInfo(this)
        }
    }

    /**
     * Always posts RoomSubscribeChangedEvent with the current room and live ids.
     * FollowerStatusEvent is posted only when anchorId is non-empty.
     */
    private fun postSubscribeChanged(anchorId: String?, isSubscribed: Boolean) {
        DiablobaseEventBus.getInstance().getLiveDataObservable(
            RoomSubscribeChangedEvent::class.java
        ).post(
            RoomSubscribeChangedEvent(LiveContextManager.getInstance().getRoomId(),
                LiveContextManager.getInstance().getLiveId(), anchorId, isSubscribed)
        )
        if (!anchorId.isNullOrEmpty()) {
            DiablobaseEventBus.getInstance().getLiveDataObservable(
                FollowerStatusEvent::class.java
            ).post(FollowerStatusEvent(anchorId, true, null, isSubscribed))
        }
    }
}
