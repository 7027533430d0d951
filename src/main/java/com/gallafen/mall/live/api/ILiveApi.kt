/*
 * Declares four suspend calls that the net adapter turns into requests, each tagged with the
 * Signed marker, an API name and version 1.0, with all inputs passed as one RequestParams map.
 * Every result comes back as an ApiResponse wrapping a DiabloDataResult, whose payload is one of
 * the live entity types.
 */
package com.gallafen.mall.live.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.live.entity.LiveItemData
import com.gallafen.mall.live.entity.LiveSearchPreInfoResponse
import com.gallafen.mall.live.entity.LiveSearchRecommendResponse
import com.gallafen.mall.live.entity.LiveTabResult
import com.gallafen.mall.pagination.PaginationDataResult

import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker as Signed
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap as ApiParams
import com.gallafen.common.mtop.RequestParams

interface ILiveApi {

    /**
     * The payload holds both the tab list and a paged set of rooms.
     */
    @Signed
    @ApiName("mtop.jym.appserver.live.LiveRoomDelivery.tabs")
    @ApiVersion("1.0")
    suspend fun getLiveTabs(@ApiParams params: RequestParams): ApiResponse<DiabloDataResult<LiveTabResult>>

    /**
     * The payload is a PaginationDataResult whose data is a list of LiveItemData.
     */
    @Signed
    @ApiName("mtop.jym.appserver.live.LiveRoomDelivery.liveRoomList")
    @ApiVersion("1.0")
    suspend fun getLiveRoomList(@ApiParams params: RequestParams): ApiResponse<DiabloDataResult<PaginationDataResult<List<LiveItemData>>>>

    /**
     * Returns the shading word and the hot search words.
     */
    @Signed
    @ApiName("mtop.com.jym.appserver.live.search.getSearchPreInfo")
    @ApiVersion("1.0")
    suspend fun getLiveSearchPreInfo(@ApiParams params: RequestParams): ApiResponse<DiabloDataResult<LiveSearchPreInfoResponse>>

    /**
     * Returns lKeyword and searchSuggestWordsDeliver.
     */
    @Signed
    @ApiName("mtop.com.jym.appserver.live.search.getSearchSuggestWords")
    @ApiVersion("1.0")
    suspend fun getLiveSearchRecommendWords(@ApiParams params: RequestParams): ApiResponse<DiabloDataResult<LiveSearchRecommendResponse>>
}
