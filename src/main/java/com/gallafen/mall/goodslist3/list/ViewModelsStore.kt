/*
 * Supplies a ViewModelStore by asking the owner producer for a ViewModelStoreOwner and returning
 * that owner's store.
 */
package com.gallafen.mall.goodslist3.list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class ViewModelsStore(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            val ipChange = `$ipChange`
            // The producer runs on every call and nothing is cached, so the store follows whatever
            // owner the producer yields at that moment, and an exception inside it reaches the
            // caller.
            return if (ipChange is IpChange && AndroidInstantRuntime.support(
                    ipChange,
                    "122668489"
                )
            ) {
                (ipChange.`ipc$dispatch`(
                    "122668489",
                    arrayOf(this)
                ) as ViewModelStore)
            } else ownerProducer().viewModelStore
        }

        companion object {
            /**
             * Hot-patch hook consulted at the start of each method.
             */
            @JvmField
            var `$ipChange`: IpChange? = null
        }
}
