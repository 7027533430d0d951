/*
 * Backs the favorites screen, with a goods tab (0) and a shop tab (1), each driven by its own
 * SelectOperateManage. currentManager points at the active tab's manager, and the empty-state,
 * selected-count, select-all and edit-mode streams are switched onto it, so changing tabs swaps
 * all of them at once. Removals post a pair of removed items and server result into _removeLive,
 * which clears the loading flag and, through removeResult, drops the items from the active manager
 * on success. It also loads banners and tab counts and keeps a per-day display record for the wx
 * bind tip in EnvironmentSettings.
 */
package com.gallafen.mall.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.favorite.model.BannerInfoDTO
import com.gallafen.mall.favorite.model.FavGoodsResult
import com.gallafen.mall.favorite.model.FavListResult
import com.gallafen.mall.favorite.model.FavTabBean
import com.gallafen.mall.favorite.model.FavTabNumResult
import com.gallafen.mall.favorite.model.ShopListBean
import com.gallafen.mall.favorite.model.WxTipsFatigueDTO
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.recyclerview.select.SelectOperateManage
import app.util.ToastUtils
import com.gallafen.mall.pagination.PageData
import shared.mall.module.select.strategy.OperateStrategy
import shared.mall.module.favorite.FavRepository
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.commonlibrary.utils.DateUtils
import com.r2.diablo.arch.library.base.util.JsonUtils
import kotlinx.coroutines.launch

class MyFavoriteViewModel : ViewModel() {

    companion object {
        val typeCodes = setOf(4, 5, 7, 8, 13, 14, 15)
    }

    /**
     * Shared with GoodsOperateStrategy, which reads it through this view model.
     */
    internal val repository = FavRepository()

    private val bannerLive = MutableLiveData<ApiResult<DiabloDataResult<BannerInfoDTO>>>()
    val banners: LiveData<ApiResult<DiabloDataResult<BannerInfoDTO>>> = bannerLive

    val goodsManager get() = goodsOperateManage

    /**
     * Passes this view model to its strategy, which needs repository to exist already; its earlier
     * declaration ensures that, given Kotlin's top-down property initialization.
     */
    val goodsOperateManage = SelectOperateManage<FavListResult<FavGoodsResult>, IGoodsListBean>(
        viewModelScope, GoodsOperateStrategy(this)
    )

    val shopManager =
        SelectOperateManage<FavListResult<ShopListBean>, ShopListBean>(viewModelScope, object :
            OperateStrategy<FavListResult<ShopListBean>, ShopListBean> {

            // cursor of the last loaded shop, used to request the next page
            private var lastId: Long? = null
            // A first-page request clears the cursor and refreshes tab counts before fetching, so
            // a refresh starts from the top of the list.
            override suspend fun fetchPage(pageNo: Int, item: ShopListBean?): ApiResult<DiabloDataResult<FavListResult<ShopListBean>>> {
                if (pageNo == 1) {
                    lastId = null
                    loadTabNum()
                }
                return repository.fetchShopPage(lastId)
            }

            override suspend fun toItems(result: DiabloDataResult<FavListResult<ShopListBean>>?): List<ShopListBean> {
                return result?.result?.list?.filterNotNull() ?: emptyList()
            }

            override suspend fun mapToPaginationData(
                pageNo: Int,
                items: List<ShopListBean>,
                result: DiabloDataResult<FavListResult<ShopListBean>>?
            ): PageData<ShopListBean> {
                val hasNext = result?.result?.hasNext ?: false
                return PageData(
                    pageNo = pageNo,
                    hasNext = hasNext,
                    list = items
                ).also {
                    // The cursor advances only when another page exists; for example, a page
                    // ending with shopFavoriteId 42 and hasNext true makes the next fetch send 42,
                    // while a last page leaves lastId unchanged.
                    if (it.hasNext && items.isNotEmpty()) {
                        lastId = items.lastOrNull()?.shopFavoriteId
                    }
                }
            }

        })

    private val tabIds = setOf(0, 1)

    private val tabNumLive = MutableLiveData<FavTabNumResult?>(null)

    private val _loadingLive : MediatorLiveData<Boolean> by lazy {
        MediatorLiveData()
    }

