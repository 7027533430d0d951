/*
 * Adapts the favorite-goods list endpoint to the select-and-paginate strategy that
 * SelectOperateManage drives. fetchPage requests a page by cursor. toItems turns each raw favorite
 * record into a FavGoodsItem that wraps a goods bean tagged with its favorite info.
 * mapToPaginationData wraps the items into PageData and, on a refresh, updates shared repository
 * state and tab counts. The view model is held only to reach its repository and loadTabNum.
 */
package com.gallafen.mall.favorite

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.favorite.model.FavGoodsItem
import com.gallafen.mall.favorite.model.FavGoodsResult
import com.gallafen.mall.favorite.model.FavListResult
import com.gallafen.mall.goods.api.bean.FavGoodsInfo
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.pagination.PageData
import shared.mall.module.select.strategy.OperateStrategy
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
class GoodsOperateStrategy(
    private val viewModel: MyFavoriteViewModel
) : OperateStrategy<FavListResult<FavGoodsResult>, IGoodsListBean> {

    override suspend fun fetchPage(
        pageNo: Int,
        item: IGoodsListBean?
    ): ApiResult<DiabloDataResult<FavListResult<FavGoodsResult>>> {
        // pageNo is not sent; the passed item's favorite record id serves as the cursor, and a
        // null item or missing info sends a null cursor.
        return viewModel.repository.fetchGoodsPage(item?.getFavGoodsInfo()?.id)
    }

    override suspend fun toItems(result: DiabloDataResult<FavListResult<FavGoodsResult>>?): List<IGoodsListBean> {
        // A null result, inner result or list yields an empty page instead of failing, and null
        // records are dropped.
        val list = result?.result?.list ?: return emptyList()
        return list.filterNotNull().map {
            val info = FavGoodsInfo(
                id = it.id,
                uid = it.uid,
                ctime = it.ctime,
                goodsId = it.goodsId,
                gmtCreate = it.gmtCreate,
                seenStatus = it.seenStatus,
                bargainType = it.bargainType,
                goodsStatus = it.goodsStatus,
                bargainPrice = it.bargainPrice,
                currentPrice = it.currentPrice,
                exposureTime = it.exposureTime,
                favoritePrice = it.favoritePrice,
                favoriteCount = it.favoriteCount
            )
            (it.goods ?: GoodsListBean()).apply {
                // A record without goods gets a fresh GoodsListBean so the favorite info is still
                // attached; its selection flags then default to false.
                this.favGoodsInfo = info
            }.let { bean ->
                FavGoodsItem(
                    bean,
                    info,
                    it.goods?.isSelected ?: false,
                    it.goods?.selectEnable ?: false
                )
            }
        }
    }

    override suspend fun mapToPaginationData(
        pageNo: Int,
        items: List<IGoodsListBean>,
        result: DiabloDataResult<FavListResult<FavGoodsResult>>?
    ): PageData<IGoodsListBean> {
        // Only the first page, that is a refresh, resets the repository's goods state and reloads
        // the tab counts.
        if (pageNo == 1) {
            viewModel.repository.refreshGoods()
            viewModel.loadTabNum()
        }
        // A missing result is treated as the last page.
        val hasNext = result?.result?.hasNext ?: false
        return PageData(
            pageNo = pageNo,
            hasNext = hasNext,
            list = items
        )
    }
}
