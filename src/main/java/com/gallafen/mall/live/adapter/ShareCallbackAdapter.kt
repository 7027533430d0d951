/*
 * Translates the share service's completion into the live module's ShareResult. Status 1 calls
 * success, any other status calls fail, and the message is not passed on.
 */
package com.gallafen.mall.live.adapter

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.share.api.ShareCallback
import com.r2.diablo.live.export.base.adapter.LiveShareAdapter

class ShareCallbackAdapter(private val shareCallback: LiveShareAdapter.ShareResult?) : ShareCallback {

    override fun onComplete(message: String?, status: Int) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-764721348")) {
            instantPatch!!.`ipc$dispatch`("-764721348", arrayOf(this, message, status))
            return
        }
        // status 1 means the share went through
        if (1 == status) {
            if (null != shareCallback) {
                shareCallback.success()
            }
        } else {
            if (null != shareCallback) {
                shareCallback.fail()
            }
        }
    }

    companion object {

        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
