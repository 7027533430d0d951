/*
 * Backs a goods list screen by holding the current GoodsListParams3 and loading pages on the IO
 * dispatcher, either from the goods endpoint or, once updateLessEmpty(true) has been called, from
 * the recommend endpoint. Each page is mapped by GoodsListPaginationData or
 * RecommendPaginationData and posted to goodsListData as a ResultState. goodsDeliverData holds the
 * deliver components, and categoryIdsLive derives from it the positions of the goods cards, which
 * drive the item count, the position conversions and the selected category. setParams must run
 * before loadGoodsListPage, which otherwise records the page and returns; a page-1 load resets the
 * selection, trace id, list and recommend mode. The class also builds click tracking events, the
 * filter chips and prompt cards shown for short or empty results, and the floating ball request.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.text.TextUtils
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.api.CommonApi
import com.gallafen.mall.bean.FloatingBallDTO
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.getSafeTag
import com.gallafen.mall.goods.api.bean.getSellPoint
import com.gallafen.mall.goods.api.bean.getValueTag
import com.gallafen.mall.goods.api.bean.verifyTagName
import com.gallafen.mall.goodslist3.bean.EmptyLessCategoryData
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordData
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordGroup
import com.gallafen.mall.goodslist3.bean.GoodsDeliverComponent
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.STATE_EMPTY
import com.gallafen.mall.goodslist3.bean.GoodsSearchTipsResult
import com.gallafen.mall.goodslist3.bean.LessEmptyRecommendResult
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.pagination.mapToPaginationData
import com.gallafen.mall.pagination.mapToPaginationDataSuspend
import com.gallafen.operation.api.FloatBallBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.stat.BizLogPage
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.tracking.SpmUtils as SpmBuilder
import lib.app.base.util.isTrue
import lib.app.mall.goods.data.GoodsListRepository
import lib.app.mall.goods.list.GoodsListContract
import lib.app.mall.goods.stat.buildBaseStat
import lib.app.mall.goods.stat.buildStat
import com.gallafen.mall.pagination.PageData
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.gallafen.common.mtop.ResultState
import lib.arch.framework.core.component.net.api.mapToResultState
import com.gallafen.common.mtop.RequestParams as ApiRequest
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
/**
 * The repository is the only source of goods, recommend and less-empty responses, so tests can
 * pass in a different one through the constructor.
 */
