package com.gallafen.mall.goodslist3.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the owner given by [ownerProducer].
 */
class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Calls the producer on every invocation, so the store is resolved lazily.
        return ownerProducer().viewModelStore
    }
}
