/*
 * Runs a search page where typed text is debounced through a main-thread handler into a child
 * result fragment. A list of saved history words, fed by SearchViewModel LiveData, shows while no
 * result page is attached. The single mSearchResultPage field is the shared state: it is created
 * and added on the first search, updated on later ones and removed when the input is cleared.
 * onViewCreated must read the arguments before it sets up the search bar and observers, since both
 * use the search type and the bound views. When a caller waits for a result, a picked word is
 * handed back instead of being searched.
 */
package com.gallafen.mall.search.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.api.ILegacyLogService
import com.gallafen.mall.search.viewmodel.SearchViewModel
import com.gallafen.mall.ui.CommonSearchBar
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import com.gallafen.arch.core.axis.Axis

import app.mall.biz.search.R
import com.gallafen.mall.search.stat.SearchStatClient
import com.gallafen.mall.search.stat.SearchHistoryStatBean as StatEvent
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.gallafen.mall.ui.dialog.DialogHelper
import app.ui.dialog.SafeDialog
import com.r2.diablo.arch.library.base.log.Logger

class SearchMainFragment : BaseBizFragment() {
    /**
     * Handed to the view model in initArgs so that this fragment and the view model report through
     * the same client.
     */
    private val mStatClient = SearchStatClient()
    private var mDialog: android.app.Dialog? = null
    private lateinit var mSearchBar: CommonSearchBar
    private var mHistoryRoot: LinearLayout? = null
    private lateinit var mFlowLayout: FlowLayout
    /**
     * Null while history is showing; once a result page has been added it is non-null, which also
     * stops updateHistorySearch from revealing history over the results.
     */
    private var mSearchResultPage: SearchResultFragment? = null
    private val mSearchViewModel: SearchViewModel by viewModels()
    /**
     * Placeholder until initArgs overwrites it from the arguments, where the fallback is 0.
     */
    private var mPid = -1
    private var mPName: String = ""
    private var mSearchType: Int = -1
    /**
     * Main-looper handler whose only posts are debounced searches; each keystroke, each explicit
     * search and onDestroy clear it, so at most one search is ever pending.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
        DialogHelper.dismiss(mDialog)
        // Drops a pending debounced search so it cannot fire on a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun getPageBgColor(): Int {
        return Color.WHITE
    }

    override fun getBizLogPageName(): String {
        return "search"
    }

    fun hideSoftInput(view: View?) {
        // A null view does nothing, and any failure from the input method service is logged rather
        // than thrown.
        try {
            if (view != null) {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun initArgs() {
        var bundleWrapper = this.bundleWrapper
        // Missing arguments fall back to pId 0, an empty pName and search type 1; the type reaches
        // the view model and the stat client before any search can run.
        mPid = bundleWrapper.getInt("pId", 0)
        mPName = bundleWrapper.getString("pName", "")
        mSearchType = bundleWrapper.getInt("searchType", 1)
        mSearchViewModel.setType(mSearchType)
        mStatClient.setLastType(mSearchType)
        mSearchViewModel.setStatClient(mStatClient)
        bundleWrapper = this.bundleWrapper
        Logger.debug("args:" + bundleWrapper.getSourceBundle())
    }

    private fun initObserver() {
        mSearchViewModel.getShowHistoryLiveData().observe(
            viewLifecycleOwner
        ) { aBoolean ->
            if (aBoolean == true) {
                // Delayed by POST_DELAY_TIME ms on the search bar rather than on mHandler, so
                // clearing the typed-search callbacks does not cancel it.
                mSearchBar.postDelayed({ showHistoryView() }, POST_DELAY_TIME.toLong())
            }
        }
    }

    private fun clearHistory() {
        context?.let {
            // The view model clears history only on the positive button; either button dismisses
            // the dialog, and cancelable false forces a choice.
            mDialog = DialogHelper.createConfirmDialog(
                it,
                message = "确定清除搜索记录？",
                positiveText = "确定",
                negativeText = "取消",
                listener = DialogInterface.OnClickListener { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mSearchViewModel.clearHistory()
                    }
                    dialog.dismiss()
                },
                cancelable = false
            )
            mDialog!!.show()
        }
        // The delete click is logged independently of what is chosen in the dialog.
        val event = StatEvent()
        event.setSection("history")
        event.setButton("btn_delete")
        mStatClient.statClick(event, this)
    }

    private fun initSearchBar() {
        // Search type 3 only changes the input hint and logs an exposure here; the button handler
        // below logs one extra click event for it.
        if (mSearchType == 3) {
            mSearchBar.setSearchInputHint("搜索您想要发布商品的游戏")
            val service =
                Axis.getService(ILegacyLogService::class.java)
            service?.logEvent(
                action = "select_game_search_page_expose",
                eventId = "2001",
                block = "select_search"
            )
        }
        mSearchBar.setSearchButtonListener { v ->
            hideSoftInput(v)
            // A page opened for a result returns the word here and stops; otherwise the search
            // runs at once, bypassing the debounce.
            if (handBack(mSearchBar.inputString, "keyboard")) return@setSearchButtonListener
            showSearchResult(mSearchBar.inputString)
            val statEvent = StatEvent()
            statEvent.setSection("top_search")
            statEvent.setKeyword(mSearchBar.inputString)
            statEvent.setButton("btn_search")
            mStatClient.statClick(statEvent, this)
            if (mSearchType == 3) {
                val service =
                    Axis.getService(ILegacyLogService::class.java)
                service?.logEvent(
                    action = "sell_search_click",
                    args = mapOf("search" to mSearchBar.inputString.toString()),
                    eventId = "2001",
                    block = "select_search"
                )
            }
        }
        mSearchBar.setTextChangedListener(mSearchTextWatcher)
        mSearchBar.searchInput.isFocusable = true
        mSearchBar.searchInput.requestFocus()
        mSearchBar.searchInput.isCursorVisible = true
        // This handler only hides the keyboard on the search action and consumes the event; it
        // starts no search itself.
        mSearchBar.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput(v)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * A page opened for a word (the goods search of a game home or a goods page, which waits for
     * the result) hands the picked word back with its source and closes.
     */
    private fun handBack(keyword: String, keywordType: String): Boolean {
        // An empty keyword falls through to the caller, and showSearchResult then ignores it as
        // well.
        if (resultListener == null || keyword.isEmpty()) return false
        setResultBundle(Bundle().apply {
            putString("keyword", keyword)
            putString("keywordType", keywordType)
        })
        popFragment()
        return true
    }

