/*
 * Wraps three FavoriteApi calls, each built from a RequestParams holding the one goods id. The api
 * defaults to the mtop interface made by DiablobaseData, and another can be passed in.
 */
package app.mall.goods.favorite.repository

import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.goodslist3.api.FavoriteApi
import com.r2.diablo.base.data.DiablobaseData

/** Adds, removes and checks one goods' favourite through [FavoriteApi]. */
class GoodsFavoriteRepository(private val api: FavoriteApi = DiablobaseData.getInstance().createMTopInterface(FavoriteApi::class.java)) {

    suspend fun addFavo(goodsId: String): ApiResult<DiabloDataResult<Boolean>> =
        api.addFavoriteGoods(RequestParams.builder().put("goodsId", goodsId).build())

    suspend fun cancelFavo(goodsId: String): ApiResult<DiabloDataResult<Boolean>> =
        api.removeFavoriteGoods(RequestParams.builder().put("goodsId", goodsId).build())

    /**
     * The check sends the id under the plural key goodsIds. Its body is a map from string keys to
     * favourite flags, and that map may be null.
     */
    suspend fun checkFavo(goodsId: String): ApiResult<DiabloDataResult<Map<String, Boolean>?>> =
        api.isFavoriteGoods(RequestParams.builder().put("goodsIds", goodsId).build())
}
