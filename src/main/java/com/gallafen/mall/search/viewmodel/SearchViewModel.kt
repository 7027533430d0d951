package com.gallafen.mall.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.common.stat.BizLogPage
import com.gallafen.mall.history.SearchHistory
import com.gallafen.mall.search.model.GameItem
import com.gallafen.mall.search.model.GameSearchResult
import com.gallafen.mall.search.stat.SearchStatClient
import com.r2.diablo.arch.library.base.log.Logger
import kotlinx.coroutines.launch
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/**
 * The search page's state, shared by the page and its result list: the keyword history of the search
 * type, the searches themselves and the current search's session (its query id, keyword and logs).
 */
class SearchViewModel : ViewModel() {

    /** The game search, one page at a time. */
    interface SearchApi {
        @ApiMarker
        @ApiVersion("1.0")
        @ApiName("mtop.jym.appserver.game.search")
        suspend fun search(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<GameSearchResult>>
    }

    private val api by lazy { ApiServiceManager.create(SearchApi::class.java) }

    private var mType = 1
    private var mHistory = SearchHistory(mType)
    private val mHistoryList = MutableLiveData<List<String>>()
    private val mShowHistory = MutableLiveData<Boolean>()
    private var mSession: Session? = null

    /** The search type (1 games, 3 the game of a goods to publish): each keeps a history of its own. */
    fun setType(type: Int) {
        mType = type
        mHistory = SearchHistory(type)
        mHistoryList.value = mHistory.history
    }

    fun setStatClient(statClient: SearchStatClient) {
        statClient.setLastType(mType)
        mSession = Session(statClient)
    }

    fun getHistoryList(): LiveData<List<String>> = mHistoryList

    fun getShowHistoryLiveData(): LiveData<Boolean> = mShowHistory

    fun hasHistory(): Boolean = mHistory.history.isNotEmpty()

    /** A keyword that led somewhere (a result or an activity page) goes first in the history. */
    fun recordKeyword(keyword: String) {
        mHistory.addHistory(keyword)
        mHistoryList.value = mHistory.history
    }

    fun clearHistory() {
        mHistory.clearHistory()
        mHistoryList.value = emptyList()
    }

    /** The keyword opened an activity page instead of results: the search page goes back to its history. */
    fun setActivityRedirect(redirect: Boolean) {
        mShowHistory.value = redirect
    }

    fun currentSession(): Session? = mSession

    /** One page of results for the keyword; a failed request gives a result whose success() is false. */
    fun search(searchType: Int, keyword: String, page: Int, pageSize: Int, pid: Int): LiveData<GameSearchResult> {
        val liveData = MutableLiveData<GameSearchResult>()
        viewModelScope.launch {
            val response = try {
                api.search(
                    RequestParams.newBuilder().put("searchType", searchType).put("keyword", keyword)
                        .put("page", page).put("pageSize", pageSize).put("pId", pid)
                        .put("queryId", mSession?.queryId() ?: "").build()
                )
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
            val result = response?.data?.getResult() ?: GameSearchResult()
            result.setSuccess(response?.isSuccess == true)
            liveData.value = result
        }
        return liveData
    }

    /** The current search as the logs see it: its query id, keyword, the results shown and clicked. */
    class Session(private val statClient: SearchStatClient) {
        fun queryId(): String = statClient.getQueryId()

        fun keyword(): String = statClient.getKeyWord()

        fun keywordType(): String = statClient.getKeywordType()

        /** No logs for this search type. */
        fun isDisabled(): Boolean = statClient.noStat()

        fun setExperimentId(experimentId: String?) {
            statClient.mExperimentId = experimentId ?: ""
        }

        fun setAbtestId(abtestId: String?) {
            statClient.mAbTestId = abtestId ?: ""
        }

        /** The results of a new page get their positions and the query id, keyword and its source. */
        fun addResults(results: List<GameItem>?) = statClient.addStatParams(results)

        fun recordResults(results: List<GameItem>?) = statClient.statSearchResultShow(results)

        fun recordClick(item: GameItem) = statClient.statSearchResultClick(item)

        fun notifyEmpty(page: BizLogPage) = statClient.statSearchResultEmpty(page)

        /** A new search: the results it shows are logged again. */
        fun clear() = statClient.clearExposureList()
    }
}
