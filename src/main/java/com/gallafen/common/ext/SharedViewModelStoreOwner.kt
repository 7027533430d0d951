/*
 * Lazily creates one ViewModelStore shared by every lifecycle owner passed to register, and keeps
 * a list of those owners. Each new owner gets a destroy observer. When the last registered owner
 * is destroyed, the store is cleared and this owner's entry is removed from
 * viewModelStoreOwnerMap.
 */
package com.gallafen.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 共用ViewModelStore提供者
 */
class SharedViewModelStoreOwner : ViewModelStoreOwner {

    private var viewModelStore: ViewModelStore? = null
    /**
     * Owners that are still alive. The contains check in register keeps duplicates out, so each
     * host adds only one observer.
     */
    private val lifecycleOwners = ArrayList<LifecycleOwner>()

    override fun getViewModelStore(): ViewModelStore {
        if (viewModelStore == null) {
            viewModelStore = ViewModelStore()
        }
        return viewModelStore!!
    }

    fun register(host: LifecycleOwner) {
        if (!lifecycleOwners.contains(host)) {
            lifecycleOwners.add(host)
            host.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // The observer removes itself, so it reacts once for each registration.
                        host.lifecycle.removeObserver(this)
                        lifecycleOwners.remove(host)
                        if (lifecycleOwners.isEmpty()) {
                            // 最后一个页面销毁 回收ViewModelStore
                            val scopeKey = viewModelStoreOwnerMap.entries.firstOrNull {
                                it.value == this@SharedViewModelStoreOwner
                            }
                            // The store is cleared only while this owner is still found in the
                            // map. An owner that is absent from the map keeps its store.
                            if (scopeKey != null) {
                                viewModelStore?.clear()
                                viewModelStoreOwnerMap.remove(scopeKey.key)
                            }
                        }
                    }
                }
            })
        }
    }
}
