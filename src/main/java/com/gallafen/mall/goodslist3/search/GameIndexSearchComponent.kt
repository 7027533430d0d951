/*
 * A goods-list title bar that inflates its own layout and shows, inside a tappable search box,
 * either a hint text or a horizontal list of keyword tags. Each tag is held twice, in searchWords
 * and in tagAdapter, so every add, remove and clear touches both; refreshSearchView then swaps
 * which views are visible, and updateSearchWords pushes the joined keyword to the SearchCallback.
 * bind must run before clicks, history or exposure reporting can reach anything, because callback
 * and statBuilder start null and every use of them is null-guarded. setParams rebuilds the tags
 * from page params without notifying the callback, while addSearchWord notifies it and records
 * per-game search history.
 */
package com.gallafen.mall.goodslist3.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.SearchWord
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView

import com.gallafen.common.imageloader.ImageHelper
import app.base.mall.module.MiscManager
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import lib.app.biz.goods.stat.StatBuilder
import shared.mall.feature.goodslist.callback.StatCallBack
import lib.app.biz.goods.search.SearchCallback
import shared.mall.feature.goodslist.callback.TagClickListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtil

class GameIndexSearchComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first use in findView and maps a view id to its looked-up child; a stored null
     * counts as a miss, so that id is looked up again next time.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Stays null until the first show or hide, so the first call in either direction always
     * animates; after that, a repeated call in the same direction returns early.
     */
    private var searchBarShown: Boolean? = null
    /**
     * Holds the one running fade of the search box; show and hide each cancel it before starting a
     * new one, so two fades never write alpha at once.
     */
    private var alphaAnimator: ObjectAnimator? = null
    /**
     * Set whenever any exposure event is sent and cleared only by setParams, so exposure is
     * reported once per params set.
     */
    private var exposureReported = false
    /**
     * The ordered current tags; lookups match on data text only, so two words with equal data but
     * different type count as the same tag.
     */
    private val searchWords = mutableListOf<SearchWord>()
    private var tagAdapter: RecyclerViewAdapter<SearchWord>? = null
    private var callback: SearchCallback? = null
    private var keywordText = ""
    private var statBuilder: StatBuilder? = null
    /**
     * Starts from the stored "game_exchange_guide" flag (default true); the in-memory copy is
     * cleared on an icon tap so a pending delayed guide step does not show.
     */
    private var showExchangeGuide = false

    init {
        showExchangeGuide = EnvironmentSettings.getInstance().keyValueStorage.get("game_exchange_guide", true)
        LayoutInflater.from(context).inflate(LayoutIds.titlebar_search_gameindex, this)
        findView<ImageButton>(MenuViewIds.actionbar_back)?.setOnClickListener {
            callback?.goBack()
        }
        // Tapping the game icon dismisses the guide for good: it clears the flag that the delayed
        // step re-checks, hides the animation and stores false so later instances never schedule
        // it.
        findView<ImageLoadView>(MenuViewIds.actionbar_game_icon)?.setOnClickListener {
            showExchangeGuide = false
            findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.cancelAnimation()
            findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.visibility = View.GONE
            EnvironmentSettings.getInstance().keyValueStorage.put(
                "game_exchange_guide",
                false
            )
            callback?.onExchangeGuideClosed()
            statBuilder?.createEvent(false, "gametogglebtn")?.send()
        }
        findView<TextView>(MenuViewIds.tv_switch)?.setOnClickListener {
            // Clears the tags only when the callback allows switching; with no callback bound, the
            // tap does nothing.
            if (callback?.isSwitchEnabled() == true) {
                resetSearch()
            }
        }
        // Tapping anywhere on the box submits what is shown, either the tags or the hint text.
        findView<LinearLayout>(MenuViewIds.searchbar_input)?.setOnClickListener {
            submitSearch()
            statBuilder?.createEvent(false, "search")?.send()
        }

        // The non-null assertion means the inflated layout must contain this view, or construction
        // throws.
        findView<MoreItemView>(MenuViewIds.layout_action_bar_more)!!.setIStatCallBack(object : StatCallBack {
            override fun onMenuClick(tabName: String?) {
                val builder = statBuilder?.createEvent(false, "more")
                builder?.put("btn_name", tabName)
                builder?.send()
            }
        })
        findView<TextView>(MenuViewIds.tv_favorite)?.setOnClickListener {
            MiscManager.favoritePage().open()
            statBuilder?.createEvent(false, "mycollection")?.send()
        }
        // Timeline: the guide appears 500 ms after construction and plays for 7000 ms, so it hides
        // about 7.5 s in; the stored flag becomes false only when that 7000 ms step runs or the
        // icon is tapped.
        if (showExchangeGuide) {
            // Show the exchange guide animation briefly, then hide it and remember it was shown
            findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.postDelayed({
                // Re-checked because an icon tap during the 500 ms wait has already dismissed the
                // guide.
                if (!showExchangeGuide) return@postDelayed
                findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.visibility =
                    View.VISIBLE
                findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.playAnimation()
                findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.postDelayed({
                    findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.cancelAnimation()
                    findView<LottieAnimationView>(MenuViewIds.game_index_game_exchange_guide)!!.visibility =
                        View.GONE
                    EnvironmentSettings.getInstance().keyValueStorage.put(
                        "game_exchange_guide",
                        false
                    )
                }, 7000L)
            }, 500L)
        }
        // All tags use view type 0; tapping a tag submits the whole search rather than that word
        // alone, and a remove tap with a null word is ignored.
        val tagRegistry = ItemTypeRegistry<SearchWord>()
        tagRegistry.register(
            0,
            LayoutIds.item_search_tag,
            GoodsSearchTagItemViewHolder::class.java,
            object : TagClickListener {

                override fun onTagClick(word: SearchWord?) {
                    submitSearch()
                }

                override fun onRemoveClick(word: SearchWord?) {
                    removeSearchWord(word ?: return)
                }
            }
        )
        tagAdapter = RecyclerViewAdapter(context, tagRegistry)
        findView<RecyclerView>(MenuViewIds.searchTagList)!!.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        findView<RecyclerView>(MenuViewIds.searchTagList)!!.adapter = tagAdapter
        findView<RecyclerView>(MenuViewIds.searchTagList)!!.addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {

                // A tap on the empty part of the tag list opens the search
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    event: MotionEvent
                ): Boolean {
                    // Only ACTION_DOWN on empty space is claimed; returning true takes the gesture
                    // away from the list, while touches on a tag fall through to normal handling.
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        if (rv.findChildViewUnder(event.x, event.y) == null) {
                            submitSearch()
                            return true
                        }
                    }
                    return super.onInterceptTouchEvent(rv, event)
                }
            }
        )
    }

    /**
     * Looks up the stored instance by data, since the passed word may be a different object from
     * the one the adapter holds; an unknown word causes no refresh and no callback.
     */
    private fun removeSearchWord(tag: SearchWord) {
        Logger.log("GameIndexTag: WORD_ORDER: $searchWords")
        findSearchWord(tag)?.let {
            tagAdapter?.b(it)
            searchWords.remove(it)
            refreshSearchView()
            updateSearchWords()
        }
    }

    /**
     * A null or empty game name gives the generic hint.
     */
    fun setSearchHint(gameName: String?) {
        if (!TextUtils.isEmpty(gameName)) {
            findView<TextView>(MenuViewIds.et_search)!!.text = "搜索${gameName}的商品"
        } else {
            findView<TextView>(MenuViewIds.et_search)!!.text = "搜索商品"
        }
    }

    /**
     * Fades from the current alpha rather than from 1, so a hide that interrupts a half-finished
     * show continues smoothly; INVISIBLE is applied only when the fade ends, and the box keeps its
     * space in the layout.
     */
    fun hideSearchBar() {
        if (searchBarShown == false) return
        searchBarShown = false
        alphaAnimator?.cancel()
        alphaAnimator = ObjectAnimator.ofFloat(
            findView<LinearLayout>(MenuViewIds.searchbar_input),
            "alpha",
            findView<LinearLayout>(MenuViewIds.searchbar_input)!!.alpha,
            0f
        ).setDuration(200)
        alphaAnimator?.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                findView<LinearLayout>(MenuViewIds.searchbar_input)!!.visibility = View.INVISIBLE
            }
        })
        alphaAnimator?.start()
    }

    fun showSearchBar() {
        if (searchBarShown == true) return
        searchBarShown = true
        alphaAnimator?.cancel()
        alphaAnimator = ObjectAnimator.ofFloat(
            findView<LinearLayout>(MenuViewIds.searchbar_input),
            "alpha",
            findView<LinearLayout>(MenuViewIds.searchbar_input)!!.alpha,
            1f
        ).setDuration(200)
        alphaAnimator?.start()
        // Set after the cancel above, because cancelling a running hide fade fires its end
        // listener, which sets INVISIBLE; setting VISIBLE last overrides that.
        findView<LinearLayout>(MenuViewIds.searchbar_input)!!.visibility = View.VISIBLE
    }

    /**
     * Sends exposure events (first argument true): gametogglebtn in game-index mode, otherwise
     * more, then search and mycollection. With no statBuilder nothing is sent and the flag stays
     * false, so a later call can still report.
     */
    fun reportExposure() {
        if (exposureReported) {
            return
        }
        if (callback?.isGameIndex() == true) {
            (statBuilder?.createEvent(true, "gametogglebtn"))?.run {
                send()
                exposureReported = true
            }
        } else {
            (statBuilder?.createEvent(true, "more"))?.run {
                send()
                exposureReported = true
            }
        }

        (statBuilder?.createEvent(true, "search"))?.run {
            send()
            exposureReported = true
        }
        (statBuilder?.createEvent(true, "mycollection"))?.run {
            send()
            exposureReported = true
        }
    }

    /**
     * Example: words "red" (type a) and "sword" (type b) give keyWord "red sword", optionValue
     * ["red", "sword"] and keywordType "b", the type of the last word; an empty list gives "" and
     * a null type, and a null data becomes "".
     */
    private fun updateSearchWords() {
        val optionValue = ArrayList<String>()
        var keywordType: String? = null
        val keyWord = searchWords.joinToString(" ") {
            optionValue.add(it.data ?: "")
            keywordType = it.type
            it.data ?: ""
        }
        callback?.updateSearchWords(keyWord, keywordType, optionValue)
    }

    /**
     * Resets exposure first, then replaces the tags without notifying the callback; keywordType
     * falls back to "keyboard" when the params have none.
     */
    fun setParams(mOptionParams: GoodsListParams3, gameIconUrl: String?) {
        exposureReported = false
        setSearchHint(mOptionParams.gameName)
        loadGameIcon(gameIconUrl)
        addSearchWords(mOptionParams.keyword, mOptionParams.keywordType ?: "keyboard", false)
    }

    fun addSearchWords(
        keyword: String?,
        keywordType: String = "keyboard",
        notify: Boolean = false
    ) {
        // Always clears the existing tags first, so a null or empty keyword leaves the search
        // empty.
        resetSearch()
        if (!TextUtils.isEmpty(keyword)) {
            (keyword?.split(" ") ?: emptyList()).map {
                if (TextUtils.isEmpty(it.trim())) {
                    null
                } else {
                    SearchWord(keywordType, it, false)
                }
            }.filterNotNull().run {
                tagAdapter?.a(this)
                searchWords.addAll(this)
            }
            // Only needed here; with an empty keyword, resetSearch has already refreshed the
            // views.
            refreshSearchView(true)
        }
        if (notify) {
            updateSearchWords()
        }
    }

    /**
     * A null action is treated as hidden.
     */
    fun setNoticeVisible(action: Boolean?) {
        if (action == true) {
            findView<TextView>(MenuViewIds.actionbar_msg_notice)?.visibility = View.VISIBLE
        } else {
            findView<TextView>(MenuViewIds.actionbar_msg_notice)?.visibility = View.GONE
        }
    }

    /**
     * With no tags, shows the hint and the search icon; otherwise shows the tag list. The scroll
     * is posted so it runs after the list has laid out the changed data; for example, three tags
     * scroll to position 2.
     */
    private fun refreshSearchView(scrollToEnd: Boolean = false) {
        tagAdapter?.notifyDataSetChanged()
        if (isSearchWordsEmpty()) {
            findView<TextView>(MenuViewIds.et_search)!!.visibility = View.VISIBLE
            findView<RecyclerView>(MenuViewIds.searchTagList)!!.visibility = View.GONE
            findView<ImageView>(MenuViewIds.searchIcon)!!.visibility = View.VISIBLE
        } else {
            findView<TextView>(MenuViewIds.et_search)!!.visibility =
                View.GONE
            findView<RecyclerView>(MenuViewIds.searchTagList)!!.visibility = View.VISIBLE
            findView<ImageView>(MenuViewIds.searchIcon)!!.visibility = View.GONE
            val scrollToPosition = tagAdapter?.a()?.size ?: 0
            Logger.log("GameIndexTag: scrollToPosition: $scrollToPosition")
            if (scrollToEnd) {
                findView<RecyclerView>(MenuViewIds.searchTagList)!!.post {
                    findView<RecyclerView>(MenuViewIds.searchTagList)!!.scrollToPosition(scrollToPosition - 1)
                }
            }
        }
    }

    /**
     * False when the adapter is null, so a missing adapter counts as having tags.
     */
    private fun isSearchWordsEmpty() = tagAdapter?.a()?.isEmpty() == true

    /**
     * A null list gives "" and a null data joins as "".
     */
    private fun joinText(tags: List<SearchWord>?) = tags?.joinToString(" ") { it.data ?: "" } ?: ""

    fun addSearchWord(searchWord: SearchWord) {
        Logger.log("GameIndexTag: WORD_ORDER: $searchWords")
        // A word flagged isRemove is a removal request, not an addition.
        if (searchWord.isRemove) {
            removeSearchWord(searchWord)
        } else {
            // A word whose data is already present is ignored, with no refresh or callback; only
            // this path saves search history.
            if (findSearchWord(searchWord) == null) {
                tagAdapter?.a(searchWord)
                searchWords.add(searchWord)
                saveSearchHistory(searchWord.data)
                refreshSearchView(true)
                updateSearchWords()
            }
        }
    }

    /** Shows the current search words again (a category page was made for the current params). */
    fun refreshSearchState() {
        refreshSearchView()
    }

    /**
     * Clears and refreshes the views but does not notify the callback; addSearchWords with notify
     * true or updateSearchWords does that.
     */
    fun resetSearch() {
        clearSearchWords()
        refreshSearchView()
    }

    fun setSwitchVisible(visible: Boolean) {
        findView<TextView>(MenuViewIds.tv_switch)?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun updateSwitchIcon(filter: String?) {
        // A null filter leaves both text and icon unchanged; the two known labels pick their own
        // icons, and any other label gets the android icon.
        if (filter == null) return
        findView<TextView>(MenuViewIds.tv_switch)?.text = filter
        findView<TextView>(MenuViewIds.tv_switch)!!.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(
                findView<TextView>(MenuViewIds.tv_switch)!!.context,
                when (filter) {
                    "全部" -> DrawableIds.icon_switch_all
                    "苹果" -> DrawableIds.icon_switch_ios
                    else -> DrawableIds.icon_switch_android
                }
            ),
            null,
            null
        )
    }

    fun loadGameIcon(iconUrl: String?) {
        // A null url leaves the current image in place; the cast requires the icon view to be an
        // ImageView.
        if (iconUrl != null) {
            ImageHelper.load(
                findView<ImageLoadView>(MenuViewIds.actionbar_game_icon) as ImageView,
                iconUrl,
                ImageHelper.defaultOptions().placeholder(
                    DrawableIds.common_image_placeholder
                )
            )
        }
    }

    /**
     * Returns the first word with equal data, and a null data matches another word with null data.
     */
    private fun findSearchWord(tag: SearchWord): SearchWord? {
        val data = tag.data
        searchWords.forEach {
            if (it.data == data) {
                return it
            }
        }
        return null
    }

    private fun saveSearchHistory(keyword: String?) {
        val gameId = callback?.getGameId()?.toString()
        // History is stored per game id, so nothing is saved until a callback with a game id is
        // bound.
        if (TextUtils.isEmpty(gameId) || keyword == null || TextUtils.isEmpty(keyword)) {
            return
        }
        val searchHistories = EnvironmentSettings.getInstance().keyValueStorage.get(
            "goods_search_history_${callback?.getGameId()}", ""
        )
        val historyStringList = ArrayList<String>()
        if (searchHistories.isNotEmpty()) {
            val deserializeList = JsonUtil.deserializeList(searchHistories, String::class.java)
            historyStringList.addAll(deserializeList)
        }
        // A repeated keyword is removed first and re-inserted at the front, so it moves to the top
        // rather than being duplicated.
        if (historyStringList.contains(keyword)) {
            historyStringList.remove(keyword)
        }
        // Keep at most 10 entries, newest first
        while (historyStringList.size >= 10) {
            historyStringList.removeAt(historyStringList.size - 1)
        }
        historyStringList.add(0, keyword)
        EnvironmentSettings.getInstance().keyValueStorage.put(
            "goods_search_history_${callback?.getGameId()}",
            JsonUtil.serialize(historyStringList)
        )
    }

    /**
     * Empties both stores without refreshing the views or notifying the callback.
     */
    fun clearSearchWords() {
        tagAdapter?.clear()
        searchWords.clear()
    }

    /**
     * Stores the collaborators; game-index mode shows the game icon and switch and hides back and
     * more, and any other mode does the reverse, so a second call switches modes.
     */
    fun bind(IGenerateGoodsStatBuilder: StatBuilder, callback: SearchCallback?) {
        this.callback = callback
        this.statBuilder = IGenerateGoodsStatBuilder
        if (callback?.isGameIndex() == true) {
            findView<ImageLoadView>(MenuViewIds.actionbar_game_icon)?.visibility =
                View.VISIBLE
            findView<ImageButton>(MenuViewIds.actionbar_back)?.visibility = View.GONE
            findView<AGImageView>(MenuViewIds.actionbar_game_switch)!!.visibility = View.VISIBLE
            findView<MoreItemView>(MenuViewIds.layout_action_bar_more)?.visibility = View.GONE
        } else {
            findView<ImageLoadView>(MenuViewIds.actionbar_game_icon)?.visibility = View.GONE
            findView<ImageButton>(MenuViewIds.actionbar_back)?.visibility = View.VISIBLE
            findView<AGImageView>(MenuViewIds.actionbar_game_switch)!!.visibility = View.GONE
            findView<MoreItemView>(MenuViewIds.layout_action_bar_more)?.visibility = View.VISIBLE
        }
    }

    /**
     * Passes the hint text together with the joined tags; when tags exist the hint is hidden, but
     * its text is still sent.
     */
    private fun submitSearch() {
        if (!isSearchWordsEmpty()) {
            keywordText = joinText(tagAdapter!!.a())
        } else {
            keywordText = ""
        }
        callback?.submitSearch(findView<TextView>(MenuViewIds.et_search)?.text?.toString(), keywordText)
    }

    // Looks up a child view by id and caches it
    private fun <T : View?> findView(id: Int): T? {
        // The cast to T is unchecked, so asking for the wrong view type fails where the result is
        // used, not here.
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (null == view) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T?
    }
}
