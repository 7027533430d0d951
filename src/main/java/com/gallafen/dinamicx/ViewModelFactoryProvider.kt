/*
 * Returns a new DinamicViewModelFactory on every invoke, for code that expects a factory-producing
 * function.
 */
package com.gallafen.dinamicx

import androidx.lifecycle.ViewModelProvider
import com.gallafen.dinamicx.viewmodel.DinamicViewModelFactory

object ViewModelFactoryProvider: () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return DinamicViewModelFactory()
    }
}
