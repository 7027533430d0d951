package lib.mall.common.manager.login

import com.gallafen.arch.core.axis.Axis
import com.gallafen.browser.api.IBrowserService
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification

/**
 * The work behind a login or logout (JymTask registers it for both notifications): the web views
 * get the session of the user who logged in, and lose it on logout.
 */
class LoginBackgroundManager : INotify {
    override fun onNotify(notification: Notification?) {
        val browser = Axis.getService(IBrowserService::class.java) ?: return
        when (notification?.messageName) {
            "action_account_login" -> browser.syncSessionToWebView(UserLoginHelper.getUserId())
            "action_account_logout" -> browser.cleanSessionForWebView()
        }
    }
}
