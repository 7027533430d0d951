/*
 * Returns the given factory, or falls back to NewInstanceFactory when no factory was supplied.
 */
package com.gallafen.common.ext

import androidx.lifecycle.ViewModelProvider

internal class SharedViewModelsFactoryProvider(
        private val factory : ViewModelProvider.Factory?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory ?: ViewModelProvider.NewInstanceFactory()
    }

}
