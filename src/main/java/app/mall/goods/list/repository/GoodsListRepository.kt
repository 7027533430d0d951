/*
 * Two suspend calls on GoodsListMenuApi, which ApiServiceManager creates unless one is passed in.
 * Each builds its RequestParams and returns the api's Response unchanged.
 */
package app.mall.goods.list.repository

import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.goodslist3.api.GoodsListMenuApi
import com.gallafen.mall.goodslist3.bean.GameIndexCategoryResponseV2
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/** The game home's calls: its categories per platform and the favourites' price-notice dot. */
class GoodsListRepository(
    private val api: GoodsListMenuApi = ApiServiceManager.create(GoodsListMenuApi::class.java)
) {
    /**
     * Sends gameId, platformId and fromGameIndex as three params. The same game on platform 2
     * rather than platform 1 is a separate request with its own result.
     */
    suspend fun fetchGameCategories(gameId: String, platformId: Long, fromGameIndex: Boolean): ApiResult<DiabloDataResult<GameIndexCategoryResponseV2>> =
        api.getCategoryList(RequestParams.builder()
            .put("gameId", gameId)
            .put("platformId", platformId)
            .put("fromGameIndex", fromGameIndex)
            .build())

    /**
     * Sends an empty parameter set. The Boolean inside the body may be null.
     */
    suspend fun fetchFavouriteRedStatus(): ApiResult<DiabloDataResult<Boolean?>> =
        api.getNotifyWithoutGoods(RequestParams.builder().build())
}
