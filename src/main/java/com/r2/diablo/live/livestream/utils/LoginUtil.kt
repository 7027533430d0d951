/*
 * Gates actions behind the host app's login, reached through the login adapter from
 * LiveAdapterManager, in three layers: account login (isLogin), live-business authorization
 * (checkNgAuth and loginLiveBiz) and goods-business login. Each entry point checks the current
 * state and runs the action at once when it is satisfied. Otherwise it starts the adapter's flow
 * on the framework's current activity and chains the next layer from each success callback.
 * Failures toast a non-blank message and go on to the caller's callback. A framework notification
 * is sent after live or goods business login succeeds.
 */
package com.r2.diablo.live.livestream.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.r2.diablo.live.base.ktutils.isNotNullNotBlank
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter.FansBadgeCallback
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * Holds no state of its own; every call reads the adapter again from LiveAdapterManager.
 */
object LoginUtil {

    /**
     * Used only by the lifecycle-bound runWhenLoggedIn paths, which report through it instead of
     * through FansBadgeCallback.
     */
    interface LoginErrorListener {
        fun onFail(errorCode: String?, errorMsg: String?)
    }

    // 登录失败统一toast提示
    private fun showLoginError(errorCode: String?, errorMsg: String?) {
        // errorCode is ignored, so a failure with a null or blank message shows no toast.
        if (errorMsg.isNotNullNotBlank()) {
            ToastUtils.showToast(errorMsg)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loginAndRun(runnable: Runnable? = null, callback: FansBadgeCallback? = null) {
        // Always starts login, even if the user is already logged in; runIfLoggedIn is the form
        // that checks first. On success the runnable runs before callback.onSuccess. On failure
        // the toast comes before the caller's onFail.
        LiveAdapterManager.getInstance().bizLiveLoginAdapter.login(FrameworkFacade.getInstance().environment.currentActivity, object : FansBadgeCallback {
            override fun onSuccess() {
                runnable?.run()
                callback?.onSuccess()
            }

            override fun onFail(errorCode: String?, errorMsg: String?) {
                showLoginError(errorCode, errorMsg)
                callback?.onFail(errorCode, errorMsg)
            }
        })
    }

    /**
     * 登录成功后确保直播业务授权，再回调结果
     */
    private class LoginSuccessCallback(private val callback: FansBadgeCallback?) : FansBadgeCallback {

        /**
         * Account login alone is not reported as success; success waits until live-business
         * authorization is confirmed or obtained.
         */
        override  fun onSuccess() {
            loginIfNeeded()
        }

        override  fun onFail(errorCode: String?, errorMsg: String?) {
            callback?.onFail(errorCode, errorMsg)
        }

        private fun loginIfNeeded() {
            val liveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
            // If authorization is already there, success is reported without a second login round
            // and no notification is sent.
            if (liveLoginAdapter.checkNgAuth()) {
                callback?.onSuccess()
                return
            }
            liveLoginAdapter.loginLiveBiz(FrameworkFacade.getInstance().environment.currentActivity, "live", object : FansBadgeCallback {
                override fun onSuccess() {
                    callback?.onSuccess()
                    FrameworkFacade.getInstance().environment.sendNotification(BridgeMessage.create("live_room_live_biz_login_success"))
                }

                override fun onFail(errorCode: String?, errorMsg: String?) {
                    callback?.onFail(errorCode, errorMsg)
                }
            })
        }

    }

    @JvmStatic
    @JvmOverloads
    fun runIfLoggedIn(runnable: Runnable? = null, callback: FansBadgeCallback? = null) {
        val liveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
        // isLogin covers only account login, so this path may run the action before live-business
        // authorization.
        if (liveLoginAdapter.isLogin()) {
            runnable?.run()
            callback?.onSuccess()
        } else {
            loginAndRun(runnable, callback)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun runWhenLoggedIn(owner: LifecycleOwner, action: () -> Unit, listener: LoginErrorListener? = null) {
        // Orientation is read from LiveInteractManager at call time.
        runWhenLoggedInLandscape(owner, action, listener, LiveInteractManager.getInstance().isLandscape())
    }

    /** runWhenLoggedIn without an error listener (the input frame's form). */
    fun runAfterLogin(owner: LifecycleOwner, action: () -> Unit) = runWhenLoggedIn(owner, action)

    @JvmStatic
    @JvmOverloads
    fun runWhenLoggedInLandscape(owner: LifecycleOwner, action: () -> Unit, listener: LoginErrorListener?, landscape: Boolean) {
        // Needs both account login and authorization; then the action runs synchronously on this
        // call.
        if (isFullyLoggedIn()) {
            if (landscape) {
                runWhenLandscape(action)
            } else {
                action()
            }
        } else {
            // Otherwise the outcome arrives through profileLoaded. The observer is registered
            // before login starts, and the action is only reached through it.
            val profileModel = LiveRoomHelper.getUserLiveProfileViewModel()
            val observer = object : Observer<Boolean> {
                override fun onChanged(success: Boolean) {
                    if (success) {
                        if (landscape) {
                            runWhenLandscape(action)
                        } else {
                            action()
                        }
                    } else {
                        // A false result fails with an empty code and a fixed "authorization
                        // failed" message, without a toast.
                        listener?.onFail("", "授权失败")
                    }
                    // removeObservers(owner) detaches every observer this owner has on
                    // profileLoaded, so the action runs at most once per call.
                    profileModel?.profileLoaded?.removeObservers(owner)
                }
            }
            profileModel?.profileLoaded?.observe(owner, observer)
            val liveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
            // runIfLoggedIn first ensures account login, prompting if needed. The runnable then
            // requests live-business authorization, whose success only broadcasts the
            // notification; the action still waits for profileLoaded.
            runIfLoggedIn(Runnable {
                liveLoginAdapter.loginLiveBiz(FrameworkFacade.getInstance().environment.currentActivity, "live", object : FansBadgeCallback {
                    override fun onSuccess() {
                        FrameworkFacade.getInstance().environment.sendNotification(BridgeMessage.create("live_room_live_biz_login_success"))
                    }

                    override fun onFail(errorCode: String?, errorMsg: String?) {
                        showLoginError(errorCode, errorMsg)
                        listener?.onFail(errorCode, errorMsg)
                        // Detaching here keeps a later profileLoaded value from running the action
                        // after authorization failed.
                        profileModel?.profileLoaded?.removeObserver(observer)
                    }

                })
            }, object : FansBadgeCallback {
                // Nothing to do: the runnable has already started authorization.
                override fun onSuccess() {
                }

                override fun onFail(errorCode: String?, errorMsg: String?) {
                    // The listener is not told of an account-login failure; only loginAndRun's
                    // toast appears.
                    profileModel?.profileLoaded?.removeObserver(observer)
                }
            })
        }
    }


    private fun runWhenLandscape(action: () -> Unit) {
        val liveScreenOrientationAdapter = LiveAdapterManager.getInstance().liveScreenOrientationAdapter
        // A missing orientation adapter counts the same as an unchecked orientation.
        if (liveScreenOrientationAdapter != null && liveScreenOrientationAdapter.isOrientationChecked()) {
            action()
        } else {
            // The action is not tied to the check's outcome; it is handed to TaskExecutor right
            // after the event is posted.
            EventBus.getInstance().post("event_check_live_screen_orientation")
            TaskExecutor.execute(0, ActionRunnable(action))
        }

    }

    /**
     * Wraps the lambda as a Runnable for TaskExecutor.
     */
    private class ActionRunnable(private val action: () -> Unit) : Runnable {
        override fun run() {
            action()
        }
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        val liveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
        return liveLoginAdapter.isLogin()
    }

    /**
     * 已登录且已完成直播业务授权
     */
    @JvmStatic
    fun isFullyLoggedIn(): Boolean {
        val liveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
        // Short-circuits, so checkNgAuth is not called when the user is logged out.
        return liveLoginAdapter.isLogin() && liveLoginAdapter.checkNgAuth()
    }


    /**
     * Wrapping in LoginSuccessCallback means the caller's onSuccess implies account login plus
     * live authorization.
     */
    internal fun loginWithCallback(callback: FansBadgeCallback?) {
        val runnable: Runnable? = null
        runIfLoggedIn(runnable, LoginSuccessCallback(callback))
    }

    @JvmStatic
    fun ensureLoggedInAndRun(runnable: Runnable? = null, callback: FansBadgeCallback? = null, forceLogin: Boolean = false) {

        val liveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter

        // For example, with needGoodsBizLogin false and forceLogin false, the action runs
        // immediately with no login check at all.
        if (!liveLoginAdapter.needGoodsBizLogin() && !forceLogin) {
            runnable?.run()
            callback?.onSuccess()
            return
        }

        loginWithCallback(object : FansBadgeCallback {

            override  fun onSuccess() {
                // Goods login runs only when it is missing. On success the order is runnable, then
                // callback, then notification.
                if (!liveLoginAdapter.isGoodsBizLogin()) {
                    liveLoginAdapter.goodsBizLogin(FrameworkFacade.getInstance().environment.currentActivity, object : FansBadgeCallback {
                        override fun onSuccess() {
                            runnable?.run()
                            callback?.onSuccess()
                            FrameworkFacade.getInstance().environment.sendNotification(BridgeMessage.create("live_room_goods_biz_login_success"))
                        }

                        override fun onFail(errorCode: String?, errorMsg: String?) {
                            showLoginError(errorCode, errorMsg)
                            callback?.onFail(errorCode, errorMsg)
                        }
                    })
                } else {
                    runnable?.run()
                    callback?.onSuccess()
                }
            }

            // Reached when account login or live authorization fails; the goods step is never
            // attempted.
            override  fun onFail(errorCode: String?, errorMsg: String?) {
                showLoginError(errorCode, errorMsg)
                callback?.onFail(errorCode, errorMsg)
            }
        })
    }


}
