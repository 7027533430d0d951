package user.login.event

import com.gallafen.mall.login.api.model.UserLoginInfo

/**
 * Carries the login info and whether this is a login; isKickOff defaults to false.
 */
data class UserLoginEvent(val loginInfo: UserLoginInfo, val isLogin: Boolean, val isKickOff: Boolean = false) {
    /** A logout clears the user's local data, unless the account was signed in elsewhere (kick-off). */
    fun shouldCleanInfo(): Boolean = !isKickOff
}
