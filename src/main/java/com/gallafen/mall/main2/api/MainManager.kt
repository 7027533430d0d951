/*
 * Builds request bodies for the home page calls and sends each through one shared MainAPI
 * instance, handing the raw response back to a suspending caller. No method here catches
 * exceptions. Game-card, feed and category calls reduce the game id with getBaseGameId. The
 * home-config and game-card calls read the personal recommend switch from the privacy service on
 * every request.
 */
package com.gallafen.mall.main2.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.main2.bean.GameComponentResult
import com.gallafen.mall.main2.bean.GoodsFeedsResult
import com.gallafen.mall.main2.bean.MainInfoResult
import com.gallafen.mall.privacymanage.api.IPrivacyManageService

import com.gallafen.mall.network.ClientMetaProvider as MetaProvider
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.base.common.ListUtil

public object MainManager {
  /**
   * Created on first use of the object by the API service factory from the MainAPI interface.
   */
  private val mainApi: MainAPI = ApiServiceFactory.instance.create(MainAPI::class.java)

  public suspend fun getHomeConfig(
    fixGoodsIds: List<String>?,
    fixGameId: String?,
    fixCid: String?,
    fixGoodsId: String?
  ): ApiResult<DiabloDataResult<MainInfoResult>> {
    // If the privacy service is not found or returns null, personalRecommend is sent as an empty
    // string. localGameIds is the joined fixGoodsIds, or an empty string when the join gives null.
    // The three fix values go in as given, even null, and fixGameId is not reduced by
    // getBaseGameId.
    val params = RequestParams.newBuilder()
        .put(
            "personalRecommend",
            ServiceLocator.get(IPrivacyManageService::class.java)?.getPersonalRecommendSwitchState() ?: ""
        )
        .put("localGameIds", ListUtil.join(fixGoodsIds) ?: "")
        .put("fixGameId", fixGameId)
        .put("fixCid", fixCid)
        .put("fixGoodsId", fixGoodsId)
        .build()
    return mainApi.getHomeConfig(params)
  }

  public suspend fun getGameConfig(gameId: String?): ApiResult<DiabloDataResult<GameComponentResult>> {
        // The game id is cut at its first dot, so "123.4" is sent as "123".
        val requestBody = RequestParams.newBuilder()
            .put("jymMeta", MetaProvider.getMeta().toString())
            .put("gameId", getBaseGameId(gameId))
            .put(
                "personalRecommend",
                ServiceLocator.get(IPrivacyManageService::class.java)?.getPersonalRecommendSwitchState() ?: ""
            )
            .build()
        return mainApi.getGameConfig(requestBody)
    }

    public suspend fun getFeedsList(
        gameId: String?,
        page: Long?,
        controllerId: String?,
        layoutId: String?,
        pageSize: Long? = 15L,
    ): ApiResult<DiabloDataResult<GoodsFeedsResult>> {
        // A null controllerId, layoutId, pageSize or page becomes an empty string, and numbers are
        // sent as text, so page 2 becomes "2". pageSize is 15 only when the argument is left out.
        // An explicit null sends an empty string.
        val requestBody = RequestParams.newBuilder()
            .put("jymMeta", MetaProvider.getMeta().toString())
            .put("gameId", getBaseGameId(gameId))
            .put("pid", controllerId ?: "")
            .put("cid", layoutId ?: "")
            .put("pageSize", pageSize?.toString() ?: "")
            .put("page", page?.toString() ?: "")
            .build()
        return mainApi.getHomeRecommend(requestBody)
    }

    public suspend fun getCategoryCardGoodsList(
        gameId: String?,
        page: Long?,
        pid: String?,
        cid: String?,
        type: Int?,
    ): ApiResult<DiabloDataResult<GoodsFeedsResult>> {
        // Unlike getFeedsList, pid, cid, type and page go in as given, with no null defaults, no
        // string conversion and no jymMeta.
        val requestBody = RequestParams.newBuilder()
            .put("gameId", getBaseGameId(gameId))
            .put("pid", pid)
            .put("cid", cid)
            .put("type", type)
            .put("page", page)
            .build()
        return mainApi.getCategoryCardGoodsList(requestBody)
    }

    // Keeps only the part of the game id before the first dot.
    public fun getBaseGameId(gameId: String?): String? {
      // "100.2.3" gives "100", ".5" gives an empty string, and a null id or one without a dot
      // comes back unchanged.
      return if (gameId != null && gameId.contains(".")) gameId.split('.')[0] else gameId
    }
}