    private fun resetResult() {
        val resultPage = mSearchResultPage
        if (resultPage != null) {
            // State loss is allowed so the removal also works after the state has been saved;
            // clearing the field makes the next search build a fresh page.
            childFragmentManager.beginTransaction().remove(resultPage).commitAllowingStateLoss()
            mSearchResultPage = null
        }
    }

    private fun showHistoryView() {
        // History is shown only if the view model has entries, but any result page is removed
        // either way.
        if (mSearchViewModel.hasHistory()) {
            mHistoryRoot?.visibility = View.VISIBLE
        }
        resetResult()
    }

    private fun showSearchResult(keyword: String) {
        if (keyword.isEmpty()) {
            return
        }
        mHistoryRoot?.visibility = View.GONE
        mStatClient.onSearchStart()
        // Cancels a still-pending debounced search, so an explicit search is not repeated 500 ms
        // later.
        mHandler.removeCallbacksAndMessages(null)
        // For example, typing "shoe" creates and adds the result page with keyword "shoe" in its
        // arguments, and typing "shoes" afterwards only calls updateSearch("shoes") on that same
        // page.
        if (mSearchResultPage == null) {
            val transaction = childFragmentManager.beginTransaction()
            mSearchResultPage = environment?.loadFragment(SearchResultFragment::class.java.canonicalName) as SearchResultFragment
            val bundle = Bundle()
            bundle.putInt("pId", mPid)
            bundle.putString("keyword", keyword)
            bundle.putString("pName", mPName)
            bundle.putString("spm", mSearchResultPage!!.spmInBundle)
            bundle.putInt("searchType", mSearchType)
            mSearchResultPage!!.setArguments(bundle)
            mSearchResultPage!!.setBundleArguments(mSearchResultPage!!.getArguments())
            // Added into the wrap_content container of this fragment's layout, allowing state loss
            // as resetResult does.
            transaction.add(R.id.wrap_content, mSearchResultPage!!).commitAllowingStateLoss()
        } else {
            mSearchResultPage!!.updateSearch(keyword)
        }
        val service =
            Axis.getService(ILegacyLogService::class.java)
        service?.logClickEvent(
            action = "search_button_click",
            arg1 = mSearchType.toString(),
            arg2 = keyword
        )
    }

