/*
 * Picks the store at each call: the shared owner's store if the reference currently holds one,
 * otherwise the fragment's own store.
 */
package com.gallafen.common.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Ref

internal class SharedViewModelsStoreProvider(
        private val fragment : Fragment,
        private val store: Ref.ObjectRef<SharedViewModelStoreOwner?>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return store.element?.viewModelStore ?: fragment.viewModelStore
    }

}
