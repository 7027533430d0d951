/*
 * Backs a goods list screen with a search flow and a statistics layer. applyParams pushes search
 * parameters into paramsLiveData. That runs a first-page search on the IO dispatcher and posts its
 * components to recoGoodsList, while loadNextPage raises pageNo through pageChange to fetch later
 * pages into mainGoodsList. When a response carries a less-or-empty result block, the view model
 * appends marker components, remembers a game id and keyword, and moves paging to the
 * recommendation endpoint by setting recoCount. Load and paging progress go out as integer codes
 * on mainLoadState and listStatus. The remaining methods build show and click events that share
 * pageKey, pageSource, taskId, the experiment ids and the exposedIds set.
 */
package com.gallafen.mall.goodslist.ui.list

import android.text.TextUtils
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.getGame
import com.gallafen.mall.goods.api.bean.getPlatform
import com.gallafen.mall.goodslist.api.GoodsListRepository
import com.gallafen.mall.goodslist.bean.GoodsBannerBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist.bean.GoodsDeliverComponent
import com.gallafen.mall.goodslist.bean.GoodsGameTabBean
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist.bean.GoodsListParams2
import com.gallafen.mall.goodslist.bean.GoodsSearchDeliverResult
import com.gallafen.mall.goodslist.bean.isGoodsLessReco
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import app.tracking.SpmUtils as UrlSpmAppender
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.base.common.NetworkUtils

/**
 * All network calls go through the repository's goodsListSearch and lessEmptyResult; a fresh
 * GoodsListRepository is used when none is passed.
 */
class GoodsListViewModel(private val repository: GoodsListRepository = GoodsListRepository()) : ViewModel() {

    /**
     * Game id sent as tempGameId to lessEmptyResult. It is reset to 0 whenever a recommendation
     * block is processed, set from the first recommended game when there is one, and replaced by
     * selectCategory.
     */
    private var selectedId: Long = 0L
    /**
     * Set to 1 once a response has produced the recommendation markers; while above zero, both the
     * post-search fetch and the pageChange observer page through loadMoreRecList. applyParams puts
     * it back to 0.
     */
    private var recoCount: Int = 0
    var keywordType: String? = null
    var queryId: String? = null
    /**
     * Set to the list size after the markers were appended, which is the index where recommended
     * items would follow.
     */
    var filterIndex: Int = 0
    var pageSource: String? = null
    var pageKey: String? = null

    /**
     * Rebuilt from the current time in init and on every applyParams, then reported as task_id by
     * fillCommonArgs and trackCidFilter.
     */
    var taskId = ""
        private set

    /**
     * Both ids are copied from the track of a successful first-page search; fillCommonArgs reports
     * them unless isBlank, and trackFilterClick always does.
     */
    var abtestId: String? = ""
        private set
    var experimentId: String? = ""
        private set

    /**
     * Hash codes of things already reported as shows. trackGoodsItem, trackFilterItem and
     * trackLiveTag all use this one set so a show is sent once per view model; clicks never
     * consult it. Elements are nullable because a filter valueId may be null.
     */
    val exposedIds = ArraySet<Int?>()

    /**
     * Setting a value here starts a new first-page search through the source registered in init.
     * loadMoreMainList and loadMoreRecList read the current value with !!, so they throw if
     * nothing was ever set.
     */
    val paramsLiveData = MutableLiveData<GoodsListParams2>()
    /**
     * Screen-level load code: applyParams posts 1000 or 2000 before the search, and the search
     * result then posts 4000, 3000 or 2000.
     */
    private val mainLoadState = MutableLiveData<Int>()
    val mainLoadStateLive: LiveData<Int> = mainLoadState
    /**
     * Reset to 1 by applyParams and selectCategory, and raised by loadNextPage before being
     * published on pageChange, so the first call after a reset asks for page 2.
     */
    private var pageNo = 1

    //< 0 - 不需要  0 - 空白tab 展示  1 - 无结果建议tab
    private var itemState: Int = -1

    /**
     * Paging code posted after each page fetch: 4000 when another page exists, 3000 when the page
     * is empty or last, 2000 on a failed response or, from loadNextPage, with no network.
     */
    private val listStatus = MutableLiveData<Int>()
    val listStatusLive: LiveData<Int> = listStatus

