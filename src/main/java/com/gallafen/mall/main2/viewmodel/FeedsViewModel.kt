/*
 * Loads a paged goods feed through MainManager in a coroutine and publishes the outcome on two
 * LiveData streams: a status text and the goods list. A first load resets the page to 1 and makes
 * a new sessionId, while a load-more call moves on to the next page. A successful response records
 * a count stat, posts a status text that depends on hasNextPage and the load mode, posts that
 * page's contents and keeps its track.
 */
package com.gallafen.mall.main2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.main2.api.MainManager
import kotlinx.coroutines.launch
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import app.util.ToastUtils
import com.r2.diablo.arch.library.base.log.Logger

class FeedsViewModel : ViewModel() {

    private val _status = MutableLiveData<String>()
    val status: LiveData<String>
        get() = _status
    //创建LiveData，商品列表 LiveData
    private val _goodsList = MutableLiveData<List<GoodsListBean>?>()
    val goodsList: LiveData<List<GoodsListBean>?> = _goodsList
    // 页码
    private var page = 1L
    /**
     * Holds the mode of the most recent loadFeeds call and is set before its request finishes, so
     * a newer call overwrites it while an older request is still running.
     */
    private var loadMore = false
    /**
     * Set to "app" plus the current millis at construction and again on every first-page load.
     */
    var sessionId: String = ""
        private set
    init {
        sessionId = "app" + System.currentTimeMillis()
    }
    /**
     * Replaced only when a response carries a non-null contents list.
     */
    var track: Track? = null
    val isLoadMore: Boolean
        get() = loadMore

    /**
     * 加载首页商品流
     */
    fun loadFeeds(gameId: String?, pid: String?, cid: String?, isLoadMore: Boolean = false) {
        this.loadMore = isLoadMore
        if (!isLoadMore) {
            sessionId = "app" + System.currentTimeMillis()
            _status.postValue("loading")
            page = 1
        } else {
            // The page advances before the request and is stepped back if the request fails.
            page++
        }
        Logger.info(
            "MainViewModel loadFeeds start gameId=$gameId pid=$pid cid=$cid page=$page loadMore=$isLoadMore"
        )
        viewModelScope.launch {
            val goodsFeedsResult = MainManager.getFeedsList(
                gameId, page, pid, cid
            )
            if (goodsFeedsResult.isSuccess) {
                // Counts this page's items, with 0 when contents is null, so a successful empty
                // page is still recorded.
                StatTracker.create("main2_goods_count")
                    .put("size", (goodsFeedsResult.data?.result?.contents?.size ?: 0))
                    .put("k1", page)
                    .put("type", "feeds")
                    .put("game_id", gameId)
                    .put("pid", pid)
                    .put("cid", cid)
                    .commit()
            }
            if (!goodsFeedsResult.isSuccess) {
                _status.postValue(if (isLoadMore) "分页加载失败" else "加载失败,点击重试")
                ToastUtils.show("获取首页商品流失败！")
                Logger.warn(
                    "MainViewModel loadFeeds fail gameId=$gameId pid=$pid cid=$cid page=$page loadMore=$isLoadMore, ${goodsFeedsResult.errorCode} ${goodsFeedsResult.errorMsg}"
                )
                // Undoes the earlier increment so a retry asks for the same page again: a failed
                // request for page 3 leaves page at 2, and the next load-more requests 3.
                if (isLoadMore) page--
                return@launch
            }
            val feedsData = goodsFeedsResult.data
            val eightRecommendationList = feedsData?.result?.contents
            var toastContent = "加载成功"
            var loadMoreMsg = "分页加载成功"
            var noMoreDataMsg = "无更多数据"
            // Only a null contents list comes here, and goodsList is not posted, so observers keep
            // the previous list. A first load, or a null hasNextPage, gets the plain no-data text.
            if (eightRecommendationList == null) {
                // 无数据
                _status.postValue(
                    if (feedsData?.result?.hasNextPage == false && isLoadMore) noMoreDataMsg
                    else if (feedsData?.result?.hasNextPage == true && isLoadMore) loadMoreMsg
                    else "无数据"
                )
                Logger.warn(
                    "MainViewModel loadFeeds no data gameId=$gameId pid=$pid cid=$cid page=$page loadMore=$isLoadMore, ${goodsFeedsResult.errorCode} ${goodsFeedsResult.errorMsg}"
                )
            } else {
                // 有数据
                _status.postValue(
                    if (feedsData != null && feedsData.result?.hasNextPage == false) if (!isLoadMore) "加载成功没下一页" else noMoreDataMsg else if (!isLoadMore) toastContent else loadMoreMsg
                )
                // Posts only this response's items, not a list merged with earlier pages.
                _goodsList.postValue(goodsFeedsResult.data?.result?.contents)
                track = goodsFeedsResult.data?.result?.track
                Logger.info(
                    "MainViewModel loadFeeds success gameId=$gameId pid=$pid cid=$cid page=$page loadMore=$isLoadMore"
                )
            }
        }
    }
}
