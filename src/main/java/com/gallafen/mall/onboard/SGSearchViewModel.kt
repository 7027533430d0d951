/*
 * A ViewModel that runs a paged keyword search through SearchRepository, keeps the returned game
 * items, and publishes them with the requested page number and a load state. bindSelectGame must
 * be called before searching so that selectedGames mirrors the bound SelectGameViewModel's
 * gameList. Results matching that list get marked as selected. The forever-observer registered
 * during binding is removed in onCleared.
 */
package com.gallafen.mall.onboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.mall.onboard.model.OnBoardSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import lib.mall.onboard.api.SearchRepository

class SGSearchViewModel : ViewModel() {

    /**
     * Held so onCleared can detach the observer from the same gameList it was attached to.
     */
    private var selectGameViewModel: SelectGameViewModel? = null
    /**
     * Snapshot of the bound gameList, kept current by the observer; it stays null until
     * bindSelectGame runs.
     */
    private var selectedGames: List<GameItem>? = null
    // 0: loaded, 1: failed
    val loadState = MutableLiveData<Int>()
    /**
     * Pairs the page number that was passed in with that page's filtered items.
     */
    val searchResults = MutableLiveData<Pair<Int, List<GameItem>>>()
    val pageLiveData = MutableLiveData<Int>()

    private val observer = Observer<List<GameItem>> { items ->
        selectedGames = items
    }

    override fun onCleared() {
        super.onCleared()
        selectGameViewModel?.gameList?.removeObserver(observer)
    }

    fun bindSelectGame(selectGameViewModel: SelectGameViewModel) {
        this.selectGameViewModel = selectGameViewModel
        selectedGames = selectGameViewModel.gameList?.value
        // observeForever needs no LifecycleOwner, so the observer stays attached until onCleared
        // removes it.
        this.selectGameViewModel?.gameList?.observeForever(observer)
    }

    fun searchGame(keyword: String, page: Int) {
        viewModelScope.launch {
            ResultConverter.convert(SearchRepository.search(page, keyword)).let { result ->
                if (result is ResultState.ResultSuccess<*>) {
                    // Unchecked cast; a null data value just yields an empty list below.
                    val responseData = result.data as DiabloDataResult<OnBoardSearchResult>?
                    val gameList = mutableListOf<GameItem>()
                    // Comps of type "4" and comps with null data are skipped, and each kept item
                    // gets its comp's track. For example, comps typed "1", "4", "2" give two
                    // items.
                    responseData?.result?.deliverComps?.forEach { deliverItem ->
                        if (deliverItem.type != "4") {
                            deliverItem.data?.let {
                                it.track = deliverItem.track
                                gameList.add(it)
                            }
                        }
                    }
                    // The items are marked and LiveData.value is set on the main thread, where the
                    // observer also writes selectedGames.
                    viewModelScope.launch(Dispatchers.Main) {
                        markSelectedItems(gameList)
                        searchResults.value = Pair(page, gameList)
                        loadState.value = 0
                    }
                } else {
                    // 失败
                    loadState.postValue(1)
                }
            }
        }
    }

    private fun markSelectedItems(removedDeliver: MutableList<GameItem>) {
        removedDeliver.forEach {
            // Matching uses GameItem equality against the current selection snapshot.
            if (selectedGames?.contains(it) == true) {
                it.selected = true
            }
        }
    }


    // The first search page reads the same state under these names.
    fun getState(): MutableLiveData<Int> = loadState

    fun getSearchResult(): MutableLiveData<Pair<Int, List<GameItem>>> = searchResults

    fun getItemChanged(): MutableLiveData<Int> = pageLiveData

    fun search(keyword: String, page: Int) = searchGame(keyword, page)
}