    /**
     * Receives page numbers from loadNextPage; the observer registered in init fetches that page.
     */
    val pageChange = MutableLiveData<Int>()
    /**
     * Each value holds only the components of one fetched page, not the accumulated list. It comes
     * from loadMoreMainList or from recommendation pages after the first.
     */
    val mainGoodsList = MediatorLiveData<List<GoodsDeliverComponent>?>()
    val mainGoodsListLive: MediatorLiveData<List<GoodsDeliverComponent>?> = mainGoodsList

    /**
     * Its source is paramsLiveData, and a MediatorLiveData only listens to its sources while it
     * has an active observer. Searches therefore run only while this list is observed.
     */
    private val recoGoodsList = MediatorLiveData<List<GoodsDeliverComponent>?>()
    val recoGoodsListLive: MediatorLiveData<List<GoodsDeliverComponent>?> =
        recoGoodsList
    /**
     * Receives the first recommendation page (index 1) from loadMoreRecList, separate from later
     * pages, which go to mainGoodsList.
     */
    val recoGoodsSource = MutableLiveData<List<GoodsDeliverComponent>?>()
    val recoGoodsSourceLive: MutableLiveData<List<GoodsDeliverComponent>?> =
        recoGoodsSource


    /**
     * Sent as keyword to lessEmptyResult; taken from excludeFilterLessGoods of the latest
     * recommendation block.
     */
    private var sortKey: String = ""

    /**
     * Incremented on the main thread for each new params value. A search whose captured generation
     * no longer matches drops its result, so only the latest params reaches the lists. Volatile so
     * the IO coroutine reads the current count.
     */
    @Volatile
    private var searchGeneration: Int = 0

    init {
        // The search runs on Dispatchers.IO, so every LiveData update below uses postValue rather
        // than setValue.
        recoGoodsList.addSource(paramsLiveData) { params ->
            val generation = ++searchGeneration
            viewModelScope.launch(Dispatchers.IO) {
                // No page index is passed here, unlike the paging calls.
                val result = repository.goodsListSearch(params)
                // A newer params value arrived during the request, so this result is dropped
                // without touching any state.
                if (generation != searchGeneration) {
                    return@launch
                }
                // A nullable cast: a null result gives null, but a non-null result of another type
                // throws ClassCastException.
                val dataBean = result.data?.result as GoodsSearchDeliverResult?
                var goodsList = dataBean?.deliverComps

                // Only a Success updates the experiment ids and both status codes. Any other
                // response posts 2000 to mainLoadState and leaves listStatus alone, and the list
                // below is still posted.
                if (result is ApiResponse.Success) {
                    dataBean?.track?.let { track ->
                        abtestId = track.abtestId
                        experimentId = track.experimentId
                    }
                    val isEmpty = goodsList.isNullOrEmpty()
                    // A response counts as having content when it has components or a
                    // recommendation block; for example, zero goods plus a block still posts 4000.
                    if (isEmpty.not() || dataBean?.lessEmptyResultGoodsSearchResultDTO != null) {
                        mainLoadState.postValue(4000)
                    } else {
                        mainLoadState.postValue(3000)
                    }

                    // A null dataBean also gives 4000 here, while mainLoadState gets 3000 for the
                    // same case.
                    listStatus.postValue(
                        if (dataBean == null || dataBean.hasNextPage) 4000
                        else 3000
                    )
                } else {
                    mainLoadState.postValue(2000)
                }

                //无结果推荐
                Logger.log(
                    "GOODS_LIST_TAG lessEmptyResultGoodsSearchResultDTO:${dataBean?.lessEmptyResultGoodsSearchResultDTO}"
                )
                if (dataBean?.lessEmptyResultGoodsSearchResultDTO != null) {
                    val lessEmptyData = dataBean?.lessEmptyResultGoodsSearchResultDTO
                    // The block is used only when it flags lessResult or emptyResult; if both are
                    // set, lessResult decides itemState, giving 1.
                    if (null != lessEmptyData && (lessEmptyData.lessResult || lessEmptyData.emptyResult)) {

                        val track = lessEmptyData.track
                        itemState = if (lessEmptyData.lessResult) 1 else 0

                        //从上到下依次添加：1.空态提示，2.推荐标题，3.游戏筛选tab
                        sortKey = lessEmptyData.excludeFilterLessGoods
                        // Copies to a mutable list before appending markers. If deliverComps was
                        // null, goodsList stays null, no markers are added and recoCount stays 0,
                        // though itemState and sortKey are already set.
                        goodsList = goodsList?.toMutableList()
                            ?.apply {
                                //记录最后一个商品
                                if (isNotEmpty()) {
                                    (last().getContentData<GoodsListBean>()).lastItem = true
                                }

                                //空结果提示
                                if (lessEmptyData.emptyResult) {
                                    // Type "5" goes right after the last goods item and only for
                                    // emptyResult.
                                    add(GoodsDeliverComponent().apply {
                                        type = "5"
                                    })
                                }

                                //添加推荐标题
                                add(GoodsDeliverComponent().apply {
                                    // Type "6" is always appended here; its content text depends
                                    // on lessResult.
                                    type = "6"
                                    content = if (lessEmptyData.lessResult) "\u6ca1\u627e\u5230\u66f4\u591a\u5546\u54c1\uff0c\u4e3a\u4f60\u63a8\u8350\u76f8\u5173\u5546\u54c1" else "\u66f4\u591a\u5546\u54c1\u63a8\u8350"
                                })

                                //添加游戏tab
                                selectedId = 0L
                                if (!lessEmptyData.lessGoodsGameList.isNullOrEmpty()) {
                                    // The first game becomes the filter for recommendation paging.
                                    selectedId = lessEmptyData.lessGoodsGameList!![0].gameId
                                    add(GoodsDeliverComponent().apply {
                                        // The type "7" component carries the whole game list as
                                        // content, with each entry stamped with itemState and the
                                        // block's track.
                                        type = "7"
                                        content = lessEmptyData.lessGoodsGameList?.onEach {
                                            it.state = itemState
                                            it.track = track
                                        }
                                    })
                                }

                                // Example: 10 goods with emptyResult and a game list gives 10 + 3
                                // = 13 for filterIndex.
                                recoCount = 1
                                filterIndex = size
                            }
                    }
                }

                //刷新列表数据
                recoGoodsList.postValue(goodsList ?: emptyList())

                // recoCount is passed as the page index, which is 1 when set above, so the first
                // recommendation page is fetched right after and lands in recoGoodsSource.
                if (recoCount > 0) {
                    loadMoreRecList(recoCount)
                }
            }
        }

        // Each page number fetches that page on IO; the endpoint is chosen from recoCount at the
        // moment the coroutine runs.
        mainGoodsList.addSource(pageChange) {
            viewModelScope.launch(Dispatchers.IO) {
                if (recoCount > 0) {
                    loadMoreRecList(it)
                } else {
                    loadMoreMainList(it)
                }
            }
        }

        // Gives events sent before the first applyParams a task id.
        taskId = "app${System.currentTimeMillis()}"
    }

