/*
 * Implements IMainService3 by forwarding both loads to the one MainViewModel3 that each service
 * instance creates and keeps.
 */
package com.gallafen.mall.main3

import com.gallafen.mall.main.api.IMainService3
import com.gallafen.mall.main3.viewmodel.MainViewModel3

class MainService3 : IMainService3 {

    val mainViewModel: MainViewModel3 = MainViewModel3()

    override fun loadCacheData() {
        mainViewModel.loadCacheData2()
    }

    override fun loadMainData() {
        mainViewModel.loadMainData()
    }
}
