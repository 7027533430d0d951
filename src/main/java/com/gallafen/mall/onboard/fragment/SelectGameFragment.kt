/*
 * Hosts a game picker screen made of three parts: a lettered game grid with an index bar, a
 * horizontal row of followed games whose title shows a count out of 5, and a search bar that lays
 * a child results page over the rest. All data comes from SelectGameViewModel through LiveData
 * observers registered in onInitView. User actions go back through the view model's callback or
 * its add, delete and commit methods. The index bar and the grid stay in step by mapping letter
 * positions to adapter positions offset by headerSize. searchResultPage holds the overlay state
 * that onBackPressed, the text watcher and resetResultPage share.
 */
package com.gallafen.mall.onboard.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.onboard.R
import com.gallafen.mall.onboard.SelectEvent
import com.gallafen.mall.onboard.SelectGameCallback
import com.gallafen.mall.onboard.SelectGameViewModel
import com.gallafen.mall.onboard.holder.HotGameItemHolder
import com.gallafen.mall.onboard.holder.LocalGameItemHolder
import com.gallafen.mall.onboard.holder.SelectGameItemHolder
import com.gallafen.mall.onboard.holder.SelectGameTitleHolder
import com.gallafen.mall.onboard.listener.ItemActionListener
import com.gallafen.mall.onboard.listener.LocalItemListener
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.mall.onboard.view.GameSelectIndexBar
import com.gallafen.mall.ui.CommonGameSearchBar
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.model.TypeItem as ListItem
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectGameFragment : BaseDataFragment() {

    /**
     * Adapter for the main grid; each row is a ListItem whose itemType picks the title, game or
     * hot-game holder.
     */
    private var adapter: RecyclerViewAdapter<ListItem<*>>? = null
    /**
     * Kept as a field so the index bar can scroll with an offset and the span lookup stays
     * attached to this grid.
     */
    private var gameListLayoutManager: GridLayoutManager? = null
    private var localGameAdapter: RecyclerViewAdapter<GameItem>? = null
    val selectGameViewModel by viewModels<SelectGameViewModel>()
    /**
     * Non-null only while a search result page is attached to searchContainer; onBackPressed uses
     * it to tell search mode from the normal screen.
     */
    private var searchResultPage: SGSearchResultFragment? = null

    override fun getContentLayout(): Int = R.layout.fragment_select_game

    override fun getBizLogPageName(): String = "moregame"

    /**
     * Sets the view model callback before the init steps, since the listeners they register call
     * through selectGameViewModel.callback.
     */
    override fun onInitView(rootView: View) {
        selectGameViewModel.callback = SelectGameCallback(this)
        registerStateChange()
        initIndexBar()
        initSearch()
        initLocalGame()
        initGameList()
    }

    override fun initData() {
        selectGameViewModel.loadData()
    }

    private fun registerStateChange() {
        // Starts in the loading state so the page shows loading before the first loadState value
        // arrives.
        showLoading()
        // 0: content, 1: error, 2: loading, 3: empty
        selectGameViewModel.loadState.observe(viewLifecycleOwner, Observer {
            when (it) {
                2 -> {
                    showLoading()
                }
                0 -> {
                    showContent()
                    loadComplete()
                }
                1 -> {
                    showError()
                    pageFailStat()
                }
                3 -> {
                    showEmpty()
                    pageEmptyStat()
                }
            }
        })
    }

    private fun initIndexBar() {
        requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).setOnIndexBarTouchListener(object : GameSelectIndexBar.IndexBarTouchListener {
            override fun onLetterChanged(letter: String) {
                // getLetterPosition gives the start of the letter's section among the content
                // rows; a negative value skips the scroll, but the letter is still reported
                // through scrollToLetter.
                val pos = selectGameViewModel.getLetterPosition(letter)
                Logger.log("GAME_SELECT", "onLetterChange:$letter, pos:$pos")
                if (pos >= 0) {
                    requireView().findViewById<RecyclerView>(R.id.gameList).stopScroll()
                    // Adds headerSize because the header rows come first in the adapter: with
                    // headerSize 8 and a section starting at content position 12, adapter position
                    // 20 is scrolled to the top. stopScroll first halts any fling that would move
                    // the list off the target.
                    gameListLayoutManager?.scrollToPositionWithOffset(pos + selectGameViewModel.headerSize, 0)
                }
                selectGameViewModel.callback?.scrollToLetter(letter, selectGameViewModel.getLetterCount(letter))
            }
        })
        // Each new letter list replaces the letters shown in the index bar.
        selectGameViewModel.letterList.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).setLetters(it.toTypedArray())
        })
    }

    private fun initSearch() {
        requireView().findViewById<CommonGameSearchBar>(R.id.searchBar).setOnBackListener(BackClickListener)
        requireView().findViewById<CommonGameSearchBar>(R.id.searchBar).setSearchInputHint("搜索游戏名称")
        // Hides the keyboard before opening results; showSearchResult ignores an empty input.
        requireView().findViewById<CommonGameSearchBar>(R.id.searchBar).setSearchButtonListener(View.OnClickListener {
            ScreenUtils.hideKeyboard(it)
            showSearchResult(requireView().findViewById<CommonGameSearchBar>(R.id.searchBar).getInputString())
        })
        requireView().findViewById<CommonGameSearchBar>(R.id.searchBar).setTextChangedListener(searchTextWatcher)
    }

    fun showSearchResult(keyword: String?) {
        // Returns early when detached, because requireView and childFragmentManager need an
        // attached fragment, and the debounced search job can fire after the fragment has gone.
        if (activity == null || !isAdded) {
            return
        }

        if (keyword.isNullOrEmpty()) {
            return
        } else {

            // Hides the main list and index bar so the results container is what remains visible.
            showMainView(false)
            val transaction = childFragmentManager.beginTransaction()
            // The first search creates the results page with the keyword and spm in its arguments
            // and adds it. Later searches reuse the same page through updateSearch until
            // resetResultPage clears it.
            if (searchResultPage == null) {
                val resultFragment = environment?.loadFragment(SGSearchResultFragment::class.java.canonicalName) as SGSearchResultFragment
                val bundle = Bundle()
                bundle.putString("keyword", keyword)
                bundle.putString("spm", resultFragment.generateCurrentSpm())
                resultFragment.arguments = bundle
                resultFragment.bundleArguments = resultFragment.arguments
                // commitAllowingStateLoss lets the add go through even if it runs after state has
                // been saved.
                transaction.add(R.id.searchContainer, resultFragment).commitAllowingStateLoss()
                searchResultPage = resultFragment
            } else {
                searchResultPage?.updateSearch(keyword)
            }
        }
    }

    private fun initLocalGame() {
        val gameLocalTypeRegistry = ViewTypeRegistry<GameItem>()
        gameLocalTypeRegistry.register(0, LocalGameItemHolder.create(), LocalGameItemHolder::class.java, object : LocalItemListener {
            override fun onAddClick(item: GameItem, position: Int) {
                // Only an item with isAdd set reacts; it opens the keyboard on the search input so
                // the user can look for a game to add.
                if (!item.isAdd) {
                    return
                }
                // Callbacks get position + 1, a 1-based slot in the row: tapping position 0
                // reports 1.
                selectGameViewModel.callback?.selectLocal(position + 1)
                ScreenUtils.showKeyboard(requireView().findViewById<CommonGameSearchBar>(R.id.searchBar).searchInput)
            }

            override fun onSelectChanged(item: GameItem, currentSelected: Boolean, position: Int) {
                addLocalGame(currentSelected, item)
            }

            override fun onEditClick(item: GameItem, remove: Boolean, position: Int) {
                // Reports the toggle with false, then deletes the game only when remove is true.
                selectGameViewModel.callback?.toggleItem(item, position + 1, false)
                editGame(remove, item)
            }

            override fun onRemoveClick(item: GameItem, remove: Boolean, position: Int) {
                // Only reports the removal; deletion itself goes through onEditClick.
                selectGameViewModel.callback?.toggleItem(item, position + 1, true)
            }
        })

        context?.apply {
            localGameAdapter = RecyclerViewAdapter(this, gameLocalTypeRegistry)
        }
        localGameAdapter?.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.localGameList).adapter = localGameAdapter
        // With no animator, setAll and notifyItemChanged redraw rows in place without change
        // animations.
        requireView().findViewById<RecyclerView>(R.id.localGameList).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.localGameList).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        selectGameViewModel.localCount.observe(viewLifecycleOwner, Observer {
            // The title shows the followed count over 5, for example 3/5.
            requireView().findViewById<TextView>(R.id.localGameTitle).text = "我关注的 $it/5"
        })

        selectGameViewModel.localGames.observe(viewLifecycleOwner, Observer {
            localGameAdapter?.setAll(it)
        })
        // Triggers the first localGames emission; the observer above is already registered, so the
        // row fills once the data arrives.
        selectGameViewModel.refreshLocalGames()
        initEdit()
    }

    private fun initEdit() {
        // Flips the mode first, then styles the label from the new isEditMode value, so the text
        // and colour match the mode just entered.
        requireView().findViewById<TextView>(R.id.editTv).setOnClickListener {
            selectGameViewModel.toggleEditMode()
            if (selectGameViewModel.isEditMode) {
                requireView().findViewById<TextView>(R.id.editTv).text = "完成"
                requireView().findViewById<TextView>(R.id.editTv).setTextColor(resources.getColor(R.color.uikit_color_main_1))
            } else {
                requireView().findViewById<TextView>(R.id.editTv).text = "编辑"
                requireView().findViewById<TextView>(R.id.editTv).setTextColor(resources.getColor(R.color.uikit_color_text_grey_3))
            }
        }
    }

    private fun initGameList() {
        // Holder types 1, 2 and 3 must match the itemType values on the view model's rows, since
        // ItemTypeResolver returns that field unchanged.
        val registry = ViewTypeRegistry(ItemTypeResolver)
        registry.register(1, SelectGameTitleHolder.create(), SelectGameTitleHolder::class.java)
        // Regular game rows dispatch a SelectEvent with the item's position and index, which the
        // view model works out from the adapter position; deselect also updates the followed
        // games.
        registry.register(2, SelectGameItemHolder.create(), SelectGameItemHolder::class.java, object : ItemActionListener {
            override fun onSelect(item: GameItem, currentSelected: Boolean, position: Int) {
                selectGameViewModel.callback?.dispatch(SelectEvent(item, currentSelected, selectGameViewModel.getItemPosition(item, position), selectGameViewModel.getItemIndex(item, position)), true)
            }

            override fun onDeselect(item: GameItem, currentSelected: Boolean, position: Int) {
                selectGameViewModel.callback?.dispatch(SelectEvent(item, currentSelected, selectGameViewModel.getItemPosition(item, position), selectGameViewModel.getItemIndex(item, position)), false)
                addLocalGame(currentSelected, item)
            }
        })
        // Hot game rows toggle on select; deselect removes the item and updates the followed
        // games.
        registry.register(3, HotGameItemHolder.create(), HotGameItemHolder::class.java, object : ItemActionListener {
            override fun onSelect(item: GameItem, currentSelected: Boolean, position: Int) {
                selectGameViewModel.callback?.toggleItem(item, position)
            }

            override fun onDeselect(item: GameItem, currentSelected: Boolean, position: Int) {
                selectGameViewModel.callback?.removeItem(item, position, false)
                addLocalGame(currentSelected, item)
            }
        })
        context?.let { adapter = RecyclerViewAdapter(it, registry) }
        adapter?.setHasStableIds(true)
        // Four columns, with full-width rows set by the span lookup below.
        gameListLayoutManager = GridLayoutManager(context, 4)
        gameListLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Adapter positions below headerSize take one of the 4 columns each.
                // Every later row spans the full width. With headerSize 8, positions 0..7 sit in
                // the grid and position 8 onward fill whole rows.
                return if (position >= selectGameViewModel.headerSize) 4 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.gameList).layoutManager = gameListLayoutManager
        requireView().findViewById<RecyclerView>(R.id.gameList).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.gameList).itemAnimator = null
        // Each emission replaces the whole list.
        selectGameViewModel.gameItems.observe(this, Observer {
            adapter?.setAll(it)
        })

        // Scans every row and updates each one whose GameItem has the emitted gameId, not just the
        // first match. It copies the selected flag and redraws only that row. Rows whose data is
        // not a GameItem are skipped.
        selectGameViewModel.selectedGame.observe(viewLifecycleOwner, Observer {
            adapter?.dataList?.forEachIndexed { index, listItem ->
                if (listItem.data is GameItem) {
                    val gameItem = listItem.data as GameItem
                    if (gameItem.gameId == it.gameId) {
                        gameItem.selected = it.selected
                        // Writes the same ListItem back, so the visible change comes from the
                        // mutated GameItem plus notifyItemChanged.
                        adapter?.dataList?.set(index, listItem)
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.gameList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPos = layoutManager.findFirstVisibleItemPosition()
                // Removes the header rows to get a content position. While the header is on screen
                // this is negative: firstPos 3 with headerSize 8 gives -5, which
                // getLetterIndexForPosition then maps to an index for the bar.
                val contentPos = firstPos - selectGameViewModel.headerSize
                val chooseIndex = selectGameViewModel.getLetterIndexForPosition(contentPos)
                requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).setChooseIndex(chooseIndex)
            }
        })
    }

    fun addLocalGame(currentSelected: Boolean, gameItem: GameItem) {
        // isAdding is set before addGame runs; the lambda that hides the keyboard and goes back
        // runs only when the view model calls it.
        selectGameViewModel.isAdding = true
        selectGameViewModel.addGame(currentSelected, gameItem) {
            hideKeyboard()
            onActivityBackPressed()
        }
    }

    private fun editGame(currentSelected: Boolean, item: GameItem) {
        // Deletes only when the flag is true; false does nothing.
        if (currentSelected) {
            selectGameViewModel.deleteGame(item)
        }
    }

    override fun onBackPressed(): Boolean {
        // On the normal screen, commits the selection first. If it changed, puts goGameIndex true
        // in the result bundle before the default back handling.
        if (searchResultPage == null || !isAdded) {
            selectGameViewModel.commitSelection()
            if (selectGameViewModel.hasSelectedChanges()) {
                val resultBundle = Bundle()
                resultBundle.putBoolean("goGameIndex", true)
                setResultBundle(resultBundle)
            }
            return super.onBackPressed()
        } else {
            // 响应搜索界面返回
            showMainView(true)
            resetResultPage()
            // Closing the search overlay: with pending changes it commits them, sets goGameIndex
            // and returns false, and with none it returns true. Here the change check runs before
            // commitSelection, the reverse of the branch above.
            if (selectGameViewModel.hasSelectedChanges()) {
                selectGameViewModel.commitSelection()
                val resultBundle = Bundle()
                resultBundle.putBoolean("goGameIndex", true)
                setResultBundle(resultBundle)
                return false
            }
            return true
        }
    }

    /**
     * Debounces typing: each change cancels the pending job and starts a new 500 ms wait, so
     * typing a and then b within half a second searches only for ab. Clearing the text cancels any
     * pending search and closes the results page at once.
     */
    private val searchTextWatcher = object : TextWatcher {
        private var job: Job? = null
        override fun afterTextChanged(s: Editable?) {
            if (TextUtils.isEmpty(s.toString())) {
                job?.cancel()
                job = null
                showMainView(true)
                resetResultPage()
            } else {
                val keyWord = s.toString()
                job?.cancel()
                // Runs in the view model's scope rather than the view's; showSearchResult checks
                // that the fragment is attached before acting.
                job = selectGameViewModel.viewModelScope.launch {
                    delay(500)
                    showSearchResult(keyWord)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getModulePosInLetter(gameItem: GameItem, position: Int): Int {
        with(gameItem) {
            val letter = firstChar
            // Returns a 1-based offset within the item's letter section: a section starting at 10
            // and position 12 give 3. A null firstChar gives -1.
            if (letter != null) {

                val startPos = selectGameViewModel.getLetterPosition(letter)
                val pos = position - startPos + 1
                return pos
            }
        }
        return -1
    }

    fun showMainView(isShow: Boolean) {
        // Shows or hides the list and the index bar together.
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.mainView).visibility = View.VISIBLE
            requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.mainView).visibility = View.GONE
            requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).visibility = View.GONE
        }
    }

    fun resetResultPage() {
        if (activity == null || !isAdded) {
            return
        }
        // Does nothing when no page is attached. Otherwise it removes the page and clears the
        // field, so the next search builds a fresh page.
        val currentPage = searchResultPage ?: return
        val transaction = childFragmentManager.beginTransaction()
        transaction.remove(currentPage).commitAllowingStateLoss()
        searchResultPage = null
    }
}
