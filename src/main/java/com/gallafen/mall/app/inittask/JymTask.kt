/*
 * Does base setup for the web and session layer: it subscribes the login background manager to
 * account login and logout notifications, creates the notification channel, prepares WebView
 * cookie handling and registers a session info provider. The provider reads SsidsUtil and
 * UserLoginHelper on each call, so it reflects the current session rather than the one at startup.
 */
package com.gallafen.mall.app.inittask

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.gallafen.commonlibrary.cookie.SsidsUtil
import com.gallafen.commonlibrary.utils.NotificationUtils
import com.gallafen.startup.api.IInitTask
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ActivityStackManager
import lib.mall.common.manager.login.LoginBackgroundManager
import lib.mall.common.net.SessionInfoProvider
import lib.mall.common.net.session.SessionRegistry
import com.gallafen.mall.login.api.UserLoginHelper

class JymTask(@JvmField val jymLoginBackgroundManager: LoginBackgroundManager) : IInitTask {
    override fun taskId(): String {
        return "jym"
    }

    override fun executeTask() {
        // Both registrations go through ?. calls, so if FrameworkFacade or its environment is not
        // available, the manager is silently not subscribed.
        ActivityStackManager.getInstance()?.getEnvironment()?.registerNotification("action_account_login", jymLoginBackgroundManager)
        ActivityStackManager.getInstance()?.getEnvironment()?.registerNotification("action_account_logout", jymLoginBackgroundManager)
        NotificationUtils.initChannel(AppContextHolder.getInstance().application)
        CookieSyncManager.createInstance(AppContextHolder.getInstance().application)
        var cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        SessionRegistry.register(object : SessionInfoProvider {
            override fun getSsids(): String? {
                return SsidsUtil.getSsids()
            }

            override fun getUserId(): String? {
                return UserLoginHelper.getUserId().toString()
            }
        })
    }
}
