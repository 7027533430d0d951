/*
 * Drives an anchor's homepage screen: it fetches the anchor's profile and a paged list of that
 * anchor's videos from VideoUserProfileRepository and publishes them through LiveData, along with
 * page state, load-more state and follow state. loadVideoAnchorInfo is the entry point. It stores
 * the anchor id and the id of the content now playing, requests the profile, and then calls
 * refresh to load page one. loadMore depends on the page counter that refresh sets. Each video in
 * a loaded page is flagged as playing when its content id matches the stored one. Helper methods
 * send exposure or click events and pack the video list into a Bundle for the player.
 */
package com.r2.diablo.live.livestream.modules.home.videmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.export.base.data.VodHostParams
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.home.entity.HomepageVideoInfo
import com.r2.diablo.live.livestream.modules.home.entity.VideoAnchorInfo
import com.r2.diablo.live.livestream.ui.viewmodel.PagerViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Paged view model whose items are HomepageVideoInfo entries; refresh and loadMore fill the
 * inherited items and loadMoreState.
 */
class AnchorHomePageViewModel : PagerViewModel<HomepageVideoInfo>() {

    /**
     * Created on first use, so a view model that never loads anything builds no repository.
     */
    private val mVideoUserProfileRepository by lazy {
        VideoUserProfileRepository()
    }

    private val anchorInfoLiveData: MutableLiveData<VideoAnchorInfo> =
        MutableLiveData<VideoAnchorInfo>()
    /**
     * Only receives a value when a profile response belongs to the anchor id currently stored.
     */
    val anchorInfo: LiveData<VideoAnchorInfo> = anchorInfoLiveData

    /**
     * Starts as LOADING, so observers see a loading page before any request has run.
     */
    private val stateLiveData = MutableLiveData<StateViewModel.State>(StateViewModel.State.LOADING)
    override val state: MutableLiveData<StateViewModel.State>
        get() = stateLiveData

    /**
     * Fed only by onConcernChanged and exposed read-only as followState.
     */
    private val followStateLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val followState: LiveData<Boolean> = followStateLiveData

    /**
     * Number of the next page loadMore will request: refresh sets it to 2 after a non-empty first
     * page, and each loadMore with a non-null list adds one, e.g. 2 then 3.
     */
    private var page = 1
    private var currentContentId: String? = null
    /**
     * Null and 0 are both treated as "no anchor" by every loader; only loadVideoAnchorInfo changes
     * it from outside.
     */
    var anchorId: Long? = 0
        private set

    /**
     * Reloads page one; checks the id first, then connectivity, so a missing id reports ERROR even
     * when offline.
     */
    override fun refresh() {
        if (anchorId == null || anchorId == 0L) {
            Logger.debug("LiveController refresh anchorId is null")
            stateData.postValue(StateViewModel.State.ERROR)
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            stateData.postValue(StateViewModel.State.NETWORK_ERROR)
            return
        }
        stateData.postValue(StateViewModel.State.LOADING)
        viewModelScope.launch {
            val firstPage = 1
            // Always asks for page 1 with a page size of 10; exceptions thrown by the flow go to
            // the liveCatch block and become ERROR.
            mVideoUserProfileRepository.getAnchorHomepageVideoList(
                anchorId!!,
                firstPage,
                10
            )
                .liveCatch {
                    stateData.postValue(StateViewModel.State.ERROR)
                }.collectLatest {
                    if (it is RemoteResult.Success) {
                        val videos = it.value?.items
                        // A null or empty list shows the EMPTY page and hides the load-more
                        // footer, and page is left unchanged.
                        if (videos.isNullOrEmpty()) {
                            stateData.postValue(StateViewModel.State.EMPTY)
                            loadMoreState.postValue(LoadMoreState.HIDE)
                        } else {
                            // Page 1 was just consumed, so the next loadMore asks for page 2.
                            page = firstPage + 1
                            val homepageVideoInfoMutableList = items.value
                            // mark the video that is currently playing
                            if (currentContentId.isNullOrEmpty().not()) {
                                // Only done when a current content id is set; for example, with id
                                // "a" and items "a","b", only the first gets isShowPlaying true.
                                videos.forEach {
                                    it.isShowPlaying = it.videoInfo?.contentId == currentContentId
                                }
                            }
                            // Clears and refills the list object already held by items, then posts
                            // that same instance.
                            homepageVideoInfoMutableList?.clear()
                            homepageVideoInfoMutableList?.addAll(videos)
                            items.postValue(homepageVideoInfoMutableList)

                            stateData.postValue(StateViewModel.State.CONTENT)
                            // Only an explicit true gives HAS_MORE; false or a missing value gives
                            // NO_MORE.
                            if (it.value?.hasNextPage == true) {
                                loadMoreState.postValue(LoadMoreState.HAS_MORE)
                            } else {
                                loadMoreState.postValue(LoadMoreState.NO_MORE)
                            }
                        }
                    }
                    // A failed result shows its message as a toast and switches the whole page to
                    // ERROR.
                    if (it is RemoteResult.Failure) {
                        ToastUtils.show(it.throwable.message)
                        stateData.postValue(StateViewModel.State.ERROR)
                    }
                }
        }
    }

