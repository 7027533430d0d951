package lib.mall.common.net.session

import lib.mall.common.net.SessionInfoProvider

/** Holds the session provider the app registers at start (JymTask). */
object SessionRegistry {
    @Volatile
    var provider: SessionInfoProvider? = null
        private set

    @JvmStatic
    fun register(provider: SessionInfoProvider) {
        this.provider = provider
    }
}
