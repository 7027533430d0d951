package com.gallafen.mall.goodslist3.menu

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.goodslist3.menu.bean.DropOption
import com.gallafen.mall.goodslist3.menu.bean.GoodsClientBean
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerSelectInfo
import com.gallafen.mall.goodslist3.menu.bean.GoodsSortBean
import com.gallafen.mall.goodslist3.menu.bean.QueryAreaResponse
import com.gallafen.mall.goodslist3.menu.bean.QueryServerResponse
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.arch.library.base.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of the goods list 3 drop menus (server, sort, price, filter) for one list: the option
 * params the menus edit, the menu data from the backend and the server lists per client (cached in
 * the goods list database). Every apply* call writes into [optionParams] and then reports it.
 */
class GoodsListMenuViewModel3(params: GoodsListParams3 = GoodsListParams3()) : ViewModel() {

    @JvmField
    var optionParams: GoodsListParams3 = params

    fun getOptionParams(): GoodsListParams3 = optionParams

    /** Set each time the menus change the params: the list reloads and the menus re-mark their selection. */
    val loading = MutableLiveData<Boolean>()

    val dropOption = MutableLiveData<DropOption>()

    /** Clients whose servers were fetched once; their lists are read from the database after that. */
    val queriedServerIds: MutableSet<Long> = java.util.Collections.synchronizedSet(mutableSetOf())

    val serverResponse = MutableLiveData<QueryServerResponse>()

    val serverList = MutableLiveData<MutableList<GoodsServerBean>?>()

    private val areaResponse = MutableLiveData<QueryAreaResponse>()

    fun getAreaResponse(): LiveData<QueryAreaResponse> = areaResponse

    /** The filter page's option groups, read when the filter page opens. */
    var searchConditionList: List<SearchCondition>? = null

    private fun categoryRequest(): RequestParams.Builder = RequestParams.newBuilder()
        .put("categoryId", optionParams.categoryId)
        .put("selectId", optionParams.selectId)

    val sortResult: LiveData<ApiResult<DiabloDataResult<List<GoodsSortBean>>>> = liveData(Dispatchers.IO) {
        emit(mGoodsListMenuApi.getSortInfo(categoryRequest().build()))
    }

    val searchConditionResult: LiveData<ApiResult<DiabloDataResult<SearchCondition?>>> = liveData(Dispatchers.IO) {
        emit(mGoodsListMenuApi.getPriceOptionInfo(categoryRequest().build()))
    }

    val clientBean: LiveData<GoodsClientBean> = liveData(Dispatchers.IO) {
        val state = ResultConverter.convert(mGoodsListMenuApi.getServerClientInfo(categoryRequest().build()))
        @Suppress("UNCHECKED_CAST")
        (state as? ResultState.ResultSuccess<*>)?.let { (it.data as DiabloDataResult<GoodsClientBean>?)?.result }
            ?.let { emit(it) }
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val state = ResultConverter.convert(mGoodsListMenuApi.getOptionInfo(categoryRequest().build()))
            @Suppress("UNCHECKED_CAST")
            if (state is ResultState.ResultSuccess<*>) {
                searchConditionList = (state.data as DiabloDataResult<List<SearchCondition>>?)?.result
            }
        }
    }

    /** Servers of a client: fetched the first time, then read from the database. */
    fun queryServerInfo(clientId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            if (queriedServerIds.contains(clientId)) {
                queryServerInfoLambda2(this@GoodsListMenuViewModel3, clientId)
            } else {
                queryServerInfoLambda1(this@GoodsListMenuViewModel3, clientId)
            }
        }
    }

    /** Hands a client's servers to the server menu; servers that hold servers of their own are areas. */
    fun accessServerList(clientId: Long, list: List<GoodsServerBean>) {
        serverResponse.postValue(QueryServerResponse(clientId, list))
        val areas = list.filter { !it.children.isNullOrEmpty() }
        if (areas.isNotEmpty()) {
            areaResponse.postValue(QueryAreaResponse(clientId, areas, areas.flatMap { it.children }))
        }
    }

    /**
     * Servers whose name holds [keyword]: taken from [servers] when the client's list is known,
     * else asked of the backend, [pageSize] a page.
     */
    fun searchServerByKeyWord(keyword: String, page: Int, pageSize: Int, servers: List<GoodsServerBean>?) {
        viewModelScope.launch(Dispatchers.IO) {
            val found: List<GoodsServerBean> = if (servers != null) {
                servers.filter { it.name?.contains(keyword) == true }.drop((page - 1) * pageSize).take(pageSize)
            } else {
                val state = ResultConverter.convert(mGoodsListMenuApi.searchServer(RequestParams.newBuilder()
                    .put("categoryId", optionParams.categoryId)
                    .put("keyword", keyword)
                    .put("page", page)
                    .put("pageSize", pageSize)
                    .build()))
                @Suppress("UNCHECKED_CAST")
                ((state as? ResultState.ResultSuccess<*>)?.data as DiabloDataResult<List<GoodsServerBean>>?)?.result ?: emptyList()
            }
            serverList.postValue(found.toMutableList())
            serverResponse.postValue(QueryServerResponse(if (servers == null) -1L else optionParams.clientId, found))
        }
    }

    /** Opens the game home of the game a client notice points at. */
    fun openGameIndex(gameId: Long) {
        Navigation.jumpTo(Navigation.Action("com.gallafen.mall.goodslist3.main.GameIndexFragment",
            Bundle().apply { putLong("gameId", gameId) }))
    }

    fun applySortSelection(sortId: Long?, sortName: String?) {
        optionParams.sortId = sortId ?: -1L
        optionParams.sortName = sortName
        applyParams()
    }

    fun applyPriceCondition(priceCondition: Map<String, SearchConditionDTO>?) {
        optionParams.priceCondition = priceCondition?.toMutableMap()
        applyParams()
    }

    fun applyServerSelection(info: GoodsServerSelectInfo?) {
        optionParams.clientId = info?.clientId ?: 0L
        optionParams.areaId = info?.areaId ?: 0L
        optionParams.serverId = info?.serverId ?: 0L
        optionParams.serverIds = info?.serverIds
        optionParams.serverName = info?.serverName
        applyParams()
    }

    /**
     * Sets the filter page's conditions (null clears them) and the filter tab's count;
     * the list reloads unless [partialRefresh] or not [refresh].
     */
    fun applyOptionParams(searchCondition: Map<String, SearchConditionDTO>?, partialRefresh: Boolean, refresh: Boolean) {
        optionParams.searchCondition = searchCondition?.toMutableMap()
        dropOption.value = DropOption("筛选", "筛选", searchCondition?.size ?: 0)
        if (!partialRefresh && refresh) {
            applyParams()
        }
    }

    /** Drops one chosen value of a filter group; a group left without values is dropped. */
    fun toggleCondition(groupKey: String?, valueId: String?) {
        val conditions = optionParams.searchCondition?.toMutableMap() ?: return
        val group = conditions[groupKey] ?: return
        group.conditionList = group.conditionList?.filter { it != valueId }
        if (group.conditionList.isNullOrEmpty()) {
            conditions.remove(groupKey)
        }
        applyOptionParams(conditions, false, true)
    }

    fun trackFilter(name: String?) {
        BizLogBuilder.makeClick("block_click")
            .location("goods_listpage", "filter", "0")
            .put("btn_name", name)
            .put("cid", optionParams.categoryId)
            .commit()
    }

    private fun applyParams() {
        Logger.debug("GoodsListMenuViewModel3 params = $optionParams")
        loading.value = true
    }
}
