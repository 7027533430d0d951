/*
 * Builds the seller landing page by requesting game and account data in parallel and merging them
 * into one typed list for the adapter. loadSellerPage hands both deferred results to
 * compositeToPaginationData, whose lambda turns them into a single page, then posts the outcome to
 * result for observers.
 */
package com.gallafen.mall.seller.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.mall.pagination.compositeToPaginationData
import com.gallafen.mall.seller.bean.SellerGame
import com.gallafen.mall.seller.viewholder.RecGameViewHolder
import com.gallafen.mall.pagination.PageData
import platform.app.core.seller.repository.SellerRepository
import com.gallafen.mall.seller.bean.MoreAccountItem
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.gallafen.common.mtop.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SellerViewModel(
    private val repository: SellerRepository = SellerRepository(),
) : ViewModel() {

    companion object

    /**
     * Writable backing field; outside code only sees the read-only result.
     */
    private val mutableResult = MutableLiveData<ResultState<PageData<HomeItem<*>>>>()
    val result: LiveData<ResultState<PageData<HomeItem<*>>>> = mutableResult


    /**
     * 加载卖家列表页
     */
    fun loadSellerPage() {
        // This coroutine runs off the main thread, so the value is published with postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // Both requests start before either is awaited, so they run at the same time.
            val gameResult = async { repository.getGameResult() }
            val accountResult = async { repository.getAccountResult() }
            val paginationData = compositeToPaginationData(
                first = gameResult, second = accountResult
            ) { game, account ->
                val list = mutableListOf<HomeItem<*>>()

                // item types: 1 = game, 2 = account title, 3 = account
                val gameList = game?.recommendGoodsGameDTOList?.let {
                    // When the game list is present, a "more games" entry with the shared sentinel
                    // id is added at the end. Three games give four type-1 rows, and an empty list
                    // still gives that one row.
                    val mutableGameList = it.toMutableList()
                    mutableGameList.add(
                        SellerGame(
                            gameId = RecGameViewHolder.moreGameId,
                            name = "更多游戏",
                            publishUrl = game.gameSearchUrl
                        )
                    )
                    mutableGameList.map { item -> HomeItem(item, 1) }
                } ?: listOf()
                list.addAll(gameList)

                val accountList = account?.sellAccountInfoList
                // The header and account rows appear only when there are accounts. Two accounts
                // give one type-2 header, which carries the count 2, plus two type-3 rows.
                if (!accountList.isNullOrEmpty()) {
                    list.add(
                        HomeItem(
                            MoreAccountItem(
                                account.moreAccountUrl ?: "",
                                accountList.size
                            ), 2
                        )
                    )
                    list.addAll(accountList.map { a ->
                        HomeItem(
                            a,
                            3
                        )
                    })
                }

                // Everything arrives at once as page 1, with no further pages.
                PageData<HomeItem<*>>(pageNo = 1, hasNext = false, list = list)
            }
            mutableResult.postValue(paginationData)
        }
    }



}
