package com.gallafen.mall.api

import androidx.lifecycle.LiveData
import com.gallafen.common.mtop.ResultState
import com.gallafen.mall.model.Game
import com.gallafen.mall.model.RecentTrade
import com.gallafen.mall.model.ResellInfo

/** The old seller page's requests over the app's plain http api, each answered through LiveData. */
interface ILegacyHttpService {
    fun getGamesForSeller(): LiveData<ResultState<List<Game>>>

    fun getRecentTrade(games: List<Game>): LiveData<ResultState<List<RecentTrade>>>

    fun getResellInfo(): LiveData<ResultState<ResellInfo>>
}
