package lib.mall.common.login

import com.r2.diablo.base.analytics.DiablobaseAnalytics

/** Tells the analytics which user the session belongs to, once the user is logged in at start. */
object LoginTracker {
    @JvmStatic
    fun track(token: String?, uid: String?) {
        if (token.isNullOrEmpty()) {
            return
        }
        DiablobaseAnalytics.getInstance().setUserId(uid)
    }
}