    /**
     * Fetches page index of the main search for the current params and posts that page's
     * components, or an empty list, to mainGoodsList. listStatus follows the rules on its field:
     * 3000 when empty or last, 4000 otherwise, 2000 on failure.
     */
    suspend fun loadMoreMainList(index: Int) {
        val listValue = paramsLiveData.value!!
        val result = repository.goodsListSearch(listValue, index)

        val dataBean = result.data?.result as GoodsSearchDeliverResult?
        if (result is ApiResponse.Success) {
            if (dataBean != null) {
                if (dataBean.deliverComps.isNullOrEmpty() || !dataBean.hasNextPage) {
                    listStatus.postValue(3000)
                } else {
                    listStatus.postValue(4000)
                }
            } else {
                listStatus.postValue(3000)
            }
        } else {
            listStatus.postValue(2000)
        }

        // Also posted after a failure, as an empty list.
        mainGoodsList.postValue(dataBean?.deliverComps ?: emptyList())
    }

    /**
     * Fetches page index of recommendations for the current params, narrowed by selectedId and
     * sortKey, using the same listStatus rules as loadMoreMainList.
     */
    suspend fun loadMoreRecList(index: Int) {
        // Logs the calling stack trace on each call.
        Logger.log("GOODS_LIST_TAG: loadMoreRecList ${Exception().stackTraceToString()}")
        val listValue = paramsLiveData.value!!
        val result =
            repository.lessEmptyResult(listValue, index, tempGameId = selectedId, keyword = sortKey)

        val dataBean = result.data?.result as GoodsSearchDeliverResult?
        Logger.log("GOODS_LIST_TAG: loadMoreRecList result:index:$index, ${dataBean?.deliverComps?.size}, hasNextPage:${dataBean?.hasNextPage}")
        if (result is ApiResponse.Success) {
            if (dataBean != null) {
                if (dataBean.deliverComps.isNullOrEmpty() || !dataBean.hasNextPage) {
                    listStatus.postValue(3000)
                } else {
                    listStatus.postValue(4000)
                }
            } else {
                listStatus.postValue(3000)
            }
        } else {
            listStatus.postValue(2000)
        }

        // Each component gets the page's track; goods items also get itemState as the "state" stat
        // arg and the track on their GoodsListBean, which trackGoodsItem later reports through
        // appendTrack.
        val list = dataBean?.deliverComps?.apply {
            for (bean in this) {
                bean.track = dataBean.track
                if (bean.isGoods()) {
                    val goodListBean = bean.getGoodListBean()
                    goodListBean.putStatArg("state", itemState)
                    goodListBean.track = dataBean.track
                }
            }
        } ?: emptyList()

        // Page 1 goes to recoGoodsSource; this covers both the fetch after a search and
        // selectCategory. Later pages go to mainGoodsList.
        if (index == 1) {//单独处理1页的情况
            recoGoodsSource.postValue(list)
        } else {
            mainGoodsList.postValue(list)
        }
    }

