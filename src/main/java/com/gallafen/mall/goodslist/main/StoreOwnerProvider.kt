/*
 * Resolves a ViewModelStore lazily: each invoke asks the producer for its owner at that time, and
 * throws NullPointerException if the producer returns null.
 */
package com.gallafen.mall.goodslist.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke()!!.viewModelStore
    }
}