    /**
     * Loads the page held in page; unlike refresh it does not check connectivity, and its failures
     * only affect the load-more footer.
     */
    override fun loadMore() {
        Logger.debug("AnchorHomeFragment loadVideoAnchorInfo loadMore")
        if (anchorId == null || anchorId == 0L) {
            Logger.debug("LiveController loadVideoAnchorInfo anchorId is null")
            loadMoreState.postValue(LoadMoreState.ERROR)
            return
        }
        loadMoreState.postValue(LoadMoreState.SHOW_LOADING)
        viewModelScope.launch {
            mVideoUserProfileRepository.getAnchorHomepageVideoList(anchorId!!, page, 10)
                .liveCatch {
                    ToastUtils.show(it.errorMessage)
                    loadMoreState.postValue(LoadMoreState.ERROR)
                }.collectLatest {
                    if (it is RemoteResult.Success) {
                        val videos = it.value?.items
                        // Only a null list ends paging here; an empty list still advances page and
                        // follows hasNextPage.
                        if (videos == null) {
                            loadMoreState.postValue(LoadMoreState.NO_MORE)
                        } else {
                            // Advanced before the list is posted, so a repeated loadMore asks for
                            // the following page.
                            page++
                            val homepageVideoInfoMutableList = items.value
                            // mark the video that is currently playing
                            if (currentContentId.isNullOrEmpty().not()) {
                                videos.forEach {
                                    it.isShowPlaying = it.videoInfo?.contentId == currentContentId
                                }
                            }
                            homepageVideoInfoMutableList?.clear()
                            homepageVideoInfoMutableList?.addAll(videos)
                            items.postValue(homepageVideoInfoMutableList)
                            if (it.value?.hasNextPage == true) {
                                loadMoreState.postValue(LoadMoreState.HAS_MORE)
                            } else {
                                loadMoreState.postValue(LoadMoreState.NO_MORE)
                            }
                        }
                    }
                    if (it is RemoteResult.Failure) {
                        loadMoreState.postValue(LoadMoreState.ERROR)
                    }
                }
        }
    }

