/*
 * Runs a game-picking page with a grid list, an A–Z index bar and a search bar, all fed by
 * SelectGameViewModel. The view model's status, letterList and typeEntries LiveData drive the page
 * state, the index bar letters and the adapter rows. Its position value is an offset: adapter
 * position 0 is a header, and positions 1..position are one-span grid cells, so letter-list
 * indexes map to adapter positions by adding position+1. Typing in the search bar debounces for
 * 500 ms, then hides the main view and shows a child SGSearchResultFragment2. Picking a row sends
 * an event through headerInfo. Adding a row also saves the game, returns it as the result bundle
 * and pops this page.
 */
package com.gallafen.mall.onboard.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.onboard.GameEvent
import com.gallafen.mall.onboard.HeaderInfo
import com.gallafen.mall.onboard.R
import com.gallafen.mall.onboard.SelectGameViewModel
import com.gallafen.mall.onboard.SelectedGameManager
import com.gallafen.mall.onboard.holder.HotGameItemHolder2
import com.gallafen.mall.onboard.holder.SelectGameItemHolder2
import com.gallafen.mall.onboard.holder.SelectGameTitleHolder
import com.gallafen.mall.onboard.listener.GameItemClickListener
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.mall.onboard.view.GameSelectIndexBar
import com.gallafen.mall.ui.CommonGameSearchBar as CommonSearchBar
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.gallafen.base.uikit.R as UikitR

//游戏选择页
class SelectGameFragment2 : BaseDataFragment() {

    /**
     * Scoped to this fragment; its position and letter lookups are shared by the span lookup, the
     * index bar and the scroll listener.
     */
    private val selectGameViewModel: SelectGameViewModel by viewModels()

    /**
     * Stays null if context was null in initGameList, and every later use goes through ?.
     */
    private var adapter: RecyclerViewAdapter<HomeItem<*>>? = null
    private var gameListLayoutManager: GridLayoutManager? = null

    /**
     * Non-null exactly while a search result child fragment has been added; onBackPressed and
     * resetResultPage key off it.
     */
    private var searchResultPage: SGSearchResultFragment2? = null

    override fun getBizLogPageName(): String {
        return "moregame"
    }

    /**
     * Enter and pop-enter slide in; both exit animations are 0, meaning none. These values are set
     * whatever enable is.
     */
    override fun enableAnim(enable: Boolean) {
        mEnterAnimRes = UikitR.anim.uikit_open_slide_in
        mExitAnimRes = 0
        mPopEnterAnimRes = UikitR.anim.uikit_close_slide_in
        mPopExitAnimRes = 0
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_select_game_2
    }

    override fun initData() {
        selectGameViewModel.reload(10)
    }

    override fun onInitView(view: View) {
        // Set before the listeners below are registered, since they reach the header through
        // selectGameViewModel.headerInfo?. and would silently do nothing while it is null.
        selectGameViewModel.headerInfo = HeaderInfo(this)
        registerStateChange()
        initIndexBar()
        initSearch()
        initGameList()
    }

    /**
     * While search results are showing, back restores the list and removes the child page and
     * consumes the event, instead of leaving the page.
     */
    override fun onBackPressed(): Boolean {
        if (searchResultPage != null
            && isAdded) {
            showMainView(true)
            resetResultPage()
            return true
        }
        return super.onBackPressed()
    }

