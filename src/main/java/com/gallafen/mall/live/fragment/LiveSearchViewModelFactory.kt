/*
 * Creates the live search view model whatever class the provider asks for.
 */
package com.gallafen.mall.live.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gallafen.mall.live.viewmodel.LiveSearchViewModel

/**
 * 直播搜索 ViewModel Factory
 */
class LiveSearchViewModelFactory : ViewModelProvider.Factory {
    /**
     * Each call makes a new instance.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LiveSearchViewModel() as T
    }
}
