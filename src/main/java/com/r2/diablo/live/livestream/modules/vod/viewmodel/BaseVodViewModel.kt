/*
 * Drives a paged feed of video and live items: loadRecommendList pulls pages from the subclass's
 * requestVodPage, replacing the list on page 1 and merging later pages, while LiveData fields
 * report list, paging state, per-item updates and like results. Selecting an item through
 * onItemSelected loads video detail and goods into that item, or announces a live item on the
 * event bus, and starts the next page when the selection nears the end of the list. The fields
 * isLoadingMore, hasMore and pageIndex are shared by all page loads and gate them. Like and unlike
 * calls first ensure a full login, then check the network, then post an OptResult.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils as ToastUtil
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter.FansBadgeCallback as LoginCallback
import com.r2.diablo.live.livestream.context.LiveInteractManager as InteractManager
import com.r2.diablo.live.livestream.modules.vod.entity.VodGoodsUpdate as VodItemUpdate
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.entity.PagerState
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.export.base.data.VodHostParams
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.modules.vod.entity.OptResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.entity.VodResponse
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent
import com.r2.diablo.live.livestream.modules.vod.entity.event.VodItemSelectEvent
import com.r2.diablo.live.livestream.modules.vod.model.VodRepository
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Subclasses supply the page request; they may also override updateItem and onItemPrepared, and
 * overrides of updateItem and setVodHostParams must call super.
 */
abstract class BaseVodViewModel : StateViewModel() {

    protected var hostParams: VodHostParams? = null

    protected val mVodRepository by lazy {
        VodRepository()
    }

    /**
     * Starts as an empty list. Page 1 replaces it with the response items, which may be null, and
     * later pages go through mergeVodList.
     */
    private val vodList = MutableLiveData<List<VodListItem>>(mutableListOf())

    private val positionLiveData = MutableLiveData<Int>()

    /**
     * Page 1 means the next successful load replaces the list instead of merging. It is
     * incremented only after a successful emission, so a failed page is requested again with the
     * same index.
     */
    internal var pageIndex = 1

    private var isLoadingMore = false
    /**
     * Cleared once a response lacks hasNextPage == true. In this class only the hasNext setter can
     * set it back to true.
     */
    private var hasMore = true

    internal var pagerState = MutableLiveData<PagerState>(PagerState.LOADING)

    internal var itemUpdateLiveData = MutableLiveData<VodItemUpdate>()

    val positionData: LiveData<Int>
        get() = positionLiveData

    val vodListData: LiveData<List<VodListItem>>
        get() = vodList

    val pagerStateData: LiveData<PagerState>
        get() = pagerState

    val itemUpdateData: LiveData<VodItemUpdate>
        get() = itemUpdateLiveData

    /**
     * Setting this back to 1 makes the next successful load replace the list, but it does not
     * reset hasMore.
     */
    var pageIndexValue: Int
        get() = pageIndex
        set(value) {
            pageIndex = value
        }

    protected val mutablePositionData: MutableLiveData<Int>
        get() = positionLiveData

    protected val mutableVodList: MutableLiveData<List<VodListItem>>
        get() = vodList

    internal val addLikeResult = MutableLiveData<OptResult>()
    val addLikeData: LiveData<OptResult>
        get() = addLikeResult

    internal val cancelLikeResult = MutableLiveData<OptResult>()
    val cancelLikeData: LiveData<OptResult>
        get() = cancelLikeResult

    /** The repository, the loading flag and the more-pages flag under the names the split-out steps use. */
    internal val vodRepository
        get() = mVodRepository

    internal var innerLoading: Boolean
        get() = isLoadingMore
        set(value) {
            isLoadingMore = value
        }

    internal var hasNext: Boolean
        get() = hasMore
        set(value) {
            hasMore = value
        }

    /**
     * Called once per accepted loadRecommendList. Each emitted response supplies the page items
     * and the hasNextPage flag that drive paging.
     */
    abstract fun requestVodPage(): Flow<RemoteResult<VodResponse>>

    @CallSuper
    open fun setVodHostParams(vodHostParams: VodHostParams) {
        this.hostParams = vodHostParams
    }

