package common.app.im.sdk.helper

import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import shared.mall.module.im.login.ImLoginManager

/**
 * Follows the app account into IM: logs the IM user in on "action_account_login" and out on
 * "action_account_logout".
 */
class LoginManager : INotify {

    override fun onNotify(notification: Notification?) {
        when (notification?.action) {
            "action_account_login" -> ImLoginManager.login()
            "action_account_logout" -> ImLoginManager.logout()
        }
    }
}
