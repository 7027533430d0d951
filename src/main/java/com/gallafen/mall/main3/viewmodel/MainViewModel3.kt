/*
 * Holds the home screen's state by loading a config from the network, or else from a key-value
 * cache or a bundled raw resource. It turns the config into an ordered list of typed HomeItem
 * rows, plus atmosphere, shortcut and search-bar LiveData. loadMainData saves the full response
 * JSON under a cache key that loadCacheData2 reads back, and both paths go through
 * parseMainConfig. Cache results are dropped once rows exist, so they cannot overwrite network
 * data. buildGameList depends on hotGames, which parseMainConfig fills.
 */
package com.gallafen.mall.main3.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.gallafen.mall.main3.bean.BuyWithConfidenceArea
import com.gallafen.mall.main3.bean.GameBean
import com.gallafen.mall.main3.bean.HomeAtmosphere
import com.gallafen.mall.main3.bean.ItemBean
import com.gallafen.mall.main3.bean.MainConfig
import com.gallafen.mall.main3.bean.SearchBar
import com.gallafen.mall.main3.bean.SecurityArea
import com.gallafen.mall.main3.bean.Shortcut
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.gallafen.mall.ui.banner.model.CommonBannerInfo

import shared.app.home.main.R
import shared.app.home.main.repository.ConfigRepository
import com.gallafen.mall.stat.StatTracker as IdHelper
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.FileUtil as DefaultDataLoader
import com.r2.diablo.arch.library.base.util.JsonUtils

import kotlinx.coroutines.launch

/**
 * 首页ViewModel
 */
class MainViewModel3: ViewModel() {

    /**
     * Set to "loading_finish" only after a successful network parse, and to "loading_fail"
     * otherwise; cache loads never change it.
     */
    private val mutableLoadingState = MutableLiveData<String>()
    val loadingState: LiveData<String> = mutableLoadingState

    /**
     * Written only by the network path, via postValue, so its value updates later; loadCacheData2
     * checks it to skip reading the cache.
     */
    private var mutableMainConfig = MutableLiveData<MainConfig>()

    private var mutableHomeItems = MutableLiveData<List<HomeItem<*>>>()
    /**
     * Unlike the other fields, the mutable LiveData itself is exposed here.
     */
    val homeItems = mutableHomeItems

    private var mutableAtmosphere = MutableLiveData<HomeAtmosphere>()
    val atmosphere: LiveData<HomeAtmosphere> = mutableAtmosphere

    private var mutableShortcuts: MutableLiveData<List<Shortcut>> = MutableLiveData<List<Shortcut>>()
    val shortcuts: LiveData<List<Shortcut>> = mutableShortcuts

    /**
     * Filled by parseMainConfig and read by buildGameList; the same GameBean objects are changed
     * in place there.
     */
    private val hotGames = arrayListOf<GameBean>()

    private val mutableSearchBar = MutableLiveData<SearchBar>()
    val searchBar: LiveData<SearchBar> = mutableSearchBar

    /**
     * Checked before each hot game is added, so history games alone can go beyond this count.
     */
    private val maxGameCount = 14

    /**
     * 加载主数据
     */
    fun loadMainData() {
        // viewModelScope runs on the main dispatcher, which is why setting .value directly below
        // is allowed.
        viewModelScope.launch {
            val result = ConfigRepository.loadConfig()
            val resultState = ResultConverter.convert(result)
            if (resultState is ResultState.ResultSuccess) {
                val mainConfig = resultState.data?.result
                if (mainConfig != null) {
                    Logger.info("main3:  loadFromNet: $mainConfig")
                    mutableMainConfig.postValue(mainConfig)
                    // The whole response data is stored, not just result, because loadCacheData2
                    // reads the "result" field out of this envelope.
                    EnvironmentSettings.getInstance().keyValueStorage.put(KEY_MAIN_CONFIG_CACHE_UPDATE_VI, JsonUtils.toJson(resultState.data))
                    // isCache is false, so network data always rebuilds the rows, even if cache
                    // rows are already shown.
                    parseMainConfig(resultState.data?.result, false)
                    mutableLoadingState.value = "loading_finish"
                } else {
                    mutableLoadingState.value = "loading_fail"
                }
            } else {
                mutableLoadingState.value = "loading_fail"
            }
        }
    }

    /**
     * 加载缓存
     */
    fun loadCacheData2() {
        if (mutableMainConfig.value != null) {
            return
        }
        var mainConfig: MainConfig? = null
        try {
            // Any exception from reading or parsing leaves mainConfig null, and control falls
            // through to the bundled default.
            val apiResultJsonObject = JSON.parseObject(EnvironmentSettings.getInstance().keyValueStorage.get(KEY_MAIN_CONFIG_CACHE_UPDATE_VI, null))
            val result = apiResultJsonObject?.getString("result")
            mainConfig = JsonUtils.parse<MainConfig>(result, MainConfig::class.java)
            Logger.info("main3:  loadFromCache: $mainConfig")
        } catch (e: Exception) {
            Logger.debug(e)
            Logger.info("main3:  loadFromCache Error: ${e.message}")
        }

        if (mainConfig == null) {
            Logger.info("main3:  MainViewModel loadCacheData() cache is null, try to use default")
            try {
                // The raw resource uses the same envelope shape as the cached JSON.
                val apiResultJsonObject = JSON.parseObject(DefaultDataLoader.readRawFile(EnvironmentSettings.getInstance()
                    .context, R.raw.main3_default_data))
                val result = apiResultJsonObject?.getString("result")
                mainConfig = JsonUtils.parse<MainConfig>(result, MainConfig::class.java)
                if (mainConfig != null) {
                    Logger.info("main3:  loadFromDefault: $mainConfig")
                }
            } catch (e: Exception) {
                Logger.info("main3:  loadFromDefault Error: ${e.message}")
            }
        }

        if (mainConfig != null) {
            // Posted to the main thread because parseMainConfig sets LiveData values directly; if
            // network rows land first, the guard in parseMainConfig drops this parse.
            MainThreadExecutor.post {
                parseMainConfig(mainConfig, true)
            }
        } else {
            Logger.info("main3:  Finally fail")
        }
    }

