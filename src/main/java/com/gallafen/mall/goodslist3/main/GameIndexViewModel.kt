/*
 * Drives a game's goods-list page: it works out which game to show, loads that game's platforms
 * and categories, and tracks the selected platform and category for observers. Bundle data goes
 * through initBundle into params, and refresh decides between three paths: a category switch, a
 * platform switch over the already-loaded map, or a full fetch on the IO dispatcher. After a full
 * fetch, params, categoriesMap and currentCategory are rebuilt on the main dispatcher and then
 * flow through switchPlatform, selectPlatform and setCurrentCategory. Results reach the UI through
 * LiveData, and the Void-typed LiveData act as bare event signals posted with null.
 */
package com.gallafen.mall.goodslist3.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.mall.goodslist3.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.PlatformInfo
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper as PageBundleWrapper
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.convert as toResult
import shared.mall.biz.goods.page.GoodsParamsCodec
import app.mall.goods.list.repository.GoodsListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * fromGameIndex decides whether initBundle reads the main_gameId/main_cid bundle keys and falls
 * back to the onboarding service's selected game; it is also passed through to
 * fetchGameCategories.
 */
class GameIndexViewModel(private val fromGameIndex: Boolean) : ViewModel() {

    private val repository = GoodsListRepository()

    /**
     * Null means no category is chosen. selectPlatform uses a non-null value to carry a category
     * over to a new platform by name.
     */
    var currentCategory: GoodsCategoryBean? = null
        private set

    /**
     * Renaming the JVM getter is required, because the property's default getter would be
     * getParams() and clash with the explicit getParams() function below.
     */
    @get:JvmName("optionParams")
    var params = GoodsListParams3()

    private val mutableResultState = MutableLiveData<ResultState<Any>>()
    /**
     * This is exposed with the mutable type and is the same instance as mutableResultState, so
     * outside code can set it too.
     */
    val resultState: MutableLiveData<ResultState<Any>> = mutableResultState

    private val mutableGame = MutableLiveData<SimpleGameItem?>()
    val game: LiveData<SimpleGameItem?> = mutableGame

    private val mutablePlatform = MutableLiveData<PlatformInfo?>()
    val selectedPlatform: LiveData<PlatformInfo?> = mutablePlatform

    private val mutableFavouriteRedStatus = MutableLiveData<Boolean?>()
    val favouriteRedStatus: LiveData<Boolean?> = mutableFavouriteRedStatus

    /**
     * Null when no platform is selected or the selected platform is not a key of categoriesMap.
     */
    val selectedCategories: List<GoodsCategoryBean>?
        get() {
            return selectedPlatform.value?.let { categoriesMap[it] }
        }

    /** The params, the selected game and category, and its index, as the game home page reads them. */
    fun getParams(): GoodsListParams3 = params

    fun getSelectedCategory(): GoodsCategoryBean? = currentCategory

    fun getSelectedCategoryIndex(): Int = getCurrentCategoryIndex()

    /**
     * Counts the platforms from the last successful fetch; it is 0 before any load and after an
     * invalid-id refresh.
     */
    fun getPlatformCount(): Int {
        return categoriesMap.size
    }

    /**
     * Gives -1 when there is no current category, no selected platform, or the category is not in
     * that platform's list, because indexOf returns -1.
     */
    fun getCurrentCategoryIndex(): Int {
        return currentCategory?.let { category ->
            selectedPlatform.value?.let { platform ->
                categoriesMap[platform]
            }?.indexOf(category)
        } ?: -1
    }

    /**
     * Insertion order follows the server response, so the first key is the default platform in
     * switchPlatform and the rotation order in switchToNextPlatform.
     */
    private val categoriesMap: LinkedHashMap<PlatformInfo, List<GoodsCategoryBean>> =
        LinkedHashMap()

    val mutableCategoryChanged = MutableLiveData<Void>()

    val mutableParamsChanged = MutableLiveData<Void>()

