package com.gallafen.developers.view

import android.view.View
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.navigation.BackNavigator

class BackClickListener : View.OnClickListener {

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
        /**
         * One shared stateless instance, so every toolbar can reuse the same listener.
         */
        @JvmField
        val instance = BackClickListener()
    }

    override fun onClick(view: View?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1544810041")) {
            change!!.`ipc$dispatch`(
                "-1544810041", arrayOf<Any?>(
                    this,
                    view
                )
            )
        } else {
            // The clicked view is ignored; any view wired to this listener navigates back.
            BackNavigator.navigateBack()
        }
    }
}
