/*
 * Shows one category's goods as a paged list and reloads it from page 1 whenever its search params
 * change. onCreate decodes the params from the arguments and hands them to a list view model; that
 * view model is resolved through a store owner kept under scopeName, so the owner must be set
 * before the view model is first read. The base pagination fragment asks for pages through
 * requestRemoteData, observes getGoodsListState and builds the adapter with getContentAdapter. The
 * drop menus, hot filter tips and short/empty result cards all take the params from
 * goodsListViewModel, edit them and pass them to updateSearchOption. The key-value storage keeps
 * the last quick-filter params per game and the date the float ball was last shown.
 */
package com.gallafen.mall.goodslist3.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.gallafen.common.ext.SharedViewModelStoreOwner
import com.gallafen.common.ext.viewModelStoreOwnerMap
import com.gallafen.common.mtop.ResultState
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.goodslist3.GoodsListLinkageViewModel
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_BANNER
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_EMPTY_LESS_CATEGORY
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_EMPTY_LESS_KEYWORD
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_GAME_TAB
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_GOODS_2
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_GOODS_CHARACTER
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_RECOMMEND_GOODS
import com.gallafen.mall.goodslist3.ui.list.GoodsEmptyLessCategoryHolder
import com.gallafen.mall.goodslist3.ui.list.GoodsEmptyLessKeywordGroupHolder
import com.gallafen.mall.goodslist3.ui.list.GoodsList3GameTabViewHolder
import com.gallafen.mall.goodslist3.ui.list.GoodsListBannerViewHolder
import com.gallafen.mall.goodslist3.ui.list.GoodsListViewModel3
import com.gallafen.mall.goodslist3.ui.list.GoodsListHotOptionRlViewHolder
import com.gallafen.mall.goodslist3.ui.list.GoodsList3HotOptionMutableViewHolder
import com.gallafen.mall.goodslist3.ui.hotoption.HotOptionListener
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_HOT_SEARCH_TIPS
import com.gallafen.mall.goodslist3.bean.ITEM_TYPE_HOT_SEARCH_MUTABLE_TIPS
import com.gallafen.common.bean.Track
import app.mall.goods.list.ui.option.HotOptionStatListener
import app.mall.goods.list.ui.item.EmptyCategoryListener
import app.mall.goods.list.ui.listener.EmptyLessKeywordListener
import com.gallafen.mall.goodslist3.bean.EmptyLessCategoryData
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordData
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordGroup
import com.gallafen.mall.goodslist3.bean.SearchWord
import com.gallafen.mall.goodslist3.menu.GoodsListMenuComponent
import com.gallafen.mall.goodslist3.menu.GoodsListMenuViewModel3
import com.gallafen.mall.R
import com.gallafen.mall.pagination.LiveDataPaginationMutableAdapterFragment
import com.gallafen.mall.pagination.PageData
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import lib.app.mall.goods.stat.buildBaseStat
import lib.mall.goods.list.main.GoodsStatCallback
import shared.mall.biz.goods.page.GoodsParamsCodec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

/**
 * The goods list of one category of a game (a tab of the game home, or the selected-goods page):
 * pages of goods cards from the goods list search, with the hot filter tips, the short/empty
 * result cards and the recommend goods that follow them. Its params come from the page arguments
 * (GoodsParamsCodec) and later from updateSearchOption.
 */
