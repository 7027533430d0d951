/*
 * Issues the three seller-side POST requests of the legacy HTTP service and hands back LiveData
 * that the matching handler fills later. Each method builds its URL from the HTTPS app domain plus
 * a path, posts a parameter map and returns at once. Callers must observe the LiveData to receive
 * a ResultSuccess or ResultError.
 */
package com.gallafen.mall.seller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gallafen.commonlibrary.DomainType
import com.gallafen.commonlibrary.http.JymaoHttpClient
import com.gallafen.commonlibrary.utils.LiteMapUtil
import com.gallafen.mall.api.ILegacyHttpService
import com.gallafen.mall.model.Game
import com.gallafen.mall.model.RecentTrade
import com.gallafen.mall.model.ResellInfo
import app.domain.DomainUtil as UrlBuilder
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import java.util.ArrayList
import java.util.HashMap

class SellerLegacyApi: ILegacyHttpService {
    /**
     * 获取可用的游戏列表
     * @return LiveData<ResultState<List<Game>>>
     */
    override fun getGamesForSeller(): LiveData<ResultState<List<Game>>> {
        // Each call gets a fresh LiveData, so separate calls never share results; it stays empty
        // until the handler posts.
        val liveData = MutableLiveData<ResultState<List<Game>>>()

        val baseUrl = UrlBuilder.getHttpsUrl(null, DomainType.APP)
        val url = "$baseUrl/app/Game/getSellerGameList"

        val params = HashMap<String, Any>()
        // The request carries an empty parameter map.
        JymaoHttpClient.getJymHttpInstance().doPost(
            url,
            params,
            SellerGamesHandler(liveData, GameListTypeToken().type)
        )

        return liveData
    }

    /**
     * 获取游戏列表中，每个游戏最近的成交记录
     * @param games [List<Game>]
     * @return LiveData<ResultState<List<RecentTrade>>>
     */
    override fun getRecentTrade(games: List<Game>): LiveData<ResultState<List<RecentTrade>>> {
        val liveData = MutableLiveData<ResultState<List<RecentTrade>>>()

        val baseUrl = UrlBuilder.getHttpsUrl(null, DomainType.APP)
        val url = "$baseUrl/app/Game/latestTraded"

        val params = HashMap<String, Any>()
        val gameList = ArrayList<Any>()
        val map = LiteMapUtil<Any, Any>()
        // Each game puts its id under "id" in the map from liteMap and adds that map to gameList.
        // An empty games list leaves gameIds empty.
        for (game in games) {
            val gameMap = map.liteMap
            gameMap["id"] = game.id
            gameList.add(gameMap)
        }
        params["gameIds"] = gameList

        JymaoHttpClient.getJymHttpInstance().doPost(
            url,
            params,
            RecentTradeHandler(liveData, RecentTradeListTypeToken().type)
        )

        return liveData
    }

    /**
     * 获取转售信息
     * @return LiveData<ResultState<ResellInfo>>
     */
    override fun getResellInfo(): LiveData<ResultState<ResellInfo>> {
        val liveData = MutableLiveData<ResultState<ResellInfo>>()

        // Uses the same base URL builder as the other two requests do.
        val baseUrl = UrlBuilder.getHttpsUrl(null, DomainType.APP)
        val url = "$baseUrl/app/Buyer/getResellCount"

        val params = HashMap<String, Any>()

        JymaoHttpClient.getJymHttpInstance()
            .doPost(url, params, ResellInfoHandler(liveData, ResellInfo::class.java))

        return liveData
    }
}
