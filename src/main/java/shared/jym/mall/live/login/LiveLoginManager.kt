package shared.jym.mall.live.login

import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.r2.diablo.live.export.api.LiveStreamFacade
import com.r2.diablo.live.export.base.data.LiveLoginStatus

/**
 * Hears the app's account notifications and tells the live module the new login state: a login,
 * a partner-account ("ng") login, or a logout.
 */
class LiveLoginManager : INotify {
    override fun onNotify(notification: Notification?) {
        val status = when (notification?.messageName) {
            "action_account_login" -> LiveLoginStatus.BIZ_LOGIN
            "action_account_ng_login" -> LiveLoginStatus.BIZ_LIVE_LOGIN
            "action_account_logout" -> LiveLoginStatus.BIZ_LOGOUT
            else -> return
        }
        LiveStreamFacade.getInstance().notifyBizLoginStateChanged(status)
    }
}
