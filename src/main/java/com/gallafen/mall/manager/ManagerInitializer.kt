package com.gallafen.mall.manager

import android.app.Application
import com.gallafen.mall.common.config.JymDomainInitConfig

/**
 * Starts the managers that need the network once start-up has set it up: the server domain config.
 */
object ManagerInitializer {
    @JvmStatic
    fun init(application: Application) {
        JymDomainInitConfig.getDomainConfig(application, null)
    }
}