    // Debounces typing: the search runs once input has been idle for POST_DELAY_TIME ms
    private val mSearchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Each change cancels the previous pending search: typing "a" and then "ab" within 500
            // ms runs one search for "ab", 500 ms after the last key. Clearing the input shows
            // history at once and leaves nothing pending.
            mHandler.removeCallbacksAndMessages(null)
            val key = s.toString()
            if (TextUtils.isEmpty(key)) {
                showHistoryView()
                return
            }
            mHandler.postDelayed({
                showSearchResult(key)
                mStatClient.statSearch("keyboard", key)
            }, POST_DELAY_TIME.toLong())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the arguments set mSearchType before initSearchBar reads it,
        // mSearchBar is bound before use, and mFlowLayout is bound before the history observer can
        // call updateHistorySearch.
        initArgs()
        mSearchBar = view.findViewById(R.id.search_bar)
        initSearchBar()
        mFlowLayout = view.findViewById(R.id.flow_layout)
        mHistoryRoot = view.findViewById(R.id.history_view_root)
        val ivDelete = view.findViewById<View>(R.id.iv_delete)
        ivDelete.setOnClickListener { clearHistory() }
        mSearchBar.setOnBackListener(BackClickListener)
        mSearchViewModel.getHistoryList().observe(
            viewLifecycleOwner
        ) { strings -> updateHistorySearch(strings) }
        val service =
            Axis.getService(ILegacyLogService::class.java)
        service?.logPageView("SearchActivity")
        loadComplete()
        // Registered last because its callback posts on mSearchBar.
        initObserver()
    }

    private fun updateHistorySearch(strings: List<String>?) {
        // A null or empty list hides history; otherwise the list is made visible only when no
        // result page is showing, so a refreshed list does not cover the results.
        if (strings == null || strings.isEmpty()) {
            mHistoryRoot?.visibility = View.GONE
            return
        }
        if (mSearchResultPage == null) {
            mHistoryRoot?.visibility = View.VISIBLE
        }
        // The layout is rebuilt from scratch on each update, with one chip per word and a stat
        // event carrying the chip's position and the list size.
        mFlowLayout.removeAllViews()
        for (i in strings.indices) {
            val item = strings[i]
            val stStatEvent = StatEvent(item, i, strings.size)
            stStatEvent.setSection("history")
            val view = LayoutInflater.from(context).inflate(R.layout.item_search_history, null)
            view.tag = item
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = item
            view.setOnClickListener(View.OnClickListener { v ->
                val text = (v as TextView).text.toString()
                val key = text.trim { it <= ' ' }
                val searchInput = mSearchBar.searchInput
                // The watcher is detached while the text is set, so that no debounced search is
                // scheduled on top of the direct one below.
                searchInput.removeTextChangedListener(mSearchTextWatcher)
                searchInput.setText(key)
                searchInput.addTextChangedListener(mSearchTextWatcher)
                // Posted to the view's queue, so the cursor moves to the end on a later
                // main-thread pass.
                searchInput.post { searchInput.setSelection(searchInput.text.length) }
                mStatClient.setLastType(mSearchType)
                mStatClient.statSearch("history", key)
                if (handBack(key, "history")) return@OnClickListener
                showSearchResult(key)
                val service =
                    Axis.getService(ILegacyLogService::class.java)
                service?.logClickEvent(
                    action = "search_history_click",
                    arg1 = mSearchType.toString()
                )
                stStatEvent.setButton("btn_his")
                mStatClient.statClick(stStatEvent, this@SearchMainFragment)
            })
            mFlowLayout.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(27))
            )
            // An exposure is logged for every chip each time the list is rebuilt.
            mStatClient.statExpose(stStatEvent, this)
        }
    }

    companion object {
        /**
         * Debounce delay in milliseconds, also used as the delay before history reappears.
         */
        const val POST_DELAY_TIME = 500
    }
}
