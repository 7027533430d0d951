package com.gallafen.mall.live.fragment

import androidx.lifecycle.ViewModelProvider

/**
 * 直播搜索 ViewModel Factory 提供者
 */
val LiveSearchViewModelFactoryProvider: () -> ViewModelProvider.Factory = {
    LiveSearchViewModelFactory()
}
