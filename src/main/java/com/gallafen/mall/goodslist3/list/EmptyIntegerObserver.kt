/*
 * A single shared observer of nullable Int values that does nothing with the value it receives
 * unless the $ipChange hook claims the call.
 */
package com.gallafen.mall.goodslist3.list

import androidx.lifecycle.Observer
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

object EmptyIntegerObserver : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        val ipChange = `$ipChange`
        // If the hook is set and support returns true for this method's key, the value goes to
        // ipc$dispatch and the method returns.
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "-1996929759"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "-1996929759",
                arrayOf(
                    this,
                    integer
                )
            )
            return
        }
    }

    /**
     * Hot-patch hook consulted at the start of each method.
     */
    @JvmField
    var `$ipChange`: IpChange? = null
}