    val loadingLive: LiveData<Boolean>
        get() = _loadingLive

    /**
     * Lazy, but removeResult below maps it during construction, so it is created then and
     * registers itself as a source that resets the loading flag whenever any removal result is
     * posted.
     */
    private val _removeLive by lazy {
        MutableLiveData<Pair<List<Any>, ApiResult<DiabloDataResult<Boolean>>>>().also { data ->
            _loadingLive.addSource(data) {
                _loadingLive.value = false
            }
        }
    }

    /**
     * Rebuilds both tab labels whenever counts arrive; a null count result shows 0 on each tab.
     */
    val tabs = tabNumLive.switchMap {
        MutableLiveData(
            listOf(
                FavTabBean(0, "商品", it?.goodsFavoriteCount ?: 0)
                , FavTabBean(1, "商家", it?.shopFavoriteCount ?: 0)
            )
        )
    }

    /**
     * Starts on the goods manager, matching currentTab 0.
     */
    private val currentManager = MutableLiveData<SelectOperateManage<*, *>>(goodsOperateManage)

    /**
     * True means there is content. Data with pageNo at most 1 (null data reads as 0) and a null or
     * empty list gives false, while page 1 with items, or any later page, gives true.
     */
    val emptyState = currentManager.switchMap { it.result }.map {
        val page = it.data
        if ((page?.pageNo ?: 0) <= 1 && page?.list.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }

    /**
     * Recounts on each change signal of the active manager, counting only items that are both
     * selected and selectable; the result is null when the manager has no data.
     */
    val selectedCount = currentManager.switchMap { it.change }.map {
        val status = currentManager.value?.data?.value
        status?.count { it.isSelected && it.selectEnable }
    }

    val selectAllState = currentManager.switchMap { it.selectEnable }

    val editMode = currentManager.switchMap { it.allSelected }

    var currentTab = 0
        private set

    /**
     * The local removal runs inside this map, so items leave the active manager only while
     * removeResult or canLoadMore has an active observer. The items paired with the result are
     * read back from _removeLive's current value.
     */
    val removeResult = _removeLive.map { it.second }.map {
        if (it.isSuccess && it.data?.result == true) {
            currentManager.value?.removeItems(_removeLive.value?.first)
        }
        it
    }

    // more items are loaded only while fewer than 15 remain and another page exists
    val canLoadMore = removeResult.map {
        // A failed removal never asks for more items.
        if (!it.isSuccess) return@map false
        val nowSize = currentManager.value?.data?.value?.size ?: 0
        return@map if (nowSize >= 15) {
            false
        } else {
            val page = currentManager.value?.result?.value?.data
            page?.hasNext == true
        }
    }

    /**
     * Banners are fetched once per view model.
     */
    init {
        viewModelScope.launch {
            bannerLive.postValue(repository.fetchBanners())
        }
    }

    fun loadTabNum() {
        viewModelScope.launch {
            val result = ResultConverter.convert(repository.fetchTabNum())
            // Only a successful conversion updates the counts; any other state keeps the old tab
            // numbers.
            when (result) {
                is ResultState.ResultSuccess -> {
                    tabNumLive.postValue(result.data?.result)
                }
            }
        }
    }

    fun switchManager(tab: Int) {
        currentManager.value = when (tab) {
            1 -> shopManager
            else -> goodsOperateManage
        }
    }

    /**
     * An unknown tab id falls back to the goods tab. Moving to a different known tab while
     * selection mode is on first turns it off for the old manager, before currentManager changes.
     */
    fun selectTab(tab: Int) {
        if (!tabIds.contains(tab)) {
            currentTab = 0
            switchManager(tab)
        } else {
            if (tab != currentTab) {
                if (currentManager.value?.selectEnable?.value == true) {
                    setAllSelected(false)
                }
            }
            currentTab = tab
            switchManager(tab)
        }
    }

    fun markWxTipsClosed() {
        // Stores a fresh record holding only the close time, replacing the daily show count that
        // shouldShowWxTips keeps.
        EnvironmentSettings.getInstance().store.put(
            "favorite_wx_bind_tips",
            JsonUtils.toJson(WxTipsFatigueDTO().apply {
                this.closeDay = System.currentTimeMillis()
            })
        )
    }

    fun removeFavItemById(item: Any?, id: Long?) {
        // A null id does nothing, not even raising the loading flag.
        if (id == null) return
        _loadingLive.value = true
        viewModelScope.launch {
            val ids = listOf(id)
            // The tab read when the coroutine runs chooses the goods or shop endpoint.
            val data = if (currentTab == 0) {
                repository.removeGoods(ids)
            } else {
                repository.removeShops(ids)
            }
            // A null item posts an empty list, so nothing is dropped locally even when the server
            // call succeeds.
            _removeLive.postValue(listOfNotNull(item) to data)
        }
    }

    /**
     * Switches selection mode of the active manager on or off through selectEnableChange.
     */
    fun setAllSelected(allSelected: Boolean) {
        currentManager.value?.selectEnableChange(allSelected)
    }

    fun toggleSelectAll() {
        val selectAll = currentManager.value?.allSelected?.value == true
        // Inverts the current all-selected state; an unknown state counts as not all selected, so
        // the first call selects all.
        currentManager.value?.selectAll(!selectAll)
    }

    fun shouldShowWxTips(): Boolean {
        val json = EnvironmentSettings.getInstance().store.get(
            "favorite_wx_bind_tips", null
        )
        // When no record parses, a new one is created that counts this as the first show today.
        var fatigue = JSON.parseObject(json, WxTipsFatigueDTO::class.java)
        val today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_PATTERN)
        if (fatigue == null) {
            fatigue = WxTipsFatigueDTO().apply {
                this.toadyTime = 1
                this.today = today
            }
        } else {
            // If either stored check fails, nothing is written and the tip stays hidden.
            if (!fatigue.checkUnUserCloseTips() || !fatigue.checkUserTodayShow()) {
                return false
            } else {
                var times = 1
                // Counts restart at 1 on a new day; for example, a record for today with toadyTime
                // 2 becomes 3, while one from an earlier day becomes 1.
                if (fatigue.today == today) {
                    times = (fatigue.toadyTime ?: 0) + 1
                }
                fatigue.toadyTime = times
                fatigue.today = today
            }
        }
        // Every path that shows the tip writes the updated record back before returning true.
        EnvironmentSettings.getInstance().store.put(
            "favorite_wx_bind_tips", JsonUtils.toJson(fatigue)
        )
        return true
    }

