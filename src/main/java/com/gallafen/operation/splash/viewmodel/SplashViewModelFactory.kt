/*
 * Factory that answers every request with a new SplashViewModel, whatever modelClass asks for.
 */
package com.gallafen.operation.splash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SplashViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SplashViewModel() as T
}
