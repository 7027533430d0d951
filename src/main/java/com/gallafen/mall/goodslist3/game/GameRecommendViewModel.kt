/*
 * Builds a game recommendation feed in two modes and feeds it to a paged list. Page 1 requests a
 * home layout and flattens banners, kingKong lists, selections, valid dynamic-template JSON and
 * the first goods page into one HomeItem page. Every later page, and partialRefresh, requests only
 * the goods list. Results go out as ResultState on pageResult or refreshResult, while components
 * keeps only the goods entries. headSize, the count of header entries in front of the goods,
 * converts between goods-list and adapter positions. loadData(1) has to run before loadMore,
 * because it stores the selectId and sortBy that later goods requests send.
 */
package com.gallafen.mall.goodslist3.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.game.bean.GameRecHomeLayoutResult
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.game.bean.GameRecommendComponent
import com.gallafen.mall.goodslist3.game.bean.GameRecommendResult
import kotlinx.coroutines.launch
import lib.app.base.util.PriceUtils
import lib.app.dynamic.util.DxDataUtils
import lib.app.list.goods.host.GoodsListProvider
import lib.app.list.goods.repository.GameRecommendRepository
import lib.app.list.goods.stat.buildClickEvent
import com.gallafen.mall.pagination.PageData
import com.gallafen.common.stat.BizLogPage
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.TrackHelper as TrackUtils
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.util.JsonUtil

/**
 * 游戏推荐列表 ViewModel
 */