    /**
     * Spm is appended with an empty card segment and "0".
     */
    fun trackTopFastClick() {
        StatTracker.makeClick("click")
            .setSpm(pageKey, UrlSpmAppender.append(pageKey, "", "0"), pageSource, "")
            .putArg("btn_name", "top_fast")
            .commit()
    }

    /**
     * Switches the recommendation game filter and reloads recommendation page 1 into
     * recoGoodsSource. Because pageNo returns to 1, the next loadNextPage asks for page 2.
     */
    fun selectCategory(categoryId: Long) {
        selectedId = categoryId
        pageNo = 1
        viewModelScope.launch(Dispatchers.IO) {
            loadMoreRecList(pageNo)
        }
    }

    /**
     * Starts a new search. It regenerates taskId, clears paging and recommendation state, posts an
     * early load code, then sets paramsLiveData with setValue, so it must be called on the main
     * thread.
     */
    fun applyParams(params: GoodsListParams2?, isLoadingMode: Boolean = false) {
        taskId = "app${System.currentTimeMillis()}"
        pageNo = 1
        recoCount = 0
        itemState = -1

        if (params != null) {
            // Params with no positive categoryId and no selectId post 2000, yet they are still
            // published below and searched.
            if (params.categoryId <= 0 && params.selectId.isNullOrEmpty()) {
                mainLoadState.postValue(2000)
            } else {
                if (NetworkUtils.isConnected()) {
                    // isLoadingMode suppresses the 1000 code, leaving the previous state until the
                    // result arrives.
                    if (!isLoadingMode) {
                        mainLoadState.postValue(1000)
                    }
                } else {
                    mainLoadState.postValue(2000)
                }
            }
            this.paramsLiveData.value = params
        } else {
            mainLoadState.postValue(2000)
        }
    }

    /**
     * Without network it posts 2000 to listStatus but still goes on to request the page. Without
     * params it returns before changing pageNo. Uses setValue, so it runs on the main thread.
     */
    fun loadNextPage() {
        if (!NetworkUtils.isConnected()) {
            listStatus.postValue(2000)
        }
        if (paramsLiveData.value == null) {
            return
        }

        pageNo++
        Logger.log("GOODS_LIST_TAG: GoodsListViewMode$ ====$pageNo")
        pageChange.value = pageNo
    }

    /**
     * Sends one show or click for a goods card. A show returns early when the goods id's hash is
     * already in exposedIds. For items that pass isGoodsLessReco, the card name becomes
     * "blank_less_reco" and fillCommonArgs takes game and category args from the goods instead of
     * params.
     */
    fun trackGoodsItem(
        isShow: Boolean,
        goodsBean: GoodsListBean,
        params: GoodsListParams2?,
        clickImg: Boolean = false,
    ) {

        if (isShow) {
            if (exposedIds.contains(goodsBean.goodsId.hashCode())) {
                return
            } else {
                exposedIds.add(goodsBean.goodsId.hashCode())
            }
        }

        val tracker = if (isShow) StatTracker.makeShow("show")
        else (StatTracker.makeClick("click"))
        val cardName = if (goodsBean.isGoodsLessReco()) "blank_less_reco" else "list"

        tracker
            .setSpm(pageKey, pageKey?.let {
                // Spm is only built when pageKey is non-null; otherwise null is passed.
                SpmBuilder.build(it, cardName, goodsBean.position)
            }, pageSource, "")
            .putArg("card_name", cardName)
            .putArg("goods_id", goodsBean.goodsId)
            .putArg("goods_name", goodsBean.title)
            .putArg("system_CID", goodsBean.category?.categoryId)
            .putArg("goods_tag", goodsBean.tagList?.joinToString { it.tagName })
            .putArg("publisher", if (goodsBean.category == null) "" else goodsBean.category?.categoryName)
            .putArg("price", goodsBean.price)
            .putArg("position", "${goodsBean.position + 1}")
            .putOptionalArg("recid", goodsBean.slotId)

        // Image clicks report view_img as goodsId.position+1, e.g. id 88 at position 0 gives
        // "88.1".
        if (clickImg) {
            tracker.putArg("view_img", "${goodsBean.goodsId}.${goodsBean.position + 1}")
            tracker.putArg("btn_name", "view_img")
        } else {
            tracker.putArg("btn_name", "goods")
        }

        if (goodsBean.statArgs != null) {
            tracker.putArgs(goodsBean.statArgs)
        }

        // Track args are added before the common args, and both write experiment_id and abtest_id.
        appendTrack(tracker, goodsBean.track)
        // A less-reco goods item is passed as isBlank, so fillCommonArgs skips the view model's
        // experiment ids for it.
        fillCommonArgs(params, tracker, goodsBean, isGoodsLessReco(goodsBean))
        tracker.commit()
    }