    /**
     * Must run before refresh or loadMore can do anything, because it is the only public way to
     * set anchorId.
     */
    fun loadVideoAnchorInfo(anchorId: Long?, currentContentId: String?) {
        // Both values are stored before validation, so later refresh and loadMore calls see the
        // same id even when it was rejected here.
        this.currentContentId = currentContentId
        this.anchorId = anchorId
        if (anchorId == null || anchorId == 0L) {
            Logger.debug("LiveController loadVideoAnchorInfo anchorId is null")
            state.postValue(StateViewModel.State.ERROR)
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.debug("LiveController loadVideoAnchorInfo network error")
            state.postValue(StateViewModel.State.NETWORK_ERROR)
            return
        }
        // The profile request runs in viewModelScope and is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            mVideoUserProfileRepository.getVideoAnchorInfo(anchorId)
                .liveCatch { error ->
                    Logger.debug("LiveController loadVideoAnchorInfo error: " + error.errorMessage)
                    state.postValue(StateViewModel.State.ERROR)
                }.collectLatest {
                    if (it is RemoteResult.Success) {
                        val videoAnchorInfo = it.value
                        Logger.debug("LiveController loadVideoAnchorInfo success")
                        // A success without anchor data is treated as an error; the log also notes
                        // whether live-room info was missing.
                        if (videoAnchorInfo?.homepageAnchorInfo == null) {
                            Logger.debug(
                                "LiveController loadVideoAnchorInfo error: anchorInfo is null, liveInfo is null?"
                                        + (videoAnchorInfo?.homepageLiveRoomInfo == null)
                            )
                            state.postValue(StateViewModel.State.ERROR)
                            return@collectLatest
                        }

                        // ignore a response for an anchor that is no longer the current one
                        if (videoAnchorInfo.homepageAnchorInfo?.anchorId == null
                            || this@AnchorHomePageViewModel.anchorId != videoAnchorInfo.homepageAnchorInfo?.anchorId
                        ) {
                            return@collectLatest
                        }
                        // Posted only after the id check, so a late response for a previous anchor
                        // cannot replace the current profile.
                        anchorInfoLiveData.postValue(videoAnchorInfo)
                    }
                    if (it is RemoteResult.Failure) {
                        val throwable = it.throwable
                        state.postValue(StateViewModel.State.ERROR)
                        Logger.debug("LiveController loadVideoAnchorInfo error: " + throwable.message)
                    }
                }
        }
        // Reached only when the id and network checks passed; the video list request then runs
        // alongside the profile request, and refresh repeats the same checks.
        refresh()
    }

    /**
     * true sends an exposure event and false sends a click event for "concern", each tagged with
     * the anchor id and task id, using empty strings for missing values.
     */
    fun trackConcern(concern: Boolean) {
        val map = mutableMapOf<String, String>(
            "anchor_id" to (anchorId?.toString() ?: ""),
            "task_id" to (VodStatsHelper.getTaskId() ?: ""),
        )
        if (concern) {
            EventTracker.trackExpose("anchor_page", "concern", params = map)
        } else {
            EventTracker.trackClick("anchor_page", "concern", params = map)
        }
    }

    /**
     * Same pattern as trackConcern, but for "report": true means exposure and false means click.
     */
    fun trackReport(concern: Boolean) {
        val map = mutableMapOf<String, String>(
            "anchor_id" to (anchorId?.toString() ?: ""),
            "task_id" to (VodStatsHelper.getTaskId() ?: ""),
        )
        if (concern) {
            EventTracker.trackExpose("anchor_page", "report", params = map)
        } else {
            EventTracker.trackClick("anchor_page", "report", params = map)
        }
    }


    /**
     * Records a concern click before publishing the new follow state.
     */
    fun onConcernChanged(followed: Boolean) {
        trackConcern(false)
        followStateLiveData.postValue(followed)
    }

    /**
     * Maps each video to VodHostParams, keeping list order so position indexes into
     * param_video_list; a null or empty list returns an empty Bundle with no anchor id or
     * position.
     */
    fun buildArguments(list: List<HomepageVideoInfo>?, position: Int): Bundle {
        if (list.isNullOrEmpty()) {
            return Bundle()
        }
        val videoList = arrayListOf<VodHostParams>()
        list.forEach {
            val videoParam = VodHostParams()
            videoParam.contentId = it.videoInfo?.contentId
            videoParam.title = it.videoInfo?.title
            // Takes only the "720p" play entry; if that key is absent, url stays null.
            videoParam.url = it.videoInfo?.videoPlayInfo?.get("720p")?.url
            videoParam.desc = it.videoInfo?.subtitle
            videoList.add(videoParam)
        }
        // A null anchorId is stored as 0 in the Bundle.
        return BundleBuilder()
            .putLong("param_anchor_id", anchorId ?: 0L)
            .putInt("param_position", position)
            .putList("param_video_list", videoList)
            .create()
    }

    /**
     * When the anchor is live, it sends a liveroom exposure and a report exposure; otherwise it
     * sends a liveroom click. Missing room or live ids are sent as empty strings.
     */
    fun trackLiveRoom(hasLiving: Boolean, liveRoomId: Long?, liveId: Long?) {
        val map = mutableMapOf<String, String>(
            "anchor_id" to (anchorId?.toString() ?: ""),
            "task_id" to (VodStatsHelper.getTaskId() ?: ""),
            "live_room_id" to (liveRoomId?.toString() ?: ""),
            "live_id" to (liveId?.toString() ?: ""),
        )
        if (hasLiving) {
            EventTracker.trackExpose("anchor_page", "liveroom", params = map)
            trackReport(true)
        } else {
            EventTracker.trackClick("anchor_page", "liveroom", params = map)
        }
    }

}
