/*
 * Drives a live-search screen. It loads stored history and pre-search info for the default page,
 * turns typed input into debounced recommendation requests, and saves chosen keywords into a
 * history of at most ten entries. Repository calls run on the IO dispatcher, while fields and
 * LiveData values are written on the main dispatcher, where buildSearchItems reads searchHistory
 * and hotSearchWords together. suggestionLive builds highlighted rows from each recommendation
 * result, and trackEvent sends show and click stats, counting show events once per key.
 */
package com.gallafen.mall.live.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.r2.diablo.arch.component.hradapter.model.TypeEntry as TypeItem
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.r2.diablo.arch.library.base.log.Logger
import app.mall.live.search.R
import app.mall.live.search.model.HistoryItem
import com.gallafen.mall.live.model.HotSearchItem
import com.gallafen.mall.live.model.SuggestionItem
import app.mall.live.search.model.TitleItem
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.live.entity.LiveSearchPreInfoResponse
import com.gallafen.mall.live.entity.LiveSearchRecommendResponse
import com.gallafen.mall.live.repositroy.LiveSearchRepository
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LiveSearchViewModel : ViewModel() {
    //保存搜索历史期间 输入框的变化不当作用户输入进行搜索推荐
    private var isSavingHistory = false
    /**
     * Serializes concurrent saveSearchHistory coroutines, so each one reads the history list
     * written by the previous one before it adds its keyword.
     */
    private val historyMutex = Mutex()
    @ColorInt
    var highlightColor: Int? = null
    private var searchRecommendJob: Job? = null
    //曝光去重
    private val exposedKeys = mutableSetOf<Int>()
    var keyword:String?=null
    var keywordType:String?=null
    /**
     * Null until loaded; buildSearchItems skips the history section while this is null or empty.
     */
    private var searchHistory:List<String>?= null
    private var hotSearchWords:List<String>?=null
    private val keywordAndTypeMutable = MutableLiveData<Pair<String, String>>()
    val keywordAndTypeLive:LiveData<Pair<String, String>> = keywordAndTypeMutable
    private val keywordMutable = MutableLiveData<String?>()
    val keywordLive:LiveData<String?> = keywordMutable
    private val preInfoResultLive =
        MutableLiveData<ApiResponse<DiabloDataResult<LiveSearchPreInfoResponse>>>()
    val preInfoLive: LiveData<ApiResponse<DiabloDataResult<LiveSearchPreInfoResponse>>>
        get() {
            return preInfoResultLive
        }
    private val recommendResultMutable =
        MutableLiveData<ApiResponse<DiabloDataResult<LiveSearchRecommendResponse>>>()
    val recommendResultLive:LiveData<ApiResponse<DiabloDataResult<LiveSearchRecommendResponse>>> = recommendResultMutable

    /**
     * lKeyword is set by loadSearchRecommendPage just before the result is posted, so the typed
     * keyword is what gets highlighted. Pattern.quote makes it match literally: with lKeyword "ab"
     * and suggestion "abcab", spans cover 0 to 2 and 3 to 5.
     */
    val suggestionLive: LiveData<List<SuggestionItem>?> =
        recommendResultMutable.map {
            val res = it.data?.result
            val lKeyward = res?.lKeyword
            val suggestions = res?.searchSuggestWordsDeliver?.items
            suggestions?.map { suggestion ->
                var content:CharSequence = suggestion
                val color = highlightColor
                if (color != null && !lKeyward.isNullOrEmpty()){
                    // 关键词高亮处理
                    val sp = SpannableString(content)
                    val matcher = Pattern.compile(Pattern.quote(lKeyward)).matcher(sp)
                    while (matcher.find()) {
                        sp.setSpan(
                            ForegroundColorSpan(color),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    content = sp
                }
                SuggestionItem(content)
            }
        }
    private val _defaultTypeListLive: MutableLiveData<List<TypeItem<*>>>
    by lazy {
        MutableLiveData()
    }

    val itemsLive: LiveData<List<TypeItem<*>>>
        get() = _defaultTypeListLive

    private val repository by lazy { LiveSearchRepository() }
    /**
     * 加载搜索历史和热搜
     */
    fun loadDefaultSearchPage(){
        // History is awaited first because fetchSearchPreInfo takes it as input, so the two
        // requests run one after the other.
        viewModelScope.launch(Dispatchers.IO) {
            val historyTask = async { repository.getSearchHistory() }
            val history = historyTask.await()

            val hotSearchTask = async {
                repository.fetchSearchPreInfo(history)
            }
            val hotSearch = hotSearchTask.await()
            // Fields and LiveData are updated together on the main thread, and buildSearchItems
            // reads both lists that were just set.
            withContext(Dispatchers.Main) {
                searchHistory = history
                preInfoResultLive.value = hotSearch
                hotSearchWords = hotSearch.data?.result?.hotSearchWordsDeliver?.items ?: listOf()
                buildSearchItems()
            }
        }
    }
    fun loadSearchRecommend(keyword:String?){
        // Blank input only cancels a pending request; the last posted suggestions stay in
        // recommendResultMutable.
        if (keyword?.trim().isNullOrEmpty()){
            searchRecommendJob?.cancel()
            return
        }
        // Each new input cancels the pending wait, so only input left unchanged for 200 ms starts
        // a request. Once launched, the request is searchRecommendJob, so later input cancels it.
        searchRecommendJob?.cancel()
        searchRecommendJob = viewModelScope.launch {
            delay(200)
            this@LiveSearchViewModel.keyword = keyword
            loadSearchRecommendPage(keyword?:"")
            Logger.log("keyword = $keyword")
        }
    }
    /**
     * 加载推荐信息
     */
    private fun loadSearchRecommendPage(keyword: String){
        // Reassigning the job here lets a new keyword cancel the running request, not just the
        // finished delay.
        searchRecommendJob = viewModelScope.launch(Dispatchers.IO) {
            val searchRecommendTask = async { repository.fetchRecommendWords(keyword) }
            val searchRecommend = searchRecommendTask.await()
            withContext(Dispatchers.Main){
                // Tags the result with the keyword that produced it, which suggestionLive uses for
                // highlighting.
                searchRecommend.data?.result?.lKeyword = keyword
                recommendResultMutable.value = searchRecommend
            }
        }
    }

    fun onKeywordInput(keyword:String?){
        // Input that arrives while the flag is set neither updates keywordLive nor starts a
        // recommendation.
        if (isSavingHistory){
            return
        }
        keywordMutable.value = keyword
        loadSearchRecommend(keyword)
    }

    fun clearSearchHistory(){
        viewModelScope.launch(Dispatchers.IO) {
            // Passing null clears the stored history. The in-memory list becomes empty rather than
            // null, so the page is rebuilt without a history section.
            repository.saveSearchHistory(null)
            withContext(Dispatchers.Main){
                searchHistory = listOf()
                buildSearchItems()
            }
        }
    }

    /**
     * 保存搜索历史
     */
    fun saveSearchHistory(keyword:String,keywordType:String){
        // The flag is set and cleared synchronously around the launch, so it covers observers
        // notified by the setValue below, not the coroutine body.
        isSavingHistory = true
        this.keywordType = keywordType
        keywordAndTypeMutable.value = Pair(keyword,keywordType)
        viewModelScope.launch(Dispatchers.IO) { historyMutex.withLock {
            val currentHistory = searchHistory?.toMutableList() ?: mutableListOf()
            // Moves an existing entry to the front: history [a, b, c] with keyword b becomes [b,
            // a, c]. A blank keyword is only removed and nothing is stored, though the in-memory
            // list still updates.
            currentHistory.remove(keyword)
            if (!keyword.isBlank()){
                currentHistory.add(0,keyword)
                // Caps stored history at ten entries, dropping the oldest.
                repository.saveSearchHistory(currentHistory.take(10))
            }
            withContext(Dispatchers.Main){
                searchHistory = currentHistory.take(10)
                buildSearchItems()
            }
        } }
        isSavingHistory = false
    }

    /**
     * itemsLive的构造
     */
    private fun buildSearchItems(){
        val data = arrayListOf<TypeItem<*>>()
        // Decides the top margin of the hot-search title: 20dp when a history section sits above
        // it, otherwise 8dp.
        var hashHistory = false
        searchHistory?.let { history ->
            if (history.isNotEmpty()){
                hashHistory = true
                val item = TitleItem(title = "历史搜索", deleteSrc = R.drawable.icon_delete)
                // View types used here: 0 for a title, 1 for a history row, 2 for the whole
                // hot-search list, and 4 for each hot-search entry.
                data.add(TypeItem(item, 0))
            }
            data += history.map { historyName ->
                TypeItem(HistoryItem(historyName), 1)
            }
        }
        hotSearchWords?.let { hot ->
            if (hot.isNotEmpty()){
                val item = TitleItem(title = "大家都在搜", topMarginDp = if (hashHistory) 20f else 8f)
                // The second HotSearchItem argument is true for the first three entries only.
                val items = hot.mapIndexed { index, historyName -> TypeItem(HotSearchItem(historyName,index < 3), 4) }
                data += TypeItem(item, 0)
                data += TypeItem(items, 2)
            }
        }
        _defaultTypeListLive.value = data
    }

    /**
     * 打点上报，曝光事件去重
     */
    fun trackEvent(
        isShow:Boolean,
        spmb:String,
        spmc:String,
        spmd:String? = null,
        spme:String? = null,
        block: ((StatTracker) -> Unit)? = null
    ) {
        if (isShow){
            // A null spmd becomes the text "null" in the key, while a null spme adds nothing. Only
            // show events are deduplicated, for the ViewModel's lifetime, and clicks are always
            // sent.
            val key = "$spmb$spmc${spmd}${spme?: ""}".hashCode()
            if (exposedKeys.contains(key)){
                return
            }else{
                exposedKeys.add(key)
            }
        }
        val tracker = if (isShow) StatTracker.makeShow("show") else StatTracker.makeClick("click")
        tracker.setSpm(spmb, SpmBuilder.build(spmb, spmc, spmd), "", "")
        // The caller's block can add fields before commit sends the event.
        block?.invoke(tracker)
        tracker.commit()
    }

    companion object
}
