/*
 * Supplies the owner for a view-model lookup by returning the fragment it was built with, unless
 * the $ipChange hook returns some other Fragment.
 */
package com.gallafen.mall.goodslist3.list

import androidx.fragment.app.Fragment
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class ViewModelsOwner(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        val ipChange = `$ipChange`
        // Every unhooked call returns the same fragment instance, so lookups through it all
        // resolve against that one fragment.
        return if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "-1234852337"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "-1234852337",
                arrayOf(
                    this
                )
            ) as Fragment
        } else fragment
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
