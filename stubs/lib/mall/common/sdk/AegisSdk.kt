package lib.mall.common.sdk

import android.app.Application

/**
 * Stand-in for the Aegis security SDK (not served): start records the application; no protection
 * runs on this machine.
 */
object AegisSdk {
    @Volatile
    var application: Application? = null
        private set

    @JvmStatic
    fun start(application: Application) {
        this.application = application
    }
}
