package com.gallafen.common.mtop

import com.gallafen.arch.netadapter.retrofit.Metrofit
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.RequestBuilder
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.ChannelUtil
import mtopsdk.mtop.intf.Mtop

/**
 * API Service管理类
 */
object ApiServiceManager {

    private val mRetrofit: Metrofit

    val mMtopInstance: Mtop

    init {
        mMtopInstance = Mtop.instance(null, EnvironmentSettings.getInstance().application,
            ChannelUtil.getChannelId())
        mRetrofit = Metrofit.Builder(mMtopInstance).build()
    }

    fun <T> getService(serviceInterface: Class<T>): T {
        return mRetrofit.create(serviceInterface)
    }

    /** Same as getService. */
    fun <T> create(serviceInterface: Class<T>): T = getService(serviceInterface)

    /** A service whose every call sends the api, version, method and wua that requestBuilder names. */
    fun <T> create(requestBuilder: RequestBuilder, serviceInterface: Class<T>): T =
        mRetrofit.create(serviceInterface, requestBuilder)

    /** Same as getService. */
    fun <T> createService(serviceInterface: Class<T>): T = getService(serviceInterface)

    /** Same as getService. */
    fun <T> get(serviceInterface: Class<T>): T = getService(serviceInterface)

    val instance: ApiServiceManager
        get() = this

}