    fun removeAllSelectFavItem() {
        viewModelScope.launch {
            var post: List<Any>? = null
            var data: ApiResult<DiabloDataResult<Boolean>>? = null
            // Any tab other than 0 removes shops.
            if (currentTab != 0) {
                post = shopManager.data.value?.filter { it.isSelected }
                if (!post.isNullOrEmpty()) {
                    _loadingLive.value = true
                    // Shops are removed by shopId, skipping entries without one.
                    val ids = post.mapNotNull { it.shopId }
                    data = repository.removeShops(ids)
                } else {
                    ToastUtils.show("请选择要删除的商家")
                }
            } else {
                // Unless everything is selected, only the selected goods are removed, by the
                // goodsId in their favorite info.
                if (goodsOperateManage.allSelected.value != true) {
                    post = goodsOperateManage.data.value?.filter { it.isSelected }
                    if (!post.isNullOrEmpty()) {
                        _loadingLive.value = true
                        val ids = post.mapNotNull { it.getFavGoodsInfo()?.goodsId }
                        data = repository.removeGoods(ids)
                    } else {
                        ToastUtils.show("请选择要删除的商品")
                    }
                } else {
                    // With all selected, the whole loaded list is posted for local removal and
                    // removeAllGoods is called instead of sending ids.
                    post = goodsOperateManage.data.value
                    if (!post.isNullOrEmpty()) {
                        _loadingLive.value = true
                        data = repository.removeAllGoods()
                    } else {
                        ToastUtils.show("请选择要删除的商品")
                    }
                }
            }
            // When nothing was selected, data stays null and the coroutine returns here without
            // posting, so no removal event fires and the loading flag was never raised.
            _removeLive.postValue(Pair(post ?: emptyList(), data ?: return@launch))
        }
    }
}
