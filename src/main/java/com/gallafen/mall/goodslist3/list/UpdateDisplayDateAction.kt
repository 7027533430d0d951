/*
 * A callback that FloatBallObserver hands to the operation service. Running it reaches through the
 * observer to its fragment and calls updateLastDisplayDate.
 */
package com.gallafen.mall.goodslist3.list

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class UpdateDisplayDateAction(
    private val owner: FloatBallObserver
) : Function0<Unit> {
    override fun invoke() {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "-868069400"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "-868069400",
                arrayOf(
                this
                )
            )
            return
        }
        // The fragment is read through the owner on each run, and every run updates the date
        // again, since nothing here limits how often it is called.
        owner.fragment.updateLastDisplayDate()
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
