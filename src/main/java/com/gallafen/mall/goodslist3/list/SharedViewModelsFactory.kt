/*
 * Supplies the ViewModelProvider.Factory for a shared view-model lookup by passing through the
 * factory it was given.
 */
package com.gallafen.mall.goodslist3.list

import androidx.lifecycle.ViewModelProvider
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class SharedViewModelsFactory(
    private val factory: ViewModelProvider.Factory?
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val ipChange = `$ipChange`
        // When no factory was given, each call builds a fresh NewInstanceFactory, which creates
        // view models through their no-argument constructors.
        return if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "-1942865840"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "-1942865840",
                arrayOf(
                    this
                )
            ) as ViewModelProvider.Factory
        } else factory ?: ViewModelProvider.NewInstanceFactory()
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