    /**
     * Show or click for a game tab of the recommendation block, with no show de-duplication. index
     * is zero-based and reported as position index+1. isBlank keeps the view model's experiment
     * ids out, so only the tab's track can add them.
     */
    fun trackLessTab(isShow: Boolean, tab: GoodsGameTabBean?, params: GoodsListParams2, index: Int) {
        val tracker = if (isShow) StatTracker.makeShow("show")
        else (StatTracker.makeClick("click"))
        val cardName = "select_blank_less_tab"

        tracker
            .setSpm(pageKey, pageKey?.let {
                SpmBuilder.build(it, cardName, index)
            }, pageSource, "")
            .putArg("card_name", cardName)

        fillCommonArgs(params, tracker, isBlank = true)
        appendTrack(tracker, tab?.track)
        // A null tab or state leaves the arg to putOptionalArg as null.
        tracker.putOptionalArg("state", tab?.state?.toString())
        tracker.putArg("position", index + 1)
        tracker.putArg("game_id", tab?.gameId)
        tracker.putArg("game_name", tab?.name)
        tracker.commit()
    }

    /**
     * Not de-duplicated; every call sends an event.
     */
    fun trackBlankShow(params: GoodsListParams2?) {
        val tracker = StatTracker.makeShow("show")
        tracker
            .setSpm(pageKey, UrlSpmAppender.append(pageKey, "blank", "0"), pageSource, "")
            .putArg("card_name", "blank")

        fillCommonArgs(params, tracker)
        tracker.commit()
    }

    /**
     * Uses the same card name as trackLessTab but with a "refreshpage" spm, and skips the view
     * model's experiment ids.
     */
    fun trackBlankLessShow(params: GoodsListParams2) {
        val tracker = StatTracker.makeShow("show")
        tracker
            .setSpm(pageKey, pageKey?.let {
                SpmBuilder.build(it, "refreshpage", "0")
            }, pageSource, "")
            .putArg("card_name", "select_blank_less_tab")

        fillCommonArgs(params, tracker, isBlank = true)
        tracker.commit()
    }

    /**
     * 顶部筛选-推荐筛选项的曝光和点击。
     */
    fun trackFilterItem(isShow: Boolean, option: GoodsHotOptionBean, params: GoodsListParams2?, track: Track?, index: Int, recoCount: Int) {
        // recoCount here is the parameter, which hides the field of the same name, and is reported
        // as reco_num. Null params send nothing, not even a click.
        if (params == null) {
            return
        }

        if (isShow) {
            // A null valueId is stored as null, so after the first such show every show with a
            // null id is skipped.
            if (exposedIds.contains(option.valueId?.hashCode())) {
                return
            } else {
                exposedIds.add(option.valueId?.hashCode())
            }
        }

        val tracker = if (isShow) StatTracker.makeShow("show") else (StatTracker.makeClick("click"))

        tracker.setSpm(pageKey, pageKey?.let {
                SpmBuilder.build(it, "filter", index)
            }, pageSource, "")
            .putArg("card_name", "filter")
            .putArg("reco_num", recoCount)
            .putArg("btn_name", "filter_5")
            .putArg("item_id", option.valueId)
            .putArg("item_type", option.frontType)
            .putArg("item_name", option.displayName)
            .putArg("recid", option.slotId)
            .putArg("position", index + 1)

        fillCommonArgs(params, tracker)
        appendTrack(tracker, track)
        tracker.commit()
    }

