/*
 * Builds a FeedsViewModel with no arguments for ViewModelProvider and casts it, unchecked, to the
 * requested class.
 */
package com.gallafen.mall.main2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FeedsViewModelFactory : ViewModelProvider.Factory {
    /** @noinspection unchecked*/
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return FeedsViewModel() as T
    }
}