class GoodsListFragment3 @JvmOverloads constructor(
    private val linkageViewModel: GoodsListLinkageViewModel? = null,
    private val hostViewModel: ViewModel? = null,
) : LiveDataPaginationMutableAdapterFragment<HomeItem<*>>(), GoodsStatCallback {

    /** The key under which the picture browser opened from this list finds its view model. */
    val scopeName: String = "GoodsListFragment3${hashCode()}"

    /**
     * Empty until onCreate fills it; the store given to goodsListViewModel is built with this
     * holder, not with the owner itself.
     */
    private val storeOwner = Ref.ObjectRef<SharedViewModelStoreOwner?>()

    /**
     * Created on first access, so storeOwner.element has to be set first; onCreate sets it before
     * its first read.
     */
    val goodsListViewModel: GoodsListViewModel3 by ViewModelLazy(
        GoodsListViewModel3::class,
        SharedViewModelsStore(this, storeOwner),
        SharedViewModelsFactory(null)
    )

    /** The list's drop menus (server, sort, price, filter) edit its params; each change loads the list again. */
    private val menuViewModel: GoodsListMenuViewModel3 by viewModels {
        // The menu view model starts with default params; onInitView swaps in the list's params.
        object : ViewModelProvider.Factory {
            /**
             * create is generic in T, so the concrete view model has to be cast to T.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = GoodsListMenuViewModel3() as T
        }
    }

    /** The adapter of the list as last (re)loaded from page 1: each first page gets a new one. */
    lateinit var goodsListAdapter: RecyclerViewAdapter<HomeItem<*>>
        /**
         * Only getContentAdapter assigns it; reading it before the first adapter exists throws
         * UninitializedPropertyAccessException.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the owner already stored under scopeName, or creates and stores one, and
        // registers this fragment with it.
        storeOwner.element = viewModelStoreOwnerMap.getOrPut(scopeName) { SharedViewModelStoreOwner() }
            .apply { register(this@GoodsListFragment3) }
        // Reads the list params from the page arguments; the view model gets them before
        // initWithSource runs.
        val params = GoodsParamsCodec.decode(bundleWrapper)
        goodsListViewModel.setParams(params)
        // The flag is true only when a host view model was passed in. fcid is null only when there
        // are no arguments; with arguments but no fcid key, Bundle.getLong gives 0.
        goodsListViewModel.initWithSource(
            bizLogPageName,
            params.spm,
            params.from,
            hostViewModel != null,
            params.gameId,
            bundleArguments?.getLong("fcid")
        )
    }

    override fun getContentLayout(): Int = R.layout.goods_list_3_fragment

    override fun onInitView(view: View) {
        super.onInitView(view)
        goodsListViewModel.floatBallLive.observe(viewLifecycleOwner, FloatBallObserver(this))
        goodsListViewModel.getCurrentIndexLive().observe(viewLifecycleOwner, EmptyIntegerObserver)
        // Uses the list's current params when it has any; otherwise the menu keeps its default
        // params.
        menuViewModel.optionParams = goodsListViewModel.getParams() ?: menuViewModel.optionParams
        GoodsListMenuComponent(requireContext(), view.findViewById(R.id.menuContainer), view.findViewById(R.id.dropDownMenu),
            viewLifecycleOwner, menuViewModel)
        // The menu view model is scoped to the fragment and outlives the view. A recreated view
        // that observes loading again gets its last value, and that triggers one more reload with
        // the menu's params.
        menuViewModel.loading.observe(viewLifecycleOwner) { updateSearchOption(menuViewModel.optionParams) }
    }

    override fun getPaginationDataLiveData(): LiveData<ResultState<PageData<HomeItem<*>>>> =
        goodsListViewModel.getGoodsListState()

    /**
     * Each call builds a new type registry and adapter and replaces goodsListAdapter.
     */
    override fun getContentAdapter(data: List<HomeItem<*>>): RecyclerViewAdapter<HomeItem<*>> {
        goodsListAdapter = RecyclerViewAdapter(requireContext(), createItemTypes())
        return goodsListAdapter
    }

    /**
     * The page number comes from the pagination base; the view model loads that page into the
     * state observed through getPaginationDataLiveData.
     */
    override fun requestRemoteData(page: Int) {
        goodsListViewModel.loadGoodsListPage(page)
    }

    /**
     * New params from the host (search words, filters, a tab or platform switch): the list starts
     * again from page 1 once its view is there; before that the first load uses them.
     */
    @JvmOverloads
    fun updateSearchOption(params: GoodsListParams3, fromQuickFilter: Boolean = false, fromSwitchTab: Boolean = false) {
        // Stored even when there is no view yet, so the first load still uses these params.
        goodsListViewModel.setParams(params)
        // There is no view before onCreateView or after the view is destroyed; then only the
        // stored params change and nothing is loaded.
        if (view != null) {
            menuViewModel.optionParams = params
            // Passes false only for a tab switch.
            loadFirstPage(!fromSwitchTab)
        }
    }

    /** Keeps the list's filter choices so the game home can offer them as the last filter next time. */
    fun saveQuickFilterOptionParams() {
        // With no params, nothing is saved.
        val params = goodsListViewModel.getParams() ?: return
        // Saved as JSON under a key for each game; for gameId 42 the key is
        // goods_list_fast_filter_42. Without storage the call does nothing.
        EnvironmentSettings.getInstance().keyValueStorage
            ?.put(KEY_QUICK_FILTER + params.gameId, JSON.toJSONString(params))
    }

    /** The operation float ball shows at most once a day. */
    fun shouldShowAdPopup(): Boolean =
        EnvironmentSettings.getInstance().keyValueStorage?.get(KEY_FLOAT_BALL_DATE, "") != today()

    /**
     * Stores today's yyyyMMdd string, so shouldShowAdPopup returns false until the date string
     * changes.
     */
    fun updateLastDisplayDate() {
        EnvironmentSettings.getInstance().keyValueStorage?.put(KEY_FLOAT_BALL_DATE, today())
    }

    /**
     * Returns null when there are no params, and callers use ?.send(), so no event goes out. The
     * spm is built from the page name, the block name and the id.
     */
    override fun generateGoodsStatBuilder(enable: Boolean, spmName: String?, spmId: String?): StatEventBuilder? {
        val builder = goodsListViewModel.getParams()?.buildBaseStat(enable, null) ?: return null
        val pageName = bizLogPageName
        return builder.setSpm(pageName, pageName?.let { SpmBuilder.build(it, spmName, spmId) }, "", "")
    }

    /**
     * A non-empty selectId picks the selected-goods page name; a null or empty one picks the plain
     * list page.
     */
    override fun getBizLogPageName(): String? =
        if (goodsListViewModel.getParams()?.selectId.isNullOrEmpty()) "goods_listpage" else "goods_listpage_select"

    /** The card types of the list; goods cards come from the goods service. */
    private fun createItemTypes(): ItemTypeRegistry<HomeItem<*>> {
        val registry = ItemTypeRegistry<HomeItem<*>>(ItemTypeResolver)
        // One callback is shared by the three goods card types that come from the goods service.
        val callback = ViewholderItemCallbackImpl(this)
        // If the service is missing or returns no holder pair, that goods card type is not
        // registered.
        val goodsService = ServiceLocator.getService(IGoodsService::class.java)
        goodsService?.getGoodsViewHolder3()?.let {
            // Each pair is (layout, holder class) for that card type.
            registry.add(ITEM_TYPE_GOODS_2.toInt(), it.first, it.second, callback)
        }
        goodsService?.getGoodsCharacterViewHolder3()?.let {
            registry.add(ITEM_TYPE_GOODS_CHARACTER.toInt(), it.first, it.second, callback)
        }
        goodsService?.getRecommendGoodsHolder(null)?.let {
            registry.add(ITEM_TYPE_RECOMMEND_GOODS.toInt(), it.first, it.second, callback)
        }
        // The local card types below are always registered, each with its own listener where it
        // needs one.
        registry.add(ITEM_TYPE_EMPTY_LESS_KEYWORD.toInt(), GoodsEmptyLessKeywordGroupHolder.itemLayoutRes,
            GoodsEmptyLessKeywordGroupHolder::class.java, emptyLessKeywordListener)
        registry.add(ITEM_TYPE_EMPTY_LESS_CATEGORY.toInt(), GoodsEmptyLessCategoryHolder.layoutRes,
            GoodsEmptyLessCategoryHolder::class.java, emptyCategoryListener)
        registry.add(ITEM_TYPE_GAME_TAB.toInt(), GoodsList3GameTabViewHolder.itemLayoutRes,
            GoodsList3GameTabViewHolder::class.java)
        registry.add(ITEM_TYPE_BANNER.toInt(), GoodsListBannerViewHolder.layoutId, GoodsListBannerViewHolder::class.java)
        registry.add(ITEM_TYPE_HOT_SEARCH_TIPS.toInt(), GoodsListHotOptionRlViewHolder.getLayoutId(),
            GoodsListHotOptionRlViewHolder::class.java, hotOptionListener)
        registry.add(ITEM_TYPE_HOT_SEARCH_MUTABLE_TIPS.toInt(), GoodsList3HotOptionMutableViewHolder.getLayoutId(),
            GoodsList3HotOptionMutableViewHolder::class.java, hotOptionListener)
        return registry
    }

    /**
     * A tapped hot option filters the list by it (a keyword option joins the search words, a
     * service guarantee option its condition), a second tap drops it; the activity option and the
     * low-quality switch work the same way. Each change loads the list again from page 1.
     */
    private val hotOptionListener = object : HotOptionListener, HotOptionStatListener {
        // The position is reported 1-based by reportOption.
        override fun onActivityOptionShow(track: Track?, bean: GoodsHotOptionBean?, position: Int, total: Int) {
            reportOption(true, "activity", bean, position)
        }

        // Needs both params and a valueId; without either nothing changes and nothing reloads.
        override fun onActivityOptionClick(track: Track?, bean: GoodsHotOptionBean?, rowPosition: Int, total: Int) {
            val params = goodsListViewModel.getParams() ?: return
            val key = bean?.valueId ?: return
            val conditions = params.activityCondition.orEmpty().toMutableMap()
            // remove returns null when the key was absent, so one tap adds {key: [key]} and the
            // next tap drops it.
            if (conditions.remove(key) == null) {
                conditions[key] = SearchConditionDTO().apply { conditionList = listOf(key) }
            }
            params.setActivityCondition(conditions)
            // Activity clicks are always reported at position 0, which appears as 1.
            reportOption(false, "activity", bean, 0)
            updateSearchOption(params)
        }

        override fun onHotOptionClick(track: Track?, bean: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int) {
            val params = goodsListViewModel.getParams() ?: return
            bean ?: return
            // Service-guarantee atmosphere options toggle their valueId inside that group's list.
            // With [a], a tap on b gives [a, b] and a tap on a gives [b].
            if (bean.type == GoodsHotOptionBean.TYPE_ATMOSPHERE && bean.groupKey == GoodsHotOptionBean.GROUP_KEY_SERVICE_GUARNTEE) {
                val conditions = params.searchCondition.orEmpty().toMutableMap()
                val chosen = conditions[bean.groupKey]?.conditionList.orEmpty().toMutableList()
                if (!chosen.remove(bean.valueId)) chosen.add(bean.valueId)
                conditions[bean.groupKey] = SearchConditionDTO().apply { conditionList = chosen }
                params.setSearchCondition(conditions)
            } else {
                // Uses the display name, else the name; if both are null the tap is ignored and
                // not reported.
                val word = bean.getDisplayName() ?: bean.name ?: return
                // remove returns false when the word was not selected, so the word is added
                // instead. Each tap flips the word in or out.
                if (!params.selectedKeywords.remove(word)) params.addKeyword(word)
            }
            reportOption(false, "hotfilter", bean, position)
            updateSearchOption(params)
        }

        override fun onHotOptionShow(track: Track?, bean: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int) {
            reportOption(true, "hotfilter", bean, position)
        }

        override fun onFilterLowQualityChanged(checked: Boolean) {
            val params = goodsListViewModel.getParams() ?: return
            // Only the flag changes; updateSearchOption then reloads with it.
            params.isSingleFactor = checked
            updateSearchOption(params)
        }

        // The generic item callbacks forward to the hot option handlers, so both entry points
        // behave the same.
        override fun onItemClick(track: Track?, option: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int) =
            onHotOptionClick(track, option, rowPosition, position, total)

        override fun onItemExpose(track: Track?, option: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int) =
            onHotOptionShow(track, option, rowPosition, position, total)
    }

    /**
     * The short/empty result card: a recommended keyword searches by it (and shows in the host's
     * search bar), a removed filter keyword drops that filter, the reset drops every filter.
     */
    private val emptyLessKeywordListener = object : EmptyLessKeywordListener {
        override fun onBindGroup(group: EmptyLessKeywordGroup, position: Int) {
            // Reports the group's show event with a 1-based position.
            generateGoodsStatBuilder(true, "blank_less_tab", (position + 1).toString())?.send()
        }

        override fun onBindKeyword(keyword: EmptyLessKeywordData, cardPosition: Int, position: Int) {}

        override fun onKeywordClick(keyword: EmptyLessKeywordData, cardPosition: Int, position: Int) {
            val params = goodsListViewModel.getParams() ?: return
            // Replaces the search keyword with the recommended one.
            params.setKeyword(keyword.keyword)
            // Without a linkage view model the host's search bar is not told; the list still
            // reloads.
            linkageViewModel?.postHotWord(SearchWord("less_reco", keyword.keyword))
            goodsListViewModel.reportBlankLessTabClick()
            updateSearchOption(params)
        }

        override fun onRemoveKeyword(keyword: EmptyLessKeywordData, cardPosition: Int, position: Int) {
            val params = goodsListViewModel.getParams() ?: return
            when (keyword.type) {
                // Clearing a server resets the id to 0 and drops the server ids and name together.
                EmptyLessKeywordData.TYPE_SERVER -> {
                    params.setServerId(0)
                    params.serverIds = null
                    params.serverName = null
                }
                EmptyLessKeywordData.TYPE_PRICE -> params.setPriceCondition(null)
                else -> {
                    val conditions = params.searchCondition.orEmpty().toMutableMap()
                    // Removes this value from its group. With group g as [a, b], removing a leaves
                    // [b]; removing b as well drops g.
                    val left = conditions[keyword.groupKey]?.conditionList.orEmpty() - keyword.valueId
                    if (left.isEmpty()) conditions.remove(keyword.groupKey)
                    else conditions[keyword.groupKey]?.conditionList = left
                    params.setSearchCondition(conditions)
                }
            }
            updateSearchOption(params)
        }

        override fun onResetFilter(keywords: List<EmptyLessKeywordData>) {
            val params = goodsListViewModel.getParams() ?: return
            // Clears every filter at once; the reload follows.
            params.resetFilter()
            updateSearchOption(params)
        }
    }

    /** The "search in this category" card opens the list of that category with the same words. */
    private val emptyCategoryListener = object : EmptyCategoryListener {
        override fun onShow(data: EmptyLessCategoryData, position: Int) {
            // Reports the card's show event with a 1-based position.
            generateGoodsStatBuilder(true, "blank_less_category", (position + 1).toString())?.send()
        }

        override fun onJumpClick(data: EmptyLessCategoryData, position: Int) {
            val params = goodsListViewModel.getParams() ?: return
            // A categoryId that is not a number ends the tap with the params unchanged and no
            // reload.
            params.setCategoryId(data.categoryId.toLongOrNull() ?: return)
            params.cIdName = data.categoryName
            updateSearchOption(params)
        }
    }

    /**
     * Adds item_name (display name, else name) to the event; when the builder is null nothing is
     * sent.
     */
    private fun reportOption(show: Boolean, block: String, bean: GoodsHotOptionBean?, position: Int) {
        generateGoodsStatBuilder(show, block, (position + 1).toString())
            ?.put("item_name", bean?.getDisplayName() ?: bean?.name)
            ?.send()
    }

    /**
     * Formats in the device's default time zone; Locale.US keeps the digits ASCII so stored and
     * new strings compare equal.
     */
    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    companion object {
        // The gameId is appended to this prefix to make one key per game.
        private const val KEY_QUICK_FILTER = "goods_list_fast_filter_"
        private const val KEY_FLOAT_BALL_DATE = "goods_list_float_ball_date"
    }
}
