/*
 * Each method wraps one FavApi call: it builds RequestParams, adds lastId or an id list where
 * needed, and returns the raw ApiResult for the caller to unwrap. Nothing is cached or retried
 * here. The api defaults to the MTop interface that DiablobaseData creates, and another can be
 * passed in, such as a fake in tests.
 */
package shared.mall.module.favorite

import androidx.annotation.Keep
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.favorite.model.BannerInfoDTO
import com.gallafen.mall.favorite.model.FavGoodsResult
import com.gallafen.mall.favorite.model.FavListResult
import com.gallafen.mall.favorite.model.FavTabNumResult
import com.gallafen.mall.favorite.model.ShopListBean
import com.r2.diablo.base.data.DiablobaseData

/**
 * The backend of "my favourites": the goods and shop pages (keyed by the last favourite id loaded),
 * the tab counts, the banner and the removals.
 */
class FavRepository(private val api: FavApi = DiablobaseData.getInstance().createMTopInterface(FavApi::class.java)) {

    /** Goods favourited since the last refresh are marked seen by this call (page 1 only). */
    suspend fun refreshGoods(): ApiResult<DiabloDataResult<Boolean>> = api.refreshGoods(RequestParams.builder().build())

    /**
     * lastId is put in unchecked, null included. The caller supplies each next lastId, since this
     * class keeps no paging state.
     */
    suspend fun fetchGoodsPage(lastId: Long?): ApiResult<DiabloDataResult<FavListResult<FavGoodsResult>>> =
        api.goodsList(RequestParams.builder().put("lastId", lastId).build())

    /**
     * Shops page with the same lastId scheme as goods, through their own API.
     */
    suspend fun fetchShopPage(lastId: Long?): ApiResult<DiabloDataResult<FavListResult<ShopListBean>>> =
        api.shopList(RequestParams.builder().put("lastId", lastId).build())

    /**
     * Takes no arguments because the logged-in session identifies the user.
     */
    suspend fun fetchTabNum(): ApiResult<DiabloDataResult<FavTabNumResult>> = api.tabNum(RequestParams.builder().build())

    suspend fun fetchBanners(): ApiResult<DiabloDataResult<BannerInfoDTO>> = api.banner(RequestParams.builder().build())

    /**
     * The whole id list goes in one request under goodsIds; an empty list is sent as it is.
     */
    suspend fun removeGoods(goodsIds: List<Long>): ApiResult<DiabloDataResult<Boolean>> =
        api.removeGoods(RequestParams.builder().put("goodsIds", goodsIds).build())

    /**
     * Clears every favourite goods item in one call, with no ids needed.
     */
    suspend fun removeAllGoods(): ApiResult<DiabloDataResult<Boolean>> = api.removeAllGoods(RequestParams.builder().build())

    /**
     * Shop ids go in one request under shopIds, mirroring removeGoods.
     */
    suspend fun removeShops(shopIds: List<Long>): ApiResult<DiabloDataResult<Boolean>> =
        api.removeShops(RequestParams.builder().put("shopIds", shopIds).build())

    @Keep
    interface FavApi {
        // Each method maps to the MTop API named in its ApiName at version 1.0, sent as a POST.
        // NeedSession marks calls that need the user's login session.
        @ApiName("mtop.jym.member.biz.favorite.goods.list")
        @ApiVersion("1.0")
        @NeedSession
        @Post
        suspend fun goodsList(@Params params: RequestParams): ApiResult<DiabloDataResult<FavListResult<FavGoodsResult>>>

        @ApiName("mtop.jym.member.biz.favorite.goods.refresh")
        @ApiVersion("1.0")
        @NeedSession
        @Post
        suspend fun refreshGoods(@Params params: RequestParams): ApiResult<DiabloDataResult<Boolean>>

        @ApiName("mtop.jym.member.biz.favorite.shop.list")
        @ApiVersion("1.0")
        @NeedSession
        @Post
        suspend fun shopList(@Params params: RequestParams): ApiResult<DiabloDataResult<FavListResult<ShopListBean>>>

        @ApiName("mtop.jym.member.biz.favorite.count")
        @ApiVersion("1.0")
        @NeedSession
        @Post
        suspend fun tabNum(@Params params: RequestParams): ApiResult<DiabloDataResult<FavTabNumResult>>

        // banner is the only call here without NeedSession.
        @ApiName("mtop.jym.member.biz.favorite.banner")
        @ApiVersion("1.0")
        @Post
        suspend fun banner(@Params params: RequestParams): ApiResult<DiabloDataResult<BannerInfoDTO>>

        @ApiName("mtop.jym.member.biz.favorite.goods.batchRemove")
        @ApiVersion("1.0")
        @NeedSession
        @Post
        suspend fun removeGoods(@Params params: RequestParams): ApiResult<DiabloDataResult<Boolean>>

        // Takes an empty RequestParams; the session alone decides whose goods are removed.
        @ApiName("mtop.jym.member.biz.favorite.goods.removeAll")
        @ApiVersion("1.0")
        @NeedSession
        @Post
        suspend fun removeAllGoods(@Params params: RequestParams): ApiResult<DiabloDataResult<Boolean>>

        @ApiName("mtop.jym.member.biz.favorite.shop.remove")
        @ApiVersion("1.0")
        @NeedSession
        @Post
        suspend fun removeShops(@Params params: RequestParams): ApiResult<DiabloDataResult<Boolean>>
    }
}
