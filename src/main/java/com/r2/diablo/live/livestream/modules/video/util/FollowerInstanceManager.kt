/*
 * Follows or unfollows an anchor and reports the outcome only by posting a FollowerStatusEvent on
 * the event bus, never by a return value. The public entry points check login first. When the user
 * is not fully logged in, they start a login flow with a callback object that resumes the same
 * action on success or posts a failure event on login error. doFollower checks connectivity,
 * launches the remote request in GlobalScope, and maps each emitted result to an event carrying
 * the anchor id and the follow direction.
 */
package com.r2.diablo.live.livestream.modules.video.util

import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.event.vod.FollowerStatusEvent
import com.r2.diablo.live.livestream.modules.subscribe.SubscribeUtil
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * @description
 * 录播关注管理
 */
object FollowerInstanceManager {

    /**
     * Login is checked here rather than in doFollower, so calling doFollower directly skips that
     * check.
     */
    fun unfollow(anchorId: String) {
        if (LoginUtil.isFullyLoggedIn()) {
            doFollower(anchorId, false)
        } else {
            LoginUtil.loginWithCallback(UnfollowAfterLogin(anchorId))
        }
    }

    fun follow(anchorId: String) {
        if (LoginUtil.isFullyLoggedIn()) {
            doFollower(anchorId, true)
        } else {
            LoginUtil.loginWithCallback(FollowAfterLogin(anchorId))
        }
    }

    fun doFollower(anchorId: String, isAddFollower: Boolean) {
        val netmonitor = NetworkMonitor.getInstance()
        // When offline, it fails fast with a failure event and launches no coroutine.
        if (!netmonitor.isConnected) {
            DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java)
                .post(FollowerStatusEvent(anchorId, false, "网络错误", isAddFollower))
            return
        }

        GlobalScope.launch {
            val fFlow = SubscribeUtil.requestRemoteFollow(anchorId, isAddFollower)
                .liveCatch({
                    DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java)
                        .post(FollowerStatusEvent(anchorId, false, it.errorMessage, isAddFollower))
                })

            // collectLatest cancels handling of an earlier emission when a newer one arrives. Each
            // Success posts a success event with a null message.
            fFlow.collectLatest {
                if (it is RemoteResult.Success) {
                    it.value
                    DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java)
                        .post(FollowerStatusEvent(anchorId, true, null, isAddFollower))
                }

                if (it is RemoteResult.Failure) {
                    // The generic text is kept unless the failure wraps a DataException, in which
                    // case that exception's own errorMessage is used.
                    var errorMsg = "操作失败，请重试"
                    if (it.throwable is DataException) {
                        errorMsg = (it.throwable as DataException).errorMessage
                    }
                    DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java)
                        .post(FollowerStatusEvent(anchorId, false, errorMsg, isAddFollower))
                }
            }
        }
    }

    /**
     * 登录后关注
     */
    class FollowAfterLogin(val anchorId: String) : LiveLoginAdapter.FansBadgeCallback {
        override fun onSuccess() {
            doFollower(anchorId, true)
        }

        /**
         * The code and message are ignored, and a fixed login-error text is always posted with
         * isAddFollower true.
         */
        override fun onFail(code: String?, message: String?) {
            DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java)
                .post(FollowerStatusEvent(anchorId, false, "登录异常", true))
        }
    }

    /**
     * 登录后取消关注
     */
    class UnfollowAfterLogin(val anchorId: String) : LiveLoginAdapter.FansBadgeCallback {
        override fun onSuccess() {
            doFollower(anchorId, false)
        }

        /**
         * This mirrors FollowAfterLogin.onFail but posts isAddFollower false, so listeners can
         * tell which action failed.
         */
        override fun onFail(code: String?, message: String?) {
            DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java)
                .post(FollowerStatusEvent(anchorId, false, "登录异常", false))
        }
    }
}
