package base.mall.common.mtop

import android.content.Context
import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor
import com.gallafen.mall.mtop.MtopManager
import lib.platform.arch.core.network.mtop.interceptor.MtopInterceptorRegistry

/** Registers a request interceptor for the app's own mtop instance (the one MtopManager gives). */
object MtopSessionRegistry {
    @JvmStatic
    fun register(context: Context?, interceptor: RequestInterceptor) {
        MtopInterceptorRegistry.register(MtopManager.getMtopInstance(), interceptor)
    }
}
