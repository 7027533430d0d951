package com.gallafen.mall.live.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gallafen.mall.live.viewmodel.LiveSearchViewModel

val LiveSearchViewProvider = object:()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /** @noinspection unchecked*/
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and always builds a LiveSearchViewModel, so request only that
                // class from this factory.
                return LiveSearchViewModel() as T
            }

        }
    }

}