    /**
     * Only a successful response posts a value, so a failed call leaves the previous red-dot state
     * in place.
     */
    fun getFavouriteRedStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchFavouriteRedStatus().toResult().apply {
                if (isSuccess()) {
                    mutableFavouriteRedStatus.postValue(data?.result)
                }
            }
        }
    }

    val mutableClearFilter = MutableLiveData<Void>()

    /**
     * Posts the mutableClearFilter event after params.resetData() so the UI can clear its own
     * filter and keyword state.
     */
    private fun clearFilterAndKeyword() {
        Logger.info("GameIndexViewModel: clearFilterAndKeyword")
        params.resetData()
        mutableClearFilter.postValue(null)
    }

    /**
     * Decodes params from the bundle. When fromGameIndex is set, main_gameId overrides the decoded
     * game, and main_cid overrides the category even when it is 0. For example, main_gameId=12 and
     * main_cid=0 give gameId 12 and categoryId 0.
     */
    private fun initBundle(pageBundleWrapper: PageBundleWrapper): GoodsListParams3 {
        val params = GoodsParamsCodec.decode(pageBundleWrapper)
        Logger.info("GameIndexViewModel: initBundle: ${pageBundleWrapper.bundle}")
        if (fromGameIndex) {
            val mainGameId = pageBundleWrapper.getLong("main_gameId")
            if (mainGameId > 0L) {
                params.gameId = mainGameId
                val cid = pageBundleWrapper.getLong("main_cid")
                Logger.info("GameIndexViewModel: initBundle pull up gameId: $mainGameId, cid: $cid")
                params.categoryId = cid
                // The keys are removed so that decoding the same bundle again does not reapply the
                // pulled-up game and category.
                pageBundleWrapper.bundle.remove("main_gameId")
                pageBundleWrapper.bundle.remove("main_cid")
            }
            // Falls back to the onboarding service's selected game. A missing or non-numeric id
            // gives 0, which makes refresh report invalid_game_id.
            if (params.gameId <= 0L) {
                params.gameId = ServiceManager2.get(IOnBoardService::class.java)
                    .currentSelectedGame?.gameId?.toLongOrNull() ?: 0L
            }
        }
        return params
    }

    /**
     * Only replaces params. Nothing is loaded until refresh is called.
     */
    fun applyBundleParams(wrapper: PageBundleWrapper) {
        params = initBundle(wrapper)
    }

    fun refreshWithBundle(force: Boolean = false, optionBundle: PageBundleWrapper) {
        refresh(force, initBundle(optionBundle))
    }

    /**
     * optionParams, when given, is used for this refresh in place of params. gameChanged stays
     * false when no game is loaded yet, because an empty currentGameId never counts as a change.
     */
    fun refresh(force: Boolean = false, optionParams: GoodsListParams3? = null) {
        val refreshParam = optionParams ?: params
        Logger.debug("GameIndexViewModel: refresh force=${force}, optionParams=${optionParams}")
        val currentGameId = game.value?.gameId
        val currentPlatformId = selectedPlatform.value?.id
        val refreshGameId = refreshParam.gameId.takeIf { it > 0L }?.toString()
        val gameChanged = !currentGameId.isNullOrEmpty() && refreshGameId != currentGameId

        // a new game drops the old platform unless explicit params were given
        val refreshPlatformId = if (optionParams == null && gameChanged) {
            // For example, with game "5" loaded and params.gameId changed to 7 without
            // optionParams, the platform id becomes 0, so the first platform of game 7 is chosen.
            0L
        } else {
            refreshParam.platformId
        }
        Logger.debug("GameIndexViewModel: refresh, currentGameId=${currentGameId}, currentPlatformId=${currentPlatformId}")
        Logger.debug("GameIndexViewModel: refresh, refreshGameId=${refreshGameId}, refreshPlatformId=${refreshPlatformId}")
        // refreshGameId is null whenever gameId <= 0. In that case all state is reset and an error
        // is posted instead of calling the server.
        if (refreshGameId.isNullOrEmpty()) {
            Logger.debug("GameIndexViewModel: refresh failed, invalid new game id=$refreshGameId")
            categoriesMap.clear()
            currentCategory = null
            params = GoodsListParams3()
            mutableGame.postValue(null)
            mutablePlatform.postValue(null)
            mutableResultState.postValue(
                ResultState.ResultError("", "invalid_game_id", "")
            )
            return
        }
        // This path covers the same game and the same platform without force. No fetch happens,
        // and optionParams is handed on so setCurrentCategory can adopt it.
        if (!force && refreshGameId == currentGameId && currentPlatformId != null && refreshPlatformId == currentPlatformId) {
            Logger.debug("GameIndexViewModel: refresh not happen, try switch category")
            selectCategoryById(refreshParam.categoryId, "fromuser", optionParams = optionParams)
            return
        } else if (!force && refreshGameId == currentGameId) {
            Logger.info("GameIndexViewModel: refresh only platform changed, just switch platform.")
            if (params != refreshParam) {
                params = refreshParam
            }
            currentCategory = null
            switchPlatform(refreshPlatformId)
            return
        }
        Logger.info("GameIndexViewModel: refresh loading start")
        // Loading is posted before the coroutine starts, so observers see it before any result.
        mutableResultState.postValue(ResultState.ResultLoading(""))
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchGameCategories(
                refreshGameId,
                refreshPlatformId,
                fromGameIndex
            ).toResult().let { result ->
                Logger.info("GameIndexViewModel: refresh response $result")
                if (result.isSuccess()) {
                    val dataResult = result.data?.result
                    Logger.info("GameIndexViewModel: refresh success result: $dataResult")
                    // A successful call without a payload is still reported as an error, using the
                    // null_result tag.
                    if (dataResult == null) {
                        mutableResultState.postValue(
                            ResultState.ResultError(
                                "null_result",
                                result.errorCode,
                                result.errorMsg
                            )
                        )
                        return@launch
                    }
                    // params, categoriesMap and currentCategory are read unsynchronized by the other
                    // methods, so they are only rewritten on the main dispatcher.
                    launch(Dispatchers.Main) {
                    // On a game change, the old platform and category are dropped from params and
                    // filters are cleared. When refreshParam is params itself, these resets apply
                    // to it before the platform is chosen.
                    if (gameChanged) {
                        params.platformId = 0L
                        params.platformName = null
                        params.pid = 0L
                        params.categoryId = 0L
                        params.cIdName = null
                        clearFilterAndKeyword()
                    }
                    refreshParam.apply {
                        // The game id comes from the server as a string, and a non-numeric value
                        // becomes 0.
                        gameId = dataResult.gameId?.toLongOrNull() ?: 0L
                        gameName = dataResult.gameName
                    }
                    if (params != refreshParam) {
                        params = refreshParam
                    }
                    mutableGame.postValue(
                        SimpleGameItem(
                            dataResult.gameId,
                            dataResult.gameName,
                            dataResult.gameIconUrl
                        )
                    )
                    // Each platform's list holds its recommended categories first, then any
                    // categoryTree entries whose id is not among them. For example, recommended
                    // [A(1), B(2)] and tree [B(2), C(3)] give [A, B, C].
                    val resultMap =
                        LinkedHashMap<PlatformInfo, List<GoodsCategoryBean>>()
                    dataResult.list?.forEach { responseItem ->
                        val item = PlatformInfo(responseItem.platformId, responseItem.platformName)
                        val categoryList: MutableList<GoodsCategoryBean> =
                            mutableListOf()
                        responseItem.recommendCategories?.let { categoryList.addAll(it) }
                        responseItem.categoryTree?.let { categories ->
                            val extraCategories =
                                categories.filter { category ->
                                    responseItem.recommendCategories?.firstOrNull { it.id == category.id } == null
                                }
                            categoryList.addAll(extraCategories)
                        }
                        resultMap[item] = categoryList
                    }
                    Logger.info("GameIndexViewModel: refresh parseResult map: $resultMap")
                        Logger.info("GameIndexViewModel: refresh loading done")
                        // Clearing the category here makes selectPlatform pick by
                        // params.categoryId or cIdName rather than carrying over a name from the
                        // old data.
                        currentCategory = null
                        categoriesMap.clear()
                        categoriesMap.putAll(resultMap)
                        // setValue is allowed here because this block runs on the main dispatcher,
                        // so the success state is set before the platform is posted.
                        mutableResultState.value = ResultState.ResultSuccess("")
                        // An id of 0 or below makes switchPlatform fall back to the first platform
                        // in the map.
                        if (refreshPlatformId > 0) {
                            switchPlatform(refreshPlatformId)
                        } else {
                            switchPlatform(0L)
                        }
                    }
                } else {
                    Logger.debug("GameIndexViewModel: refresh failed ${result.errorMsg}-${result.errorCode}-${result.errorMsg}")
                    mutableResultState.postValue(
                        ResultState.ResultError(
                            result.errorMsg,
                            result.errorCode,
                            result.errorMsg
                        )
                    )
                }
            }
        }
    }

    /**
     * A non-positive id selects the first loaded platform. An empty map or an id that is not found
     * posts platform_not_exist, and the selection is left unchanged.
     */
    private fun switchPlatform(newPlatformId: Long) {
        Logger.info("GameIndexViewModel: switchPlatform newPlatformId: $newPlatformId")
        val targetPlatformId = if (newPlatformId > 0L) {
            newPlatformId
        } else {
            categoriesMap.keys.firstOrNull()?.id ?: 0L
        }
        if (targetPlatformId <= 0L) {
            mutableResultState.postValue(
                ResultState.ResultError("", "platform_not_exist", "")
            )
            return
        }
        val newPlatform =
            categoriesMap.keys.firstOrNull { it.id == targetPlatformId }
        Logger.info("GameIndexViewModel: switchPlatform find platform: $newPlatform")
        if (newPlatform == null) {
            mutableResultState.postValue(
                ResultState.ResultError("", "platform_not_exist", "")
            )
            return
        }
        selectPlatform(newPlatform)
    }

    /**
     * The category is looked up in this order: by the previous category's name if there is one,
     * otherwise by params.categoryId and then params.cIdName. If none matches, the first category
     * is used, or the second when the first has an id <= 0. Returns whether filters were kept.
     */
    private fun selectPlatform(newPlatform: PlatformInfo): Boolean {
        Logger.info("GameIndexViewModel: switchPlatform new platform: $newPlatform")
        // stays true while the previous or requested category is found on the new platform
        var keepFilter = true
        val newCategory = categoriesMap[newPlatform]?.let { categories ->
            var theCategory: GoodsCategoryBean? = null
            val preCategory = currentCategory
            if (preCategory == null) {
                val targetCid = params.categoryId
                val targetCIdName = params.cIdName
                theCategory = categories.firstOrNull { category -> category.id == targetCid }
                if (theCategory != null) {
                    Logger.info("GameIndexViewModel: switchPlatform category: pre is null, found by params id $targetCid")
                } else if (!targetCIdName.isNullOrEmpty()) {
                    theCategory =
                        categories.firstOrNull { category -> category.name == targetCIdName }
                    if (theCategory != null) {
                        Logger.info("GameIndexViewModel: switchPlatform category: pre is null, found by params name $targetCIdName")
                    }
                }
            } else {
                theCategory = categories.firstOrNull { category -> category.name == preCategory.name }
                if (theCategory != null) {
                    Logger.info("GameIndexViewModel: switchPlatform category: found by pre name ${preCategory.name}")
                }
            }
            theCategory ?: categories.firstOrNull()?.let { firstCategory ->
                if (firstCategory.id <= 0L) {
                    categories.getOrNull(1)
                } else {
                    firstCategory
                }
            }.also {
                // Because of elvis precedence, this block runs only on the fallback path, so
                // filters are cleared only when no matching category was found.
                Logger.info("GameIndexViewModel: switchPlatform category: not found, using first ${it?.name}")
                keepFilter = false
            }
        }
        // Clearing happens before the platform fields are written, so the reset cannot undo the
        // new platform id and name.
        if (!keepFilter) {
            clearFilterAndKeyword()
        }
        params.platformId = newPlatform.id
        params.platformName = newPlatform.name
        // The category event is suppressed inside setCurrentCategory and posted here, after the
        // platform, and only if the category really changed.
        val categoryChanged =
            newCategory != null && setCurrentCategory(newCategory, "fromuser", ignoreEvent = true)
        mutablePlatform.postValue(newPlatform)
        if (categoryChanged) {
            mutableCategoryChanged.postValue(null)
        }
        Logger.debug("GameIndexViewModel: switchPlatform final new platform: $newPlatform")
        return keepFilter
    }

    /**
     * Moves to the next platform cyclically, wrapping from the last to the first. If the current
     * platform is not found, index 0 is used. The callback receives the next platform's name
     * before the switch. Returns false for an empty map or a single platform; otherwise it returns
     * selectPlatform's keep-filter result.
     */
    fun switchToNextPlatform(func: (String) -> Unit): Boolean {
        val platforms = ArrayList(categoriesMap.keys)
        if (platforms.isEmpty()) {
            return false
        }
        val currentPlatform = selectedPlatform.value
        var nextIndex = 0
        platforms.forEachIndexed { index, platform ->
            if (platform == currentPlatform) {
                nextIndex = if (index < platforms.size - 1) {
                    index + 1
                } else {
                    0
                }
                // This return only ends the current lambda call, so the loop keeps going. Since
                // map keys are distinct, at most one platform matches.
                return@forEachIndexed
            }
        }
        val nextPlatform = platforms[nextIndex]
        func.invoke(nextPlatform.name ?: "")
        return if (nextPlatform != currentPlatform) {
            selectPlatform(nextPlatform)
        } else {
            false
        }
    }

    /**
     * When tryKeepCurrent is false or id > 0, the category is found by exact id, and nothing
     * happens if there is no match. When tryKeepCurrent is set with id <= 0, the current category
     * is kept unless it is missing or has an id <= 0; in that case the first category with a
     * positive id is selected.
     */
    fun selectCategoryById(
        id: Long,
        from: String,
        optionParams: GoodsListParams3? = null,
        tryKeepCurrent: Boolean = false
    ) {
        selectedCategories?.let { categories ->
            if (!tryKeepCurrent || id > 0L) {
                categories.firstOrNull { category ->
                    category.id == id
                }
            } else {
                // keep the current category unless there is none with a valid id
                val preCategory = currentCategory
                if (preCategory == null || preCategory.id <= 0L) {
                    categories.firstOrNull { it.id > 0L }
                } else {
                    null
                }
            }
        }?.also { category ->
            setCurrentCategory(category, from, optionParams)
        }
    }

    /**
     * An index outside the selected platform's list, or having no platform selected, is ignored.
     */
    fun selectCategoryByIndex(index: Int, from: String) {
        selectedCategories?.let { categories ->
            if (index >= 0 && index < categories.size) {
                categories[index]
            } else {
                null
            }
        }?.also { category ->
            setCurrentCategory(category, from)
        }
    }

    /**
     * Returns true only when the category actually changes, as judged by equals. In that case the
     * category's statItemName is set to from, and the category event is posted unless ignoreEvent
     * is set. If the category is the same but optionParams differ from params, only params are
     * replaced and mutableParamsChanged fires.
     */
    private fun setCurrentCategory(
        newCategory: GoodsCategoryBean,
        from: String,
        optionParams: GoodsListParams3? = null,
        ignoreEvent: Boolean = false
    ): Boolean {
        if (newCategory != currentCategory) {
            if (optionParams != null && params != optionParams) {
                params = optionParams
            }
            newCategory.statItemName = from
            currentCategory = newCategory
            if (!ignoreEvent) mutableCategoryChanged.postValue(null)
            Logger.info("GameIndexViewModel: setCurrentCategory category: $newCategory")
            return true
        } else if (optionParams != null && params != optionParams) {
            params = optionParams
            mutableParamsChanged.postValue(null)
            Logger.debug("GameIndexViewModel: setCurrentCategory not happened, same category, but updated option params")
        } else {
            Logger.debug("GameIndexViewModel: setCurrentCategory not happened, same category")
        }
        return false
    }
}
