package app.arch.framework.lib.network.mtop.adapter.chain.interceptor

import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.MtopRequest

/** A step that an mtop request passes before it is sent; it hands on through [Chain.proceed]. */
interface RequestInterceptor {
    fun intercept(chain: Chain?, listener: IRemoteBaseListener?)

    interface Chain {
        val request: MtopRequest?

        fun proceed(request: MtopRequest?, listener: IRemoteBaseListener?)
    }
}
