/*
 * A title bar for a goods list that switches between a free-text search field and a horizontal row
 * of removable search-word tags, and also hosts back, platform-switch, more-menu and message-badge
 * controls. observeViewModel must run first: until then the list view model, menu view model and
 * navigator are null, and every click does nothing beyond local view changes. State comes in
 * through the menu view model's LiveData observers. Tags are kept twice, in the adapter's dataList
 * and in selectedWords, and these are changed together. Entering search mode joins the tags into
 * the text field. submitSearch leaves search mode and, when a new search is needed, replaces the
 * tags with one keyword search.
 */
package com.gallafen.mall.goodslist.search

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.algame.badge.count.BadgeCountManager
import com.gallafen.base.uikit.menu.JymPopupMenu
import com.gallafen.base.uikit.widget.RedNoticeTextView
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist.bean.SearchType
import com.gallafen.mall.goodslist.bean.SearchWord
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel
import com.gallafen.mall.goodslist.ui.menu.GoodsListMenuViewModel
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry as ViewHolderFactory
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener
import com.r2.diablo.arch.library.base.log.DebugLog
import com.r2.diablo.arch.library.base.util.DeviceUtil as UiUtils
import com.algame.badge.count.BadgeChangeListener
import com.algame.badge.count.BadgeCountOptions as MessageBadgeCounter
import lib.mall.app.common.IconDrawables
import lib.mall.app.goodslist.GoodsListDrawables
import lib.mall.app.goodslist.GoodsListIds
import lib.mall.app.goodslist.GoodsListLayouts
import com.gallafen.mall.goodslist.callback.NavigationCallback as GoodsListNavigator
import com.gallafen.base.uikit.menu.MenuItem as PopupMenuItem
import com.gallafen.base.uikit.menu.ItemClickListener
import com.gallafen.base.uikit.menu.ItemHolder
import java.util.UUID

/**
 * Acts as the TextWatcher of its own search field and as the badge listener for the "msgTab"
 * count.
 */
class GoodsListSearchComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TextWatcher, BadgeChangeListener {

    /**
     * These three references are assigned only in observeViewModel, so the listeners use safe
     * calls and skip them until then.
     */
    private var viewModel: GoodsListViewModel? = null
    private var menuViewModel: GoodsListMenuViewModel? = null
    private var navigator: GoodsListNavigator? = null
    /**
     * Set by afterTextChanged when the field differs from lastText, and cleared only after
     * submitSearch runs a search; with tags present it decides whether a submit searches again.
     */
    private var textChanged = false
    /**
     * Cached from the switch-visible LiveData so that leaving search mode can restore the switch
     * without a new emission.
     */
    private var switchVisible = false
    /**
     * Keeps the order in which tags were shown; the word-list observer uses it to keep existing
     * tags in place, and contains() checks against it prevent duplicate keyword tags.
     */
    private val selectedWords = mutableListOf<SearchWord>()
    /**
     * The joined tag text written into the field on entering search mode, or "" on leaving it; it
     * is assigned before setText so the programmatic fill compares equal in afterTextChanged and
     * does not count as an edit.
     */
    private var lastText = ""
    private var moreMenu: JymPopupMenu? = null
    private var searchTagAdapter: RecyclerViewAdapter<SearchWord>? = null

