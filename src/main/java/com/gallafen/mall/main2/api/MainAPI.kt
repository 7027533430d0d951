/*
 * Declares the four remote calls behind the home page: base info, a game card, the goods feed and
 * a category card's goods list. Each suspending call is marked Post, named by an ApiName and
 * ApiVersion annotation, takes one RequestParams body and returns the framework Response wrapping
 * a DiabloDataResult of its own bean. MainManager builds the bodies and gets its implementation
 * from this interface.
 */
package com.gallafen.mall.main2.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.main2.bean.GameComponentResult
import com.gallafen.mall.main2.bean.GoodsFeedsResult
import com.gallafen.mall.main2.bean.MainInfoResult

import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post as RemoteCall
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as BodyParams
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.RequestParams

internal interface MainAPI {

  @ApiName("mtop.jym.appserver.home.base.info.get")
  @RemoteCall
  @ApiVersion("1.1")
  suspend fun getHomeConfig(@BodyParams params: RequestParams): ApiResponse<DiabloDataResult<MainInfoResult>>

  @ApiName("mtop.jym.appserver.home.game.card.get")
  @RemoteCall
  @ApiVersion("1.0")
  suspend fun getGameConfig(@BodyParams params: RequestParams): ApiResponse<DiabloDataResult<GameComponentResult>>

  /**
   * This call and getCategoryCardGoodsList return the same GoodsFeedsResult bean.
   */
  @ApiName("mtop.jym.appserver.home.goods.list.get")
  @RemoteCall
  @ApiVersion("1.0")
  suspend fun getHomeRecommend(@BodyParams params: RequestParams): ApiResponse<DiabloDataResult<GoodsFeedsResult>>

  @ApiName("mtop.jym.appserver.home.category.card.goods.list")
  @RemoteCall
  @ApiVersion("1.0")
  suspend fun getCategoryCardGoodsList(@BodyParams params: RequestParams): ApiResponse<DiabloDataResult<GoodsFeedsResult>>
}
