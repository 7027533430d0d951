package com.gallafen.mall.common

import app.domain.DomainUtil
import com.gallafen.commonlibrary.utils.AppInfoUtil
import com.gallafen.mall.common.config.ConfigUtil
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.AppChannel
import com.r2.diablo.arch.library.base.util.ChannelUtil

/**
 * The app's build and environment values in one place: keys, environment, channel, version and
 * the web host.
 */
object AppConfig {

    @JvmStatic
    fun getInstance(): AppConfig = this

    @JvmStatic
    fun appKey(): String = Contants.Security.APPKEY

    @JvmStatic
    fun appSecret(): String = Contants.Security.APPSECRET

    @JvmStatic
    fun isDebug(): Boolean = AppEnvironment.isDebug()

    @JvmStatic
    fun isOnline(): Boolean = AppEnvironment.isOnlineEnvironment()

    @JvmStatic
    fun getChannel(): String? = ChannelUtil.getChannel()

    @JvmStatic
    fun getTtid(): String? = AppChannel.getTtid()

    @JvmStatic
    fun getAppVersion(): String? = AppInfoUtil.getVersionName(EnvironmentSettings.getInstance().application)

    /** The dynamic domain config is fetched in every build. */
    @JvmStatic
    fun isDomainEnabled(): Boolean = true

    /** A domain stored by the developer tools replaces the IM card domain in the dev environment only. */
    @JvmStatic
    fun isDomainFilterEnabled(): Boolean = ConfigUtil.isDevEnvironment(EnvironmentSettings.getInstance().application)

    /** The web host, without scheme. */
    @JvmStatic
    val host: String
        get() = DomainUtil.getWebDomain()
}