    init {
        LayoutInflater.from(context).inflate(GoodsListLayouts.titlebar_search_goodslist_new, this)
        var statusBarHeight = UiUtils.getStatusBarHeight()
        // A reported height of 0 is replaced with a fixed fallback so the bar never sits under the
        // status bar.
        if (statusBarHeight == 0) {
            statusBarHeight = 89
        }
        findViewById<LinearLayout>(GoodsListIds.layout_parent).apply {
            (layoutParams as LinearLayout.LayoutParams).topMargin = statusBarHeight
        }
        moreMenu = JymPopupMenu(context).apply {
            val list = arrayListOf<PopupMenuItem>()
            list.add(PopupMenuItem("回到首页", IconDrawables.ic_icon_home, key = "main"))
            // The badge count is read only for a logged-in user; otherwise the item starts with 0.
            list.add(PopupMenuItem("消息", IconDrawables.ic_icon_msg, key = "message", badgeCount = if (UserLoginHelper.isLogin()) {
                BadgeCountManager.getCount("msgTab", MessageBadgeCounter())
            } else {
                0
            }))
            list.add(PopupMenuItem("我要卖", IconDrawables.ic_icon_sell, false, "seller"))
            setItems(list)
        }
        // The listener here only records a click event carrying the tapped item's key.
        moreMenu?.setOnItemClickListener(object : ItemClickListener<PopupMenuItem> {
            override fun onItemClick(view: View?, holder: ItemHolder<Any>?, position: Int, data: PopupMenuItem) {
                // All three menu items above are built with a key, so the non-null assertion holds
                // for them.
                trackTabClick(data.key!!)
            }
        })
        // Clearing the field with no tags goes through submitSearch, which always searches because
        // the tag list is empty; with tags, doSearch("") drops every tag and searches with an
        // empty keyword.
        findViewById<ImageView>(GoodsListIds.iv_clean_search_text)?.setOnClickListener {
            findViewById<EditText>(GoodsListIds.et_search)?.setText("")
            if (isTagListEmpty()) {
                submitSearch()
            } else {
                doSearch()
            }
        }
        findViewById<EditText>(GoodsListIds.et_search)?.addTextChangedListener(this)
        findViewById<ImageButton>(GoodsListIds.actionbar_back)?.setOnClickListener {
            navigator?.goBack()
        }
        findViewById<TextView>(GoodsListIds.tv_switch)?.setOnClickListener {
            // switchPlatform runs first so that currentParams, read on the next line, already
            // reflects the new platform.
            menuViewModel?.switchPlatform()
            viewModel?.onSwitchClick(menuViewModel?.currentParams)
        }
        findViewById<TextView>(GoodsListIds.tv_search)?.setOnClickListener {
            submitSearch()
        }
        // Gaining focus puts the bar into search mode and reloads the list with the source
        // "search".
        findViewById<EditText>(GoodsListIds.et_search)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                menuViewModel?.changeSearchMode(true)
                viewModel?.loadGoodsList(null, menuViewModel?.currentParams, "search")
            }
        }
        findViewById<ImageView>(GoodsListIds.actionbar_more)?.setOnClickListener {
            moreMenu?.show(it, -15f)
        }

        // Returning true for the keyboard's search action consumes it; other actions get the
        // default handling.
        findViewById<EditText>(GoodsListIds.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch()
                true
            } else {
                false
            }
        }
        val registry = ViewHolderFactory<SearchWord>().apply {
            // A single view type (0) renders every SearchWord as a tag item.
            add(0, GoodsListLayouts.item_search_tag, GoodsSearchTagItemViewHolder::class.java, object :
                SearchTagItemListener {
                // Tapping a tag only switches to search mode; setSearchMode then fills the field
                // with all tags joined.
                override fun onTagClick(searchWord: SearchWord) {
                    menuViewModel?.changeSearchMode(true)
                    findViewById<EditText>(GoodsListIds.et_search).visibility = VISIBLE
                }

                // The tag is removed locally first, and then the matching filter is removed from
                // the menu view model: an option by its valueId and condition id, or a keyword by
                // its text.
                override fun onTagDelete(searchWord: SearchWord) {
                    removeSearchWord(searchWord)
                    if (searchWord.type == SearchType.GOODS_OPTION) {
                        val goodsHotOptionBean: GoodsHotOptionBean =
                            searchWord.data as GoodsHotOptionBean
                        goodsHotOptionBean.valueId?.let { valueId ->
                            menuViewModel?.removeOption(
                                valueId,
                                goodsHotOptionBean.getConditionId()
                            )
                        }

                    } else if (searchWord.type == SearchType.KEYWORD) {
                        val keyword: String? = searchWord.data as String?
                        keyword?.let { menuViewModel?.removeKeyword(it) }
                    }
                    updateTagList()
                }

            })
        }
        searchTagAdapter = RecyclerViewAdapter(context, registry)
        findViewById<RecyclerView>(GoodsListIds.searchTagList).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(GoodsListIds.searchTagList).adapter = searchTagAdapter
        // On ACTION_DOWN over empty space in the tag row (no child under the touch), the row
        // enters search mode and intercepts the gesture; touches on a tag fall through to the
        // tag's own handlers.
        findViewById<RecyclerView>(GoodsListIds.searchTagList)
            .addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // 检查是否点击在 item 上
                    if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                        val childView = rv.findChildViewUnder(e.x, e.y)
                        if (childView == null) {
                            menuViewModel?.changeSearchMode(true)
                            return true
                        }
                    }
                    return super.onInterceptTouchEvent(rv, e)
                }
            })
    }

    /**
     * Shows the clear button only while the field has text, and marks an edit whenever the text
     * differs from lastText. Example: lastText "a b", the user deletes the "b", the text becomes
     * "a " and textChanged becomes true. It stays true until a submit consumes it.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s?.toString()?.isEmpty() == true) {
            findViewById<ImageView>(GoodsListIds.iv_clean_search_text).visibility = GONE
        } else {
            findViewById<ImageView>(GoodsListIds.iv_clean_search_text).visibility = VISIBLE
        }
        if (lastText != s?.toString()) {
            textChanged = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Called when the "msgTab" badge changes: a logged-in user gets the new count, and otherwise
     * the notice view is hidden.
     */
    override fun badgeChange(badgeId: String) {
        if (UserLoginHelper.isLogin()) {
            findViewById<RedNoticeTextView>(GoodsListIds.actionbar_msg_notice)
                ?.setMsgCount(BadgeCountManager.getCount("msgTab", MessageBadgeCounter()))
        } else {
            findViewById<RedNoticeTextView>(GoodsListIds.actionbar_msg_notice)?.visibility = GONE
        }
    }

    /**
     * The badge listener is registered only while the view is attached, and onDetachedFromWindow
     * removes it again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BadgeCountManager.addListener("msgTab", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BadgeCountManager.removeListener("msgTab", this)
    }

    /**
     * A null text leaves the switch unchanged. The icon is chosen by exact label match, and every
     * label except the two listed gets the iOS icon.
     */
    fun setSwitchText(text: String?) {
        if (text == null)
            return
        val drawable = when (text) {
            "安卓" -> ContextCompat.getDrawable(context, GoodsListDrawables.icon_switch_android)
            "全部" -> ContextCompat.getDrawable(context, GoodsListDrawables.icon_switch_all)
            else -> ContextCompat.getDrawable(context, GoodsListDrawables.icon_switch_ios)
        }
        findViewById<TextView>(GoodsListIds.tv_switch)?.text = text
        findViewById<TextView>(GoodsListIds.tv_switch)
            ?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Removes the word from both the adapter and selectedWords so the two stay in step.
     */
    fun removeSearchWord(searchWord: SearchWord) {
        searchTagAdapter?.remove(searchWord)
        selectedWords.remove(searchWord)
        DebugLog.d("GOODS_LIST_TAG: WORD_ORDER: $selectedWords")
    }

    fun clearSearchWords() {
        searchTagAdapter?.clear()
        selectedWords.clear()
    }

    /**
     * In search mode the switch and more button are hidden, the search button is shown, and the
     * tags are swapped for the field filled with their joined text. The selection is posted so the
     * cursor lands at the end of the text already set. Leaving search mode resets lastText, lets
     * updateTagList choose between tags and field, and empties the field.
     */
    fun setSearchMode(searchMode: Boolean) {
        if (searchMode) {
            findViewById<TextView>(GoodsListIds.tv_switch).visibility = View.GONE
        } else {
            updateSwitchVisibility()
        }
        findViewById<TextView>(GoodsListIds.tv_search).visibility = if (searchMode) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(GoodsListIds.layout_action_bar_more).visibility =
            if (searchMode) View.GONE else View.VISIBLE
        if (searchMode) {
            findViewById<EditText>(GoodsListIds.et_search).visibility = View.VISIBLE
            findViewById<RecyclerView>(GoodsListIds.searchTagList).visibility = View.GONE
            if (!isTagListEmpty()) {
                lastText = searchTagAdapter!!.dataList.joinWords()
                findViewById<EditText>(GoodsListIds.et_search).setText(lastText)
                findViewById<EditText>(GoodsListIds.et_search).post {
                    val text = findViewById<EditText>(GoodsListIds.et_search).text.toString()
                    findViewById<EditText>(GoodsListIds.et_search).setSelection(text.length)
                }
            }
        } else {
            lastText = ""
            updateTagList()
            findViewById<EditText>(GoodsListIds.et_search).setText("")
        }
    }

    /**
     * Appends to both the adapter and selectedWords; it does not check for duplicates itself.
     */
    fun addSearchWord(searchWord: SearchWord) {
        searchTagAdapter?.add(searchWord)
        selectedWords.add(searchWord)
        DebugLog.d("GOODS_LIST_TAG: WORD_ORDER: $selectedWords")
    }

    /**
     * Drops every tag and then asks the menu view model to search the text; tags come back only if
     * the view model emits them through its LiveData.
     */
    fun doSearch(text: String = "") {
        clearSearchWords()
        menuViewModel?.searchKeyword(text)
        updateTagList()
    }

    /**
     * Logs a click with the tab key under a fixed spm value.
     */
    private fun trackTabClick(data: String) {
        com.gallafen.common.stat.BizLogBuilder.makeClick("click")
            .putArg("tab", data)
            .putArg("spm", "gcmall.goods_list.0.0")
            .commit()
    }

    /**
     * Stores the view models and navigator, shows the current badge count for a logged-in user,
     * and subscribes to the menu view model's LiveData for the owner's lifecycle.
     */
    fun observeViewModel(
        owner: LifecycleOwner,
        viewModel: GoodsListMenuViewModel,
        listViewModel: GoodsListViewModel?,
        navigator: GoodsListNavigator?,
        from: String?
    ) {
        this.menuViewModel = viewModel
        this.viewModel = listViewModel
        this.navigator = navigator
        if (UserLoginHelper.isLogin()) {
            findViewById<RedNoticeTextView>(GoodsListIds.actionbar_msg_notice)
                ?.setMsgCount(BadgeCountManager.getCount("msgTab", MessageBadgeCounter()))
        }
        observe(owner)
    }

    private fun observe(viewLifecycleOwner: LifecycleOwner) {
        menuViewModel?.let {
            // On each params change it updates the switch label and hint. It clears the tags when
            // the params have no query map and no selected keywords, and adds the params keyword
            // as a tag unless an equal word is already selected.
            it.getGoodsListParams().observe(viewLifecycleOwner) {
                setSwitchText(it.platformName)
                val gameName = it.gameName
                if (!TextUtils.isEmpty(gameName)) {
                    findViewById<EditText>(GoodsListIds.et_search).hint = "搜索${gameName}的商品"
                }
                if ((it.getQueryMap().isNullOrEmpty()) && it.selectedKeywords.isEmpty()
                ) {
                    clearSearchWords()
                    updateTagList()
                }
                if (!it.getKeyword().isNullOrEmpty()) {
                    val searchWord = SearchWord(SearchType.KEYWORD, it.getKeyword(), false)
                    if (selectedWords.contains(searchWord).not()) {
                        addSearchWord(searchWord)
                    }
                }
            }
            it.getGameNameLiveData().observe(viewLifecycleOwner) {
                if (!TextUtils.isEmpty(it)) {
                    findViewById<EditText>(GoodsListIds.et_search).hint = "搜索${it}的商品"
                }
            }
            it.getPlatformNameLiveData().observe(viewLifecycleOwner) { platform ->
                setSwitchText(platform)
            }
            it.getSwitchVisibleLiveData().observe(viewLifecycleOwner) { visible ->
                switchVisible = visible
                updateSwitchVisibility()
            }
            it.getSearchModeLiveData().observe(viewLifecycleOwner) { searchMode ->
                setSearchMode(searchMode)
                if (searchMode.not()) {
                    findViewById<EditText>(GoodsListIds.et_search)?.clearFocus()
                    UiUtils.hideKeyboard(findViewById<EditText>(GoodsListIds.et_search))
                }
            }
            // Single-word add or remove. The row scrolls to its end only when a word was added.
            it.getSearchWordLiveData().observe(viewLifecycleOwner) { searchWord ->
                if (searchWord.isRemove) {
                    removeSearchWord(searchWord)
                } else {
                    addSearchWord(searchWord)
                }
                updateTagList(searchWord.isRemove.not())
            }
            // Rebuilds the tags, keeping words that are still present in their old order and
            // appending new ones. The params keyword is added first if missing. Example:
            // selectedWords [A, B] and next [C, B]. A is dropped, B stays first, C is appended,
            // giving [B, C]. The size stays 2, so no scroll.
            it.getSearchWordListLiveData().observe(viewLifecycleOwner) { nextWordList ->
                val selectedWordSize = selectedWords.size
                val nextWords = nextWordList.toMutableList()
                val currentOrder = mutableListOf<SearchWord>()
                searchTagAdapter?.clear()
                val params = it.getGoodsListParams().value
                val keyword = params?.getKeyword()
                if (!keyword.isNullOrEmpty()) {
                    val searchWord = SearchWord(SearchType.KEYWORD, keyword, false)
                    if (!nextWords.contains(searchWord)) {
                        nextWords.add(searchWord)
                    }
                }
                for (searchWord in selectedWords) {
                    if (nextWords.remove(searchWord)) {
                        currentOrder.add(searchWord)
                        continue
                    }
                }
                currentOrder.addAll(nextWords)
                clearSearchWords()
                searchTagAdapter?.addAll(currentOrder)
                selectedWords.addAll(currentOrder)
                updateTagList(selectedWords.size > selectedWordSize)
            }
            // A keyword pushed by the view model fills the field and submits without resetting
            // keywordType or queryId.
            it.getKeywordLiveData().observe(viewLifecycleOwner) { keyword ->
                findViewById<EditText>(GoodsListIds.et_search).setText(keyword)
                submitSearch(false)
            }


        }
    }

    fun updateSwitchVisibility() {
        findViewById<TextView>(GoodsListIds.tv_switch)?.visibility = if (switchVisible) View.VISIBLE else View.GONE
    }

    /**
     * With no tags, the field and search icon are shown; otherwise the tag row is shown. The
     * scroll to the last index (dataSize - 1) is posted so it runs after the adapter change has
     * been laid out.
     */
    fun updateTagList(scrollToEnd: Boolean = false) {
        if (isTagListEmpty()) {
            findViewById<EditText>(GoodsListIds.et_search).visibility = View.VISIBLE
            findViewById<RecyclerView>(GoodsListIds.searchTagList).visibility = View.GONE
            findViewById<ImageView>(GoodsListIds.searchIcon).visibility = View.VISIBLE
        } else {
            findViewById<EditText>(GoodsListIds.et_search).visibility = View.GONE
            findViewById<RecyclerView>(GoodsListIds.searchTagList).visibility = View.VISIBLE
            findViewById<ImageView>(GoodsListIds.searchIcon).visibility = View.GONE
            val dataList = searchTagAdapter?.dataList
            val dataSize = dataList?.size ?: 0
            DebugLog.d("GOODS_LIST_TAG: scrollToPosition: $dataSize")
            if (scrollToEnd) {
                findViewById<RecyclerView>(GoodsListIds.searchTagList).post {
                    findViewById<RecyclerView>(GoodsListIds.searchTagList).scrollToPosition(
                        dataSize - 1
                    )
                }
            }
        }
    }

    /**
     * With no adapter this returns false, so callers take the has-tags branch.
     */
    fun isTagListEmpty(): Boolean {
        return searchTagAdapter?.dataList?.isEmpty() ?: false
    }

    /**
     * Joins the tags with single spaces, using an option's displayName or else its name, and a
     * keyword's text. Example: an option named "X" with no displayName, followed by the keyword
     * "y", gives "X y".
     */
    private fun List<SearchWord>.joinWords(): String {
        return this.joinToString(" ") {
            when (it.type) {
                SearchType.GOODS_OPTION -> {
                    val bean = it.data as GoodsHotOptionBean
                    bean.displayName ?: bean.name
                }
                SearchType.KEYWORD -> {
                    it.data as String
                }
            }
        }
    }

    fun submitSearch(textChanged: Boolean = true) {
        // Read before search mode is left: leaving it empties the field.
        val text = findViewById<EditText>(GoodsListIds.et_search)?.text.toString()
        // Always leaves search mode. A search runs only when there are no tags or the field was
        // edited; otherwise the existing tags are simply shown again.
        menuViewModel?.changeSearchMode(false)
        if (isTagListEmpty() || this.textChanged) {
            // Only submits started by the user refresh the tracking fields: keywordType is null
            // for empty text and "keyboard" otherwise, and each such search gets a fresh random
            // queryId.
            if (textChanged) {
                viewModel?.keywordType = if (TextUtils.isEmpty(text)) null else "keyboard"
                viewModel?.queryId = UUID.randomUUID().toString()
            }
            doSearch(text)
            this.textChanged = false
        }
    }
}
