/*
 * One shared instance keeps the app's config provider and its identity strings as start-up sets
 * them. The setters only overwrite, and each field is volatile so a value written on one thread is
 * seen by readers on another.
 */
package com.gallafen.arch.utils.env

/**
 * Holds the app's identity values as start-up learns them.
 */
class AppInfoStore private constructor() {
    @Volatile
    private var appConfig: AppConfigProvider? = null
    @Volatile
    private var utdid: String? = null
    @Volatile
    private var channelId: String? = null
    @Volatile
    private var deviceId: String? = null
    @Volatile
    private var wua: String? = null

    fun setAppConfig(config: AppConfigProvider) {
        appConfig = config
    }

    fun setUtdid(utdid: String?) {
        this.utdid = utdid
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun setWua(wua: String?) {
        this.wua = wua
    }

    companion object {
        private val INSTANCE = AppInfoStore()

        @JvmStatic
        fun getInstance(): AppInfoStore = INSTANCE
    }
}
