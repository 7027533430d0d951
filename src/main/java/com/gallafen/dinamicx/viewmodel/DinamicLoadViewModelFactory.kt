/*
 * Ignores modelClass and always builds a new DinamicLoadViewModel, cast unchecked to the requested
 * type.
 */
package com.gallafen.dinamicx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DinamicLoadViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return DinamicLoadViewModel() as T
    }
}
