/*
 * Holds the data of one live room screen: it loads room, slice, schedule, interaction, anchor, fan
 * and activity data through a lazily built LiveRoomRepository and publishes each result on a
 * private MutableLiveData, which callers read through read-only LiveData getters. Room and slice
 * detail loads copy fields into the LiveInteractManager and LiveContextManager singletons before
 * posting, and loadRoomActivityList later reads the room id back from there. Most members first
 * offer the call to the companion's `$ipChange` and skip their own body when it is accepted.
 * Requests run in viewModelScope, so they stop when the view model is cleared.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.base.lib.backpressed.OnLiveBackPressedDispatcher
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansResponse
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.entity.room.RoomInfo
import com.r2.diablo.live.livestream.entity.room.RoomLiveInfo
import com.r2.diablo.live.livestream.entity.room.RoomSliceDetail
import com.r2.diablo.live.livestream.entity.room.ScheduleInfo
import com.r2.diablo.live.livestream.entity.wish.WishInfo
import com.r2.diablo.live.livestream.ui.repository.LiveRoomRepository
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * Extends StateViewModel, whose stateData receives State.NETWORK_ERROR from the two detail loads
 * when there is no connection.
 */
class LiveRoomViewModel : StateViewModel() {

    companion object {

        /**
         * Static and null by default, shared by all instances; while it stays null every support
         * check below fails and the local body runs.
         */
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Held as a Lazy rather than a value, so the repository is only constructed on the first
     * getLiveRoomRepository call, not when the view model is created.
     */
    internal val liveRoomRepository = lazy {
        LiveRoomRepository()
    }

    // 是否正在请求房间信息
    private var isRequestingRoomDetail = false
    /**
     * Guards loadRoomDetailBySliceId the same way isRequestingRoomDetail guards loadRoomDetail:
     * set when the request coroutine starts, cleared when the liveCatch block runs or when a
     * result arrives.
     */
    private var isRequestingSliceDetail = false

    // 直播间信息
    internal val roomDetailLiveData = MutableLiveData<RoomDetail>()
    // 直播间详情
    internal val roomSliceDetailLiveData = MutableLiveData<RoomSliceDetail>()
    // 直播间的状态信息
    private val roomInteractInfoLiveData = MutableLiveData<RoomInteractInfo>()

    /**
     * Null until setBackPressedDispatcher is called; this class only stores it and hands it back.
     */
    private var onBackPressedDispatcher: OnLiveBackPressedDispatcher? = null

    internal val anchorInfoLiveData = MutableLiveData<AnchorInfo>()

    internal val weeklyTopFansLiveData = MutableLiveData<WeeklyTopFansResponse>()

    /**
     * Maps a component name to its enabled flag; names never set read as disabled in
     * isComponentEnable.
     */
    private val componentsState = mutableMapOf<String, Boolean>()

    private val liveScheduleInfoLiveData = MutableLiveData<ScheduleInfo>()
    /**
     * Fed both by loadInteractInfo, from the interaction info's wish progress list, and by outside
     * calls to postWishList.
     */
    internal val wishListLiveData = MutableLiveData<List<WishInfo>>()

    private val componentListLiveData = MutableLiveData<List<TBLiveInteractiveComponent>>()

    /**
     * Volatile so a value written by setReady on one thread is seen by isReady on another.
     */
    @Volatile
    private var ready = false

    /**
     * Each getter below exposes its private MutableLiveData typed as LiveData, so observers can
     * read but not post.
     */
    val interactInfoLiveData: LiveData<RoomInteractInfo>
        get() {
            val ipChange = `$ipChange`
            // When support accepts the key, the value comes from ipc$dispatch and is cast to the
            // declared type; otherwise the local field is returned. Every member below starts with
            // the same check under its own key.
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "-1183621972"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "-1183621972",
                    arrayOf<Any>(this)
                ) as LiveData<RoomInteractInfo>
            } else {
                roomInteractInfoLiveData
            }
        }
    val roomSliceDetail: LiveData<RoomSliceDetail>
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "-1103173255"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "-1103173255",
                    arrayOf<Any>(this)
                ) as LiveData<RoomSliceDetail>
            } else {
                roomSliceDetailLiveData
            }
        }

    val scheduleInfo: LiveData<ScheduleInfo>
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "413702414"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "413702414",
                    arrayOf<Any>(this)
                ) as LiveData<ScheduleInfo>
            } else {
                liveScheduleInfoLiveData
            }
        }


    val weeklyTopFans: LiveData<WeeklyTopFansResponse>
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "-1972970324"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "-1972970324",
                    arrayOf<Any>(this)
                ) as LiveData<WeeklyTopFansResponse>
            } else {
                weeklyTopFansLiveData
            }
        }

    val componentList: LiveData<List<TBLiveInteractiveComponent>>
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "-976696395"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "-976696395",
                    arrayOf<Any>(this)
                ) as LiveData<List<TBLiveInteractiveComponent>>
            } else {
                componentListLiveData
            }
        }

    val wishList: LiveData<List<WishInfo>>
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "-1678295677"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "-1678295677",
                    arrayOf<Any>(this)
                ) as LiveData<List<WishInfo>>
            } else {
                wishListLiveData
            }
        }

    val anchorInfo: LiveData<AnchorInfo>
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "-736084865"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "-736084865",
                    arrayOf<Any>(this)
                ) as LiveData<AnchorInfo>
            } else {
                anchorInfoLiveData
            }
        }


    val roomDetail: LiveData<RoomDetail>
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "449008369"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "449008369",
                    arrayOf<Any>(this)
                ) as LiveData<RoomDetail>
            } else {
                roomDetailLiveData
            }
        }

    /**
     * False until setReady(true) is called.
     */
    val isReady: Boolean
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(
                    ipChange,
                    "-252238770"
                )
            ) {
                ipChange!!.`ipc$dispatch`(
                    "-252238770",
                    arrayOf<Any>(this)
                ) as Boolean
            } else {
                ready
            }
        }

    /**
     * 获取日程信息
     */
    /** The room detail as the frames read it. */
    fun getRoomDetailLiveData(): LiveData<RoomDetail> = roomDetail

    /**
     * Goes through the weeklyTopFans getter, so it returns whatever that getter returns,
     * dispatched or not.
     */
    fun getWeeklyTopFansLiveData(): LiveData<WeeklyTopFansResponse> = weeklyTopFans

    fun getAnchorInfoLiveData(): LiveData<AnchorInfo> = anchorInfo

    /**
     * Has no network check and no in-flight guard, so each call starts its own request.
     */
    fun loadScheduleRoomInfo(scheduleId: String) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "1300074669"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "1300074669",
                arrayOf<Any>(
                    this,
                    scheduleId
                )
            )
            return
        }
        // collectLatest cancels the handling of an older emission when a newer one arrives; the
        // liveCatch block is empty, so a failure posts nothing, while a null result.data is posted
        // as null.
        viewModelScope.launch {
            getLiveRoomRepository().getScheduleRoomInfo(scheduleId).liveCatch {
            }.collectLatest { result ->
                liveScheduleInfoLiveData.postValue(result.data)
            }
        }
    }

    /**
     * 获取房间详情
     */
    fun loadRoomDetail(roomId: String) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "106919297"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "106919297",
                arrayOf<Any?>(
                    this,
                    roomId
                )
            )
            return
        }
        // A second call while a request is in flight is dropped, not queued, so its roomId is
        // never loaded.
        if (isRequestingRoomDetail) {
            Logger.info("LiveController getRoomDetail IsRequestingRoomDetail...")
            // 当前正在请求数据，不再发起新的请求
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.info("LiveController getRoomDetail network error")
            // Unlike most loaders here, this reports the missing connection to observers of
            // stateData instead of only logging it.
            stateData.postValue(State.NETWORK_ERROR)
            return
        }
        viewModelScope.launch {
            isRequestingRoomDetail = true
            getLiveRoomRepository().getRoomDetail(roomId).liveCatch {
                isRequestingRoomDetail = false
            }.collectLatest { result ->
                isRequestingRoomDetail = false
                // A null result.data leaves the earlier room detail, the manager fields and
                // roomDetailLiveData unchanged.
                result.data?.let { saveRoomDetail(it) }
            }
        }
    }

    /**
     * Writes the detail into the shared managers first and posts it last, so observers of
     * roomDetailLiveData already find the matching room id, schedule id and status in
     * LiveContextManager.
     */
    private fun saveRoomDetail(roomDetail: RoomDetail) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "-7598458"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "-7598458",
                arrayOf<Any>(
                    this,
                    roomDetail
                )
            )
            return
        }
        LiveInteractManager.getInstance().roomDetail = roomDetail
        LiveContextManager.getInstance().liveScheduleId = roomDetail.liveScheduleId
        LiveContextManager.getInstance().setLiveStatus(roomDetail.statLiveStatus)
        val roomInfo: RoomInfo? = roomDetail.roomInfo
        // Without room info, scheduleMode, roomId and the label list keep the values from the
        // previous detail.
        if (roomInfo != null) {
            LiveContextManager.getInstance().scheduleMode = roomInfo.scheduleMode
            // The numeric id is stored as text, for example id 10086 becomes "10086";
            // loadRoomActivityList reads this string.
            LiveContextManager.getInstance().roomId = roomInfo.id.toString()
            LiveContextManager.getInstance().setLabelInfoList(roomInfo.liveRoomLabelInfoList)
        }
        val liveInfo: RoomLiveInfo? = roomDetail.liveInfo
        if (liveInfo != null) {
            LiveContextManager.getInstance().startTime = liveInfo.startTime
            // Set to null when the live info has no anchor info.
            LiveContextManager.getInstance()
                .biaAnchorId = liveInfo.anchorInfo?.bizAnchorId
        }
        // postValue is used because this runs from a coroutine; if two details are posted before
        // the main thread delivers, observers see only the later one.
        roomDetailLiveData.postValue(roomDetail)
    }

    fun loadRoomActivityList() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "1510238139"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "1510238139",
                arrayOf<Any>(this)
            )
            return
        }
        // Depends on saveRoomDetail having stored a room id; before that, this reads whatever
        // LiveContextManager already holds.
        val liveId = LiveContextManager.getInstance().roomId
        // A null or empty id logs an error and returns without a request.
        if (liveId == null || liveId.isEmpty()) {
            Logger.error("LiveRoomViewModel 获取活动挂件列表出错，直播间id为空！")
            return
        }
        viewModelScope.launch {
            getLiveRoomRepository().getRoomActivityList(liveId).liveCatch {
            }.collectLatest { result ->
                componentListLiveData.postValue(result.data)
            }
        }
    }

    fun loadRoomDetailBySliceId(
        sliceId: String,
        resBizType: String?,
        resBizIds: String?,
        sourceIsFeedAndResExist: Boolean
    ) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "1928953849"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "1928953849",
                arrayOf<Any?>(
                    this,
                    sliceId,
                    resBizType,
                    resBizIds,
                    java.lang.Boolean.valueOf(sourceIsFeedAndResExist)
                )
            )
            return
        }
        // Same drop-while-busy rule as loadRoomDetail, keyed on the separate slice flag, so a
        // slice load and a room load can run at the same time.
        if (isRequestingSliceDetail) {
            Logger.info("LiveController getRoomDetailBySliceId IsRequestingRoomDetail...")
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.info("LiveController getRoomDetailBySliceId network error")
            // As in loadRoomDetail, a missing connection is posted to stateData and no request is
            // made.
            stateData.postValue(State.NETWORK_ERROR)
        } else {
            viewModelScope.launch {
                isRequestingSliceDetail = true
                getLiveRoomRepository().getRoomDetailBySliceId(sliceId, resBizType, resBizIds).liveCatch {
                    isRequestingSliceDetail = false
                }.collectLatest { result ->
                    isRequestingSliceDetail = false
                    // Null data is skipped; otherwise the slice is applied with the caller's
                    // sourceIsFeedAndResExist flag.
                    result.data?.let { applyRoomSliceDetail(it, sourceIsFeedAndResExist) }
                }
            }
        }
    }

    /**
     * Internal so code in the module that already holds a slice detail can apply it without a
     * request.
     */
    internal fun applyRoomSliceDetail(data: RoomSliceDetail, sourceIsFeedAndResExist: Boolean) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "1030964982"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "1030964982",
                arrayOf<Any>(
                    this,
                    data,
                    java.lang.Boolean.valueOf(sourceIsFeedAndResExist)
                )
            )
            return
        }
        LiveInteractManager.getInstance().roomSliceDetail = data
        // When the flag is true, the embedded room detail is not saved: the managers keep their
        // old values and roomDetailLiveData is not posted.
        if (!sourceIsFeedAndResExist) {
            val roomDetail = data.roomDetail
            if (roomDetail != null) {
                saveRoomDetail(roomDetail)
                // Logged after saving, so the managers are already partly updated; for example
                // room info present and live info null commits k2 = false and k3 = true.
                if (roomDetail.roomInfo == null || roomDetail.liveInfo == null) {
                    LiveLogBuilder.create("live_room_detail_error").put("k1", "getRoomDetailBySliceId")
                        .put("k2", roomDetail.roomInfo == null).put("k3", roomDetail.liveInfo == null)
                        .commitInBackground()
                }
            }
        }
        // Posted in every case, whether or not the embedded room detail was saved.
        roomSliceDetailLiveData.postValue(data)
    }

    /**
     * 获取直播间的实时状态信息
     *
     * @param roomId
     * @param liveId
     */
    fun loadInteractInfo(roomId: String, liveId: String?) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "1963515795"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "1963515795", arrayOf(this, roomId, liveId)
            )
            return
        }
        // Without a connection this only logs; no state is posted.
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.info("LiveController getInteractInfo Network UnAvailable!")
            return
        }
        viewModelScope.launch {
            // Errors are ignored by the empty liveCatch. A failed load clears the room's info in
            // LiveInteractManager and posts nothing: the observers of interactInfoLiveData read a present info.
            getLiveRoomRepository().getInteractInfo(roomId, null, null).liveCatch {
            }.collectLatest { result ->
                LiveInteractManager.getInstance().roomInteractInfo = result.data
                // A null result returns from the collect block, so neither the info nor the wish
                // list is posted.
                roomInteractInfoLiveData.postValue(result.data ?: return@collectLatest)
                // The wish list may itself be null and is then posted as null through
                // postWishList.
                postWishList(result.data?.wishProgressInfoList)
            }
        }
    }

    fun loadAnchorInfo(anchorId: String) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "67396074"
            )
        ) {
            ipChange!!.`ipc$dispatch`("67396074", arrayOf<Any?>(this, anchorId))
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.info("LiveController getAnchorInfo network error")
            return
        }
        viewModelScope.launch {
            // The only loader here whose liveCatch block logs the error message.
            getLiveRoomRepository().getAnchorInfo(anchorId).liveCatch { error ->
                Logger.info("LiveController getAnchorInfo error: ${error.errorMessage}")
            }.collectLatest { result ->
                anchorInfoLiveData.postValue(result.data)
            }
        }
    }

    fun putLiveRoomUserOnline(roomId: String?, liveId: String?, goodsId: String?) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "-1933348701"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "-1933348701",
                arrayOf<Any?>(
                    this,
                    roomId,
                    liveId,
                    goodsId
                )
            )
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.info("LiveController putLiveRoomUserOnline network error")
            return
        }
        val userTrack = LiveAdapterManager.getInstance()
        val nick = userTrack.getLoginAdapter().getNickName()
        // Checked after the network check and the nickname lookup; a null or empty room id returns
        // without a request.
        if (roomId == null || roomId.isEmpty()) return
        viewModelScope.launch {
            // The result is not used; collecting is still needed because the request runs only
            // while the flow is collected.
            getLiveRoomRepository().putLiveRoomUserOnline(roomId, liveId, goodsId, nick).liveCatch {
            }.collectLatest {
            }
        }
    }

    fun loadWeeklyTopFansList(anchorId: Long) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "489172271"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "489172271", arrayOf<Any?>(
                    this,
                    anchorId
                )
            )
            return
        }
        if (!NetworkMonitor.getInstance().isConnected) {
            Logger.info("LiveController getWeeklyTopFansList network error")
            return
        }
        // Zero is treated as no anchor and no request is made.
        if (anchorId == 0L) {
            return
        }
        viewModelScope.launch {
            // The id goes out as text, for example 42L becomes "42"; the second argument is passed
            // unchanged.
            getLiveRoomRepository().getWeeklyTopFansList(anchorId.toString(), "3").liveCatch {
            }.collectLatest { result ->
                weeklyTopFansLiveData.postValue(result.data)
            }
        }
    }


    fun setBackPressedDispatcher(dispatcher: OnLiveBackPressedDispatcher) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "2077357918"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "2077357918", arrayOf<Any>(
                    this,
                    dispatcher
                )
            )
            return
        }
        // Replaces any earlier dispatcher; nothing in this class clears it.
        onBackPressedDispatcher = dispatcher
    }

    fun getBackPressedDispatcher(): OnLiveBackPressedDispatcher? {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(
                ipChange,
                "-386915895"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "-386915895",
                arrayOf<Any>(this)
            ) as OnLiveBackPressedDispatcher?
        } else {
            onBackPressedDispatcher
        }
    }

    fun postWishList(wishList: List<WishInfo>?) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "-2072998959"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "-2072998959", arrayOf<Any?>(
                    this,
                    wishList
                )
            )
            return
        }
        // A null list is posted as is, so observers must accept null.
        wishListLiveData.postValue(wishList)
    }

    fun setComponentEnable(componentName: String, enable: Boolean) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "278651802"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "278651802", arrayOf<Any?>(
                    this, componentName, enable
                )
            )
            return
        }
        // A later call for the same name overwrites the earlier flag.
        componentsState[componentName] = enable
    }

    fun isComponentEnable(componentName: String?): Boolean {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(
                ipChange,
                "-565196775"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "-565196775",
                arrayOf<Any?>(
                    this,
                    componentName
                )
            ) as Boolean
        } else {
            // Null or empty names are never looked up and read as disabled.
            if (componentName == null || componentName.isEmpty()) {
                return false
            }
            // A name never passed to setComponentEnable reads as false; after
            // setComponentEnable("x", true), isComponentEnable("x") returns true.
            componentsState[componentName] ?: false
        }
    }


    fun setReady(ready: Boolean) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChange,
                "170050714"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "170050714",
                arrayOf<Any>(
                    this,
                    ready
                )
            )
            return
        }
        this.ready = ready
    }

    /**
     * Reading value on the Lazy builds the repository on first use and returns that same instance
     * afterwards; Kotlin's default lazy is synchronized, so concurrent first calls still build
     * only one.
     */
    private fun getLiveRoomRepository(): LiveRoomRepository {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(
                ipChange,
                "-636062916"
            )
        ) {
            ipChange!!.`ipc$dispatch`(
                "-636062916",
                arrayOf<Any>(this)
            ) as LiveRoomRepository
        } else liveRoomRepository.value
    }


}
