/*
 * Loads hot and top games for an onboarding game picker and exposes them as LiveData, along with a
 * numeric status. The list is flat: hot-game cells come first, then lettered sections, each made
 * of a header row and its games. While the top games are built, index maps are filled so a letter
 * bar can jump to a section and an adapter position can be mapped back to its section. A second
 * group of members keeps the user's followed games through SelectedGameManager, shows at most five
 * of them plus an add cell, and reports search-result picks through a callback.
 */
package com.gallafen.mall.onboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.mall.onboard.HeaderInfo
import base.app.mall.onboard.OnboardRepository
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.gallafen.mall.onboard.model.GameItem
import app.common.module.onboard.SearchReportBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectGameViewModel : ViewModel() {
    /**
     * Maps each first letter to the index of its header row within the top-games part of the list,
     * not counting hot cells. Example: section A with 3 games and section B with 2 gives A→0 and
     * B→4.
     */
    private val letterIndex = LinkedHashMap<String, Int>()
    /**
     * Number of games per letter; the header row is not counted.
     */
    private val letterCount = LinkedHashMap<String, Int>()
    /**
     * Letters in server order, so a letter's index here is its section number.
     */
    private val letters = mutableListOf<String>()
    /**
     * Number of hot cells placed before the lettered rows. It is reset to 0 by reload and set once
     * the hot games arrive.
     */
    var position = 0

    private val gameListData = MutableLiveData<List<GameItem>>()
    val gameList: LiveData<List<GameItem>> = gameListData

    /**
     * Each section's games are checked against this list with contains to preset their selected
     * flag, so it must be set before reload.
     */
    var selectedGames: List<GameItem>? = null

    init {
        GameItem().apply {
            this.isAdd = true
            this.gameName = "添加"
        }
    }

    private val typeEntriesData = MutableLiveData<List<HomeItem<*>>>()
    val typeEntries: LiveData<List<HomeItem<*>>> = typeEntriesData

    private val selectedItemData = MutableLiveData<GameItem>()

    val selectedItem: LiveData<GameItem> = selectedItemData

    private val statusData = MutableLiveData<Int>()

    val status: LiveData<Int> = statusData

    private val letterListData = MutableLiveData<List<String>>()

    val letterList: LiveData<List<String>> = letterListData

    val loadingState = MutableLiveData<Int>()

    var headerInfo: HeaderInfo? = null

    /**
     * Sets status 2 and starts the requests, then empties the entries and resets position while
     * the requests are still running.
     */
    fun reload(recommendGameSize: Int) {
        // 2: loading
        statusData.value = 2
        loadNetGames(recommendGameSize)
        typeEntriesData.value = mutableListOf()
        position = 0
    }

    /**
     * Runs the hot request and then the top request. Content is shown only when both lists are
     * non-empty. Otherwise the status is 1 if either request failed, or 3 if both succeeded.
     * Example: hot succeeds with 0 games and top has rows, so the status is 3.
     */
    private fun loadNetGames(recommendGameSize: Int) {
        viewModelScope.launch {
            var isErrorState = false
            val listHot = withContext(Dispatchers.IO) {
                val entries = mutableListOf<HomeItem<*>>()
                val hotResult = ResultConverter.convert(OnboardRepository.fetchHotGames(recommendGameSize))
                when (hotResult) {
                    is ResultState.ResultSuccess -> {
                        val hot = hotResult.data
                        hot?.result?.games?.forEach { gameItem ->
                            entries.add(gameItem.toGameItem().toTypeEntry())
                        }
                        position = entries.size
                    }
                    else -> {
                        isErrorState = true
                    }
                }
                entries
            }
            val listTop = withContext(Dispatchers.IO) {
                val topEntryList = mutableListOf<HomeItem<*>>()
                val onBoardResult = ResultConverter.convert(OnboardRepository.fetchTopGames())
                if (onBoardResult is ResultState.ResultSuccess) {
                    Logger.debug("On_Board, onBoardResult:${onBoardResult.data}")
                    val topGameResult = onBoardResult.data
                    val result = topGameResult?.result
                    if (result != null) {
                        // Fills the entries on the main thread before the list is returned
                        withContext(Dispatchers.Main) {
                            // Cleared before rebuilding so letters from an earlier load do not
                            // remain.
                            letters.clear()
                            letterCount.clear()
                            letterIndex.clear()
                            val gameItems = mutableListOf<GameItem>()
                            val keyList = mutableListOf<String>()
                            result.forEach { topGame ->
                                keyList += topGame.firstChar
                                letterCount[topGame.firstChar] = topGame.games.size
                                // Read before addSection appends, so the value is the index of the
                                // header row that is added next.
                                letterIndex[topGame.firstChar] = gameItems.size
                                letters += topGame.firstChar
                                topGame.games.forEach { game ->
                                    game.firstChar = topGame.firstChar
                                }
                                addSection(gameItems, topGame.firstChar, topGame.games)
                            }
                            topEntryList.addAll(gameItems.toTypeEntries())
                            // Posted to the main queue, so the letter list is published after this
                            // block has finished, not during it.
                            MainThreadExecutor.post(Runnable {
                                letterListData.value = keyList
                            })

                        }
                    }
                } else {
                    isErrorState = true
                }
                topEntryList
            }
            val items = mutableListOf<HomeItem<*>>()
            if (listHot.isNotEmpty() && listTop.isNotEmpty()) {
                items.addAll(listHot)
                items.addAll(listTop)
                // 0: content loaded
                statusData.value = 0
                typeEntriesData.value = items
            } else {
                if(isErrorState){
                    // 1: load failed
                    statusData.value = 1
                }else{
                    // 3: nothing to show
                    statusData.value = 3
                }
            }

        }
    }
    /**
     * Returns -1 for a letter that has no section.
     */
    fun indexOfLetter(letter: String): Int {
        return letterIndex[letter] ?: -1
    }

    fun countOfLetter(letter: String): Int {
        return letterCount[letter] ?: 0
    }


    /**
     * Subtracts the item's section number, which is the number of header rows before it. Example:
     * with letters [A, B], a B item at position 5 gives 4. An unknown letter makes indexOf return
     * -1, so the result is position + 1.
     */
    fun sectionPositionOf(
        gameItem: GameItem,
        position: Int
    ): Int {
        return position - letters.indexOf(gameItem.firstChar)
    }

    /**
     * Gives the offset from the section's header row: the header itself gives 0 and its first game
     * gives 1. Example: B's header is at 4, so position 6 gives 2. A null firstChar gives -1.
     */
    fun positionInSection(
        gameItem: GameItem,
        position: Int
    ): Int {
        return gameItem.firstChar?.let { position - indexOfLetter(it) } ?: -1
    }


    /**
     * Walks the header indexes in insertion order and returns the number of headers at or before
     * the position, minus one. Example with A→0 and B→4: position 2 gives 0, and position 7 gives
     * 1. An empty map or a negative position gives -1.
     */
    fun sectionForPosition(position: Int): Int {
        var section = 0
        letterIndex.forEach {
            if (position < it.value) {
                return section - 1
            } else {
                section++
            }
        }
        return if (section >= letterIndex.size) section - 1 else section
    }

    private fun List<GameItem>?.toTypeEntries(): List<HomeItem<*>> {
        val result = mutableListOf<HomeItem<*>>()
        this?.forEach {
            result += it.toTypeEntry()
        }
        return result
    }

    /**
     * The header row is a GameItem whose type is 1 and whose name is the letter. The section's
     * games follow it after their selected flags are set.
     */
    private fun addSection(
        list: MutableList<GameItem>,
        header: String,
        section: List<GameItem>
    ) {
        list += GameItem().apply {
            // 1: section header row
            this.type = 1
            this.gameName = header
        }
        markSelected(section)
        list.addAll(section)
    }

    /**
     * selected is left null when selectedGames is null.
     */
    private fun markSelected(section: List<GameItem>) {
        section.forEach {
            it.selected = selectedGames?.contains(it)
        }
    }


    // The game picker of the first layout (SelectGameFragment / SGSearchResultFragment) reads the
    // same lists under the names below, and keeps the user's followed games (at most five).

    var callback: SelectGameCallback? = null

    /**
     * These aliases read the same LiveData and state as the members above.
     */
    val loadState: LiveData<Int> get() = status
    val gameItems: LiveData<List<HomeItem<*>>> get() = typeEntries

    /** The hot-game cells before the lettered rows. */
    val headerSize: Int get() = position

    /**
     * Uses the recommend size of 10.
     */
    fun loadData() = reload(RECOMMEND_SIZE)

    fun getLetterPosition(letter: String): Int = indexOfLetter(letter)

    fun getLetterCount(letter: String): Int = countOfLetter(letter)

    fun getLetterIndexForPosition(position: Int): Int = sectionForPosition(position)

    fun getItemPosition(item: GameItem, position: Int): Int = positionInSection(item, position)

    fun getItemIndex(item: GameItem, position: Int): Int = sectionPositionOf(item, position)

    private val localGamesData = MutableLiveData<List<GameItem>>()
    val localGames: LiveData<List<GameItem>> = localGamesData
    private val localCountData = MutableLiveData<Int>()
    val localCount: LiveData<Int> = localCountData
    private val changedGameData = MutableLiveData<GameItem>()
    val selectedGame: LiveData<GameItem> = changedGameData
    var isEditMode = false
        private set
    var isAdding = false
    /**
     * Captured once when the view model is created; hasSelectedChanges compares the current ids
     * against it.
     */
    private val openedWith = SelectedGameManager.getSavedGameIds()

    /** The followed games, then an "add" cell while there is room for more. */
    fun refreshLocalGames() {
        // Each saved game takes on the current edit flag.
        val items = SelectedGameManager.getSavedGames().orEmpty().map { saved ->
            GameItem.from(saved).apply { isEditStatus = isEditMode }
        }.toMutableList()
        // Set before the add cell is appended, so the count covers only the followed games.
        localCountData.value = items.size
        // With five games, or in edit mode, no add cell is shown.
        if (items.size < MAX_LOCAL && !isEditMode) {
            items += GameItem().apply {
                isAdd = true
                gameName = "添加"
            }
        }
        localGamesData.value = items
    }

    /**
     * Rebuilds the list so that each cell's edit flag and the add cell follow the new mode.
     */
    fun toggleEditMode() {
        isEditMode = !isEditMode
        refreshLocalGames()
    }

    /** Follows the game (or, when currentSelected is false, just shows it picked) and then goes on. */
    fun addGame(currentSelected: Boolean, gameItem: GameItem, then: () -> Unit) {
        // When currentSelected is false, nothing is saved, but a copy marked selected is still
        // published for observers. The then callback runs after the refresh.
        if (currentSelected) SelectedGameManager.addSavedGame(gameItem.toSimpleGameItem())
        isAdding = false
        changedGameData.value = gameItem.copy().also {
            it.selected = true
            it.firstChar = gameItem.firstChar
        }
        refreshLocalGames()
        then()
    }

    fun deleteGame(item: GameItem) {
        // Removes every saved entry whose gameId matches the item's gameId.
        SelectedGameManager.replaceSavedGames(SelectedGameManager.getSavedGames().orEmpty().filter { it.gameId != item.gameId })
        changedGameData.value = item.copy().also { it.selected = false }
        refreshLocalGames()
    }

    /** The followed games are saved as they change; committing keeps them as they are now. */
    fun commitSelection() {
        // Reloads the followed games from storage.
        SelectedGameManager.loadSavedGames()
    }

    fun hasSelectedChanges(): Boolean = openedWith != SelectedGameManager.getSavedGameIds()

    fun getChangedGame(): LiveData<GameItem> = selectedGame

    /** Reports the selections made in the search results (for the statistics). */
    inner class SelectGameHandler {
        /**
         * gameIds already reported as selected since the last reset.
         */
        private val reported = mutableSetOf<String?>()

        fun updateSelection(bean: SearchReportBean, selected: Boolean) {
            // A selection is dispatched only once per gameId until reset is called, while a
            // deselection is always dispatched, with true as the second argument. Because a
            // deselected gameId stays in the set, selecting it again is not reported until reset.
            if (!selected || reported.add(bean.item.gameId)) {
                callback?.dispatch(SelectEvent(bean.item, selected, bean.position, bean.totalCount), !selected)
            }
        }

        fun reset() {
            reported.clear()
        }

        fun clear() {
            // Clears only the adding flag; the reported ids are kept.
            isAdding = false
        }
    }

    private val selectGameHandler = SelectGameHandler()

    fun getSelectGameHandler(): SelectGameHandler? = selectGameHandler

    companion object {
        private const val RECOMMEND_SIZE = 10
        /**
         * Upper limit on followed games before the add cell is hidden.
         */
        private const val MAX_LOCAL = 5
    }
}