    /**
     * Unlike fillCommonArgs, it always reports the view model's experiment ids.
     */
    fun trackFilterClick(params: GoodsListParams2?) {
        StatTracker.makeClick("click")
            .setSpm(pageKey, UrlSpmAppender.append(pageKey, "top", "0"), pageSource, "")
            .putArg("card_name", "top")
            .putArg("btn_name", "filter_7")
            .putArg("game_id", params?.gameId)
            .putArg("select_id", params?.selectId)
            .putArg("game_name", params?.gameName)
            .putArg("item_name", params?.platformName)
            .putArg("experiment_id", experimentId)
            .putArg("abtest_id", abtestId)
            .commit()
    }

    /** Click on the platform switch of the search bar. */
    fun onSwitchClick(params: GoodsListParams2?) = trackTopClick("switch", params)

    /** Click into the search box (btnName "search"); bean is the goods item clicked, if any. */
    fun loadGoodsList(bean: GoodsListBean?, params: GoodsListParams2?, btnName: String) =
        trackTopClick(btnName, params, bean?.goodsId)

    /**
     * Shared by onSwitchClick and loadGoodsList; itemId is null unless a goods item was given.
     */
    private fun trackTopClick(btnName: String, params: GoodsListParams2?, itemId: String? = null) {
        StatTracker.makeClick("click")
            .setSpm(pageKey, UrlSpmAppender.append(pageKey, "top", "0"), pageSource, "")
            .putArg("card_name", "top")
            .putArg("btn_name", btnName)
            .putArg("game_id", params?.gameId)
            .putArg("item_id", itemId)
            .putArg("item_name", params?.platformName)
            .commit()
    }

    /**
     * pageKey and pageSource feed setSpm in every tracking method, so events sent before this call
     * carry nulls.
     */
    fun setPageInfo(pageSource: String?, pageKey: String?, queryId: String?) {
        this.pageSource = pageSource
        this.pageKey = pageKey
        this.queryId = queryId
    }

    /**
     * 顶部筛选-品牌和分类的点击
     */
    fun trackCategoryClick(clickItem: GoodsCategoryBean?, params: GoodsListParams2?,
            menuItem: String? = null) {
        // a4 is written here from the merged query map, and fillCommonArgs at the end writes it
        // again from the same map.
        StatTracker.makeClick("click")
            .setSpm(pageKey, UrlSpmAppender.append(pageKey, "filter", "0"), pageSource, "")
            .putArg("card_name", "filter")
            .putArg("game_id", params?.gameId)
            .putArg("game_name", params?.gameName)
            .putArg("item_id", clickItem?.id)
            .putArg("item_name", clickItem?.statItemName)
            .putArg("a4", mergeQueryMap(params?.queryMap))
            .apply {
                // btn_name is only added for a non-empty menuItem.
                if (!TextUtils.isEmpty(menuItem)) {
                    putArg("btn_name", menuItem)
                }

                appendTrack(this, clickItem?.track)

                if (!TextUtils.isEmpty(params?.keyword)) {
                    putArg("keyword", params?.keyword)
                    putArg("keyword_type", keywordType)
                }

                fillCommonArgs(params, this)
            }.commit()
    }

    /**
     * Does not call fillCommonArgs; it writes task_id and the game args itself, and uses index+1
     * for both the spm segment and position.
     */
    fun trackCidFilter(
        listParams: GoodsListParams2?,
        bean: GoodsCategoryBean?,
        index: Int,
        isShow: Boolean,
    ) {
        (if (isShow) StatTracker.makeShow("show") else (StatTracker.makeClick("click")))
            .setSpm(pageKey, UrlSpmAppender.append(pageKey, "cid_filter", "${index + 1}"), pageSource, "")
            .putArg("card_name", "cid_filter")
            .putArg("item_name", bean?.name)
            .putArg("item_id", bean?.id)
            .putArg("game_id", listParams?.gameId)
            .putArg("game_name", listParams?.gameName)
            .putArg("game_os", listParams?.platformName)
            .putArg("btn_name", "filter_8")
            .putArg("recid", bean?.slotId)
            .putArg("position", index + 1)
            .putArg("task_id", taskId)
            .apply {
                appendTrack(this, bean?.track)
                if (!TextUtils.isEmpty(listParams?.keyword)) {
                    putArg("keyword", listParams?.keyword)
                    putArg("keyword_type", keywordType)
                }
            }
            .commit()
    }

