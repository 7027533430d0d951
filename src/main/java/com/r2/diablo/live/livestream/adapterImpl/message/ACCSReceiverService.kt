/*
 * Receives pushed ACCS data and hands it to the message-kit dispatcher. Each of the five callbacks
 * first asks the hot-patch runtime whether a patch covers that method, and if so forwards every
 * argument to the patch. Only onData has behaviour of its own beyond that check.
 */
package com.r2.diablo.live.livestream.adapterImpl.message

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.accs.base.TaoBaseService

import com.r2.diablo.arch.library.base.log.Logger
import com.taobao.tao.messagekit.base.AccsReceiverService

class ACCSReceiverService : TaoBaseService() {
    companion object {
        // Hot-patch hook, looked up by name and set by the patch runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    init {
        Logger.d("ACCSReceiverService init")
    }

    override fun onData(serviceId: String?, userId: String?, dataId: String?, data: ByteArray, info: ExtraInfo?) {
        val change = `$ipChange`
        // When a patch supports this method, the patch handles the whole call, and the return
        // skips the original body.
        if (AndroidInstantRuntime.support(change, "650960945")) {
            change!!.`ipc$dispatch`("650960945", *arrayOf(this, serviceId, userId, dataId, data, info))
            return
        }
        // Data with no service id is dropped and never reaches the dispatcher.
        if (serviceId == null) {
            return
        }
        // The tag is null when the extra info or its header map is absent. It is still passed on
        // in that case.
        val tag = info?.extHeader?.get(ExtHeaderType.TYPE_TAG)
        // Passes the data id, service id, tag and raw payload to the shared dispatcher, so routing
        // happens there rather than in this service.
        AccsReceiverService.dispatchReceivedData(dataId, serviceId, tag, data, 1)
    }

    /**
     * Bind, response, send and unbind results are not acted on here. These bodies only run a patch
     * when one supports the method.
     */
    override fun onBind(serviceId: String?, errorCode: Int, info: ExtraInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "23908992")) {
            change!!.`ipc$dispatch`("23908992", *arrayOf(this, serviceId, errorCode, info))
        }
    }

    override fun onResponse(serviceId: String?, dataId: String?, errorCode: Int, response: ByteArray?, info: ExtraInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "189098591")) {
            change!!.`ipc$dispatch`("189098591", *arrayOf(this, serviceId, dataId, errorCode, response, info))
        }
    }

    override fun onSendData(serviceId: String?, dataId: String?, errorCode: Int, info: ExtraInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1483074283")) {
            change!!.`ipc$dispatch`("-1483074283", *arrayOf(this, serviceId, dataId, errorCode, info))
        }
    }

    override fun onUnbind(serviceId: String?, errorCode: Int, info: ExtraInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-915659769")) {
            change!!.`ipc$dispatch`("-915659769", *arrayOf(this, serviceId, errorCode, info))
        }
    }
}