class GameRecommendViewModel(
    private val repository: GameRecommendRepository = GameRecommendRepository()
) : ViewModel(), GoodsListProvider {

    // ========== 列表 & 页面状态 ==========

    private val components = MutableLiveData<MutableList<GameRecommendComponent>>().apply {
        // Starts as an empty list, so the clear and add calls on value have a list to work on and
        // the item count starts at 0.
        value = ArrayList()
    }
    /**
     * Emits only when components.value is assigned, which is why the code assigns the same list
     * back to it after changing it in place.
     */
    private val listSizeLiveData: LiveData<Int> = components.map { it.size }
    /**
     * Receives adapter positions, already shifted past the header, from scrollToPosition.
     */
    private val _scrollPosLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    override fun getScrollPosLiveData(): LiveData<Int> = _scrollPosLiveData

    /**
     * Returns the live object, whose selectId loadData overwrites from the home layout.
     */
    fun getParams(): GoodsListParams3 = params

    // ========== 分页状态 ==========

    private var headSize = 0 // 头部header个数
    /**
     * Stored before the request runs, so loadMore moves on to the following page even when this
     * request fails.
     */
    private var page = 0
    private var params = GoodsListParams3()
    /**
     * Handed to buildClickEvent on every click; cleared on each first-page load and each partial
     * refresh.
     */
    private val exposedKeys = androidx.collection.ArraySet<String>()
    /**
     * Holds "app" plus the current millis, set on each first-page load and refresh; until then
     * every click event carries it unset.
     */
    private var taskId: String = ""
    /**
     * Stays null until a home layout with a goodsSection arrives; every goods request sends it.
     */
    private var sortBy: String? = null  // 来自 goodsSection 的排序规则

    fun getTaskId(): String = taskId

    // ========== 请求结果 ==========

    private val pageResult = MutableLiveData<ResultState<PageData<HomeItem<*>>>>()
    /**
     * Kept apart from pageResult, so hasNextPage is not changed by a partial refresh.
     */
    private val refreshResult = MutableLiveData<ResultState<PageData<HomeItem<*>>>>()

    fun getPageResult(): LiveData<ResultState<PageData<HomeItem<*>>>> = pageResult
    fun getRefreshResult(): LiveData<ResultState<PageData<HomeItem<*>>>> = refreshResult

    // ========== 参数设置 ==========

    fun setParams(bundleToParams: GoodsListParams3) {
        // Replaces the whole object; requests made later read gameId, platformId and selectId from
        // the new one.
        this.params = bundleToParams
    }

    // ========== 数据加载 ==========

    /**
     * 加载页面数据
     * @param page 页码（1 为首页 tab 模式，其他为商品列表模式）
     */
    fun loadData(page: Int) {
        // A first-page load starts a new session: a new taskId, cleared exposure records, an empty
        // goods list and no header.
        if (page == 1) {
            taskId = "app" + System.currentTimeMillis() // 首页加载时刷新
            exposedKeys.clear()
            GameRecStatClient.clearHasExposure()
            // Cleared in place without reassigning, so itemCountLiveData emits the new size only
            // when goods are added later and the value is set again.
            components.value?.clear()
            headSize = 0
        }
        this.page = page
        // Runs in viewModelScope and publishes with postValue, so observers get the state on the
        // main thread.
        viewModelScope.launch {
            if (page != 1) {
                // 商品列表模式
                val apiResult = repository.requestGoodsList(
                    page = page,
                    gameId = this@GameRecommendViewModel.params.gameId,
                    platformId = this@GameRecommendViewModel.params.platformId,
                    selectId = this@GameRecommendViewModel.params.selectId,
                    sortBy = this@GameRecommendViewModel.sortBy
                )
                // On failure the message, code and extra info from the repository are passed on
                // unchanged.
                val state: ResultState<PageData<HomeItem<*>>> = if (!apiResult.isSuccess) {
                    ResultState.ResultError(apiResult.errorMessage, apiResult.errorCode, apiResult.extraInfo)
                } else {
                    // If data or its result is null, the branch still yields a success: an empty
                    // page with hasNext false.
                    val diabloResult = apiResult.data as DiabloDataResult<GameRecommendResult?>?
                    val recommendResult = diabloResult?.result
                    val list = ArrayList<GameRecommendComponent>()
                    // Each goods position counts 15 goods for every earlier page: the third item
                    // of page 3 gets 2 + 1 + 30 = 33. The track is copied onto the bean, and the
                    // price is parsed and written back as a string.
                    recommendResult?.items?.forEach { item ->
                        (item.data as? GoodsListBean)?.let { it.position = list.size + 1 + (page - 1) * 15 }
                        val component = GameRecommendComponent()
                        component.type = item.type
                        component.subType = item.subType
                        (item.data as? GoodsListBean)?.track = item.track
                        (item.data as? GoodsListBean)?.let { bean ->
                            bean.price = PriceUtils.parsePrice(bean.price).toString()
                        }
                        component.content = item.data
                        list.add(component)
                    }
                    // Appends a copy, so components grows across pages and getGoodsBean can index
                    // it by goods-list position.
                    components.value?.addAll(list.toList())
                    // Assigning the same list back is what makes observers of the size see the new
                    // goods.
                    components.value = components.value // notify
                    // A missing hasNextPage counts as false, which ends paging.
                    val hasMore = recommendResult?.hasNextPage ?: false
                    val items = ArrayList<HomeItem<*>>()
                    // Components whose toTypeEntry returns null are left out of the page items but
                    // stay in components.
                    list.forEach { it.toTypeEntry()?.let { entry -> items.add(entry) } }
                    val pageData = PageData<HomeItem<*>>(pageNo = page, hasNext = hasMore, list = items)
                    ResultState.ResultSuccess(pageData)
                }
                pageResult.postValue(state)
            } else {
                // 首页模式（构建完整 tab 列表）
                val apiResult = repository.requestHomeLayout(
                    page = page,
                    gameId = this@GameRecommendViewModel.params.gameId,
                    platformId = this@GameRecommendViewModel.params.platformId
                )
                val state: ResultState<PageData<HomeItem<*>>> = if (!apiResult.isSuccess) {
                    ResultState.ResultError(apiResult.errorMessage, apiResult.errorCode, apiResult.extraInfo)
                } else {
                    val diabloResult = apiResult.data as DiabloDataResult<GameRecHomeLayoutResult?>?
                    val homeLayout = diabloResult?.result
                    val dataList = ArrayList<Any>()
                    // Entries are appended in a fixed order (banners, kingKong list, selections,
                    // goods header, goods), and headSize depends on that order.
                    if (homeLayout?.banners != null && homeLayout.banners!!.isNotEmpty()) {
                        val comp = GameRecommendComponent()
                        comp.type = 10003
                        comp.content = homeLayout.banners
                        dataList.add(comp)
                    }
                    if (homeLayout?.kingKongList != null && homeLayout.kingKongList!!.isNotEmpty()) {
                        val comp = GameRecommendComponent()
                        comp.type = 10012
                        comp.content = homeLayout.kingKongList
                        dataList.add(comp)
                    }
                    // For compType 2, the selection's davinciId is copied onto every item. THREE
                    // and SIX selections then become components. A compType 1 selection becomes a
                    // component only if it has sections; any other selection adds no component.
                    homeLayout?.selections?.forEach { selection ->
                        if (selection.compType == 2 && selection.selection != null) {
                            selection.selection!!.itemList?.forEach { it.davinciId = selection.davinciId }
                        }
                        when {
                            // The when takes only the first branch that matches.
                            selection.compType == 2 && selection.selection?.type == "THREE" -> {
                                val comp = GameRecommendComponent()
                                comp.type = 10011
                                comp.content = selection.selection
                                dataList.add(comp)
                            }
                            selection.compType == 2 && selection.selection?.type == "SIX" -> {
                                val comp = GameRecommendComponent()
                                comp.type = 10010
                                comp.content = selection.selection
                                dataList.add(comp)
                            }
                            selection.compType == 1 -> {
                                if (selection.sections?.isNotEmpty() == true) {
                                    val comp = GameRecommendComponent()
                                    comp.type = 1009
                                    comp.content = selection
                                    dataList.add(comp)
                                }
                            }
                        }
                        // 动态模板数据只随 compType 为 2 的条目下发
                        if (selection.compType == 2) {
                            // The template data is re-serialised into a fastjson JSONObject and
                            // kept, right after its selection's component, only if
                            // DxDataUtils.isValid accepts it.
                            selection.dxDataObject?.let { dxData ->
                                (JsonUtil.deserialize(dxData.toJSONString(), JSONObject::class.java) as JSONObject)
                                    .takeIf { DxDataUtils.isValid(it) }?.let { dataList.add(it) }
                            }
                        }
                    }
                    val goodsSection = homeLayout?.goodsSection
                    if (goodsSection != null) {
                        if (homeLayout.goodsSection?.deliverCompList?.items?.isNotEmpty() == true) {
                            val comp = GameRecommendComponent()
                            comp.type = 10006
                            comp.content = homeLayout.goodsSection
                            dataList.add(comp)
                        }
                        // 更新参数和头部大小
                        this@GameRecommendViewModel.params.selectId = goodsSection.selectionId
                        this@GameRecommendViewModel.sortBy = goodsSection.sortBy
                        // Everything added so far is header. A banner, a kingKong list, one THREE
                        // selection and the goods header give headSize 4.
                        headSize = dataList.size
                        // 处理列表商品数据
                        goodsSection.deliverCompList?.items?.forEach { deliverItem ->
                            (deliverItem.data as? GoodsListBean)?.let {
                                // Subtracts the header so goods count from 1: with headSize 4 the
                                // first goods sees dataList.size 4, which gives position 1.
                                it.position = dataList.size - headSize + 1
                            }
                            val component = GameRecommendComponent()
                            component.type = deliverItem.type
                            component.subType = deliverItem.subType
                            (deliverItem.data as? GoodsListBean)?.let { it.track = deliverItem.track }
                            (deliverItem.data as? GoodsListBean)?.let { bean ->
                                bean.price = PriceUtils.parsePrice(bean.price).toString()
                            }
                            component.content = deliverItem.data
                            dataList.add(component)
                            // Goods go into both the page items and components; header entries
                            // never enter components.
                            components.value?.add(component)
                        }
                        components.value = components.value
                    }
                    // 转换为 HomeItem
                    val hasMore = homeLayout?.goodsSection?.deliverCompList?.hasNextPage ?: false
                    val items = ArrayList<HomeItem<*>>()
                    // dataList holds only valid JSON objects and GameRecommendComponent instances,
                    // so the cast in the else branch holds. Template JSON takes its view type from
                    // DxDataUtils.getItemType.
                    dataList.forEach { item ->
                        when {
                            (item is JSONObject) && DxDataUtils.isValid(item) -> {
                                items.add(HomeItem(item, DxDataUtils.getItemType(item)))
                            }
                            else -> {
                                (item as GameRecommendComponent).toTypeEntry()?.let { items.add(it) }
                            }
                        }
                    }
                    // Posted to pageResult, so hasNextPage and loadMore follow this page's
                    // hasNext.
                    val pageData = PageData<HomeItem<*>>(pageNo = page, hasNext = hasMore, list = items)
                    ResultState.ResultSuccess(pageData)
                }
                pageResult.postValue(state)
            }
        }
    }

    /**
     * 部分刷新（重新加载第一页商品列表）
     */
    fun partialRefresh() {
        // Resets only the goods part: headSize and the GameRecStatClient exposures stay as they
        // are, so the header rows keep their adapter positions.
        taskId = "app" + System.currentTimeMillis()
        exposedKeys.clear()
        components.value?.clear()
        page = 1
        viewModelScope.launch {
            // Sends the selectId and sortBy taken from the last home layout.
            val apiResult = repository.requestGoodsList(
                page = 1,
                gameId = this@GameRecommendViewModel.params.gameId,
                platformId = this@GameRecommendViewModel.params.platformId,
                selectId = this@GameRecommendViewModel.params.selectId,
                sortBy = this@GameRecommendViewModel.sortBy
            )
            val state: ResultState<PageData<HomeItem<*>>> = if (!apiResult.isSuccess) {
                ResultState.ResultError(apiResult.errorMessage, apiResult.errorCode, apiResult.extraInfo)
            } else {
                val diabloResult = apiResult.data as DiabloDataResult<GameRecommendResult?>?
                val recommendResult = diabloResult?.result
                val list = ArrayList<GameRecommendComponent>()
                // Positions start at 1 with no page offset, because this always reloads the first
                // page.
                recommendResult?.items?.forEach { item ->
                    (item.data as? GoodsListBean)?.let { it.position = list.size + 1 }
                    val component = GameRecommendComponent()
                    component.type = item.type
                    component.subType = item.subType
                    (item.data as? GoodsListBean)?.track = item.track
                    (item.data as? GoodsListBean)?.let { bean ->
                        bean.price = PriceUtils.parsePrice(bean.price).toString()
                    }
                    component.content = item.data
                    list.add(component)
                }
                components.value?.addAll(list.toList())
                components.value = components.value
                val hasMore = recommendResult?.hasNextPage ?: false
                val items = ArrayList<HomeItem<*>>()
                list.forEach { it.toTypeEntry()?.let { entry -> items.add(entry) } }
                val pageData = PageData<HomeItem<*>>(pageNo = 1, hasNext = hasMore, list = items)
                ResultState.ResultSuccess(pageData)
            }
            // Posted to refreshResult, so pageResult and hasNextPage keep their values from the
            // last page load.
            refreshResult.postValue(state)
        }
    }

    /**
     * 追踪按钮点击（按钮点击上报）
     */
    fun trackButtonClick(
        isPurchase: Boolean,
        spmc: String,
        bizLogPage: BizLogPage,
        btnName: String,
        goodsBean: GoodsListBean?
    ) {
        // If buildClickEvent returns null, nothing is tracked. Otherwise the event gets the
        // taskId, the goods track, the selectId and an spm, and is then committed.
        this@GameRecommendViewModel.params.buildClickEvent(
            isPurchase = isPurchase,
            btnName = btnName,
            position = goodsBean?.position,
            goodsBean = goodsBean,
            exposedKeys = exposedKeys
        )?.apply {
            put("task_id", taskId)
            TrackUtils.appendTrack(this, goodsBean?.track)
            put("select_id", this@GameRecommendViewModel.params.selectId)
            val pageName = bizLogPage.bizLogPageName
            // The spm is built from the page name, spmc and the goods position, which is null when
            // there is no bean.
            val spm = SpmBuilder.build(pageName, spmc, goodsBean?.position?.toString())
            setSpm(spm, bizLogPage)
            commit()
        }
    }

    /** The recommend page's goods events (exposures pass true) under the name the page calls. */
    fun statGoodsEvent(isPurchase: Boolean, spmc: String, bizLogPage: BizLogPage, btnName: String, goodsBean: GoodsListBean?) =
        trackButtonClick(isPurchase, spmc, bizLogPage, btnName, goodsBean)

    // ========== GoodsListProvider 接口实现 ==========

    override val itemCountLiveData: LiveData<Int>
        get() = listSizeLiveData

    /**
     * pos is a goods-list index, not an adapter position. Returns null if pos is out of range or
     * the content is not a GoodsListBean.
     */
    override fun getGoodsBean(pos: Int): GoodsListBean? {
        return try {
            components.value?.getOrNull(pos)?.content as? GoodsListBean
        } catch (e: Exception) {
            null
        }
    }

    override fun scrollToPosition(pos: Int) {
        // Shifts past the header: list position 2 with headSize 4 scrolls the adapter to 6.
        _scrollPosLiveData.value = toAdapterPosition(pos)
    }

    override fun loadMore() {
        // Requests the page after the last one requested, using the stored page counter.
        loadData((page + 1).toInt())
    }

    override fun getGoodsListParams(): GoodsListParams3 = params

    override fun hasNextPage(): Boolean {
        // True only when the latest pageResult holds data whose hasNext is true.
        return pageResult.value?.data?.hasNext == true
    }

    override fun toAdapterPosition(listPos: Int): Int {
        // Negative input gives 0; otherwise headSize is added, so listPos 0 with headSize 4 gives
        // 4.
        return if (listPos < 0) 0 else listPos + headSize
    }

    override fun toListPosition(realPos: Int): Int {
        // Any header position gives 0; otherwise headSize is removed, so realPos 6 with headSize 4
        // gives 2.
        return if (realPos < headSize) 0 else realPos - headSize
    }
}