    /**
     * @param sortId 原始的sortId
     * @param sortName 原始的名称
     * @return 综合排序或名称为空时返回 999，否则返回 sortId
     */
    fun getSortIdOrDefault(
        sortId: Long,
        sortName: String?
    ): String {
        // Example: sortId 3 with a null or empty sortName gives "999"; with a non-empty name other
        // than the fixed literal, it gives "3".
        val a3Sort =
            if ("\u7efc\u5408\u6392\u5e8f" == sortName || TextUtils.isEmpty(sortName)) {
                "999"
            } else {
                sortId.toString()
            }
        return a3Sort
    }

    /**
     * @param sortName 原始的名称
     * @return 名称为空时返回综合排序
     */
    fun getSortNameOrDefault(sortName: String?): String? {
        // Null and empty names both map to the fixed literal, matching the case that
        // getSortIdOrDefault maps to "999".
        return if (sortName.isNullOrEmpty()) {
            "\u7efc\u5408\u6392\u5e8f"
        } else {
            sortName
        }
    }

    /**
     * Adds the args that most events share and returns the same tracker for chaining. For a goods
     * item that passes isGoodsLessReco, game, platform and category args come from the goods;
     * otherwise they come from params. isBlank drops the view model's experiment_id and abtest_id.
     */
    fun fillCommonArgs(params: GoodsListParams2?, tracker: StatTracker,
        goodsListBean: GoodsListBean? = null, isBlank: Boolean = false): StatTracker {

        tracker.putArg("game_id", if (isGoodsLessReco(goodsListBean)) goodsListBean.getGame()?.valueId else params?.gameId)
            .putArg("game_name", if (isGoodsLessReco(goodsListBean)) goodsListBean.getGame()?.value else params?.gameName)
            .putOptionalArg("select_id", params?.selectId)
            .putArg("game_os", if (isGoodsLessReco(goodsListBean)) goodsListBean.getPlatform()?.value else params?.platformName)
            .putArg("pid", if (isGoodsLessReco(goodsListBean)) goodsListBean?.goodsPromotionCategory?.fid else params?.pid)
            .putArg("pname", if (isGoodsLessReco(goodsListBean)) goodsListBean?.goodsPromotionCategory?.firstCategoryName else params?.pIdName)
            .putArg("cid", if (isGoodsLessReco(goodsListBean)) goodsListBean?.goodsPromotionCategory?.cid else params?.categoryId)
            .putArg("cname", if (isGoodsLessReco(goodsListBean)) goodsListBean?.goodsPromotionCategory?.secondCategoryName else params?.cIdName)
            .putArg("a1", params?.cIdName)
            .putArg("a2", if (TextUtils.isEmpty(params?.serverName)) "\u5168\u90e8\u5ba2\u6237\u7aef" else params?.serverName)
            .putArg("a3", getSortIdOrDefault(
                params?.sortId ?: 0L,
                params?.sortName
            ))
            .putArg("sort_name", getSortNameOrDefault(params?.sortName))
            .putArg("a4", mergeQueryMap(params?.queryMap))
            .putArg("task_id", taskId)
            .apply {
                // Track args appended earlier by callers may already hold these keys.
                if (isBlank.not()) {
                    putArg("experiment_id", experimentId)
                    putArg("abtest_id", abtestId)
                }
            }
            .apply {
                // A keyword is written when there is a typed keyword or any selected keywords;
                // buildKeyword combines both.
                if (!TextUtils.isEmpty(params?.keyword)) {
                    putArg("keyword", buildKeyword(params))
                    putArg("keyword_type", keywordType)
                } else if (!params?.selectedKeywords.isNullOrEmpty()) {
                    putArg("keyword", buildKeyword(params))
                    putArg("keyword_type", keywordType)
                }
                // query_id is set by setPageInfo and only added when non-empty.
                if (!TextUtils.isEmpty(queryId)) {
                    putArg("query_id", queryId)
                }
            }
        return tracker
    }

    /**
     * Joins the typed keyword and the selected keywords with single spaces, e.g. keyword "red"
     * with selected ["m", "l"] gives "red m l". It returns an empty string when neither is set.
     */
    fun buildKeyword(params: GoodsListParams2?): String {
        val keywordJoined = StringBuilder()
        if (!TextUtils.isEmpty(params?.keyword)) {
            keywordJoined.append(params?.keyword)
        }
        if (!params?.selectedKeywords.isNullOrEmpty()) {
            if (keywordJoined.isNotEmpty()) {
                keywordJoined.append(" ")
            }
            keywordJoined.append(
                TextUtils.join(
                    " ",
                    params!!.selectedKeywords!!
                )
            )
        }
        return keywordJoined.toString()
    }