    private fun initIndexBar() {
        requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).setOnIndexBarTouchListener(object : GameSelectIndexBar.OnIndexBarTouchListener {
            override fun onLetterSelected(letter: String) {
                // A negative result means the letter has no entry; the list then stays put, but
                // the header highlight below is still updated.
                val pos = selectGameViewModel.indexOfLetter(letter)
                Logger.log("GAME_SELECT", "onLetterChange:$letter, pos:$pos")
                if (pos >= 0) {
                    // Stops any fling first so the running scroll does not carry on past the jump.
                    requireView().findViewById<RecyclerView>(R.id.gameList).stopScroll()
                    // Index 0 goes to adapter position 0, the header. Other indexes skip the
                    // header and the grid cells: with position = 8 and pos = 3, the list scrolls
                    // to 3 + 8 + 1 = 12.
                    if (pos == 0) {
                        gameListLayoutManager?.scrollToPositionWithOffset(pos, 0)
                    } else {
                        gameListLayoutManager?.scrollToPositionWithOffset(pos + selectGameViewModel.position + 1, 0)
                    }
                }

                selectGameViewModel.headerInfo?.selectLetter(letter, selectGameViewModel.countOfLetter(letter))

            }
        })
        // Each emission replaces the whole letter set on the index bar.
        selectGameViewModel.letterList.observe(viewLifecycleOwner, Observer {
            val gameSelectIndex = requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar)
            gameSelectIndex.setLetters(it.toTypedArray())
        })
    }

    private fun registerStateChange() {
        showLoading()
        // 0 shows content, 1 error, 2 loading, 3 empty; any other value leaves the current state.
        selectGameViewModel.status.observe(viewLifecycleOwner, Observer {
            when (it) {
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
                2 -> {
                    showLoading()
                }
            }
        })
    }

    private fun initGameList() {
        // ViewTypeResolver takes each row's viewType, which must be one of the three types
        // registered here: 1 title, 2 game row, 3 hot game cell.
        val registry = ItemTypeRegistry<HomeItem<*>>(ViewTypeResolver)
        registry.add(1, R.layout.layout_select_game_title_2, SelectGameTitleHolder::class.java)
        // Game rows report their index within the section and the section's index, both computed
        // by the view model from the adapter position. onSelected sends with true, and onAdded
        // sends with false and then finishes the page via addLocalGame.
        registry.add(2, SelectGameItemHolder2.create(), SelectGameItemHolder2::class.java, object : GameItemClickListener {
            override fun onSelected(gameItem: GameItem, isFull: Boolean, position: Int) {
                selectGameViewModel.headerInfo?.sendEvent(GameEvent(gameItem, isFull, selectGameViewModel.positionInSection(gameItem, position), selectGameViewModel.sectionPositionOf(gameItem, position)), true)
            }

            override fun onAdded(gameItem: GameItem, isFull: Boolean, position: Int) {
                selectGameViewModel.headerInfo?.sendEvent(GameEvent(gameItem, isFull, selectGameViewModel.positionInSection(gameItem, position), selectGameViewModel.sectionPositionOf(gameItem, position)), false)
                addLocalGame(gameItem)
            }
        })
        // Hot game cells go through headerInfo.select instead of sendEvent, with false on add.
        registry.add(3, HotGameItemHolder2.create(), HotGameItemHolder2::class.java, object : GameItemClickListener {
            override fun onSelected(gameItem: GameItem, isFull: Boolean, position: Int) {
                selectGameViewModel.headerInfo?.select(gameItem, position)
            }

            override fun onAdded(gameItem: GameItem, isFull: Boolean, position: Int) {
                selectGameViewModel.headerInfo?.select(gameItem, position, false)
                addLocalGame(gameItem)
            }
        })
        context?.let {
            adapter = RecyclerViewAdapter<HomeItem<*>>(it, registry)
        }
        adapter?.setHasStableIds(true)
        val hv = LayoutInflater.from(requireContext()).inflate(R.layout.layout_hot_game_header, null, false)

        // The header sits at adapter position 0, which is why the span lookup and the letter
        // offsets treat 0 separately.
        adapter?.addHeader(hv)

        // Five spans: the header and the rows from position+1 on take all five, and the grid cells
        // between take one each.
        gameListLayoutManager = GridLayoutManager(context, 5).apply {
            // With position = 8: adapter 0 takes 5 spans, adapters 1–8 take 1 span each, and
            // adapter 9 onward takes 5 spans.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    //header占5格，
                    //position+1起的条目占5格
                    return if (position == 0 || position >= selectGameViewModel.position + 1) 5 else 1
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.gameList).apply {
            layoutManager = gameListLayoutManager
            adapter = this@SelectGameFragment2.adapter
            // No item animator, so setAll replacing every row does not animate.
            itemAnimator = null
        }


        // Each emission replaces the adapter's whole row list.
        selectGameViewModel.typeEntries.observe(this, Observer {
            adapter?.setAll(it)
        })

        requireView().findViewById<RecyclerView>(R.id.gameList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val pos = manager.findFirstVisibleItemPosition()
                // Converts the first visible adapter position back to a letter-list index by
                // removing the header and grid offset. With position = 8, adapter 12 becomes 3;
                // positions inside the header or grid give negative values.
                val section = selectGameViewModel.sectionForPosition(pos - selectGameViewModel.position - 1)
                // Zero or negative sections, including the header and grid area, highlight the
                // first index entry.
                if (section <= 0) {
                    requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).setChooseIndex(0)
                } else {
                    requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).setChooseIndex(section)
                }

            }
        })
    }

    private fun initSearch() {
        requireView().findViewById<CommonSearchBar>(R.id.searchBar).setOnBackListener(BackClickListener)
        requireView().findViewById<CommonSearchBar>(R.id.searchBar).setSearchInputHint("搜索游戏名称")
        // The search button searches at once with the current input, skipping the debounce.
        requireView().findViewById<CommonSearchBar>(R.id.searchBar).setSearchButtonListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                DeviceInfo.hideKeyboard(view)

                showSearchResult(requireView().findViewById<CommonSearchBar>(R.id.searchBar).getInputString())
            }

        })
        requireView().findViewById<CommonSearchBar>(R.id.searchBar).setTextChangedListener(searchTextWatcher)
    }

    /**
     * Debounces typing: only text left unchanged for 500 ms is searched.
     */
    private val searchTextWatcher = object : TextWatcher {
        //上一次尚未执行的延迟搜索
        private var searchJob: Job? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Every edit cancels the pending search. Typing "a" then "b" within 500 ms drops the
            // "a" job, and only "ab" is searched, 500 ms after the "b".
            searchJob?.cancel()
            val str = s.toString()
            // Clearing the text closes the results and brings the list back immediately.
            if (TextUtils.isEmpty(str)) {
                showMainView(true)
                resetResultPage()
            } else {
                // Launched in the view model's scope, not the view's, so it can fire after the
                // view is gone; showSearchResult re-checks activity and isAdded.
                searchJob = selectGameViewModel.viewModelScope.launch {
                    delay(500)
                    showSearchResult(str)
                }
            }
        }

    }

    /**
     * When the fragment is detached nothing is removed and searchResultPage keeps its value.
     */
    internal fun resetResultPage() {
        if (activity != null && isAdded) {
            searchResultPage?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            searchResultPage = null
        }
    }

    /**
     * Toggles the list container and the index bar together; the search container is never hidden
     * here.
     */
    internal fun showMainView(show: Boolean) {
        if (show) {
            requireView().findViewById<FrameLayout>(R.id.mainView).visibility = View.VISIBLE
            requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.mainView).visibility = View.GONE
            requireView().findViewById<GameSelectIndexBar>(R.id.selectGameIndexBar).visibility = View.GONE
        }
    }

    /**
     * Returns without change for an empty or null keyword or a detached fragment. The first search
     * creates and adds the child page with keyword and spm arguments; later searches reuse it
     * through updateSearch.
     */
    internal fun showSearchResult(keyword: String?) {
        if (activity != null
            && isAdded) {
            if (TextUtils.isEmpty(keyword)) {
                return
            }

            showMainView(false)

            val fm = childFragmentManager
            val transaction = fm.beginTransaction()
            if (searchResultPage == null) {
                searchResultPage = environment?.loadFragment(SGSearchResultFragment2::class.java.canonicalName) as SGSearchResultFragment2
                val b = Bundle()
                b.putString("keyword", keyword)
                b.putString("spm", searchResultPage!!.spmInBundle)
                searchResultPage!!.arguments = b
                // The same arguments Bundle is also handed to setBundleArguments.
                searchResultPage!!.setBundleArguments(searchResultPage!!.arguments)
                transaction.add(R.id.searchContainer, searchResultPage!!).commitAllowingStateLoss()
            } else {
                searchResultPage!!.updateSearch(keyword)
            }

        }
    }


    /**
     * Saves the picked game locally, returns it to the caller under "data", and closes this page.
     * Each of the two conversions calls toSimpleGameItem separately.
     */
    fun addLocalGame(gameItem: GameItem) {
        val item = gameItem.toSimpleGameItem()
        hideKeyboard()

        SelectedGameManager.addSavedGame(item)

        val b = Bundle()
        b.putParcelable("data", gameItem.toSimpleGameItem())
        this.setResultBundle(b)
        popFragment()
    }

}
