/*
 * Holds the search page's state for one ComprehensiveSearchInfo: recent search keywords kept in
 * key-value storage, recommendation banners, and recommendation results, all exposed through
 * LiveData. On construction it reads the stored history and, unless the module type is 3 or
 * banners are disabled, fetches banners. The in-memory history list is shared: addSearchHistory
 * and clearSearchHistory edit it and write it back, and both recommendation loaders send it as
 * JSON in their requests. Module type 4 marks a goods search, which selects both the storage key
 * and the recommendation endpoint. Hot-search clicks are logged through a stat event builder.
 */
package com.gallafen.mall.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.gallafen.common.bean.Track
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import com.gallafen.mall.search.comprehensive.bean.HotSearchBean
import com.gallafen.mall.search.model.RecommendSearchResult
import com.gallafen.mall.ui.banner.model.CommonBannerInfo

import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.stat.BizLogPage as PageInfo
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.mall.common.track.putExtra
import app.mall.common.track.withTrack
import app.mall.business.search.SearchApiService
import app.mall.business.search.comprehensive.ComprehensiveSearchInfo
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.RequestParams as RequestBody
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.JsonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchTagViewModel(val comprehensive: ComprehensiveSearchInfo) : ViewModel() {

    private val searchApiService by lazy { ApiServiceFactory.create(SearchApiService::class.java) }

    private val searchHistoryLiveData = MutableLiveData<List<String>>()
    val searchHistory: LiveData<List<String>>
        get() = searchHistoryLiveData


    private val bannerData = MutableLiveData<List<CommonBannerInfo>>()

    /**
     * Returns the same MutableLiveData object that loadRecBanner posts into.
     */
    val bannerLiveData: MutableLiveData<List<CommonBannerInfo>>
        get() = bannerData

    /**
     * Newest keyword first; addSearchHistory caps it at 10 entries. loadSearchHistory and
     * clearSearchHistory post this same list instance to searchHistoryLiveData.
     */
    private val searchHistories = mutableListOf<String>()

    /**
     * searchHistories and bannerData are declared above this block, so they are already
     * initialized when it runs.
     */
    init {
        loadSearchHistory()
        if (comprehensive.getModuleType() != 3 && !comprehensive.isRecBannerDisabled()) {
            loadRecBanner()
        }
    }

    private val goodsRecommendData =
        MutableLiveData<ApiResult<DiabloDataResult<RecommendSearchResult>>>()
    val goodsRecommend: LiveData<ApiResult<DiabloDataResult<RecommendSearchResult>>>
        get() = goodsRecommendData


    fun loadGoodsRecommend() {
        // The history is serialized on the calling thread before the coroutine starts, so the
        // request carries the list as it was at call time.
        val historiesJson = JSON.toJSONString(searchHistories)
        viewModelScope.launch(Dispatchers.IO) {
            val apiReq = RequestBody.createBuilder()
                .put("pid", comprehensive.getPid())
                .put("searchKeyHistories", historiesJson)
                .put("newGameId", comprehensive.getNewGameId())
                .put("cid", comprehensive.getCid() ?: "0")
                .put("platformId", comprehensive.getPlatformId())
            // Falls back to an empty string when no privacy service is registered.
            val personalrecommend = ServiceManager2.getService(IPrivacyManageService::class.java)?.getPersonalRecommendSwitchState() ?: ""
            val request = apiReq.put("personalRecommend", personalrecommend).build()
            // postValue is used because this runs on the IO dispatcher, off the main thread.
            goodsRecommendData.postValue(searchApiService.loadRecommend(request))
        }
    }

    fun loadSearchHistory() {
        val savedEnv = EnvironmentSettings.getInstance()
        val record =
            savedEnv.getKeyValueStorage().get(getSearchHistoryKey(comprehensive.getNewGameId() ?: ""), "")
        // An empty string is the storage default, so it means no history has been saved under this
        // key.
        if (record.length > 0) {
            val recordList = JsonUtils.parseArray(record, String::class.java)
            searchHistories.addAll(recordList)
            searchHistoryLiveData.postValue(searchHistories)
        }
        else{
            searchHistoryLiveData.postValue(emptyList())
        }
    }

    fun loadRecBanner() {
        viewModelScope.launch {
            // A banner list is posted only when the call succeeds with a non-empty list; otherwise
            // bannerData keeps its previous value.
            val bannerResult = ResultConverter.convert(searchApiService.loadBanner())
            var apiBannerRet = bannerResult.getData()
            val bannerList = apiBannerRet?.getResult()
            if (bannerResult.isSuccess() && bannerList != null && bannerList.isNotEmpty()) {
                // Positions are one-based: the first banner gets 1, the second 2.
                bannerList.forEachIndexed() { index, banner ->
                    banner.setPosition(index + 1)
                }
                bannerData.postValue(bannerList)
            }
        }
    }

    fun loadRecommend() {
        if (comprehensive.getModuleType() == 3 || comprehensive.isRecommendDisabled()) {
            return
        }
        // Goods searches send pid, cid, platform and game id; other searches send only the history
        // and the privacy switch.
        if (isGoodsSearch()) {
            loadGoodsRecommend()
        } else {
            loadGameRecommend()
        }

    }

    fun loadGameRecommend() {
        val historiesJson = JSON.toJSONString(searchHistories)
        viewModelScope.launch(Dispatchers.IO) {
            val apiReq = RequestBody.createBuilder()
                .put("searchKeyHistories", historiesJson)
            val personalrecommend = ServiceManager2.getService(IPrivacyManageService::class.java)?.getPersonalRecommendSwitchState() ?: ""
            val request = apiReq.put("personalRecommend", personalrecommend).build()
            // Game results are posted into the same goodsRecommendData, so goodsRecommend
            // observers receive whichever kind was loaded.
            goodsRecommendData.postValue(searchApiService.loadGameRecommend(request))
        }
    }

    fun clearSearchHistory() {
        // Passing null stores an empty JSON array rather than removing the key.
        saveSearchHistories(null)
        searchHistories.clear()
        searchHistoryLiveData.postValue(searchHistories)
    }

    /**
     * For example, a goods search with newGameId "42" uses "goods_search_history_42", while every
     * game search shares one key regardless of the id.
     */
    public fun getSearchHistoryKey(newGameId: String?): String =
        if (isGoodsSearch())
            "goods_search_history_%s".format(newGameId)
        else
            "game_search_history"

    fun isGoodsSearch(): Boolean {
        return comprehensive.getModuleType() == 4
    }

    public fun saveSearchHistories(mutableList: List<String>?) {
        val savedEnv = EnvironmentSettings.getInstance()
        savedEnv.getKeyValueStorage().put(
            getSearchHistoryKey(comprehensive.getNewGameId() ?: ""),
            JsonUtils.toJsonString(mutableList ?: emptyList<String>())
        )
    }

    /**
     * Example: with 10 entries and a new word, the loop drops the oldest, leaving 9, and the word
     * is inserted at the front, giving 10 again. Re-adding an existing word moves it to the front.
     */
    fun addSearchHistory(wordName: String) {
        if (searchHistories.contains(wordName)) {
            searchHistories.remove(wordName)
        }
        //抹掉最久未使用的一条，保证
        while (searchHistories.size >= 10) {
            searchHistories.removeLast()
        }
        searchHistories.add(0, wordName)
        saveSearchHistories(searchHistories)
    }


    fun trackHotSearch(
        isGoods: Boolean,
        searchBean: HotSearchBean,
        position: Int,
        size: Int,
        track: Track?,
        pageCtx: PageInfo?
    ) {
        val builder = if (isGoods)
            StatEventBuilder.createGoodsEvent()
        else
            StatEventBuilder.createGameEvent()
        // position is zero-based from the caller and is logged one-based; num and reco_num both
        // carry the list size.
        builder.withSpm(SpmBuilder.build("gsearch", "hot_search", ""), pageCtx)
            .withTrack(track)
            .addParam("item_name", searchBean.getHotkey())
            .addParam("position", position + 1)
            .addParam("game_os", comprehensive.getPlatformId())
            .addParam("game_name", searchBean.getGameName())
            .addParam("game_id", searchBean.getGameId())
            .putExtra("pid", comprehensive.getPid().toString())
            .putExtra("pname", comprehensive.getPname())
            .putExtra("card_name", "hot")
            .putExtra("cid", comprehensive.getCid())
            .putExtra("cname", comprehensive.getCname())
            .putExtra("item_type", searchBean.getType())
            .putExtra("url", searchBean.getLandingUrl())
            .addParam("num", size)
            .addParam("reco_num", size)
            .commit()
    }

}