    /**
     * Show or click for the live tag on a goods card; no event is sent when the goods has no
     * liveSliceTagDTO. type is zero-based and reported as type+1 in the spm, position and
     * view_img. Shows are de-duplicated by the tag object's hash code.
     */
    fun trackLiveTag(
        isShow: Boolean,
        type: Int,
        goodsBean: GoodsListBean,
        params: GoodsListParams2?,
    ) {
        val liveSliceTagDTO = goodsBean.liveSliceTagDTO ?: return

        if (isShow) {
            if (exposedIds.contains(liveSliceTagDTO.hashCode())) {
                return
            } else {
                exposedIds.add(liveSliceTagDTO.hashCode())
            }
        }

        (if (isShow) StatTracker.makeShow("show") else StatTracker.makeClick("click"))
            .setSpm(pageKey, UrlSpmAppender.append(pageKey, "listlivetag", "${type + 1}"), pageSource, "")
            .putArg("card_name", "list")
            .putArg("goods_id", goodsBean.goodsId)
            .putArg("goods_name", goodsBean.title)
            .putArg("system_CID", goodsBean.category?.categoryId)
            .putArg("goods_tag", goodsBean.tagList?.joinToString { it.tagName })
            .putArg("publisher", if (goodsBean.category == null) "" else goodsBean.category?.categoryName)
            .putArg("price", goodsBean.price)
            .putArg("position", "${type + 1}")
            .putArg("live_slice_id", goodsBean.videoExtInfo)
            .putArg("live_room_id", goodsBean.liveExtInfo)
            .putArg("view_img", "${goodsBean.goodsId}.${type + 1}")
            .putArg("item_name", liveSliceTagDTO.tagName)
            .putOptionalArg("recid", goodsBean.slotId)
            .apply {
                appendTrack(this, goodsBean.track)
                fillCommonArgs(params, this, goodsBean)
            }.commit()
    }

    /**
     * No show de-duplication and no fillCommonArgs; only params ids, the target url and a fixed
     * type are sent.
     */
    fun trackBanner(isShow: Boolean, bean: GoodsBannerBean?, params: GoodsListParams2?) {
        (if (isShow) StatTracker.makeShow("show") else StatTracker.makeClick("click"))
            .setSpm(pageKey,
                UrlSpmAppender.append(pageKey, "banner", "0"),
                pageSource, "")
            .putArg("game_id", params?.gameId)
            .putArg("select_id", params?.selectId)
            .putArg("card_name", "banner")
            .putArg("pid", params?.pid)
            .putArg("cid", params?.categoryId)
            .putArg("url", bean?.targetUrl)
            .putArg("type", "new")
            .commit()

    }

    /**
     * A null track adds nothing; otherwise its ids are added as optional args, with null
     * experiment and abtest ids passed as empty strings.
     */
    fun appendTrack(builder: StatTracker, track: Track?) {
        track?.run {
            builder.putOptionalArg("experiment_id", experimentId ?: "")
                .putOptionalArg("abtest_id", abtestId ?: "")
                .putOptionalArg("recid", recId)
                .putOptionalArg("scene_id", sceneId)
        }
    }

    /**
     * 合并键值对，键按 @ 之前的部分归并，值以逗号连接
     */
    fun mergeQueryMap(origin: Map<String, String>?): Map<String, String> {
        // Skips entries whose key or value is empty, and keeps keys in order of first appearance.
        // Example: {"size@1": "M", "size@2": "L", "color": "red"} gives {"size": "M,L", "color":
        // "red"}.
        val query = LinkedHashMap<String, String>()
        origin?.forEach { item ->
            var value = item.value
            if (TextUtils.isEmpty(item.key) || TextUtils.isEmpty(value)) {
                return@forEach
            }

            // split always returns at least one element, so the key is the text before the first
            // @, or the whole key when there is none.
            val origKey = item.key.split("@")
            if (origKey.isNotEmpty()) {
                val key = origKey[0]
                val existing = query[key]
                // Values of later keys with the same prefix are joined after earlier ones with a
                // comma.
                if (existing != null) value = existing + "," + value
                query[key] = value
            } else {
                query[item.key] = value
            }
        }
        return query
    }
}
