/*
 * Holds the state of a goods-list filter menu: one mutable GoodsListParams2 that the sort, server,
 * filter, keyword, category and platform actions edit in place and then republish through
 * paramsLive, plus LiveData chains that fetch menu data from the repository. An emission of a game
 * id or a selectId feeds gameSelectPair, which requests the category tree. categoryTreeLive and
 * recommendCategories both map that response; they pick a platform and may auto-select a first
 * sub-category. Each category id posted by updateCategoryRelyRequest2 refetches servers and hot
 * conditions, and through categorySelectPair it also refetches filter options and sort types.
 * setParams or restoreParams should run first, because the chains read params at the moment they
 * run, and map and switchMap stages only run while something observes them.
 */
package com.gallafen.mall.goodslist.ui.menu

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.gallafen.mall.goodslist.api.GoodsListMenuRepository
import com.gallafen.mall.goodslist.bean.DropOption
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist.bean.GoodsListParams2
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean
import com.gallafen.mall.goodslist.bean.HotConditionResult
import com.gallafen.mall.goodslist.bean.QueryServerResponse
import com.gallafen.mall.goodslist.bean.SearchServerInfoResponse
import com.gallafen.mall.goodslist.bean.SearchType
import com.gallafen.mall.goodslist.bean.SearchWord
import com.gallafen.mall.goodslist3.bean.ServerSearchRequest
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.commonlibrary.log.LogUtil
import com.r2.diablo.arch.library.base.util.JsonUtils as SerializeUtil

/**
 * The repository defaults to a new GoodsListMenuRepository, so another one can be passed in. Most
 * menu actions end by calling updateParams, so observers of paramsLive are handed the same params
 * instance again after each edit.
 */
