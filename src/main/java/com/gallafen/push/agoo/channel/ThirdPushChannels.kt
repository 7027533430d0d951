package com.gallafen.push.agoo.channel

/**
 * Which vendor notification channels a notification click is read from: every channel the app registers with
 * (PushVendorRegister) is on.
 */
object ThirdPushChannels {
    @JvmStatic
    fun isHuaweiEnabled() = true

    @JvmStatic
    fun isPushNotifyEnabled() = true

    @JvmStatic
    fun isMeizuEnabled() = true

    @JvmStatic
    fun isVivoEnabled() = true

    @JvmStatic
    fun isOtherVendorEnabled() = true
}
