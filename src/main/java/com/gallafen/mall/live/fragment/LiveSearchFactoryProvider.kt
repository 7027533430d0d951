/*
 * Supplies ViewModel factories for the live search screen in two forms: an object that delegates
 * to LiveSearchViewModelFactory, and a top-level value that builds a new anonymous factory on each
 * call.
 */
package com.gallafen.mall.live.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import com.gallafen.mall.live.viewmodel.LiveSearchViewModel

internal object LiveSearchFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return LiveSearchViewModelFactory()
    }

}

val LiveSearchViewProvider = object:()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /** @noinspection unchecked*/
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and returns a new LiveSearchViewModel, whatever type is asked
                // for.
                return LiveSearchViewModel() as T
            }

        }
    }

}