class GoodsListViewModel3(
    private val repository: GoodsListRepository = GoodsListRepository(),
) : androidx.lifecycle.ViewModel(), GoodsListContract, lib.app.list.goods.host.GoodsListProvider {
    /**
     * Stored by initWithSource and only read back through getSourceTag.
     */
    private var sourceTag: String? = null

    /**
     * bizPage and referrerPage are used only to build the spm in reportBlankLessTabClick.
     */
    private var bizPage: String? = null
    private var referrerPage: String? = null
    /**
     * Rebuilt on each page-1 load as "app" plus the current epoch milliseconds, then copied into
     * params.traceId.
     */
    private var traceId: String = ""
    /**
     * Replaced by updateRecommendCursor and passed to fetchRecommend with recommendToken.
     */
    private var recommendCursor = 0L
    private var recommendToken = ""
    /**
     * Last page number requested from the goods endpoint, so recommend pages count on from it: if
     * goods stopped at page 3, page 4 becomes recommend page 1.
     */
    private var goodsListPage = 0
    /**
     * Chooses the endpoint in loadGoodsListPage; a page-1 load resets it to false and
     * updateLessEmpty sets it.
     */
    private var loadRecommendGoods = false
    /**
     * Set before the params check, so loadNextPage still advances even when no params were set.
     */
    private var loadedPage = 0
    /**
     * Cleared on page 1 and handed to buildStat for every click event.
     */
    private val selectedIds = ArraySet<String>()
    private var sourceFlag = false
    private val paramsData = androidx.lifecycle.MutableLiveData<GoodsListParams3>()

    /**
     * Returns the recommend-mode flag, not a list position.
     */
    internal val selectedPosition get() = loadRecommendGoods
    private var searchSessionId: String? = null
    private var lastKeyword: String? = null
    /**
     * It starts with an empty mutable list, so the in-place clear and appends never meet null.
     * Derived LiveData recompute only when value is set or posted, not when the list changes in
     * place.
     */
    private val goodsDeliverData =
        androidx.lifecycle.MutableLiveData<MutableList<GoodsDeliverComponent>>().apply {
            value = mutableListOf()
        }

    private var pageIndex = 0
    private val goodsListData =
        androidx.lifecycle.MutableLiveData<ResultState<PageData<HomeItem<*>>>>()

    /**
     * currentIndexLive is the same object, exposed read-only by getCurrentIndexLive.
     */
    internal val currentIndexData = androidx.lifecycle.MutableLiveData<Int>()

    private val currentIndexLive = currentIndexData

    // 滚动位置
    private val scrollPosLazy = lazy { androidx.lifecycle.MutableLiveData<Int>() }
    /**
     * Reading this creates the scroll LiveData on first use.
     */
    fun getScrollPosition(): LiveData<Int> = getScrollPosLiveData()
    fun getCurrentIndexLive(): LiveData<Int> = currentIndexLive
    fun getGoodsList() = goodsDeliverData
    fun getSourceTag(): String? = sourceTag
    fun getPageIndex(): Int = pageIndex
    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /**
     * Written with postValue because the request completes on an IO thread.
     */
    private var floatingBallData =
            androidx.lifecycle.MutableLiveData<ApiResult<DiabloDataResult<FloatingBallDTO>>>()

    fun getFloatingBallResult(): LiveData<ApiResult<DiabloDataResult<FloatingBallDTO>>> {
        return floatingBallData
    }

    internal val floatBallData = androidx.lifecycle.MutableLiveData<FloatBallBean?>()

    // 悬浮球数据
    val floatBallLive: LiveData<FloatBallBean?> = floatBallData

    /**
     * Maps the deliver list to the indexes of its goods cards, e.g. [header, goods, goods, tip,
     * goods] gives [1, 2, 4]. Like any Transformations.map result, its value stays unset while
     * nothing observes it.
     */
    private val categoryIdsLive: LiveData<List<Int>> =
        androidx.lifecycle.Transformations.map(goodsDeliverData) { list -> toCategoryIds(list) }

    /**
     * The number of goods cards, 3 for the example above, not the size of the deliver list.
     */
    private val goodsCountLive: LiveData<Int> = androidx.lifecycle.Transformations.map(categoryIdsLive) { it.size }
    override val itemCountLiveData: LiveData<Int> get() = goodsCountLive
    override fun getGoodsListParams(): GoodsListParams3? = paramsData.value
    override fun scrollToPosition(pos: Int) = selectCategory(pos)
    override fun loadMore() = loadNextPage()
    override fun hasNextPage(): Boolean = hasMoreGoods()
    /**
     * Converts a goods index to its deliver position; toListPosition below does the reverse.
     */
    override fun toAdapterPosition(listPos: Int): Int = getCategoryIdAt(listPos)
    override fun toListPosition(realPos: Int): Int = getCategoryIndex(realPos)

    /**
     * The deliver position of the first goods card, or 0 when there is none.
     */
    private val selectedCategoryLive: LiveData<Int> =
        androidx.lifecycle.Transformations.map(categoryIdsLive) { ids -> toSelectedCategory(ids) }

    fun getParams() = paramsData.value

    fun getTraceId(): String = traceId

    /**
     * markServiceGuarantee handles the single type-3 service_guarantee option, and
     * markSelectedOptions skips type 3, so the two calls set isSelected on separate options.
     */
    fun applySearchTips(
        searchTips: GoodsSearchTipsResult,
        params: GoodsListParams3,
    ) {
        markServiceGuarantee(searchTips, params)
        markSelectedOptions(searchTips, params)
    }

    /**
     * Stores the tracking context and starts the floating ball request at once with the given ids.
     */
    fun initWithSource(
        bizPage: String?,
        referrerPage: String?,
        sourceTag: String?,
        isFromGamelist: Boolean,
        parentId: Long?,
        appId: Long?,
    ) {
        this.bizPage = bizPage
        this.referrerPage = referrerPage

        this.sourceTag = sourceTag
        this.sourceFlag = isFromGamelist
        loadFloatingBall(parentId, appId)
    }

    /**
     * Sets value directly, so it must be called on the main thread.
     */
    fun setParams(params: GoodsListParams3) {
        paramsData.value = params
    }

    fun loadFloatingBall(
        parentId: Long?,
        appId: Long?,
    ) {
        // The network call blocks, so it runs on the IO dispatcher and its result is posted
        // instead of set.
        viewModelScope.launch(Dispatchers.IO) {
            // Null ids are put into the map as they are, without a check.
            val extParams = JSONObject().apply {
                put("gameId", parentId)
                put("fcid", appId)
            }
            val request = ApiRequest.builder()
                    .put("scene", "GOODS_LIST")
                    .put("extParams", extParams)
                    .build()


            val resp = ApiServiceFactory.create(CommonApi::class.java)
                    .getFloatingBall(request)
            floatingBallData.postValue(resp)
        }
    }

    /**
     * False until a page has been posted and also when the posted state carries no data.
     */
    override fun hasMoreGoods(): Boolean {
        val result = goodsListData.value?.data
        return result?.hasNext == true
    }

    fun markSelectedOptions(
        result: GoodsSearchTipsResult,
        params: GoodsListParams3,
    ) {
        // An option is selected when its display name, or its name when displayName is null,
        // appears in params.selectedKeywords.
        val newTips = result.hotCategoryConditionDTOList
                ?.filter { it.type != 3 }
        newTips?.forEach { optionBean ->
            val optionDisplayName = optionBean.displayName ?: optionBean.name
            optionBean.isSelected = params.selectedKeywords?.contains(optionDisplayName) == true
        }

        // Activity options are matched by valueId against the keys of activityCondition, with a
        // null map treated as empty.
        result.activityConditionList?.forEach { optionBean ->
            optionBean.isSelected = params.activityCondition.orEmpty().containsKey(optionBean.valueId)
        }
    }

    /**
     * 加载商品列表数据并 post 到 LiveData。
     */
    suspend fun loadGoodsList(page: Int, params: GoodsListParams3) {
        // Recorded before the fetch so later recommend page numbers are counted from this page.
        goodsListPage = page
        Logger.log("GameIndexTag: loadGoodsList, page = $page, params = $params")
        // A null response leaves result null, and posting null makes hasMoreGoods return false.
        val result = repository.fetchGoods(params, page)
                ?.mapToPaginationDataSuspend { GoodsListPaginationData(this, params, page).invoke(it) }
        goodsListData.postValue(result)
    }

    /**
     * 加载推荐商品列表并 post 到 LiveData。
     */
    suspend fun loadRecommendGoodsList(page: Int, params: GoodsListParams3) {
        // E.g. page 5 after goods page 3 gives recommend page 2.
        val recommendPage = page - goodsListPage
        Logger.log("GameIndexTag: loadRecommendGoodsList, recommendPage = $recommendPage, params = ${paramsData.value}")
        // The cursor and token come from fields, so updateRecommendCursor must run first for the
        // new cursor to be sent.
        val result = repository.fetchRecommend(
            params, recommendPage,
            cursor = recommendCursor, token = recommendToken
        )
                .mapToPaginationData { RecommendPaginationData(this, recommendPage, page).invoke(it) }
        goodsListData.postValue(result)
    }

    /**
     * Starts loading one page. Page 1 resets state, and the endpoint is chosen inside the
     * coroutine from loadRecommendGoods.
     */
    fun loadGoodsListPage(page: Int) {
        loadedPage = page
        val params = paramsData.value ?: return
        if (page == 1) {
            selectedIds.clear()
            // A trace id is already present only after an earlier load, so fromSlip is cleared for
            // every reload but the first.
            if (!TextUtils.isEmpty(params.traceId)) {
                params.fromSlip = false
            }
            traceId = "app${System.currentTimeMillis()}"
            params.traceId = traceId
            // Clears in place and does not set value, so categoryIdsLive keeps its previous ids
            // until the list is set again.
            goodsDeliverData.value?.clear()
            // Every fresh search starts on the goods endpoint, even if the last one had switched
            // to recommend goods.
            loadRecommendGoods = false
        }
        Logger.log("GameIndexTag: loadGoodsListPage, page = $page, loadRecommendGoods = $loadRecommendGoods")
        viewModelScope.launch(Dispatchers.IO) {
            if (loadRecommendGoods) {
                loadRecommendGoodsList(page, params)
            } else {
                loadGoodsList(page, params)
            }
        }
    }

    // 更新推荐游标并加载下一页推荐商品
    fun updateRecommendCursor(cursor: Long) {
        recommendCursor = cursor

        val params = paramsData.value
        if (params != null) {
            viewModelScope.launch(Dispatchers.IO) {
                loadRecommendGoodsList(goodsListPage + 1, params)
            }
        }
    }

    /**
     * Only the first type-3 option with groupKey service_guarantee is considered. It is selected
     * when its valueId is in the conditionList under the same key in params.searchCondition.
     */
    fun markServiceGuarantee(
        result: GoodsSearchTipsResult,
        params: GoodsListParams3,
    ) {
        val newTips = result.hotCategoryConditionDTOList
                ?.find { it.type == 3 && it.groupKey == "service_guarantee" }
        newTips?.also { optionBean ->

            optionBean.isSelected = kotlin.run {
                val serviceGuarantee = params.searchCondition?.get("service_guarantee")
                serviceGuarantee?.conditionList?.contains(optionBean.valueId) == true
            }
        }

    }

    /**
     * Builds the removable chips for the current filters: servers first, then price conditions,
     * service_guarantee and the remaining search conditions, ordered by key, with at most 15 in
     * total.
     */
    fun buildLessEmptyKeywords(params: GoodsListParams3): List<EmptyLessKeywordData> { // 选中的keyword
        val serviceGuarantee = params.searchCondition?.get("service_guarantee")
        // Sorting the remaining keys keeps the chip order stable regardless of the map the params
        // hold.
        val searchCondition1 = params.searchCondition?.filterKeys {
            it != "service_guarantee"
        }?.toSortedMap() ?: emptyMap<String, SearchConditionDTO>()
        // mutableMapOf keeps insertion order, so price entries come before service_guarantee and
        // the other conditions. A later duplicate key replaces the value but keeps the earlier
        // position.
        val hotCategoryConditionDTOList = mutableMapOf<String, SearchConditionDTO>()
        if (!params.priceCondition.isNullOrEmpty()) {
            hotCategoryConditionDTOList.putAll(params.priceCondition.orEmpty())
        }
        serviceGuarantee?.let { value ->
            hotCategoryConditionDTOList.put("service_guarantee", value)
        }
        hotCategoryConditionDTOList.putAll(searchCondition1)
        val visibleData = hotCategoryConditionDTOList
                .flatMap { (branchKey, searchConditionDTO) ->
                    searchConditionDTO.conditionList?.mapIndexedNotNull { index, s ->
                        val isSlider = searchConditionDTO.displayType?.toIntOrNull() == 4
                                || searchConditionDTO.displayType?.toIntOrNull() == 1
                        val isPrice = branchKey == "price"
                        val statValue = searchConditionDTO.statConditionList?.get(index)
                                ?.let {
                                    var statValue = it
                                    if (isSlider && isPrice) {
                                        statValue = "价格:$it"
                                    } else if (isSlider && !isPrice) {
                                        statValue = searchConditionDTO.groupName + ":" + it
                                    }
                                    statValue
                                }
                        // A value with no stat text at its index is dropped, so it gets no chip.
                        statValue?.let { value ->
                            EmptyLessKeywordData(
                                canRemove = true,
                                type = if (isPrice) 2 else 1,
                                groupKey = branchKey,
                                keyword = value,
                                valueId = s,
                                track = null,
                            )
                        }

                    }
                            .orEmpty()
                }
                .toMutableList()
        // Names are paired with ids by index: serverIds "11,-1,12" with serverName "A,B" gives
        // (11, "A") and (12, ""), because "-1" is dropped and the missing third name becomes "".
        val serverName = params.serverName?.split(",")
        // A serverId of 0 means the comma-separated serverIds apply; any other value is the single
        // server.
        val servers = if (params.serverId == 0L) {
            params.serverIds?.split(",")
        } else {
            listOf(params.serverId.toString())
        }

        val serverList = servers
                ?.mapIndexed { index, s -> s to (serverName?.getOrNull(index) ?: "") }
                ?.filter { it.first != "-1" }
                ?.map { (s, serverName) ->
                    EmptyLessKeywordData(
                        canRemove = true,
                        type = 4,
                        groupKey = "",
                        keyword = serverName,
                        valueId = s,
                        track = null,
                        parentId = params.clientId,
                    )
                }

        val total = 15

        // Server chips go in front before the cut to 15, so they take precedence over filter
        // chips.
        serverList?.also {
            visibleData.addAll(0, it)
        }
        return visibleData.take(total)
    }

    /**
     * Returns the result only for a ResultSuccess; an error state or missing data gives null.
     */
    suspend fun getLessEmptyRecommend(params: GoodsListParams3): LessEmptyRecommendResult? {

        val state: ResultState<DiabloDataResult<LessEmptyRecommendResult>> =
            repository.fetchLessEmpty(params).mapToResultState()
        val responseData = if (state is ResultState.ResultSuccess) {
            state.data?.result
        } else {
            null
        }
        return responseData
    }

    /**
     * Appends one prompt card to the list, a category suggestion ("10012") when the response says
     * so, otherwise a keyword group ("10011"). In both cases the title depends on how many goods
     * cards the list already has.
     */
    suspend fun initLessEmptyRecommend(
        list: MutableList<GoodsDeliverComponent>,
        params: GoodsListParams3,
    ) {
        val result = getLessEmptyRecommend(params)
        val isCategoryRecommend = result?.isCategoryRecommend().isTrue

        if (isCategoryRecommend) {
            val entity = GoodsDeliverComponent()
            entity.type = "10012"
            // Zero goods gives the "no matching goods" title, and any other count gives the "too
            // few results" title.
            val count = list.count { it.isGoods }
            val title = if (count == 0) "抱歉，没有符合条件的商品" else "搜索结果太少？"
            val categoryName = result?.category?.name
            entity.content = EmptyLessCategoryData(
                prompt = title,
                jumpPrompt = "试试到${categoryName}中搜索“${params.keyword}”",
                jumpUrl = "",
                categoryId = result?.category?.id ?: "",
                categoryName = result?.category?.name ?: "",
            )
            list.add(entity)
        } else {
            val entity = GoodsDeliverComponent()
            entity.type = "10011"
            // Without a keyword the title offers recommendations; with one it suggests a different
            // search worded by the goods count.
            val title = if (params.keyword.isNullOrEmpty()) {
                "没找到更多商品，为你推荐相关商品"
            } else {
                val count = list.count { it.isGoods }
                if (count == 0) {
                    "抱歉，没有符合条件的商品，试试换个词搜索"
                } else {
                    "符合条件的商品较少，试试换个词搜索"
                }
            }
            entity.content = EmptyLessKeywordGroup(
                false,
                prompt = title,
                emptyLessKeywordData = result?.keywordList?.map {
                    EmptyLessKeywordData(
                        canRemove = false,
                        type = 3,
                        groupKey = "",
                        keyword = it,
                        valueId = "-1",
                        track = result?.track,
                    )
                } ?: emptyList(),
                track = result?.track,
            )
            list.add(entity)
        }
    }

    fun reportClick(
        isClick: Boolean,
        spmc: String,
        bizLogPage: BizLogPage,
        btnName: String,
        index: Int? = null,
        bean: GoodsListBean? = null,
    ) {
        // Nothing is sent when no builder could be made.
        buildClickTrack(isClick, spmc, bizLogPage, btnName, index, bean)?.send()

    }

    /**
     * Returns null when no params are set or buildStat gives null. Otherwise the spm is set with
     * index as its last part ("0" without an index) and a goods_tag value is added.
     */
    fun buildClickTrack(
        isClick: Boolean,
        spmc: String,
        bizLogPage: BizLogPage,
        btnName: String? = null,
        index: Int? = null,
        bean: GoodsListBean? = null,
    ): StatEventBuilder? {
        val params = paramsData.value ?: return null
        val builder = params.buildStat(
            isClick = isClick,
            name = btnName,
            index = index,
            item = bean,
            selectedIds = selectedIds,
            sourceFlag = sourceFlag,
        )

        if (builder == null) {
            return null
        }
        val spm = index?.let { it.toString() } ?: "0"
        builder.withSpm(SpmBuilder.buildSpm(bizLogPage.bizLogPageName, spmc, spm), bizLogPage)
        val tags = mutableListOf<String>()
        // Tags are joined with "|" in order: verify tag, sell points, value tags, safe tags. E.g.
        // "V" and sell points [a, b] give "V|a|b", and no bean gives "".
        bean?.verifyTagName()?.let { tags.add(it) }
        tags.addAll(bean?.getSellPoint() ?: emptyList())
        tags.addAll(bean?.getValueTag() ?: emptyList())
        tags.addAll(bean?.getSafeTag() ?: emptyList())
        builder.put("goods_tag", tags.joinToString("|"))
        return builder
    }

    // 发出 select_blank_less_tab 埋点
    fun reportBlankLessTabClick() {
        // Returns without sending when no params have been set.
        val params = paramsData.value ?: return
        params.buildBaseStat(
            true,
            null
        )
                .withSpm(
                    referrerPage,
                    referrerPage?.let { SpmBuilder.buildSpm(it, "refreshpage", "0") },
                    bizPage,
                    "",
                )
                .put("card_name", "select_blank_less_tab")
                .send()
    }

    /**
     * With ids [1, 2, 4], index 2 gives 4. An index out of range or an unobserved categoryIdsLive
     * gives 0.
     */
    fun getCategoryIdAt(index: Int): Int = categoryIdsLive.value?.getOrNull(index) ?: 0

    /**
     * categoryId is used as an index into the goods positions, and the position found picks the
     * component: with ids [1, 2, 4], 2 gives list[4].
     */
    override fun getGoodsBean(categoryId: Int): GoodsListBean? {
        val position = categoryIdsLive.value?.getOrNull(categoryId) ?: return null
        return goodsDeliverData.value?.getOrNull(position)?.getGoodListBean()
    }

    override fun getSelectedCategoryLive(): LiveData<Int> = selectedCategoryLive

    /**
     * Sets value, so callers must be on the main thread. Observers of the scroll LiveData receive
     * a deliver position.
     */
    override fun selectCategory(index: Int) {
        getScrollPosLiveData().value = getCategoryIdAt(index)
    }

    override fun getCurrentParams(): GoodsListParams3? = paramsData.value

    /**
     * Builds on loadedPage, so it continues from the last requested page in either mode.
     */
    override fun loadNextPage() {
        loadGoodsListPage(loadedPage + 1)
    }

    // 返回最后一个等于 categoryId 的位置，没有时返回 0
    override fun getCategoryIndex(categoryId: Int): Int {
        var index = 0
        categoryIdsLive.value?.forEachIndexed { i, id ->
            if (id == categoryId) {
                index = i
            }
        }
        return index
    }

    /**
     * Always returns the same instance, created on first call.
     */
    override fun getScrollPosLiveData(): androidx.lifecycle.MutableLiveData<Int> = scrollPosLazy.value

    /** The loaded goods pages as the list screen shows them (success, error or loading). */
    fun getGoodsListState(): LiveData<ResultState<PageData<HomeItem<*>>>> = goodsListData

    /** The deliver components of the list as loaded so far, appended by the pagination helpers. */
    internal val data get() = goodsDeliverData

    /** The state the recommend goods after a short result are reported with (STATE_LESS or STATE_EMPTY). */
    internal var currentState = STATE_EMPTY
    private var abTestId: String? = null
    private var experimentId: String? = null
    private var excludeFilterGoods: String? = null

    fun updateAbTestId(id: String?) {
        abTestId = id
    }

    fun updateExperimentId(id: String?) {
        experimentId = id
    }

    fun updateLessResult(state: Int) {
        currentState = state
    }

    fun updateExcludeFilterGoods(keyword: String?) {
        excludeFilterGoods = keyword
    }

    /** After a short or empty result the next pages are recommend goods. */
    fun updateLessEmpty(lessEmpty: Boolean) {
        // The next loadGoodsListPage call reads it, and a later page-1 load resets it to false.
        loadRecommendGoods = lessEmpty
    }

    /** The deliver positions of the goods cards, in list order. */
    private fun toCategoryIds(list: List<GoodsDeliverComponent>?): List<Int> =
        list?.withIndex()?.filter { it.value.isGoods }?.map { it.index }.orEmpty()

    /** The first goods position is selected until the list scrolls. */
    private fun toSelectedCategory(ids: List<Int>): Int = ids.firstOrNull() ?: 0
}
