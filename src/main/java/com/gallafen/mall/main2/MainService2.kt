/*
 * Implements IMainService2 by sending both load calls to one MainViewModel that the service
 * creates and exposes.
 */
package com.gallafen.mall.main2

import com.gallafen.mall.main.api.IMainService2
import com.gallafen.mall.main2.viewmodel.MainViewModel

public class MainService2 : IMainService2 {

  /**
   * Created with the service, so cache and main-data loads act on the same view model state.
   */
  public val mainViewModel: MainViewModel = MainViewModel()

  override fun loadCacheData() {
    mainViewModel.loadCacheData2()
  }

  override fun loadMainData() {
    mainViewModel.changeGameCard(null, null, null, null)
  }
}
