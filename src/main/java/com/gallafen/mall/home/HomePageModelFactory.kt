/*
 * Returns a new HomePageViewModel for any requested class.
 */
package com.gallafen.mall.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.ui.homepage.HomePageViewModel

/** Builds the home page's [HomePageViewModel]. */
class HomePageModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so a mismatched modelClass fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HomePageViewModel() as T
}
