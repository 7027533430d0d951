/*
 * Resolves a ViewModelStore lazily: each invoke calls the producer, whose type rules out null, and
 * returns that owner's store.
 */
package com.gallafen.mall.goodslist.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProviderSecond(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