    fun loadRecommendList() {
        // Drops the call while a page is in flight, so repeated near-end selections start at most
        // one request.
        if (isLoadingMore) {
            return
        }
        if (!hasMore) {
            pagerState.postValue(PagerState.NO_MORE)
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.log("VodViewModel getRecommendList network error")
            pagerState.postValue(PagerState.NETWORK_ERROR)
            return
        }
        pagerState.postValue(PagerState.LOADING)
        Logger.log("VodViewModel getRecommendList page: <$pageIndex> start")
        // Set before launching so a second call made before the coroutine starts is still
        // rejected.
        isLoadingMore = true
        viewModelScope.launch {
            requestVodPage()
                .liveCatch {
                    isLoadingMore = false
                    Logger.log("VodViewModel getRecommendList error: ${it.errorMessage}")
                    // Failure on page 1 means nothing is shown yet, so the UI gets LOAD_FAIL;
                    // later pages get LOAD_FAIL_MORE.
                    if (pageIndex == 1) {
                        pagerState.postValue(PagerState.LOAD_FAIL)
                    } else {
                        pagerState.postValue(PagerState.LOAD_FAIL_MORE)
                    }
                }
                .collectLatest {
                    isLoadingMore = false
                    val vodListItemList = it.data?.items
                    Logger.log("VodViewModel getRecommendList success:${vodListItemList?.size}")

                    if (pageIndex == 1) {
                        // 首次加载
                        vodList.postValue(vodListItemList)
                        // Only page 1 prepares an item, its first entry, so playback can start
                        // without a selection.
                        vodListItemList?.firstOrNull()?.let { first -> onItemPrepared(first) }
                    } else {
                        // 追加加载
                        mergeVodList(vodListItemList ?: mutableListOf())
                    }
                    state.postValue(StateViewModel.State.CONTENT)
                    // Example: after page 1 succeeds, pageIndex becomes 2, so the next response is
                    // merged instead of replacing the list.
                    pageIndex++
                    if (it.data?.hasNextPage != true) {
                        hasMore = false
                        pagerState.postValue(PagerState.NO_MORE)
                    } else {
                        pagerState.postValue(PagerState.HAS_MORE)
                    }
                }
            // Cleared again once the flow finishes, covering a flow that completes without
            // emitting or erroring.
            isLoadingMore = false
        }
    }

    /** Loads the detail of the item at the position, as getVodDetailByContentId does. */
    fun loadVodDetail(item: VodListItem?, position: Int) = getVodDetailByContentId(item, position)

    /**
     * 获取视频条目的详情
     */
    fun getVodDetailByContentId(item: VodListItem?, position: Int) {
        Logger.log(
            "VodViewModel getVodDetailByContentId contentId:${item?.videoContent?.videoContentId}," +
                    " position:$position"
        )
        // With no network, only position 0 reports an error state, because the first item decides
        // the whole page state. Other positions return silently.
        if (!NetworkMonitor.getInstance().isConnected) {
            if (position == 0) {
                state.postValue(StateViewModel.State.NETWORK_ERROR)
            }
            return
        }
        // Live items and null items get no detail request.
        if (item != null && item.isVideo) {
            viewModelScope.launch {
                // Emits only when the item has no detail yet; otherwise the empty flow completes
                // at once and goes on to the goods request.
                getContentFlow(item, position)
                    .liveCatch {
                        Logger.log("VodViewModel getVodDetailByContentId error: ${it.errorMessage}")
                        if (position == 0) {
                            state.postValue(StateViewModel.State.EMPTY)
                        }
                    }
                    .collectLatest {
                        Logger.log("VodViewModel getVodDetailByContentId success: $it")
                        // Replaces the item's whole videoContent with the fetched detail before
                        // updateItem notifies observers of this position.
                        item.videoContent = it
                        updateItem(item, position)
                        if (position == 0) {
                            state.postValue(StateViewModel.State.CONTENT)
                            onItemPrepared(item)
                        }
                    }
                // Collected after the content flow completes in the same coroutine, so goods are
                // attached to the freshly fetched videoContent.
                getGoodsFlow(item, position)
                    .collectLatest {
                        item.videoContent?.goodsInfoList = it
                        updateItem(item, position)
                    }
            }
        }
    }

    // 追加新条目，跳过类型相同且视频id或直播id已存在的条目
    internal fun mergeVodList(newList: List<VodListItem>) {
        // Reads the current value, which may not yet include a value posted from an earlier page.
        val oldList = vodList.value
        val mergedList = mutableListOf<VodListItem>()
        oldList?.let { mergedList.addAll(it) }
        for (item in newList) {
            // Duplicates are checked against the old list only. Example: a new video item of type
            // "v" whose videoContentId already appears on an old item of type "v" is skipped,
            // while an item with null or empty type is always added.
            val isContained = oldList?.any {
                !item.type.isNullOrEmpty() &&
                        item.type == it.type && when {
                    item.isVideo &&
                            item.videoContent?.videoContentId ==
                            it.videoContent?.videoContentId -> true
                    item.isLive &&
                            item.liveContent?.liveId == it.liveContent?.liveId -> true
                    else -> false
                }
            } ?: false
            if (!isContained) {
                mergedList.add(item)
            }
        }
        // Posting is skipped only when both the old list and the new items are empty.
        if (mergedList.isNotEmpty()) {
            vodList.postValue(mergedList)
        }
    }

    @CallSuper
    open fun updateItem(item: VodListItem, position: Int) {
        Logger.log("VodViewModel updateItem position: $position")
        // Observers receive the position with the mutated item so they can refresh that single
        // row.
        itemUpdateLiveData.postValue(VodItemUpdate(position, item))
    }

    /**
     * 条目可以准备播放时回调，默认空实现
     */
    internal open fun onItemPrepared(vodListItem: VodListItem) {
    }

