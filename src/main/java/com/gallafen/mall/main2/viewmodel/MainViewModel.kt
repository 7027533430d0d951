/*
 * Loads and holds the data behind a home page screen and publishes it through LiveData. A home
 * config comes from the stored key-value cache, a bundled default or the network, and
 * parseHomeConfig2 turns it into an ordered component list, tagging its items with one trace id.
 * The home-level fields are published on the UI thread, and the embedded game data is handed to
 * parseGameConfig2, which builds that game's zone components and caches them per game id.
 * loadGameConfig serves a zone from those caches or fetches it, and currentGameId decides whether
 * a finished zone result is shown. Goods cards register through observeGoodsList, which creates
 * the per-card state that changeGameCard pages; every home publish drops these states.
 */
package com.gallafen.mall.main2.viewmodel

import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.main2.api.MainManager
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.GameComponentResult
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.mall.main2.bean.MainInfoResult
import com.gallafen.mall.main2.bean.TraceIdItem
import com.gallafen.mall.onboard.api.IOnBoardService
import app.util.ToastUtils
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import i.o.j.y.RawRes
import com.gallafen.mall.stat.SpmHelper
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper
import com.r2.diablo.arch.library.base.util.JsonUtils
import common.util.RawResourceUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MainViewModel {
    private val pageTopsData = MutableLiveData<List<ItemBean>?>()
    val pageTops: LiveData<List<ItemBean>?> = pageTopsData

    private val topBackgroundImageData = MutableLiveData<String?>()
    val topBackgroundImage: LiveData<String?> = topBackgroundImageData

    private val searchIconData = MutableLiveData<String?>()
    val searchIcon: LiveData<String?> = searchIconData

    private val homeComponentsData = MutableLiveData<List<ComponentBean>>()
    val homeComponents: LiveData<List<ComponentBean>> = homeComponentsData

    private val hotGameItemsData = MutableLiveData<List<ItemBean>?>()
    val hotGameItems: LiveData<List<ItemBean>?> = hotGameItemsData

    private val gameComponentsData = MutableLiveData<List<ComponentBean>>()
    val gameComponents: LiveData<List<ComponentBean>> = gameComponentsData

    private val moreRecommendData = MutableLiveData<List<ItemBean>?>()
    val moreRecommend: LiveData<List<ItemBean>?> = moreRecommendData

    /**
     * Only ever set to "loading_finish", after a network result of any kind or after cache data is
     * shown.
     */
    private val loadingStateData = MutableLiveData<String?>()
    val loadingState: LiveData<String?> = loadingStateData

    /**
     * Gets "loading" when a fetch starts, then the success or the retry-failure string; results
     * for a game that is no longer current are not written.
     */
    private val gameLoadStatusData = MutableLiveData<String>()
    val gameLoadStatus: LiveData<String> = gameLoadStatusData

    /**
     * Keyed by buildCacheKey(gameId, cid, pid). observeGoodsList creates the entries,
     * changeGameCard pages them, and parseHomeConfig2 clears them on every home publish after
     * removing their observers.
     */
    private val gameCardStates = mutableMapOf<String, GoodsListState>()

    /**
     * Written by parseHomeConfig2 from subData and by loadGameConfig. parseGameConfig2 and
     * loadGameConfig compare against it on the UI thread to drop results for a game the user has
     * switched away from.
     */
    var currentGameId: String? = null
        private set
    /**
     * Together with cid and goodsId, this remembers the last non-empty pull arguments, so later
     * loadMainData2 calls without them still include that game.
     */
    private var directPullGameId: String? = null
    private var cid: String? = null
    private var goodsId: String? = null
    /**
     * Only the latest home request runs; a new loadMainData2 call cancels this job first.
     */
    private var mainJob: Job? = null

    /**
     * Both caches are keyed by game id, filled by parseGameConfig2 and cleared on every home
     * publish, so a reload never serves zones from an older config.
     */
    private val gameComponentsCache = hashMapOf<String, List<ComponentBean>>()
    private val moreRecommendCache = hashMapOf<String, List<ItemBean>>()

    /**
     * try load cache data
     */
    fun loadCacheData2() {
        // Cache data is never applied once home components exist, so a fast network result is not
        // overwritten.
        if (homeComponentsData.value != null) return
        Logger.debug("main2 MainViewModel loadCacheData() start")
        var result: MainInfoResult? = null
        try {
            // The stored value is the whole response data saved by loadMainData2, so only its
            // "result" field is parsed. A missing or unparsable entry leaves result null and falls
            // through to the bundled default.
            val cache = EnvironmentSettings.getInstance().keyValueStorage.get("main2_config_cache", null)
            val aliCache = JSON.parseObject(cache)
            result = JsonUtils.parseObject(aliCache?.getString("result"), MainInfoResult::class.java)
        } catch (e: Exception) {
            Logger.warn(e)
        }
        if (result == null) {
            Logger.debug("main2 MainViewModel loadCacheData() cache is null, try to use default")
            try {
                //缓存默认数据
                val obj = JSON.parseObject(
                    RawResourceUtil.readText(EnvironmentSettings.getInstance().application, RawRes.default_main2_data)
                )
                // The bundled raw resource has the same shape, so its "result" field is parsed the
                // same way. If that also fails, the method returns without publishing anything.
                val cacheFetchResult = JsonUtils.parseObject(obj?.getString("result"), MainInfoResult::class.java)
                if (cacheFetchResult != null) {
                    result = cacheFetchResult
                }
            } catch (e: Exception) {
                Logger.warn(e)
            }
        }
        Logger.debug("main2 MainViewModel loadCacheData() load $result")
        if (result == null) {
            return
        }
        // It passes no lifecycle owner and no job, so the cancellation check in parseHomeConfig2
        // never aborts this path and no goods observers are removed.
        parseHomeConfig2(true, result, null, null)
        Logger.debug("main2 MainViewModel loadCacheData() end")
    }

    /**
     * 首页配置
     */
    fun loadMainData2(
        lifecycleOwner: LifecycleOwner,
        pullGameId: String? = null,
        pullCid: String? = null,
        pullGoodsId: String? = null
    ) {
        // Cancelling only marks the old coroutine; it still finishes its network call, and the
        // isCancelled checks stop it from publishing.
        if (mainJob != null) {
            mainJob!!.cancel()
            Logger.warn("main2 MainViewModel loadMainData() cancel pre job $mainJob")
        }
        // The array is filled with this launch's job after launch returns, so the coroutine checks
        // its own job rather than mainJob, which a later call replaces.
        val self = arrayOfNulls<Job>(1)
        mainJob = GlobalScope.launch(Dispatchers.Default) {
            var finalGameIds = ServiceLocator.getService(IOnBoardService::class.java).userSelectedGameIds
            var finalGameId = pullGameId
            var finalCid = pullCid
            var finalGoodsId = pullGoodsId

            // A non-empty pullGameId is sent as given and also remembered. Without one, a
            // remembered game is either sent alone (when nothing is user-selected) or appended to
            // the selected ids.
            if (!TextUtils.isEmpty(pullGameId)) {
                //对于有直接拉取的游戏，需要更新本地维护的直接拉取游戏信息
                Logger.debug("main2 MainViewModel loadMainData() update direct pull game cache, $pullGameId, $pullCid, $pullGoodsId")
                directPullGameId = pullGameId
                cid = pullCid
                goodsId = pullGoodsId
            } else if (!TextUtils.isEmpty(directPullGameId)) {
                //最近打开直接拉取的游戏时，需要将该游戏加载。
                //首先如果没有已选的传，就用直接拉取的；
                //有已选的，就将直接拉取的游戏添加到已选的后面一起传
                if (finalGameIds == null || finalGameIds.isEmpty()) {
                    Logger.debug("main2 MainViewModel loadMainData() use direct pull game cache to load $directPullGameId")
                    finalGameId = directPullGameId
                    finalCid = cid
                    finalGoodsId = goodsId
                } else {
                    Logger.debug("main2 MainViewModel loadMainData() put direct pull game id into local game ids to load")
                    // For example, selected ids [a, b] with remembered game x are sent as [a, b,
                    // x], while finalGameId, finalCid and finalGoodsId stay null.
                    val mutableList = finalGameIds.toMutableList()
                    // The fallback keeps the list element non-null; directPullGameId was just
                    // checked non-empty, but it is a var that another call may change.
                    mutableList.add((directPullGameId ?: ""))
                    finalGameIds = mutableList
                }
            }
            Logger.debug("main2 MainViewModel loadMainData() start $finalGameIds, $finalGameId, $finalCid, $finalGoodsId")
            val apiResponse =
                MainManager.getHomeConfig(finalGameIds, finalGameId, finalCid, finalGoodsId)
            // This check after the network call keeps a superseded request from caching or
            // publishing its result. In that case, loadingState is not updated either.
            if (self[0]?.isCancelled == true) {
                Logger.warn("main2 MainViewModel loadMainData() job has been cancelled 1 ${self[0]}")
            } else if (apiResponse is ApiResponse.Success) {
                val result: MainInfoResult? = apiResponse.data?.result
                Logger.debug("main2 MainViewModel loadMainData() load $result")
                if (result == null) {
                    Logger.warn("main2 MainViewModel loadMainData() fail null result, ${apiResponse.code} ${apiResponse.message}")
                    ToastUtils.showToast("获取首页配置信息失败！")
                    loadingStateData.postValue("loading_finish")
                    return@launch
                }
                // The whole response data is persisted only after a non-null result, so
                // loadCacheData2 can rebuild the page on the next start.
                EnvironmentSettings.getInstance().keyValueStorage.put("main2_config_cache", JsonUtils.toJsonString(apiResponse.data))
                val fromCache = false
                // Returns false only when the job was cancelled during parsing; nothing has been
                // posted to the UI in that case.
                val success = parseHomeConfig2(fromCache, result, lifecycleOwner, self[0])
                if (!success) {
                    Logger.warn("main2 MainViewModel loadMainData() job cancelled, just return, ${self[0]}")
                } else {
                    Logger.debug("main2 MainViewModel loadMainData() success")
                    loadingStateData.postValue("loading_finish")
                }
            } else {
                Logger.warn("main2 MainViewModel loadMainData() fail ${apiResponse.code} ${apiResponse.message}")
                ToastUtils.showToast("获取首页配置信息失败！")
                loadingStateData.postValue("loading_finish")
            }
        }
        self[0] = mainJob
    }

    private fun parseHomeConfig2(
        fromCache: Boolean,
        result: MainInfoResult?,
        lifecycleOwner: LifecycleOwner?,
        self: Job?
    ): Boolean {
        // Start time is used only for the duration in the end log.
        val start = SystemClock.uptimeMillis()
        result?.let {
            Logger.debug("main2 MainViewModel parseHomeConfig() start fromCache=$fromCache")

            val components = mutableListOf<ComponentBean>()
            // One trace id is stamped on every component and item built from this config,
            // including the game zone built by parseGameConfig2.
            val traceId = TraceIdItem.newInstance()

            //announce
            val announce = it.announce
            // The component order in the list follows the order of these blocks, and each block is
            // added only when its source list is non-empty.
            if (!announce.isNullOrEmpty()) {
                for (item in announce) {
                    item.taskId = traceId.traceId
                }
                components.add(ComponentBean().apply {
                    type = 8
                    attrs = announce
                    taskId = traceId.traceId
                })
            }

            //kingkong component
            it.kingKongArea?.takeIf { kingKongArea -> kingKongArea.isNotEmpty() }?.let { kingKongArea ->
                components.add(ComponentBean().apply {
                    type = 2
                    attrs = kingKongArea
                    taskId = traceId.traceId
                })
            }

            //banner component
            it.topBanner?.takeIf { topBanner -> topBanner.isNotEmpty() }?.let { topBanner ->
                for (item in topBanner) {
                    item.taskId = traceId.traceId
                }
                components.add(ComponentBean().apply {
                    type = 1
                    attrs = topBanner
                    taskId = traceId.traceId
                })
            }

            //home switch tips
            it.homeSwitchTips?.takeIf { homeSwitchTips -> homeSwitchTips.isNotEmpty() }?.let { homeSwitchTips ->
                components.add(ComponentBean().apply {
                    type = 9
                    taskId = traceId.traceId
                    attrs = homeSwitchTips
                })
            }

            //热门游戏
            currentGameId = it.subData?.gameId
            Logger.warn("main2 MainViewModel parseHomeConfig() currentGameId=$currentGameId")
            // Holds the hot game whose id equals subData.gameId; parseGameConfig2 uses it to label
            // categories and recommendations with that game's id, title and position.
            var needSubDataLoadGame: ItemBean? = null
            it.hotGame?.games?.takeIf { hotGames -> hotGames.isNotEmpty() }?.let { hotGames ->
                val userSelectedGameIds =
                    ServiceLocator.getService(IOnBoardService::class.java).userSelectedGameIds
                for (item in hotGames) {
                    item.taskId = traceId.traceId
                    item.track = it.hotGame?.track
                    item.isCache = fromCache

                    if (item.id == it.subData?.gameId) {
                        needSubDataLoadGame = item
                    }

                    //是否为用户已选游戏的标记
                    item.userSelected = (userSelectedGameIds?.contains(item.id) == true)
                }
            }

            // The last cancellation point: once past it, the publish below and the game zone parse
            // go ahead even if the job is cancelled later.
            if (self?.isCancelled == true) {
                Logger.warn("main2 MainViewModel loadMainData() job has been cancelled in parseHomeConfig $self")
                return false
            }

            //缓存数据只在页面还没有数据时才设置给页面
            ThreadHelper.runOnUiThread(java.lang.Runnable {
                // Cache data is only shown while the page still has no components. Fresh data
                // always replaces what is shown and resets the per-game caches.
                if (fromCache && homeComponentsData.value != null) {
                    Logger.debug("main2 MainViewModel parseHomeConfig ignore cache data")
                    return@Runnable
                }
                //清除原有界面缓存数据
                gameComponentsCache.clear()
                // The per-game caches, the goods card states and their observers are reset before
                // the new data is set, so cards rebuilt from the new components register anew.
                moreRecommendCache.clear()

                //移除原先的所有observer
                lifecycleOwner?.let {
                    // Observers can only be removed when a lifecycle owner is given, which the
                    // network path does and the cache path does not; the states are cleared either
                    // way.
                    for ((_, value) in gameCardStates) {
                        value.liveData.removeObservers(lifecycleOwner)
                    }
                }
                gameCardStates.clear()

                //设置页面和数据源
                topBackgroundImageData.value = it.topBackgroundImage
                searchIconData.value = it.searchIconPic
                pageTopsData.value = it.pageTops
                homeComponentsData.value = components
                hotGameItemsData.value = it.hotGame?.games

                // On the network path, loadMainData2 posts loading_finish itself after this method
                // returns true.
                if (fromCache) {
                    loadingStateData.value = "loading_finish"
                }
            })

            //解析游戏专区数据
            it.subData?.let { subData -> parseGameConfig2(fromCache, subData, needSubDataLoadGame, traceId) }
        }
        // The embedded game zone has been handed to parseGameConfig2 just above, on this same
        // background thread.
        Logger.debug("main2 MainViewModel parseHomeConfig end fromCache=$fromCache time=${SystemClock.uptimeMillis() - start}")
        // A null result still returns true, so the caller treats it as success.
        return true
    }

    private fun parseGameConfig2(
        fromCache: Boolean,
        result: GameComponentResult?,
        updateItem: ItemBean?,
        traceId: TraceIdItem = TraceIdItem.newInstance()
    ) {
        // Runs on the calling background thread. Only the final LiveData updates and cache writes
        // are moved to the UI thread.
        val start = SystemClock.uptimeMillis()
        // A null result only sends a tech stat event; nothing is cached or published.
        if (result == null) {
            StatTracker.makeTech("main_parse")
                .put("code", "-2000")
                .put("message", "游戏专区解析失败")
                .commit()
        } else {
            Logger.debug("main2 MainViewModel parseGameConfig() start gameId=${result.gameId}")
            val components = mutableListOf<ComponentBean>()
            // The zone entrance, when present, is the first component, ahead of the categories.
            result.gameZoneEntrance?.let {
                components.add(ComponentBean().apply {
                    type = 8
                    taskId = traceId.traceId
                    attrs = result.gameZoneEntrance
                })
            }

            StatTracker.makeTech("main2_categories_count")
                .put("size", (result.categories?.size ?: 0))
                .put("game_id", updateItem?.id)
                .commit()

            //类目数据及卡片
            result.categories?.let { categories ->
                for (category in categories) {
                    // Every category is labelled with the matched hot game; if loadGameConfig was
                    // given no item, gameId and gameName become null.
                    category.gameId = updateItem?.id
                    category.gameName = updateItem?.title

                    components.add(ComponentBean().apply {
                        type = category.type
                        attrs = category
                        taskId = traceId.traceId
                        isCache = fromCache
                    })

                    StatTracker.makeTech("main2_goods_count")
                        .put("size", (category.contents?.size ?: 0))
                        .put("type", "goodscard")
                        .put("game_id", updateItem?.id)
                        .put("pid", category.pid)
                        .put("cid", category.cid)
                        .commit()
                }
            }

            //直播
            result.lives?.let { lives ->
                lives.items?.takeIf { items -> items.isNotEmpty() }?.let {
                    lives.items?.let {
                        // One live item gives a single-item component of type 6. Two or more items
                        // give type 7 with only the first two, so five items become a sublist of
                        // items 0 and 1. An empty list adds nothing.
                        if (it.size == 1) {
                            components.add(ComponentBean().apply {
                                type = 6
                                taskId = traceId.traceId
                                attrs = it
                            })
                        } else {
                            components.add(ComponentBean().apply {
                                type = 7
                                taskId = traceId.traceId
                                attrs = (it.subList(0, 2))
                            })
                        }
                    }
                }
            }

            //更多推荐
            result.moreRecommend?.let {
                // The items are labelled inside the apply block, and only after that are their ids
                // overwritten with the zone's gameId.
                if (it.isNotEmpty()) {
                    components.add(ComponentBean().apply {
                        type = 18
                        taskId = traceId.traceId
                        attrs = it
                        for (item in it) {
                            item.taskId = traceId.traceId
                            item.gameId = updateItem?.id
                            item.gameName = updateItem?.title
                            item.isCache = fromCache
                        }
                    })

                    //更新moreRecommend中数据的id为主数据的gameId
                    for (item in it) {
                        // After this loop, every recommendation item's id equals result.gameId
                        // instead of its own id.
                        item.id = result.gameId
                    }
                }
            }

            // rec_num counts categories plus recommendations: 3 categories and 4 recommendations
            // report 7, and missing lists count as 0.
            StatTracker.makeTech("gamecard")
                .setSpm("home2022", SpmHelper.instance.getSpmC("0"), "", "")
                .put("rec_num", (result.categories?.size ?: 0) + (result.moreRecommend?.size ?: 0))
                .put("position", updateItem?.position)
                .put("game_name", updateItem?.title)
                .put("game_id", updateItem?.id)
                .commit()

            ThreadHelper.runOnUiThread(java.lang.Runnable {
                if (components.isNotEmpty()) {
                    // Only a non-empty component list is cached. An empty zone is fetched again by
                    // loadGameConfig next time.
                    gameComponentsCache[result.gameId!!] = components
                }

                //缓存推荐模块
                result.moreRecommend.let {
                    if (!it.isNullOrEmpty()) {
                        moreRecommendCache[result.gameId!!] = it
                    }
                }

                //若当前游戏已被切换，就不刷新ui
                if (currentGameId == result.gameId) {
                    // The cache writes above happen whether or not this game is still current. A
                    // game switched away from and later revisited is served from cache.
                    gameComponentsData.value = components
                    moreRecommendData.value = result.moreRecommend
                } else {
                    Logger.warn("main2 MainViewModel parseGameConfig gameId changed [${result.gameId}, $currentGameId], ignore")
                }
            })

            if (result == null) {
                StatTracker.makeTech("main_parse")
                    .put("code", "-2000")
                    .put("message", "游戏专区解析失败")
                    .commit()
            }
        }
        Logger.debug("main2 MainViewModel parseGameConfig end gameId=$currentGameId time=${SystemClock.uptimeMillis() - start}")
    }

    fun loadGameConfig(gameId: String?, updateItem: ItemBean?) {
        // A null or empty id is ignored without touching currentGameId or the load status.
        if (gameId.isNullOrEmpty()) {
            return
        }

        Logger.debug("main2 MainViewModel loadGameConfig $gameId start")

        // Set before any fetch, so a result for an earlier game finishing later fails the
        // currentGameId checks and is not shown.
        currentGameId = gameId

        //用缓存：即曾经请求并加载成功过就不再请求
        val components = gameComponentsCache[gameId]
        // A cache hit posts the cached components, the cached recommendations (null if none were
        // cached) and the success status, with no request.
        if (!components.isNullOrEmpty()) {
            val more = moreRecommendCache[gameId]
            gameComponentsData.postValue(components)
            moreRecommendData.postValue(more)
            gameLoadStatusData.postValue("加载成功")
            Logger.debug("main2 MainViewModel loadGameConfig $gameId, use cache")
            return
        }

        // Each cache miss starts a new request. Nothing stops two requests for the same game from
        // running at once.
        gameLoadStatusData.postValue("loading")
        GlobalScope.launch(Dispatchers.Default) {
            val apiResponse = MainManager.getGameConfig(gameId)
            if (apiResponse is ApiResponse.Success) {
                val result: GameComponentResult? = apiResponse.data?.result
                if (result == null) {
                    Logger.warn("main2 MainViewModel loadGameConfig $gameId fail null result, ${apiResponse.code} ${apiResponse.message}")
                    ToastUtils.showToast("获取游戏专区信息失败！")
                    ThreadHelper.runOnUiThread(java.lang.Runnable {
                        // Failure is shown only if this game is still current. The failure toast
                        // is shown regardless.
                        if (currentGameId == gameId) {
                            gameLoadStatusData.value = "加载失败,点击重试"
                        }
                    })
                    return@launch
                }
                // parseGameConfig2 fills both caches and publishes the zone if the game is still
                // current, before the success status is queued.
                parseGameConfig2(false, result, updateItem)
                ThreadHelper.runOnUiThread(java.lang.Runnable {
                    if (currentGameId == gameId) {
                        gameLoadStatusData.value = "加载成功"
                    }
                })
                Logger.debug("main2 MainViewModel loadGameConfig $gameId, success")
            } else {
                ThreadHelper.runOnUiThread(java.lang.Runnable {
                    if (currentGameId == gameId) {
                        gameLoadStatusData.value = "加载失败,点击重试"
                    }
                })
                ToastUtils.showToast("获取游戏专区信息失败！")
                Logger.warn("main2 MainViewModel loadGameConfig $gameId, fail ${apiResponse.code} ${apiResponse.message}")
            }
        }
    }

    fun getGoodsList(
        gameId: String?,
        cid: String?,
        pid: String?
    ): List<GoodsListBean>? {
        // Returns null when any id is empty, when nothing was registered for the key, or when no
        // page has loaded yet.
        val cacheId = buildCacheKey(gameId, cid, pid)
        return if (cacheId != null) {
            gameCardStates[cacheId]?.liveData?.value
        } else {
            null
        }
    }

    fun observeGoodsList(
        gameId: String?,
        cid: String?,
        pid: String?,
        observer: Observer<List<GoodsListBean>>,
        lifecycleOwner: LifecycleOwner
    ) {
        val cacheId = buildCacheKey(gameId, cid, pid)
        if (cacheId != null) {
            // The state is created lazily on first observation with an empty LiveData. This is the
            // only place states are created, so changeGameCard needs a prior observe call.
            val state = gameCardStates.getOrPut(cacheId) {
                GoodsListState(MutableLiveData())
            }
            state.liveData.observe(lifecycleOwner, observer)
        }
    }

    fun removeGoodsListObserver(
        gameId: String?,
        cid: String?,
        pid: String?,
        observer: Observer<List<GoodsListBean>>
    ) {
        val cacheId = buildCacheKey(gameId, cid, pid)
        if (cacheId != null) {
            // Does nothing for an invalid key or an unknown state; other observers on the same
            // card stay registered.
            gameCardStates[cacheId]?.liveData?.removeObserver(observer)
        }
    }

    /**
     * 如果返回false，即不处理
     */
    fun changeGameCard(gameId: String?, cid: String?, pid: String?, cardType: Int?): Boolean {
        Logger.debug("MainViewModel changeGameCard gameId=$gameId pid=$pid cid=$cid")

        val cacheId = buildCacheKey(gameId, cid, pid)
        if (cacheId != null) {
            // Without a registered state the call returns false and sends no request.
            val state = gameCardStates[cacheId]
            if (state != null) {
                // Either guard returns false, so a caller can tell that no request was started.
                if (state.loading) {
                    Logger.debug("MainViewModel changeGameCard already loading...")
                    return false
                }
                if (state.noMoreData) {
                    ToastUtils.showToast("没有更多推荐商品")
                    Logger.debug("MainViewModel changeGameCard already no more data!!!")
                    return false
                }
                state.loading = true
                // Page starts at 1 in GoodsListState, so the first call requests page 2. The page
                // is only saved after a non-empty result, so a failed request for a page is
                // retried with the same page number.
                val page = state.page + 1

                Logger.debug("MainViewModel changeGameCard start gameId=$gameId pid=$pid cid=$cid page=$page")
                GlobalScope.launch(Dispatchers.Default) {
                    val apiResponse =
                        MainManager.getCategoryCardGoodsList(gameId, page.toLong(), pid, cid, cardType)
                    val result = apiResponse.data?.result
                    val list = result?.contents
                    ThreadHelper.runOnUiThread(Runnable {
                        // Loading is cleared on the UI thread before any outcome, so even a failed
                        // request allows the next call.
                        state.loading = false
                        if (!apiResponse.isSuccess) {
                            ToastUtils.showToast("换一换失败，请重试")
                            // Assigning the current value again notifies observers although the
                            // list is unchanged.
                            state.liveData.value = state.liveData.value
                            Logger.warn("MainViewModel changeGameCard fail gameId=$gameId pid=$pid cid=$cid page=$page, ${apiResponse.code} ${apiResponse.message}")
                            return@Runnable
                        }

                        //没有更多页了
                        if (result != null && !result.hasNextPage) {
                            Logger.warn("MainViewModel changeGameCard no next page gameId=$gameId pid=$pid cid=$cid page=$page")
                            // noMoreData is set even when this last page has items, so the items
                            // are still shown, and later calls stop at the guard and only show the
                            // toast.
                            state.noMoreData = true
                        }

                        // An empty or missing list leaves page and shown data unchanged and
                        // re-notifies observers like the failure case.
                        if (list == null || list.isEmpty()) {
                            ToastUtils.showToast("没有更多推荐商品")
                            state.liveData.value = state.liveData.value
                            Logger.warn("MainViewModel changeGameCard no data gameId=$gameId pid=$pid cid=$cid page=$page, ${apiResponse.code} ${apiResponse.message}")
                            return@Runnable
                        }

                        //成功刷新
                        state.page = page
                        // The new page replaces the shown list; pages are not appended.
                        state.liveData.value = list
                        Logger.debug("MainViewModel changeGameCard success gameId=$gameId pid=$pid cid=$cid page=$page")
                    })
                }
                // True means a request was started, not that it succeeded.
                return true
            }
        }

        return false
    }

    private fun buildCacheKey(gameId: String?, cid: String?, pid: String?): String? {
        // All three parts must be non-empty: gameId "g1", cid "c2" and pid "p3" give "g1_c2_p3",
        // while an empty pid gives null.
        if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(pid)) {
            return "${gameId}_${cid}_${pid}"
        }
        return null
    }

    /**
     * Paging state for one goods card. It is mutated only from changeGameCard, where the launching
     * thread sets loading and the UI thread updates the rest.
     */
    class GoodsListState(
        val liveData: MutableLiveData<List<GoodsListBean>>
    ) {
        /**
         * The page whose goods are currently shown; changeGameCard requests page + 1.
         */
        var page = 1
        var loading = false
        var noMoreData = false // 接口有一页后面是没有下一页数据了，此后就不再请求
    }
}