class GoodsListMenuViewModel(
    private val repository: GoodsListMenuRepository = GoodsListMenuRepository()
) : ViewModel() {

    /**
     * setLoading posts here with postValue, so it may be called from any thread.
     */
    private val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loading

    /**
     * No sources are added to this mediator; only updateParams and selectNextCategory set its
     * value, and selectHotOption reads it.
     */
    private val paramsMediator = MediatorLiveData<GoodsListParams2>()
    val paramsLive: LiveData<GoodsListParams2> = paramsMediator

    /**
     * setParams and restoreParams replace this object as a whole; every other action mutates it in
     * place. Because observers hold the same reference, an edit made after updateParams is visible
     * to them even without a new emission.
     */
    private var params = GoodsListParams2()

    /**
     * Returns the live object, not a copy, so a caller that mutates it changes the menu state
     * directly.
     */
    fun getParams(): GoodsListParams2 {
        return params
    }

    /** The params of the list now shown (the same object getParams gives). */
    val currentParams: GoodsListParams2
        get() = params

    /**
     * Each menu action sets the DropOption of the dropdown that fired it, for example
     * DropOption("排序", name, false, sortType) from selectSort.
     */
    private val dropOptionData = MutableLiveData<DropOption>()
    val dropOption: LiveData<DropOption> = dropOptionData

    /**
     * Only categoryTreeLive writes this value, posting 3000 or 2000 under the conditions described
     * there.
     */
    private val statusCodeData = MutableLiveData<Int>()
    val statusCode: LiveData<Int> = statusCodeData

    /**
     * Each emission, including re-setting the same value in selectNextCategory, re-fires
     * gameSelectPair and so starts a fresh category-tree request.
     */
    private val gameIdData = MutableLiveData<Long>()

    /**
     * Only updateCategoryRelyRequest2 writes this value. It drives the server list and hot
     * conditions directly, and the option and sort lists through categorySelectPair.
     */
    private val categoryIdData = MutableLiveData<Long>()
    private val selectIdData = MutableLiveData<String>()
    private val keywordData = MutableLiveData<String>()
    private val selectedCategoryData = MutableLiveData<GoodsCategoryBean>()

    /**
     * Only the second element of the pair, the selectId, is passed on. The category request reads
     * the game id and every other argument from params at the time it runs.
     */
    private val gameSelectPair = MediatorLiveData<Pair<Long, String?>>()
    /**
     * Whichever source fires, the other half of the pair is read from that source's current value.
     * If the selectId arrives before any category, the category falls back to 0L.
     */
    private val categorySelectPair = MediatorLiveData<Pair<Long, String?>>()

    val selectedCategory: LiveData<GoodsCategoryBean> = selectedCategoryData

    private val gameNameData = MutableLiveData<String>()
    val gameName: LiveData<String> = gameNameData

    private val platformNameData = MutableLiveData<String>()
    /**
     * Exposes the MutableLiveData itself, because the type is inferred, so outside code can also
     * set it.
     */
    val platformName = platformNameData

    val keyword: LiveData<String> = keywordData

    private val lastParamsData = MutableLiveData<GoodsListParams2>()
    val lastParams: LiveData<GoodsListParams2> = lastParamsData

    /**
     * Each new category id starts a new server-client request, and the result stream of the
     * previous request is dropped.
     */
    private var serverListSource: LiveData<List<GoodsServerBean>> = categoryIdData.switchMap {
        refreshServerClientInfo(
            it
        )
    }
    val serverList: LiveData<List<GoodsServerBean>> = serverListSource

    /** The server menu's name for serverList. */
    val servers: LiveData<List<GoodsServerBean>> get() = serverList

    /**
     * This source is not exposed directly; it reaches the UI only through hotConditionMediator.
     */
    private var hotConditionSource: LiveData<HotConditionResult?> = categoryIdData.switchMap {
        refreshHotOptionInfo(
            it
        )
    }

    /**
     * Re-emits the latest hot-condition result when either that result or the query map changes.
     * This lets the UI redraw selected states after a filter toggle without a new request.
     */
    val hotConditionMediator = MediatorLiveData<HotConditionResult>()

    /**
     * toggleQueryOption, selectKeyword and applyQueryMap put the same map instance here and on
     * params.queryMap, so editing one edits the other. setParams and restoreParams store a copy
     * instead.
     */
    private val queryMapData = MutableLiveData<MutableMap<String, String?>>()
    val queryMap: LiveData<MutableMap<String, String?>> = queryMapData

    /**
     * A new option request is made for each categorySelectPair emission.
     */
    private var optionListSource: LiveData<List<GoodsOptionBean>> =
        categorySelectPair.switchMap { refreshOptionMenu(it.first, it.second) }
    val optionList = optionListSource

    private var sortListSource: LiveData<List<GoodsSortBean>> =
        categorySelectPair.switchMap { refreshSortInfo(it.first, it.second) }
    val sortList = sortListSource

    init {

        // Pairs the selectId with params.gameId rather than the value of gameIdData, so a
        // setParams that only carries a selectId still requests categories for the game in params.
        gameSelectPair.addSource(selectIdData) {
            gameSelectPair.value = Pair(params.gameId, it)
        }
        gameSelectPair.addSource(gameIdData) { gameSelectPair.value = Pair(it, selectIdData.value) }

        categorySelectPair.addSource(categoryIdData) {
            categorySelectPair.value = Pair(
                it,
                selectIdData.value
            )
        }
        categorySelectPair.addSource(selectIdData) {
            categorySelectPair.value = Pair(
                categoryIdData.value ?: 0L,
                it
            )
        }

        // The value posted is whatever hotConditionSource holds at posting time. Because postValue
        // is used, several posts made before the main thread runs collapse into one delivery of
        // the latest value.
        hotConditionMediator.addSource(hotConditionSource) {
            hotConditionMediator.postValue(hotConditionSource.value)
        }
        // The map itself is ignored. After toggleQueryOption, for example, the same
        // HotConditionResult is delivered again.
        hotConditionMediator.addSource(queryMapData) {
            hotConditionMediator.postValue(hotConditionSource.value)
        }
    }

    private val searchWordData = MutableLiveData<SearchWord>()
    val searchWord: LiveData<SearchWord> = searchWordData

    private val searchWordListData = MutableLiveData<List<SearchWord>>()
    val searchWords = searchWordListData

    /**
     * categoryTreeLive first sets this to the full tree and then to the children of the first
     * root, the platform level. findParentCategory and selectNextCategory work on that platform
     * list.
     */
    private var categoryTree: List<GoodsCategoryBean> = ArrayList()

    /**
     * A platformId of 0 is sent as 2. The categoryId is sent only while params.initRequest is
     * true, which setParams sets; otherwise an empty string is sent.
     */
    private var categoryResponse = gameSelectPair.switchMap {
        LogUtil.d("GOODS_LIST_TAG: $it")
        repository.getGameCategoryInfo(
            params.gameId,
            if (params.platformId == 0L) 2 else params.platformId, // platformId 为 0 时传默认值 2
            if (params.initRequest) params.categoryId.toString() else "",
            params.entranceKey,
            it.second
        )
    }

    /**
     * Runs only while categoryTreeSource is observed. It stores the tree, posts status codes when
     * there is no selectId, narrows the tree to the first root's children (using the root's name
     * as the game name), and returns the children of the chosen platform through findOSCategory.
     */
    private val categoryTreeLive = categoryResponse.map {
        val result = it.getResponseData()
        val categoryId = params.categoryId
        categoryTree = result?.result?.categoryTree ?: ArrayList()
        // With a positive params.categoryId, neither status code is posted. On success, 3000 is
        // posted when the tree is empty or its first node id is 0 or less. On any other state,
        // 2000 is posted and the tree is cleared.
        if (isSelectId().not()) {
            if (it is com.gallafen.common.mtop.ResultState.ResultSuccess<*>) {
                if ((categoryTree.isEmpty() || categoryTree[0].id <= 0L) && categoryId <= 0L) {
                    statusCodeData.postValue(3000)
                }
            } else if (categoryId <= 0L) {
                statusCodeData.postValue(2000)
                categoryTree = ArrayList()
            }
        }
        val childrenBeans: List<GoodsCategoryBean>
        var goodsCategory: String? = null
        // A root whose children are null gives an empty platform list and no game name.
        if (categoryTree.isNotEmpty() && categoryTree[0].children != null) {
            goodsCategory = categoryTree[0].name
            childrenBeans = categoryTree[0].children
        } else {
            childrenBeans = ArrayList()
        }

        // From here on, categoryTree holds the platform level, not the roots.
        categoryTree = childrenBeans
        // findPlatformIndex matches params.platformId against relateId. A null index lets
        // findOSCategory fall back to a platform whose name contains "安卓", or else to the first
        // platform.
        findOSCategory(
            childrenBeans,
            findPlatformIndex(
                it.getResponseData()?.result?.recommendCategories?.firstOrNull(),
                childrenBeans
            ),
            goodsCategory
        )
    }

    /**
     * Uses the server's recommendCategories when they are non-empty. Otherwise it takes the
     * platform at categoryIndex, which is whatever findOSCategory last set. If that index is out
     * of range, it takes the first platform whose name contains "安卓", or else the first. The
     * result is the first child's children cut to one item, for example platform -> [group -> [c1,
     * c2]] gives [c1].
     */
    val recommendCategories = categoryResponse.map {
        var list: List<GoodsCategoryBean>? = null
        if (it.getResponseData()?.result?.recommendCategories.isNullOrEmpty().not()) {
            list = it.getResponseData()?.result?.recommendCategories
        } else {
            val tree = it.getResponseData()?.result?.categoryTree
            if (tree.isNullOrEmpty()) {
                list = emptyList()
            } else {
                val pBeans = tree[0].children
                if (pBeans.isNullOrEmpty()) {
                    list = emptyList()
                } else {
                    var curBean: GoodsCategoryBean? = pBeans[0]
                    // categoryIndex is -1 before findOSCategory runs and in selectId mode, so
                    // those cases go to the name search.
                    if (categoryIndex in 0 until pBeans.size) {
                        curBean = pBeans[categoryIndex]
                    } else {
                        // 取第一个名称包含 "安卓" 的平台
                        for (bean in pBeans) {
                            if (bean.name.contains("安卓")) {
                                curBean = bean
                                break
                            }
                        }
                    }
                    list = curBean?.children?.firstOrNull()?.children
                    list = if (list.isNullOrEmpty()) emptyList() else list.subList(0, 1)
                }
            }
        }
        // Without a selectId, the first recommended category is applied with resetParams = false,
        // so the current filters are kept. defaultFilter = true leaves paramsChanged false.
        if (list.isNullOrEmpty().not() && isSelectId().not()) {
            confirmSubCategory(list?.get(0), resetParams = false, defaultFilter = true)
        }
        list
    }

    val categoryTreeSource: LiveData<List<GoodsCategoryBean>?> = categoryTreeLive

    private val categoryRequest = MutableLiveData<Long>()
    private val serverSearchRequestData = MutableLiveData<ServerSearchRequest>()

    private val hasMoreCategoriesData = MutableLiveData<Boolean>()
    val hasMoreCategories: LiveData<Boolean> = hasMoreCategoriesData

    /**
     * The server info is fetched for the posted client id and params.categoryId. The result is
     * tagged with the client id so the UI can tell which client's servers came back.
     */
    val queryServerResponse = categoryRequest.switchMap { client ->
        repository.getServerInfo(client, params.categoryId).map { server ->
            val result = server.getResponseData()?.result
            val beans = result ?: emptyList()
            QueryServerResponse(client, beans)
        }
    }

    /**
     * Flattens the children of each returned group into one list; two groups with 3 and 2 children
     * give 5 beans. The flag is true when the request carried a non-empty keyword.
     */
    val searchServerInfo = serverSearchRequestData.switchMap {
        repository.searchServer(it).map { resp ->
            val beans = ArrayList<GoodsServerBean>()
            val result = resp.getResponseData()?.result
            if (!result.isNullOrEmpty()) {
                result.forEach { server ->
                    beans.addAll(server.children)
                }
            }
            SearchServerInfoResponse(TextUtils.isEmpty(it.keyWord).not(), beans)
        }
    }

    /**
     * True for a non-null, non-empty selectId. It switches paths in setParams, categoryTreeLive,
     * recommendCategories, findOSCategory, selectNextCategory and saveParams.
     */
    fun isSelectId(): Boolean {
        return params.selectId.isNullOrEmpty().not()
    }

    /**
     * A missing result is turned into an empty list, so observers receive a list rather than null.
     */
    private fun refreshServerClientInfo(categoryId: Long): LiveData<List<GoodsServerBean>> {
        return repository.getServerClientInfo(categoryId).map {
            val result = it.getResponseData()?.result
            result ?: emptyList()
        }
    }

    private fun refreshSortInfo(categoryId: Long, id: String?): LiveData<List<GoodsSortBean>> {
        return repository.getSortInfo(
            categoryId,
            id
        ).map {
            val result =
                it.getResponseData()?.result ?: emptyList()
            result
        }
    }

    /**
     * Options with displayType 6 are merged per groupName. The first member of each group, in
     * response order, becomes the representative and carries the whole group through
     * setConditionOptionList. It is inserted at its sortNum when that lies within 0..size,
     * otherwise at the front. For example, with 3 plain options, sortNum 2 goes to index 2 and
     * sortNum 5 goes to index 0.
     */
    private fun refreshOptionMenu(
        categoryId: Long,
        id: String?
    ): LiveData<List<GoodsOptionBean>> {
        return repository.getOptionInfo(
            categoryId,
            id
        ).map {
            var beans: List<GoodsOptionBean> = emptyList()
            val outRaw = it.getResponseData()?.result
            if (outRaw != null) {
                val innerBeans = ArrayList<GoodsOptionBean>()
                val groups = HashSet<String>()
                val rawBeans = ArrayList<GoodsOptionBean>()
                // displayType 为 6 的选项按 groupName 合并为一项
                for (bean in outRaw) {
                    if (bean.displayType == 6) {
                        groups.add(bean.groupName)
                        innerBeans.add(bean)
                    } else {
                        rawBeans.add(bean)
                    }
                }
                // Groups come from a HashSet, so their insertion order is unspecified. Each
                // insertion grows rawBeans, which shifts the positions used by later groups.
                for (group in groups) {
                    val innerBeanList = innerBeans.filter { bean ->
                        bean.groupName == group
                    }
                    if (innerBeanList.isEmpty().not()) {
                        val innerBean = innerBeanList[0]
                        innerBean.setConditionOptionList(innerBeanList)
                        if (innerBean.sortNum >= 0 && innerBean.sortNum <= rawBeans.size) {
                            rawBeans.add(innerBean.sortNum, innerBean)
                        } else {
                            rawBeans.add(0, innerBean)
                        }
                    }
                }
                beans = rawBeans
            }
            beans
        }
    }

    /**
     * A null result passes through as null.
     */
    private fun refreshHotOptionInfo(categoryId: Long): LiveData<HotConditionResult?> {
        return repository.getHotOptionInfo(
            categoryId
        ).map {
            it.getResponseData()?.result
        }
    }

    /**
     * Adopts the caller's object itself and marks initRequest, so the category request sends the
     * categoryId. With a positive categoryId, it copies the query map, publishes the params and
     * posts that category. It then either sets the selectId, which synchronously fires both pairs,
     * or posts the game id. It uses setValue, so it must be called on the main thread.
     */
    fun setParams(optionParams: GoodsListParams2) {
        params = optionParams
        optionParams.initRequest = true
        if (optionParams.categoryId > 0) {
            optionParams.queryMap?.let {
                val queryMap = HashMap<String, String?>()
                for (key in it.keys) {
                    queryMap[key] = it[key]
                }
                queryMapData.value = queryMap
            }
            updateParams(params)
            updateCategoryRelyRequest2(optionParams.categoryId)
        }
        if (isSelectId()) {
            selectIdData.value = optionParams.selectId
            updateParams(params)
        } else {
            // The platform name is set only on params here. platformNameData is updated later, by
            // selectPlatform, once the categories arrive.
            params.platformName = "安卓"
            gameIdData.postValue(params.gameId)
        }
    }

    /**
     * Uses setValue, so it is main-thread only, and it logs a stack trace on every call. Passing
     * the same instance again still notifies observers.
     */
    fun updateParams(params: GoodsListParams2?) {
        LogUtil.d(
            "GOODS_LIST_TAG, updateParams:$params, stack:${
                Exception().stackTraceToString()
            }"
        )
        paramsMediator.value = params
    }

    /**
     * saveParams uses this flag to decide between storing the params and blanking the stored
     * entry. User edits set it true. restoreParams, selectNextCategory and confirmSubCategory with
     * defaultFilter = true set it false.
     */
    var paramsChanged = false

    /**
     * Three cases: a word already in selectedKeywords is removed; a word equal to params.keyword
     * clears that keyword to ""; any other word is added. For example, with keyword "a", toggling
     * "a" blanks the keyword and leaves selectedKeywords unchanged.
     */
    fun toggleKeyword(keyword: String?) {
        val selectedKeywords = params.selectedKeywords
        if (selectedKeywords.contains(keyword)) {
            selectedKeywords.remove(keyword)
        } else {
            if (params.keyword != null && params.keyword == keyword) {
                params.keyword = ""
            } else {
                selectedKeywords.add(keyword)
            }
        }
        updateParams(params)
        paramsChanged = true
        // Re-assigning the map, even the same one, re-fires hotConditionMediator so the
        // hot-condition selected states refresh.
        queryMapData.value = queryMapData.value ?: HashMap()
    }

    /**
     * The storage key is the game id as text. When params have changed, the JSON is stored only
     * for a positive game id and no selectId; otherwise nothing is written. When they have not
     * changed, an empty string is written under that key whatever the game id is.
     */
    fun saveParams() {

        if (paramsChanged) {
            if (params.gameId > 0 && !isSelectId()) {
                EnvironmentSettings.getInstance().keyValueStorage.put(
                    "${params.gameId}",
                    SerializeUtil.serialize(params)
                )
            }
        } else {
            EnvironmentSettings.getInstance().keyValueStorage.put(
                "${params.gameId}",
                ""
            )
        }
    }

    /**
     * Returns true when categoryTreeLive holds a non-empty list. Otherwise it re-runs setParams
     * with the current params to request the categories again, and returns false.
     */
    fun checkCategoryTree(): Boolean {
        if (categoryTreeLive.value != null && categoryTreeLive.value?.size != 0) {
            return true
        }
        setParams(params)
        return false
    }

    /**
     * Turns a hot option into a SearchWord, publishes it, then toggles it. For a condition, the
     * flag tells whether its valueId was already in the query map before the toggle. A null
     * valueId or keyword returns from the whole method after searchWord has already been set. An
     * option that is neither a condition nor a keyword does nothing.
     */
    fun selectHotOption(goodsOptionBean: GoodsHotOptionBean?) {
        goodsOptionBean?.let {
            var searchWord: SearchWord? = null
            if (it.isCondition()) {
                /**
                 * 筛选条件 转换的 SearchWord
                 */
                val containsKey = (queryMapData.value ?: HashMap()).containsKey(it.valueId)
                searchWord =
                    SearchWord(SearchType.GOODS_OPTION, it, containsKey)
            } else if (it.isKeyword()) {
                /**
                 * 搜索关键字 转换的 SearchWord, 不影响入参的 queryMap
                 */
                val hasSearch =
                    paramsMediator.value?.hasSearchKeyword(
                        it.displayName ?: it.name ?: ""
                    ) ?: false
                searchWord =
                    SearchWord(
                        SearchType.KEYWORD,
                        it.displayName ?: it.name ?: "",
                        hasSearch
                    )
            }
            if (searchWord != null) {
                searchWordData.value = searchWord
                when (searchWord.type) {
                    SearchType.GOODS_OPTION -> {
                        toggleQueryOption(
                            (searchWord.data as GoodsHotOptionBean).valueId ?: return,
                            (searchWord.data as GoodsHotOptionBean).conditionOptions
                        )
                    }
                    SearchType.KEYWORD -> {
                        toggleKeyword(searchWord.data as String? ?: return)
                    }
                }
            }
        }
    }

    /**
     * Clears the existing map in place rather than replacing it, sets the new keyword and drops
     * the selected keywords, so searching a word removes every filter.
     */
    fun selectKeyword(optionWord: String) {
        dropOptionData.postValue(DropOption("筛选"))
        var map = queryMapData.value
        if (map == null) {
            map = HashMap<String, String?>()
        }
        map.clear()
        queryMapData.value = map
        params.queryMap = map
        params.keyword = optionWord
        params.selectedKeywords.clear()
        updateParams(params)
        paramsChanged = true
    }

    fun setSearchWords(updateList: List<SearchWord>) {
        searchWordListData.value = updateList
    }

    /**
     * Adds the id with its value, or removes it if present, in which case the value is ignored.
     * For example, with {a:1}, toggling (a, x) gives {} and toggling (b, 2) gives {a:1, b:2}.
     */
    fun toggleQueryOption(id: String, value: String?) {
        dropOptionData.postValue(DropOption("筛选"))
        var map = queryMapData.value
        if (map == null) {
            map = HashMap<String, String?>()
        }
        if (map.containsKey(id)) {
            map.remove(id)
        } else {
            map[id] = value
        }
        queryMapData.value = map
        params.queryMap = map
        updateParams(params)
        paramsChanged = true
    }

    /**
     * Blanks fixGoodsId first, as selectServer and applyQueryMap also do.
     */
    fun selectSort(goodsSort: GoodsSortBean) {
        dropOptionData.postValue(DropOption("排序", goodsSort.name, false, goodsSort.sortType))
        clearFixGoodsId(params.queryMap)
        params.sortId = goodsSort.id
        params.sortName = goodsSort.name
        updateParams(params)
        paramsChanged = true
    }

    /**
     * Uses setValue, unlike the postValue used in the actions, so it must be called on the main
     * thread.
     */
    fun setDropOption(dropOption: DropOption) {
        dropOptionData.value = dropOption
    }

    /**
     * @param goodsCategoryBean 需要选择的 GoodsCategoryBean, 可以为 null
     * @param resetParams 是否需要重置入参
     * @param defaultFilter 取反后作为 paramsChanged
     * @param forceRequest 为 true 时即使分类未变化也更新入参并重新请求
     */
    fun confirmSubCategory(
        goodsCategoryBean: GoodsCategoryBean?,
        resetParams: Boolean = true,
        defaultFilter: Boolean = true,
        forceRequest: Boolean = false
    ) {
        LogUtil.d(
            "GOODS_LIST_TAG: sureSubCategory(): goodsCategory = $goodsCategoryBean, resetParams = $resetParams, defaultFilter = $defaultFilter, forceRequest = $forceRequest"
        )
        // The reset runs before the category fields are written, so those fields survive it.
        if (resetParams) {
            this.resetParams()
        }
        // A null bean writes 0 and null into the category fields.
        params.pid = goodsCategoryBean?.parentId ?: 0L
        params.categoryId = goodsCategoryBean?.id ?: 0L
        params.cIdName = goodsCategoryBean?.name
        // The parent is looked up in the current platform-level categoryTree, so it is empty until
        // categoryTreeLive has run.
        val parentCategory = findParentCategory(params.categoryId)
        params.pIdName = parentCategory?.name
        // Compares with the category currently in categoryIdData. If both are null, or the id is
        // unchanged and forceRequest is false, no publish or request is made.
        if (goodsCategoryBean?.id != categoryIdData.value || forceRequest) {
            updateParams(params)
            selectCategoryBean(goodsCategoryBean, resetParams)
        }
        // This is set even when no request was made.
        paramsChanged = defaultFilter.not()
    }

    /**
     * The flag is stored on the bean itself so that observers of selectedCategory can read it. A
     * null bean changes nothing.
     */
    private fun selectCategoryBean(bean: GoodsCategoryBean?, needResetParams: Boolean) {
        // 记录是否需要重置入参的标志位
        bean?.needResetParams = needResetParams
        bean?.let {
            updateCategoryRelyRequest2(bean.id, needResetParams)
            selectedCategoryData.postValue(bean)
        }
    }

    /**
     * Posts when no category is set, when the category differs, or when resetParams is false. For
     * example, with current 5 and new 5, resetParams = true does nothing, while false reposts 5
     * and so refetches servers, hot conditions, options and sort types.
     */
    private fun updateCategoryRelyRequest2(newCategory: Long, resetParams: Boolean = true) {
        LogUtil.d(
            "GOODS_LIST_TAG updateCategoryRelyRequest(): oldCategory: ${categoryIdData.value},newCategory = $newCategory, resetParams = $resetParams"
        )

        // 分类未设置、分类变化或不重置入参时才更新分类
        if (categoryIdData.value == null || newCategory != categoryIdData.value || !resetParams) {
            categoryIdData.postValue(newCategory)
        }
    }

    /**
     * Searches node, then child, then grandchild, and returns the first child whose own children
     * contain the id. On the platform list that means platform -> group -> category, returning the
     * group.
     */
    private fun findParentCategory(categoryId: Long): GoodsCategoryBean? {
        if (categoryTree.isEmpty()) {
            return null
        }
        categoryTree.forEach { goodsCategoryBean ->
            goodsCategoryBean.children?.forEach { pidCategory ->
                pidCategory.children?.forEach { cidCategory ->
                    if (cidCategory.id == categoryId) {
                        return pidCategory
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the last index whose relateId equals params.platformId, because the loop does not
     * stop at the first match. It returns null when platformId is 0 or less, or when no platform
     * matches.
     */
    private fun findPlatformIndex(
        recommendBean: GoodsCategoryBean?,
        categoryTree: List<GoodsCategoryBean>
    ): Int? {
        var index: Int? = null
        val platformId = params.platformId
        if (platformId > 0) {
            categoryTree.withIndex().forEach {
                if (it.value.relateId == platformId) {
                    index = it.index
                }
            }
        }
        return index
    }

    /**
     * platformId 相同时用 lastOptionParams 替换 params
     * @return 是否已恢复
     */
    fun restoreParams(lastOptionParams: GoodsListParams2): Boolean {
        var result = false
        // paramsChanged is cleared even when the restore does not happen.
        paramsChanged = false
        if (params.platformId == lastOptionParams.platformId) { // platformId 相同才认为恢复可能成功
            result = true
            // The query map is copied, so queryMapData and params.queryMap are separate instances
            // until the next toggle. lastParams then lets the UI redraw from the restored values.
            params = lastOptionParams
            val map = lastOptionParams.queryMap
            map?.let {
                val qMap = HashMap<String, String?>()
                for (k in it.keys) {
                    qMap[k] = it[k]
                }
                queryMapData.value = qMap
            }
            lastParamsData.postValue(lastOptionParams)
        }
        return result
    }

    fun setLoading(p: Boolean) {
        loading.postValue(p)
    }

    /**
     * A null platform is ignored. categoryIndex is not touched here; its callers set it.
     */
    fun selectPlatform(platform: GoodsCategoryBean?) {
        platform?.let {
            params.platformName = it.name
            params.platformId = it.relateId
            platformNameData.postValue(it.name)
        }
    }

    fun requestCategory(id: Long?) {
        id?.let {
            // Uses postValue, so the server request starts once the value reaches the main thread.
            categoryRequest.postValue(it)
        }
    }

    fun requestServerSearch(
        clientId: Long,
        key: String?,
        pageNum: Int,
        pageSize: Int
    ) {
        // searchServerInfo picks this request up through its switchMap.
        serverSearchRequestData.postValue(
            ServerSearchRequest(
                clientId,
                key,
                pageNum,
                pageSize
            )
        )
    }

    fun selectServer(
        serverKeyword: String?,
        serverName: String?,
        clientId: Long?,
        areaId: Long?,
        serverId: Long?
    ) {
        dropOptionData.postValue(DropOption("服务器", serverKeyword))
        clearFixGoodsId(params.queryMap)
        // Null ids are stored as 0.
        params.clientId = clientId ?: 0
        params.areaId = areaId ?: 0
        params.serverId = serverId ?: 0
        params.serverName = serverName
        updateParams(params)
        paramsChanged = true
    }

    /**
     * Index of the current platform in the platform-level categoryTree; -1 means none is chosen.
     * recommendCategories and selectNextCategory read it.
     */
    private var categoryIndex = -1

    /**
     * Chooses a platform and returns its children. With a null index and a selectId, the platform
     * becomes "全部" with id 0 and index -1, and an empty list is returned. With a null index and no
     * selectId, it takes the first name containing "安卓", or else the first platform. A given index
     * that is in range picks that platform; an out-of-range index changes nothing and returns an
     * empty list.
     */
    private fun findOSCategory(
        tree: List<GoodsCategoryBean>,
        index: Int? = null,
        gameName: String? = null
    ): List<GoodsCategoryBean>? {
        LogUtil.d("GOODS_LIST_TAG: findOSCategory: ${tree.size}, $index, $gameName")
        if (gameName != null) {
            // setValue here means this path runs on the main thread.
            params.gameName = gameName
            gameNameData.value = gameName
        }
        if (index == null) {
            if (isSelectId()) {
                categoryIndex = -1
                params.platformName = "全部"
                params.platformId = 0
                platformNameData.postValue(params.platformName)
                hasMoreCategoriesData.postValue(tree.size > 1)
            } else {
                categoryIndex = 0
                hasMoreCategoriesData.postValue(tree.size > 1)
                tree.withIndex().forEach {
                    if (it.value.name.contains("安卓")) {
                        categoryIndex = it.index
                        selectPlatform(it.value)
                        return it.value.children
                    }
                }
                if (tree.isNotEmpty()) {
                    selectPlatform(tree.first())
                    return tree.first().children
                }
            }
        } else {
            if (tree.size > index) {
                categoryIndex = index
                hasMoreCategoriesData.postValue(tree.size > 1)
                selectPlatform(tree[index])
                return tree[index].children
            }
        }
        return ArrayList<GoodsCategoryBean>()
    }

    /**
     * An existing key is blanked to "" rather than removed; an absent key stays absent.
     */
    private fun clearFixGoodsId(map: MutableMap<String, String?>?) {
        if (map != null && map.containsKey("fixGoodsId")) {
            map.put("fixGoodsId", "")
        }
    }

    private val urlData = MutableLiveData<String>()
    val url: LiveData<String> = urlData

    /**
     * Adopts the caller's map instance, which may be null, as both queryMapData and
     * params.queryMap.
     */
    fun applyQueryMap(resultMap: MutableMap<String, String?>?) {
        dropOptionData.postValue(DropOption("筛选"))
        clearFixGoodsId(resultMap)
        queryMapData.value = resultMap
        params.queryMap = resultMap
        updateParams(params)
        paramsChanged = true
    }

    fun openUrl(url: String) {
        urlData.postValue(url)
    }

    /**
     * Resets params in place, so the instance held by observers changes too.
     */
    fun resetParams() {
        params.resetData()
        setDropOption(DropOption(null, null, true, null))
    }

    fun setKeyword(keyword: String) {
        keywordData.value = keyword
    }

    private val subCategoriesData = MutableLiveData<List<GoodsCategoryBean>>()
    val subCategories: LiveData<List<GoodsCategoryBean>> = subCategoriesData

    /**
     * Moves to the next platform, wrapping to 0 at the end or from -1; with 3 platforms, index 2
     * becomes 0. In selectId mode, it resets and republishes params directly. Otherwise it
     * publishes the sub-categories and sets gameIdData to its own value, which re-fires the
     * category request with the platform that selectPlatform just chose.
     */
    fun selectNextCategory() {
        categoryIndex = if (categoryIndex >= 0 && (categoryIndex + 1) < categoryTree.size) {
            categoryIndex + 1
        } else {
            0
        }
        val list = findOSCategory(categoryTree, categoryIndex, null)
        if (isSelectId()) {
            resetParams()
            paramsMediator.value = params
        } else {
            subCategoriesData.value = list
            gameIdData.value = gameIdData.value
        }
        paramsChanged = false
    }

    // The search bar (GoodsListSearchComponent) reads the state above under these names.
    private val searchModeData = MutableLiveData<Boolean>()

    /**
     * These accessors return the same LiveData objects as the properties above.
     */
    fun getGoodsListParams(): LiveData<GoodsListParams2> = paramsLive
    fun getGameNameLiveData(): LiveData<String> = gameName
    fun getPlatformNameLiveData(): LiveData<String> = platformName
    fun getSwitchVisibleLiveData(): LiveData<Boolean> = hasMoreCategories
    fun getSearchModeLiveData(): LiveData<Boolean> = searchModeData
    fun getKeywordLiveData(): LiveData<String> = keyword
    fun getSearchWordLiveData(): LiveData<SearchWord> = searchWord
    fun getSearchWordListLiveData(): LiveData<List<SearchWord>> = searchWords

    /** The search panel opens (true) or closes (false). */
    fun changeSearchMode(searchMode: Boolean) {
        searchModeData.value = searchMode
    }

    /** The switch button goes to the next platform. */
    fun switchPlatform() = selectNextCategory()

    /** A tag of a chosen option was deleted: the option leaves the query. */
    fun removeOption(valueId: String, conditionId: String?) {
        // The toggle runs only when the id is present, so here it can only remove the option.
        if (queryMapData.value?.containsKey(valueId) == true) {
            toggleQueryOption(valueId, null)
        }
    }

    /** A keyword tag was deleted. */
    fun removeKeyword(keyword: String) = toggleKeyword(keyword)

    /** A word searched in the search bar: the panel closes and the list searches that keyword. */
    fun searchKeyword(keyword: String) {
        // The panel is closed first. selectKeyword then clears every filter and applies the word.
        changeSearchMode(false)
        selectKeyword(keyword)
    }
}
