/*
 * Decides whether the home-page bottom floating banner should appear and drives the
 * HomeBottomFloatView it is given. A call to start or an account-login notification checks login
 * and requests the popup configuration list. On a successful response it hands the first entry
 * that passes isEligible to floatView.showBanner. Eligibility reads the close time that the view
 * writes to key-value storage under buildStorageKey, so both classes share that key scheme. Logout
 * hides the view; the owner calls unregister to drop both subscriptions and pauseCountdown or
 * resumeCountdown to stop or restart the view's ticking.
 */
package com.gallafen.mall.main.utils

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.gallafen.common.mtop.ApiServiceManager as MtopApiFactory
import com.gallafen.common.mtop.executeLiveData as toLiveData
import com.gallafen.mall.main.api.HomeBottomPopupApi
import com.gallafen.mall.main.bean.HomeBottomConfig
import com.gallafen.mall.main.view.HomeBottomFloatView
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotificationListener
import com.gallafen.arch.netadapter.retrofit.base.Response as MtopResult
import com.r2.diablo.arch.library.base.util.ChannelUtil
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.commonlibrary.log.LogUtil

/**
 * Utility class to handle the logic for the home bottom floating ad bubble.
 * It manages the API calls, frequency control, and observing user login status.
 */
class HomeFloatAdManager(
    private val lifecycleOwner: LifecycleOwner,
    private val floatView: HomeBottomFloatView
) : NotificationListener {

    /**
     * Subscribes as soon as the manager is built, so login and logout events reach onNotify until
     * unregister is called.
     */
    init {
        // Register listeners
        FrameworkFacade.getInstance().environment.registerNotification("action_account_login", this)
        FrameworkFacade.getInstance().environment.registerNotification("action_account_logout", this)
    }

    private val popupApi = MtopApiFactory.create(HomeBottomPopupApi::class.java)

    /** Shows the popup now if the user is logged in (the shell calls it when it starts and on account init). */
    fun start() = checkPopupOnLogin()

    /**
     * Triggers the popup check when the user is logged in.
     */
    private fun checkPopupOnLogin() {
        LogUtil.d("HomeFloatView, checkHomePopupFloat")
        // Popups are only requested for a logged-in user; otherwise nothing is shown.
        if (UserLoginHelper.isLogin()) {
            loadAndObservePopup()
        }
    }

    /**
     * Requests the popup configuration from the API.
     */
    private fun requestPopupConfig(): LiveData<MtopResult<List<HomeBottomConfig>>> {
        // The bizId and platform values are fixed; only the channel varies, taken from
        // ChannelUtil.getChannel().
        val params = mapOf(
            "bizId" to "1",
            "platform" to "1",
            "channel" to ChannelUtil.getChannel()
        )
        return toLiveData(popupApi.getHomeBottomPopupConfig(params))
    }

    /**
     * Requests popup configuration and observes the result.
     * Displays a popup if successful and not filtered by frequency/countdown.
     */
    private fun loadAndObservePopup() {
        if (UserLoginHelper.isLogin()) {
            // Each call creates and observes a fresh LiveData tied to lifecycleOwner, so results
            // arrive only while that owner is active and the observer is dropped when it is
            // destroyed.
            requestPopupConfig().observe(lifecycleOwner, Observer { result ->
                LogUtil.d("HomeFloatView, getHomeBottom:" + result?.code + ": " + result?.data)
                // Failed or non-success responses are ignored and leave the view as it was.
                if (result is MtopResult.Success) {
                    val data = result.data
                    showFirstEligible(data)
                }
            })
        }
    }

    /**
     * Stops the view's per-second subtitle ticker without hiding the banner; resumeCountdown
     * redraws the subtitle and restarts ticking if a countdown was set.
     */
    fun pauseCountdown() {
        floatView.cancelCountdown()
    }

    fun resumeCountdown() {
        floatView.restartCountdown()
    }

    /**
     * Login re-runs the popup check; logout stops the ticker and hides the view with GONE rather
     * than detaching it from its parent.
     */
    override fun onNotify(event: Notification?) {
        when (event?.messageName) {
            "action_account_login" -> {
                checkPopupOnLogin()
            }
            "action_account_logout" -> {
                floatView.cancelCountdown()
                floatView.visibility = View.GONE
            }
        }
    }

    /**
     * Removes both subscriptions made in init; after this, login and logout events no longer reach
     * onNotify.
     */
    fun unregister() {
        FrameworkFacade.getInstance().environment.unregisterNotification("action_account_login", this)
        FrameworkFacade.getInstance().environment.unregisterNotification("action_account_logout", this)
    }

    /**
     * Key scheme shared with HomeBottomFloatView's close handler, which writes the close time
     * under it; for example id "42" gives "float_popup_42".
     */
    companion object PopupKeys {
        /**
         * 生成存储 key
         */
        fun buildStorageKey(id: String): String {
            return "float_popup_$id"
        }
    }


    /**
     * 遍历配置列表，展示第一个满足展示条件的弹层配置。
     */
    private fun showFirstEligible(popups: List<HomeBottomConfig>?) {
        // A null or empty list shows nothing; otherwise only the first eligible config in list
        // order is shown, and later ones are skipped even if they are also eligible.
        if (popups.isNullOrEmpty()) return
        for (popup in popups) {
            if (!isEligible(popup)) continue
            floatView.showBanner(popup)
            return
        }
    }


    /**
     * 检查单条配置是否满足展示条件
     */
    private fun isEligible(config: HomeBottomConfig): Boolean {
        // Configs without an id are never shown, since the id is needed for the storage key.
        if (config.id.isNullOrEmpty()) {
            return false
        }

        val countdown = config.countdown
        // countdown is compared with System.currentTimeMillis(), so it is an end time in epoch
        // milliseconds; a passed time makes the config ineligible. Configs with no countdown skip
        // both the expiry and the frequency checks and are eligible once they have an id.
        if (countdown != null) {
            // --- 检查是否过期 ---
            if (countdown < System.currentTimeMillis()) {
                return false
            }

            // --- 频率限制检查（本地缓存） ---
            val storageKey = PopupKeys.buildStorageKey(config.id!!)
            // Returns -1 when nothing has been stored under the key, which the > 0 test below
            // treats as no limit.
            val lastShowTime = getLastShowTime(storageKey)

            LogUtil.d("HomeFloatView, lastShowTime: $lastShowTime, ${System.currentTimeMillis()}")
            if (lastShowTime > 0) {
                // displayFrequency 单位：分钟
                val intervalMillis = config.displayFrequency!! * 1000 * 60
                // Example: displayFrequency 30 gives 30*1000*60 = 1,800,000 ms, so a banner closed
                // at time T stays hidden until the clock passes T + 1,800,000; at exactly that
                // instant it is still blocked because of >=.
                val nextAvailableTime = lastShowTime + intervalMillis
                if (nextAvailableTime >= System.currentTimeMillis()) {
                    return false
                }
            }
        }

        return true
    }

    private fun getLastShowTime(key: String): Long {
        // Reads the millisecond timestamp stored by the view's close handler, defaulting to -1
        // when absent.
        return EnvironmentSettings.getInstance().keyValueStorage.get(key, -1L)
    }
}
