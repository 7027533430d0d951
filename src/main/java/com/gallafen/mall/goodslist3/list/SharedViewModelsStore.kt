/*
 * Supplies the ViewModelStore for shared view models. It returns the store of the
 * SharedViewModelStoreOwner held in the reference, or else the fragment's own store.
 */
package com.gallafen.mall.goodslist3.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.ext.SharedViewModelStoreOwner
import kotlin.jvm.internal.Ref

class SharedViewModelsStore(
    private val fragment: Fragment,
    private val store: Ref.ObjectRef<SharedViewModelStoreOwner?>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val ipChange = `$ipChange`
        // The reference's element is read on every call, not at construction, so an owner put into
        // it later is picked up. While the element is null, the fragment's own store is used.
        return if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "1251908173"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "1251908173",
                arrayOf(
                    this
                )
            ) as ViewModelStore
        } else store.element?.viewModelStore ?: fragment.viewModelStore
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
