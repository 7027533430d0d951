/*
 * Handles a back tap by calling BackNavigator.goBack(), unless AndroidInstantRuntime.support
 * accepts the shared $ipChange hook, which then receives the listener and the tapped view instead.
 */
package com.gallafen.developers.view

import android.view.View
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.navigation.BackNavigator

open class BackClickListener : View.OnClickListener {

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
        /**
         * One shared listener that holds no per-view state, reused by the device fragment's
         * toolbar back icon.
         */
        @JvmField
        val instance = BackClickListener()
    }

    override fun onClick(v: View?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1544810041")) {
            change!!.`ipc$dispatch`(
                "-1544810041", arrayOf<Any?>(
                    this,
                    v
                )
            )
        } else {
            BackNavigator.goBack()
        }
    }
}
