package com.gallafen.mall.live.fragment

import androidx.lifecycle.ViewModelProvider

internal object LiveSearchFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call builds a new factory instance.
        return LiveSearchViewModelFactory()
    }

}
