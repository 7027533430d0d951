/*
 * Declares the remote calls behind the goods-list filter menu: search conditions, sort options,
 * client and server lists, hot conditions, price conditions, category lists, an estimated goods
 * count and a price-drop notify flag. All are suspend POST calls that take a caller-built
 * RequestParams and return ApiResult around DiabloDataResult. getNotifyWithoutGoods yields a
 * nullable Boolean, so null data must be handled apart from false.
 */
package com.gallafen.mall.goodslist3.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist3.bean.GameIndexCategoryResponseV2
import com.gallafen.mall.goodslist3.bean.HotConditionResult
import com.gallafen.mall.goodslist3.menu.bean.GoodsClientBean
import com.gallafen.mall.goodslist3.menu.bean.GoodsEstimate
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean
import com.gallafen.mall.goodslist3.menu.bean.GoodsSortBean
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.common.mtop.RequestParams

interface GoodsListMenuApi {
    /**
     * Returns a list of SearchCondition; getPriceOptionInfo reuses the same element type for its
     * single price condition.
     */
    @ApiName("mtop.jym.jymgoods.goods.list.getSearchCondition")
    @ApiVersion("1.0")
    @Post
    suspend fun getOptionInfo(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<List<SearchCondition>>>

    /**
     * Sort options come back as a list of GoodsSortBean, separate from the filter conditions.
     */
    @ApiName("mtop.jym.jymgoods.goods.list.getSearchSort")
    @ApiVersion("1.0")
    @Post
    suspend fun getSortInfo(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<List<GoodsSortBean>>>

    /**
     * This is the only endpoint here at version 2.0, and it returns a single GoodsClientBean
     * rather than a list.
     */
    @ApiName("mtop.jym.jymgoods.goods.list.getClientList")
    @ApiVersion("2.0")
    @Post
    suspend fun getServerClientInfo(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<GoodsClientBean>>


    /**
     * 分类接口
     */
    @ApiName("mtop.jym.appserver.category.hot.condition.get.v2")
    @ApiVersion("1.0")
    @Post
    suspend fun getHotOptionInfo(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<HotConditionResult>>

    /**
     * Loads the server list as List<GoodsServerBean>. searchServer returns the same type, so both
     * results can share one display.
     */
    @ApiName("mtop.jym.appserver.category.filter.server.get")
    @ApiVersion("1.0")
    @Post
    suspend fun getServerInfo(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<List<GoodsServerBean>>>

    /**
     * Differs from getServerInfo only in its API name, with the same parameter type and result
     * type.
     */
    @ApiName("mtop.jym.appserver.category.filter.server.getByCondition")
    @ApiVersion("1.0")
    @Post
    suspend fun searchServer(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<List<GoodsServerBean>>>


    /**
     * The condition is nullable here, unlike the list from getOptionInfo, so a missing price
     * filter arrives as null data.
     */
    @ApiName("mtop.jym.jymgoods.goods.list.getPriceCondition")
    @ApiVersion("1.0")
    @Post
    suspend fun getPriceOptionInfo(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<SearchCondition?>>

    /**
     * 游戏指定下的id
     */
    @ApiName("mtop.com.jym.layout.hsf.gameZone.getCategoryList")
    @ApiVersion("1.0")
    @Post
    suspend fun getCategoryList(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<GameIndexCategoryResponseV2>>

    /**
     * 预估商品
     */
    @ApiName("mtop.com.jym.layout.hsf.condition.estimateGoodsCount")
    @ApiVersion("1.0")
    @Post
    suspend fun estimateGoodsCount(
        @Params param: RequestParams
    ): ApiResult<DiabloDataResult<GoodsEstimate>>


    /**
     * 获取是否收藏到了降价提醒
     */
    @ApiName("mtop.jym.member.biz.favorite.goods.getNotifyWithoutGoods")
    @ApiVersion("1.0")
    @Post
    suspend fun getNotifyWithoutGoods(
        @Params param: RequestParams
    ): ApiResult<DiabloDataResult<Boolean?>>
}
