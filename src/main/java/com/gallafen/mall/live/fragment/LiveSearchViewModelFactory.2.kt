/*
 * A factory that ignores the requested class and always creates a new LiveSearchViewModel, cast
 * unchecked to the requested type.
 */
package com.gallafen.mall.live.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.live.viewmodel.LiveSearchViewModel

class LiveSearchViewModelFactory : ViewModelProvider.Factory{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return LiveSearchViewModel() as T
    }

}
