/*
 * Converts one page of a goods search result into pagination data and, as a side effect, updates
 * the shared GoodsListViewModel3. The delivered components pass through several steps in order.
 * The first type "8" card may get an exchange guide, and the feedback entrance is posted once. A
 * hot-category filter component is prepended, and dividers above type "10" items are hidden. A
 * less/empty result then appends keyword or game recommendations and records the page index. The
 * finished list is written to the view model on the main dispatcher, and then the PageData is
 * built.
 */
package com.gallafen.mall.goodslist3.ui.list

import com.gallafen.mall.pagination.PageData
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordGroup
import com.gallafen.mall.goodslist3.bean.GoodsDeliverComponent
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.GoodsSearchDeliverResult
import com.gallafen.mall.goodslist3.bean.GoodsSearchTipsResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoodsListPaginationData(
  val viewModel: GoodsListViewModel3,
  private val params: GoodsListParams3,
  private val page: Int,
) {
  suspend fun invoke(result: GoodsSearchDeliverResult?): PageData<HomeItem<*>> {
    // Only the first type "8" component gets the flag; its content is parsed from data only while
    // still null, the same lazy parse used below.
    result?.deliverComps?.let { array ->
      EnvironmentSettings.getInstance().keyValueStorage.let { kvStorage ->
        val exchangeGuide = kvStorage.get("goods_card_exchange_guide", true)
        if (exchangeGuide) {
          array.find { it.type == "8" }?.let {
            if (it.content == null) {
              it.content = JsonUtils.parseObject("${it.data}", GoodsListBean::class.java)
            }
            (it.content as? GoodsListBean)?.showGuide = exchangeGuide
          }
        }
      }
    }
    val goodsList = result?.deliverComps?.toMutableList()
    val hotCategoryCondition = result?.extData?.hotCategoryCondition
    // Posts once while floatBallData is empty; a null entrance is still posted, leaving it null so
    // a later page tries again.
    if (viewModel.floatBallData.value == null) {
      result?.extData?.feedbackEntrance.apply {
        this?.mArgs = mapOf<String, Any>(
          "show_num" to (viewModel.getGoodsListState().value?.data?.list?.size ?: 0),
          "game_id" to params.gameId
        )
        this?.block = "feedback"
      }.also {
        viewModel.floatBallData.postValue(it)
        Logger.debug("GameIndexTag: loadGoodsList, feedbackEntrance = $it")
      }
    }
    kotlin.run {
      // 热门分类的筛选条件
      if (hotCategoryCondition == null) return@run
      val tipsData = GoodsDeliverComponent().apply {
        this.data = hotCategoryCondition
      }
      if (tipsData.content == null) {
        tipsData.content = JsonUtils.parseObject("${tipsData.data}", GoodsSearchTipsResult::class.java)
      }
      val tipInfo = tipsData.content as? GoodsSearchTipsResult ?: return@run
      // Skips the component when activity conditions, hot categories and the low-quality filter
      // are all absent or empty.
      if (tipInfo.activityConditionList.isNullOrEmpty() && tipInfo.hotCategoryConditionDTOList.isNullOrEmpty() && tipInfo.filterLowQuality == null) return@run
      // For example, page 1 gives type "10009" with one line, and page 3 gives "10010" with two;
      // each hot category copies that line count.
      if (page == 1) {
        tipsData.type = "10009"
        tipInfo.lines = 1
      } else {
        tipsData.type = "10010"
        tipInfo.lines = 2
      }
      tipInfo.hotCategoryConditionDTOList?.forEach { it.lines = tipInfo.lines ?: 1 }
      tipInfo.filterLowQuality?.also {
        // A null isSingleFactor in params counts as true.
        it.isSingFactor = params.isSingleFactor ?: true
      }
      viewModel.markServiceGuarantee(tipInfo, params)
      viewModel.markSelectedOptions(tipInfo, params)
      // Index 0 places the filter ahead of every delivered component.
      goodsList?.add(0, tipsData)
    }
    // 是否展示商品列表item的底部分割线
    goodsList?.withIndex()?.filter {
      it.value.type == "10"
    }?.forEach { (index, _) ->
      val item = goodsList.getOrNull(index - 1)
      if (item?.isGoods == true) {
        if (item.content == null) {
          item.content = JsonUtils.parseObject("${item.data}", GoodsListBean::class.java)
        }
        (item.content as? GoodsListBean)?.showDivider = false
      }
    }
    result?.track?.let {
      viewModel.updateAbTestId(it.abtestId)
      viewModel.updateExperimentId(it.experimentId)
    }
    // A null result means no next page.
    val hasNextpage = result?.hasNextPage ?: false
    result?.lessEmptyResultGoodsSearchResultDTO?.let { lessResultDTO ->
      if (lessResultDTO.lessResult || lessResultDTO.emptyResult) {
        val track = lessResultDTO.track
        viewModel.updateLessResult(if (lessResultDTO.lessResult) 1 else 0)
        viewModel.updateExcludeFilterGoods(lessResultDTO.excludeFilterLessGoods)
        // Without a list, the view-model updates above still run but nothing is appended.
        val list = goodsList ?: return@let
        if (list.isNotEmpty()) {
          // Only a trailing goods item is marked as the last one.
          list.lastOrNull()?.takeIf { it.isGoods }?.let {
            if (it.content == null) {
              it.content = JsonUtils.parseObject("${it.data}", GoodsListBean::class.java)
            }
            (it.content as? GoodsListBean)?.lastItem = true
          }
        }
        val lessEmptyRecommends = viewModel.buildLessEmptyKeywords(params)
        // Keyword recommendations win; only when there are none does the view model fill the list
        // itself.
        if (lessEmptyRecommends.isNotEmpty()) {
          list.add(GoodsDeliverComponent().apply {
            type = "10011"
            content = EmptyLessKeywordGroup(
              true,
              emptyLessKeywordData = lessEmptyRecommends,
              track = track
            )
          })
        } else {
          viewModel.initLessEmptyRecommend(list, params)
        }
        // Reset to 0, then set to the first game's id when games exist, or -1 if that id is null.
        viewModel.updateRecommendCursor(0L)
        lessResultDTO.lessGoodsGameList?.takeIf { it.isNotEmpty() }?.let {
          viewModel.updateRecommendCursor(it.firstOrNull()?.gameId ?: -1L)
          list.add(GoodsDeliverComponent().apply {
            type = "10007"
            content = it.onEach { body ->
              body.state = viewModel.currentState
              body.track = track
            }
          })
        }
        viewModel.updateLessEmpty(true)
        // Saves the list size; RecommendPaginationData later cuts the goods list back to this
        // length on its first page.
        viewModel.setPageIndex(list.size)
      }
    }
    goodsList?.let {
      // The value is assigned rather than posted, so the switch to Main happens before the return.
      withContext(Dispatchers.Main) {
        // 在主线程刷新商品列表
        viewModel.getGoodsList().value = it
      }
    }
    // There is more to load when the server reports a next page or selectedPosition is set;
    // components whose toTypeEntry is null are dropped.
    return PageData(
      result?.track,
      page,
      hasNextpage || viewModel.selectedPosition,
      goodsList?.mapNotNull { it.toTypeEntry() } ?: emptyList()
    )
  }
}
