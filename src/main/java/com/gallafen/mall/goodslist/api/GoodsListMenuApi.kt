/*
 * Declares the suspend calls that feed the goods list's filter and sort menus: servers, platform
 * clients, extra conditions, hot condition tabs, sort options and recommended game categories.
 * Each call posts a RequestParams body to a named server API at version 1.0 and returns a response
 * wrapper. Most results hold a list of legacy bean types inside DiabloDataResult, while hot
 * conditions and game categories come back as single result objects.
 */
package com.gallafen.mall.goodslist.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist.bean.GoodsCategoryResponse
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean
import com.gallafen.mall.goodslist.bean.HotConditionResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion as Version
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as Body
import com.gallafen.common.mtop.RequestParams

/**
 * 商品列表菜单相关接口
 */
interface GoodsListMenuApi {
    //请求筛选服务器数据
    @Post
    @ApiName("mtop.jym.appserver.category.filter.server.get")
    @Version("1.0")
    suspend fun getServerInfo(@Body params: RequestParams): ApiResponse<DiabloDataResult<List<GoodsServerBean>>>

    /**
     * Returns the same server list type as getServerInfo but from a separate by-condition
     * endpoint, so a caller can switch between them without changing how it reads the result; what
     * goes into params is left to the caller.
     */
    @Post
    @ApiName("mtop.jym.appserver.category.filter.server.getByCondition")
    @Version("1.0")
    suspend fun searchServer(@Body params: RequestParams): ApiResponse<DiabloDataResult<List<GoodsServerBean>>>


    //请求筛选平台客户端数据
    @Post
    @ApiName("mtop.jym.appserver.category.filter.client.get")
    @Version("1.0")
    suspend fun getServerClientInfo(@Body params: RequestParams): ApiResponse<DiabloDataResult<List<GoodsServerBean>>>

    //请求更多筛选条件
    @Post
    @ApiName("mtop.jym.appserver.category.conditionV3.get")
    @Version("1.0")
    suspend fun getOptionInfo(@Body params: RequestParams): ApiResponse<DiabloDataResult<List<GoodsOptionBean>>>

    //请求热门筛选 Tab
    @Post
    @ApiName("mtop.jym.appserver.category.hot.condition.get.v2")
    @Version("1.0")
    suspend fun getHotOptionInfo(@Body params: RequestParams): ApiResponse<DiabloDataResult<HotConditionResult>>

    //请求排序相关数据
    @Post
    @ApiName("mtop.jym.appserver.category.sortV2.get")
    @Version("1.0")
    suspend fun getSortInfo(@Body params: RequestParams): ApiResponse<DiabloDataResult<List<GoodsSortBean>>>

    //请求游戏品类相关数据
    @Post
    @ApiName("mtop.jym.appserver.goods.list.category.recommend.get")
    @Version("1.0")
    suspend fun getRecGameCategoryInfo(@Body params: RequestParams): ApiResponse<DiabloDataResult<GoodsCategoryResponse>>
}
