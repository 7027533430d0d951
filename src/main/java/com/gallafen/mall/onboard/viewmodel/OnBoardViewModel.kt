/*
 * Fetches a list of hot games in a coroutine and publishes it to observers as LiveData, and saves
 * a game the user picks in a shared manager. loadHotGame logs the request start, asks the
 * repository for 48 games, converts the response and then either maps each returned entry to a
 * GameItem or logs the failure. Observers get null on failure or when no data comes back.
 */
package com.gallafen.mall.onboard.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.onboard.SelectedGameManager
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.mall.onboard.model.HotGameData
import base.app.mall.onboard.OnboardRepository as MtopRequester
import com.gallafen.commonlibrary.http.NetLog
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.util.ChannelUtil
import kotlinx.coroutines.launch

class OnBoardViewModel : ViewModel() {

    /**
     * The only writable holder. hotGamesData points to this same instance, so a value set here
     * reaches its observers.
     */
    private var hotGames = MutableLiveData<List<GameItem>>()

    val hotGamesData = hotGames

    fun loadHotGame() {
        val netLog = NetLog("OnBoard")
        netLog.start("mtop.com.jym.layout.hsf.game.hot.get")

        viewModelScope.launch() {
            // The second argument is true for every channel except "JYM_1015".
            val resp = MtopRequester.requestHotGames(48, ChannelUtil.getChannelName() != "JYM_1015")
            when (val result = ResultConverter.convert(resp)) {
                is ResultState.ResultSuccess -> {
                    netLog.finish()

                    // A null payload gives observers null, not an empty list.
                    if (result.data == null) {
                        hotGames.value = null
                    } else {
                        val list = mutableListOf<GameItem>()
                        // If the inner result or its games list is missing, observers receive an
                        // empty list instead of null.
                        val data = result.data as DiabloDataResult<*>?
                        val hotGameData = data?.result as HotGameData?
                        hotGameData?.games?.also { games ->
                            games.forEach {
                                list.add(it.toGameItem())
                            }
                        }
                        hotGames.value = list
                    }

                }
                else -> {
                    // Any non-success state logs its code and message and clears the value to
                    // null.
                    netLog.fail(result.code, result.message)
                    hotGames.value = null
                }
            }
        }
    }

    fun selectGame(item: SimpleGameItem) {
        SelectedGameManager.instance.addSavedGame(item)
    }
}
