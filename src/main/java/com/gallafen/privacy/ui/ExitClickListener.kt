/*
 * A stateless singleton click listener that ends the app by killing its own process. The shared
 * IpChange hook gets the click first, and the clicked view plays no part locally.
 */
package com.gallafen.privacy.ui

import android.view.View
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * 退出app
 */
object ExitClickListener : View.OnClickListener {
    @JvmField
    @Transient
    var `$ipChange`: IpChange? = null

    override fun onClick(v: View?) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "908021587")) {
            ipChange!!.`ipc$dispatch`("908021587", *arrayOf<Any?>(this, v))
        } else {
            android.os.Process.killProcess(android.os.Process.myPid())
        }

    }
}
