/*
 * Appends a page of recommended goods to the view model's goods list. Each component is stamped
 * with the result's track, and goods items also get the current state. On the first recommendation
 * page, the list is cut back to the saved page index. The combined list is then posted.
 */
package com.gallafen.mall.goodslist3.ui.list

import com.gallafen.mall.pagination.PageData
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.goodslist3.bean.GoodsSearchDeliverResult

class RecommendPaginationData(
  private val viewModel: GoodsListViewModel3,
  private val recommendPage: Int,
  private val page: Int,
) {
  operator fun invoke(result: GoodsSearchDeliverResult?): PageData<HomeItem<*>> {
    Logger.debug("GameIndexTag: loadRecommendGoodsList result:index:$recommendPage, ${result?.deliverComps?.size}, hasNextPage:${result?.hasNextPage}")

    val recommendComps = result?.deliverComps?.onEach {
      it.track = result.track
      if (it.isGoods) {
        val goodListBean = it.getGoodListBean()
        goodListBean?.putStatArg("state", viewModel.currentState)
        goodListBean?.track = result.track
      }
    } ?: emptyList()
    var gds = viewModel.getGoodsList().value
    if (recommendPage == 1) {
      // Dropping everything past the saved index discards earlier recommendations, and take gives
      // a new list.
      gds = gds?.take(viewModel.getPageIndex())?.toMutableList()
      viewModel.currentIndexData.postValue(viewModel.getPageIndex())
    }
    // If the view model holds no list, nothing is added and null is posted.
    gds?.addAll(recommendComps)
    viewModel.getGoodsList().postValue(gds)
    return PageData(
      result?.track,
      page,
      result?.hasNextPage ?: false,
      recommendComps.mapNotNull { it.toTypeEntry() }
    )
  }
}
