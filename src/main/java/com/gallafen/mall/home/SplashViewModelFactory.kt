/*
 * Returns a new SplashViewModel for any requested class.
 */
package com.gallafen.mall.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.home.viewModel.SplashViewModel

/** Builds the splash's [SplashViewModel]. */
class SplashViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so a mismatched modelClass fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SplashViewModel() as T
}
