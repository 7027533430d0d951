/*
 * Singleton function that returns a new LinkageViewModelFactory on every call, never null.
 */
package com.gallafen.mall.goodslist3.main

import androidx.lifecycle.ViewModelProvider

internal object LinkageFactoryProvider :
    (() -> ViewModelProvider.Factory?) {
    override fun invoke(): ViewModelProvider.Factory {
        return LinkageViewModelFactory()
    }
}