    /**
     * prepareVideo lets the caller start playback right away when the item already carries an
     * anchorId, without waiting for the detail request.
     */
    fun onItemSelected(item: VodListItem?, position: Int, prepareVideo: Boolean) {
        if (item?.isVideo == true) {
            getVodDetailByContentId(item, position)
            if (prepareVideo && item.videoContent?.anchorId != null) {
                onItemPrepared(item)
            }
        } else if (item?.isLive == true) {
            item.liveContent?.liveId?.let {
                InteractManager.getInstance().saveLastSelectLiveContentId(it.toString())
            }
            DiablobaseEventBus.getInstance().getLiveDataObservable(VodItemSelectEvent::class.java)
                .post(VodItemSelectEvent(item.liveContent?.anchorId))
        }
        // Loads more when three or fewer items remain after the position. Example: 10 items at
        // position 7 gives 10 - 7 = 3, so the next page loads. A null list counts as 100 items.
        if ((vodList.value?.size ?: 100) - position <= 3) {
            loadRecommendList()
        }
    }

    /**
     * 获取视频流
     */
    private fun getContentFlow(item: VodListItem?, position: Int): Flow<VodVideoContent> {
        // A null isLike is taken to mean the detail was never loaded. Any non-null value skips the
        // request.
        return if (item?.videoContent?.isLike == null) {
            mVodRepository.getVodDetailByContentId(item?.videoContent?.videoContentId)
                .mapNotNull {
                    Logger.log("VodViewModel getContentFlow position: $position")
                    it.data
                }
        } else {
            // 条目上已有详情，不再请求
            flow<VodVideoContent> { }
        }
    }

    /**
     * 获取商品流
     */
    private fun getGoodsFlow(item: VodListItem?, position: Int): Flow<List<LiveGoodsInfo>> {
        // Goods are requested only when the item has none. Errors are logged here and the flow
        // yields no goods.
        return if (item?.videoContent?.goodsInfoList.isNullOrEmpty()) {
            mVodRepository.getGoodsInfoByContentId(item?.videoContent?.videoContentId)
                .liveCatch {
                    Logger.log("InteractViewModel getGoodsInfoByContentId position: $position error ${it.errorMessage}")
                }.mapNotNull {
                    Logger.log("VodViewModel getGoodsFlow position: $position")
                    it?.data
                }
        } else {
            // 条目上已有商品，不再请求
            flow<List<LiveGoodsInfo>> { }
        }
    }

    private fun addLike(contentId: String) {
        // A missing network is reported as a failed OptResult instead of a request.
        if (!NetworkMonitor.getInstance().isConnected) {
            addLikeResult.postValue(OptResult(contentId, false, "网络错误"))
            return
        }
        viewModelScope.launch {
            mVodRepository.addLike(contentId)
                .liveCatch { error ->
                    addLikeResult.postValue(OptResult(contentId, false, error.errorMessage))
                    // The server error is both posted as a failed OptResult and shown as a toast.
                    ToastUtil.showToast(error.errorMessage)
                }
                .collectLatest {
                    addLikeResult.postValue(OptResult(contentId, true))
                }
        }
    }

    /**
     * When not fully logged in, the like is sent only after a successful login. A failed login
     * posts a failed OptResult with no request.
     */
    fun addLikeAfterLogin(contentId: String) {
        if (LoginUtil.isFullyLoggedIn()) {
            addLike(contentId)
        } else {
            LoginUtil.loginWithCallback(object : LoginCallback {
                override fun onSuccess() {
                    addLike(contentId)
                }

                override fun onFail(errorCode: String?, errorMessage: String?) {
                    addLikeResult.postValue(OptResult(contentId, false, "登录异常"))
                }
            })
        }
    }

    private fun cancelLike(contentId: String) {
        // Mirrors addLike, posting to cancelLikeResult instead.
        if (!NetworkMonitor.getInstance().isConnected) {
            cancelLikeResult.postValue(OptResult(contentId, false, "网络错误"))
            return
        }
        viewModelScope.launch {
            mVodRepository.cancelLike(contentId)
                .liveCatch { error ->
                    cancelLikeResult.postValue(OptResult(contentId, false, error.errorMessage))
                    ToastUtil.showToast(error.errorMessage)
                }
                .collectLatest {
                    cancelLikeResult.postValue(OptResult(contentId, true))
                }
        }
    }

    /**
     * Same login gate as addLikeAfterLogin, ending in cancelLike.
     */
    fun cancelLikeAfterLogin(contentId: String) {
        if (LoginUtil.isFullyLoggedIn()) {
            cancelLike(contentId)
        } else {
            LoginUtil.loginWithCallback(object : LoginCallback {
                override fun onSuccess() {
                    cancelLike(contentId)
                }

                override fun onFail(errorCode: String?, errorMessage: String?) {
                    cancelLikeResult.postValue(OptResult(contentId, false, "登录异常"))
                }
            })
        }
    }

    companion object
}
