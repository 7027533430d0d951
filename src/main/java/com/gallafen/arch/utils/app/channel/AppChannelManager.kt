/*
 * A single shared instance reads the install channel id through ChannelUtil, using the application
 * from EnvironmentSettings; each call reads it again and nothing is cached.
 */
package com.gallafen.arch.utils.app.channel

import com.gallafen.commonlibrary.channel.ChannelUtil
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** The channel the app was installed from. */
class AppChannelManager private constructor() {

    fun getChannelId(): String? = ChannelUtil.getChannelId(EnvironmentSettings.getInstance().application)

    companion object {
        private val INSTANCE = AppChannelManager()

        @JvmStatic
        fun getInstance(): AppChannelManager = INSTANCE
    }
}