    /**
     * Adds rows in a fixed order: announce (type 5), banners (11), game area (2), kingKong (1),
     * service (6), security (7), each only when non-null. For example, a config with only
     * bannerList and securityArea gives [11, 7]; a null config gives an empty list and null side
     * values.
     */
    private fun parseMainConfig(mainConfig: MainConfig?, isCache: Boolean) {
        // Cache data never replaces rows that are already set.
        if (isCache && mutableHomeItems.value != null) {
            Logger.debug("main3:  parseMainConfig: ignore cache!!!")
            return
        }
        val newHomeItems = mutableListOf<HomeItem<*>>()
        if (mainConfig?.announce != null) {
            val announces = mutableListOf<ItemBean>().apply {
                addAll(mainConfig.announce!!)
            }
            val item: HomeItem<List<ItemBean>> = HomeItem(list = announces, type = 5)
            newHomeItems.add(item)
        }
        if (mainConfig?.bannerList != null) {
            val banners = mutableListOf<CommonBannerInfo>().apply {
                addAll(mainConfig.bannerList!!)
            }
            val item: HomeItem<List<CommonBannerInfo>> = HomeItem(list = banners, type = 11)
            newHomeItems.add(item)
        }
        if (mainConfig?.gameArea != null) {
            // Cleared only when gameArea is present; without it, earlier hot games stay.
            hotGames.clear()

            val hotGameList = mainConfig.gameArea!!.hotGameList
            if (hotGameList != null) {
                hotGames.addAll(hotGameList)
            }
            // This row carries no list; its games are kept in hotGames instead.
            val item: HomeItem<List<ItemBean>> = HomeItem(list = null, type = 2)
            newHomeItems.add(item)
        }
        if (mainConfig?.kingKongList != null) {
            val kingKongs = mutableListOf<ItemBean>().apply {
                addAll(mainConfig.kingKongList!!)
            }
            val item: HomeItem<List<ItemBean>> = HomeItem(list = kingKongs, type = 1)
            newHomeItems.add(item)
        }


        if (mainConfig?.serviceArea != null) {
            val item: HomeItem<BuyWithConfidenceArea> = HomeItem(list = mainConfig.serviceArea, type = 6)
            newHomeItems.add(item)
        }
        if (mainConfig?.securityArea != null) {
            val item: HomeItem<SecurityArea> = HomeItem(list = mainConfig.securityArea, type = 7)
            newHomeItems.add(item)
        }
        Logger.info("main3:  parseConfig : $newHomeItems")
        mutableHomeItems.value = newHomeItems
        mutableAtmosphere.value = mainConfig?.atmosphere
        mutableShortcuts.value = mainConfig?.shortcutList
        mutableSearchBar.value = mainConfig?.searchBar
    }

    /**
     * mutableMapOf keeps insertion order and keys by gameId, so duplicates collapse: history games
     * come first, then recommended ones, then the "more" entry. With 3 history games and 20 hot
     * games, hot games are added until the size reaches 14, which is 11 of them, giving 15 entries
     * with "more".
     */
    fun buildGameList(): List<GameBean> {
        val list: MutableMap<String?, GameBean> = mutableMapOf()
        val historyGames: List<SimpleGameItem>? = ServiceManager2.getService(IOnBoardService::class.java)?.userSelectedGames
        historyGames?.forEach {
            val game = GameBean.fromSimpleGameItem(it)
            // A later history entry with the same gameId replaces the earlier one.
            game.itemType = "history"
            list[game.gameId] = game
        }
        hotGames.forEach {
            if (list.size >= maxGameCount) {
                return@forEach
            }
            // The tag and taskId are written to the shared GameBean before the duplicate check, so
            // a hot game already present from history is still changed.
            it.itemType = "recommend"
            if (it.taskId == null) {
                it.taskId = "app" + System.currentTimeMillis()
            }
            if (!list.containsKey(it.gameId)) {
                list[it.gameId] = it
            }
        }

        val moreGame = GameBean()
        moreGame.gameName = "更多游戏"
        moreGame.itemType = "search_more_game"
        // Keyed by the display name instead of a gameId, and added last, so it always ends the
        // list.
        list["更多游戏"] = moreGame
        return list.values.toList()
    }

    companion object {
        /**
         * Shared by the write in loadMainData and the read in loadCacheData2.
         */
        private const val KEY_MAIN_CONFIG_CACHE_UPDATE_VI = "main3_config_cache_update_vi"
    }
}
