/*
 * Backs the live-room gift panel. It loads the viewer's coin information and the gift list, splits
 * the gifts into pages of eight, and tracks the selected gift and copper balance. It also sends
 * gifts one request at a time. loadGiftData fetches coin info first and, on success, chains into a
 * cached gift list keyed by the returned giftListVersion, reporting progress through the inherited
 * stateData. sendGift runs local checks and the room's verification, then puts a GiftGiveParam
 * into sendQueue. tryPopRequest sends one entry whenever isSendingRequest is false; a success
 * clears the flag and pops the next entry, while a failure clears both the flag and the queue.
 */
package com.r2.diablo.live.livestream.modules.gift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import app.lib.core.live.helper.LiveAssetsManager
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.event.gift.GiftGiveReceiveEvent
import com.r2.diablo.live.livestream.entity.event.recharge.RechargeDialogEvent
import com.r2.diablo.live.livestream.entity.gift.CoinResultResponse
import com.r2.diablo.live.livestream.entity.gift.GiftInfo
import com.r2.diablo.live.livestream.entity.gift.GiftPagerItem
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo
import com.r2.diablo.live.livestream.ui.repository.GiftRepository
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.VerifyViewModel
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

//礼物面板内容区数据提供者
class GiftViewModel :   StateViewModel() {

    /**
     * Built on first use, so a panel that never loads or sends never creates the repository.
     */
    private val giftRepository by lazy {
        GiftRepository()
    }

    /**
     * sendGift and checkLoginAndBlackList read its anchorInBlackList and userInBlackList flags.
     * Until loadGiftData posts a value, the value is null, `== true` is false, and both blacklist
     * checks pass.
     */
    internal val coinResult = MutableLiveData<CoinResultResponse>()

    /**
     * 用户当前铜币余额
     */
    private val copperBalance = MutableLiveData<Long>()

    //礼物面板列表数据
    internal val pagerItems = MutableLiveData<List<GiftPagerItem>>()

    //选中礼物
    private val selectedGift = MutableLiveData<GiftInfo?>()

    //正在送礼
    @JvmField
    @Volatile
    var isSendingRequest = false
    /**
     * Starts false. sendGift sets it true only for the first tap of a combo gift; any other change
     * comes from setSending.
     */
    private val sending = MutableLiveData(false)

    //toast信息
    internal val toastMessage = MutableLiveData<String?>()


    /**
     *维护礼物排序数据
     */
    var sendQueue: LinkedBlockingQueue<GiftRepository.GiftGiveParam> =
        LinkedBlockingQueue()

    //礼物面板列表数据
    private val pagerItemsLiveData: LiveData<List<GiftPagerItem>> = pagerItems
    /**
     * Read-only views of the mutable holders above, handed out by the getters below so observers
     * cannot post values themselves.
     */
    private val selectedGiftLiveData: LiveData<GiftInfo?> = selectedGift
    private val copperBalanceLiveData: LiveData<Long> = copperBalance
    private val sendingLiveData:LiveData<Boolean> = sending
    private val coinResultLiveData:LiveData<CoinResultResponse> = coinResult
    private val toastMessageLiveData:LiveData<String?> = toastMessage

    fun getSelectedGift() = selectedGiftLiveData

    /** The selected gift, under the name the gift panel reads it by. */
    @Suppress("UNCHECKED_CAST")
    val currentGiftLiveData: LiveData<GiftInfo>
        get() = selectedGiftLiveData as LiveData<GiftInfo>
    fun getCoinResult() = coinResultLiveData
    fun getPagerItems() = pagerItemsLiveData
    fun getToastMessage() = toastMessageLiveData
    fun isSending() = sendingLiveData
    fun getCopperBalance() = copperBalanceLiveData


    /**
     * Loads the panel in two chained stages: coin info, then the gift list for the version that
     * coin info names. Results are posted into stateData, coinResult, copperBalance, selectedGift
     * and pagerItems. It is also rerun after a login prompt and after a gift-version mismatch on
     * send.
     */
    fun loadGiftData() {
        // With no connection it reports NETWORK_ERROR and makes no request at all.
        if (!NetworkMonitor.getInstance().isConnected) {
            stateData.postValue(State.NETWORK_ERROR)
            return
        }
        val liveInfo = LiveContextManager.instance
        val roomId = liveInfo.getRoomId()
        val liveId = liveInfo.getLiveId()

        // Without both ids there is nothing to query, so the state goes straight to ERROR and no
        // coroutine starts.
        if (roomId.isNullOrEmpty() || liveId.isNullOrEmpty()){
            stateData.postValue(State.ERROR)
        }else{
            stateData.postValue(State.LOADING)
            // Runs in viewModelScope, so the whole chain is cancelled when the ViewModel is
            // cleared.
            viewModelScope.launch {
                giftRepository.getCoinInfo(roomId = roomId,liveId = liveId)
                    .flatMapMerge { result ->
                        when (result) {
                            is RemoteResult.Success -> {
                                // The coin response is posted even when coins is null. In that
                                // case only the balance is skipped and a toast is shown; loading
                                // still goes on to the gift list.
                                result.value.apply {
                                    coinResult.postValue(this)
                                    if (coins != null) {
                                        copperBalance.postValue(coins!!.coins)
                                    } else {
                                        ToastUtils.show("获取铜币余额信息失败")
                                    }
                                }
                                // The gift list depends on the giftListVersion returned here,
                                // which is why the coin call must succeed before gifts can be
                                // read.
                                giftRepository.getGiftInfoFromCache(result.value.giftListVersion)
                            }

                            is RemoteResult.Failure -> throw result.throwable
                            else -> {
                                // Any result type other than Success or Failure is turned into a
                                // DataException, so it ends in the same error handler as a thrown
                                // failure.
                                throw DataException("data_error", "加载铜币数据异常")
                            }
                        }
                    }
                    .liveCatch {
                        // Errors thrown in the coin stage arrive here: the message is toasted and
                        // the panel shows ERROR, and collect receives nothing.
                        ToastUtils.show(it.errorMessage)
                        stateData.postValue(State.ERROR)
                    }
                    .collect {
                        when (it) {
                            is RemoteResult.Success -> {
                                val list =
                                    it.value.getGiftInfoList()
                                if (list.isNullOrEmpty()) {
                                    ToastUtils.show("获取礼物信息失败")
                                    stateData.postValue(State.ERROR)
                                } else {
                                    // Clears every gift's flag first so that, after a reload, only
                                    // the first gift ends up marked as selected.
                                    for (giftInfo in list) {
                                        giftInfo.currentSelect = false
                                    }
                                    val pageGiftList: MutableList<GiftPagerItem> =
                                        buildPagerItems(list)

                                    // The first gift of the first page becomes the default
                                    // selection. It is posted before pagerItems, and CONTENT is
                                    // posted last.
                                    if (pageGiftList.isNotEmpty()) {
                                        val firstGift = pageGiftList[0].giftInfo[0]
                                        firstGift.currentSelect = true
                                        selectedGift.postValue(firstGift)
                                        pagerItems.postValue(pageGiftList)
                                        stateData.postValue(State.CONTENT)
                                    } else {
                                        stateData.postValue(State.ERROR)
                                    }
                                }
                            }

                            is RemoteResult.Failure -> {
                                // A failure from the gift-list stage is logged. A DataException
                                // shows its own message; any other error shows a generic text.
                                val throwable = it.throwable
                                Logger.error(throwable)
                                if (throwable is DataException) {
                                    ToastUtils.show(throwable.errorMessage)
                                } else {
                                    ToastUtils.show("获取礼物信息失败")
                                }
                                stateData.postValue(State.ERROR)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Opens recharge in two gates: checkLoginAndBlackList, then the room verifier's checkAll. Only
     * when both pass is RechargeDialogEvent(true) posted and the "recharge" click tracked. One
     * RechargeVerifyCallback records failures from either gate. If verifyViewModel is null,
     * nothing happens after the first gate.
     */
    fun showRechargeDialog() {
        val checkAllCallback = RechargeVerifyCallback()
        val verifyViewModel = LiveRoomHelper.verifyViewModel
        checkLoginAndBlackList({
            verifyViewModel?.checkAll({
                DiablobaseEventBus.getInstance()
                    .getLiveDataObservable(RechargeDialogEvent::class.java).post(
                        RechargeDialogEvent(true)
                    )
                val session = LiveContextManager.instance.getSessionId()
                EventTracker.track(
                    "live_gift_panel",
                    "recharge", "recharge",
                    null, mapOf("k4" to (session ?: ""))
                )
            },checkAllCallback)
        },checkAllCallback)

    }

    /**
     * Does nothing without a top fragment. Otherwise the asset lookup and the tracking call run
     * through LoginUtil.runWhenLoggedIn.
     */
    fun toOverage() {
        val fragmentActivity = LiveContextManager.instance.getTopFragment()
        if (fragmentActivity != null) {
            LoginUtil.runWhenLoggedIn(fragmentActivity, action = {
                LiveAssetsManager.getInstance().getAssets()
                val sessionId = LiveContextManager.instance.getSessionId()
                EventTracker.track(
                    "live_gift_panel",
                    "live_my_assets",
                    "live_my_assets",
                    null,
                    mapOf("k4" to (sessionId ?: ""))
                )
            })
        }
    }

    /**
     * Single-flight gate for gift sends: at most one request is in flight, and further gifts wait
     * in sendQueue.
     */
    fun tryPopRequest() {

        Logger.debug(
            "GiftViewModel tryPopRequest queue size=" + sendQueue.size + ", isDoingSendGiftRequest=" + isSendingRequest
        )

        // Another request is still in flight. Its success handler calls this method again, so the
        // queued entry is not lost.
        if (isSendingRequest) {
            return
        }
        // 把第一个送礼推出队列
        val giftParam = sendQueue.poll() ?: return
        // The flag is set before the coroutine launches, so a second call arriving meanwhile
        // returns early instead of sending in parallel.
        isSendingRequest = true

        doSendGiftRequest(giftParam)
    }

    /**
     * Only posts the new selection; it does not change any gift's currentSelect flag.
     */
    fun selectGift(selectGiftInfo: GiftInfo) {
        selectedGift.postValue(selectGiftInfo)
    }

    /**
     * Splits the list into pages of DEFAULT_PAGER_DVI_SIZE. For example, 19 gifts give 19 / 8 = 2
     * full pages (0..7 and 8..15), and the remainder of 3 makes a third page holding 16..18. 16
     * gifts give exactly two pages. An empty list gives no pages.
     */
    fun buildPagerItems(list: List<GiftInfo>): ArrayList<GiftPagerItem> {
        val list1 = arrayListOf<GiftPagerItem>()
        try {
            val size = list.size
            // If this is true, the loop below covers every gift and no partial page is added. An
            // empty list also counts as exact, since 0 % 8 == 0.
            val isExactDviPageSize = size % DEFAULT_PAGER_DVI_SIZE == 0
            for (i in 0 until size / DEFAULT_PAGER_DVI_SIZE) {
                val model = GiftPagerItem()
                model.giftInfo.addAll(
                    list.subList(
                        i * DEFAULT_PAGER_DVI_SIZE,
                        i * DEFAULT_PAGER_DVI_SIZE + DEFAULT_PAGER_DVI_SIZE
                    )
                )
                list1.add(model)
            }
            // The number of full pages tells where the leftover gifts start: size1 * 8.
            val size1 = list1.size
            if (!isExactDviPageSize) {
                val model = GiftPagerItem()
                model.giftInfo.addAll(
                    list.subList(
                        size1 * DEFAULT_PAGER_DVI_SIZE,
                        size1 * DEFAULT_PAGER_DVI_SIZE + size % DEFAULT_PAGER_DVI_SIZE
                    )
                )
                list1.add(model)
            }
            return list1
        } catch (e: Exception) {
            ToastUtils.show("礼物面板数据加载失败")
            return list1
        }
    }

    /**
     * Checks run in a fixed order, and each failure records a verify event with its code: network
     * (10), full login, anchor blacklist (12), user blacklist (13), then the room verifier. batter
     * marks a repeat tap of a combo, and count is the amount sent. Only when every check passes is
     * a request queued.
     */
    fun sendGift(batter: Boolean, giftInfo: GiftInfo, count: Int) {
        val userLiveProfileViewModel = LiveRoomHelper.userLiveProfileViewModel
        val profileData = userLiveProfileViewModel?.profileInfo
        val userProfileInfo = profileData?.value
        val bizLiveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
        //网络校验
        if (!NetworkMonitor.getInstance().isConnected) {
            ToastUtils.show("网络异常，请检查网络设置")
            trackSendVerify(giftInfo, batter, count, 10)
            return
        }
        // A user who is not logged in is sent to login. Afterwards the panel data is reloaded, but
        // this gift is not sent.
        if (!LoginUtil.isFullyLoggedIn()){
            trackSendVerify(giftInfo, batter, count, VerifyViewModel.CheckResult.ERROR_CODE_LOGIN.code)
            val fragmentActivity = LiveContextManager.instance.getTopFragment()
            if (fragmentActivity != null) {
                LoginUtil.runWhenLoggedIn(fragmentActivity, action = {
                    loadGiftData()
                })
            }
            return
        }
        if (coinResult.value?.anchorInBlackList == true) {
            ToastUtils.show("主播未开启打赏")
            trackSendVerify(giftInfo, batter, count, 12)
            return
        }
        if (coinResult.value?.userInBlackList == true) {
            ToastUtils.show("账户异常，请联系客服处理")
            trackSendVerify(giftInfo, batter, count, 13)
            return
        }
        // Used for verifier failures: it only records the verify event and logs it. No toast is
        // shown from here.
        val checkAllCallback: VerifyViewModel.VerifyCallback =
            object : VerifyViewModel.VerifyCallback {
                override fun onFail(error: Int) {
                    trackSendVerify(giftInfo, batter, count, error)
                    Logger.error("送礼校验失败, error: $error")
                }
            }
        val verifyViewModel = LiveRoomHelper.verifyViewModel
        // If verifyViewModel is null, no check runs and no gift is queued.
        verifyViewModel?.checkAll({
            val balance = copperBalance.value
            giftInfo.price
            // The first tap of a combo-capable gift sets sending to true and records a
            // "send_continuous" click. Single gifts and repeat combo taps skip this step.
            if (!batter && giftInfo.comboEnable) {
                sending.postValue(true)
                EventTracker.track("live_gift_panel", "send_continuous",
                    "send_continuous", giftInfo.giftInfoType.toString(), mapOf(
                        "num" to count.toString(),
                        "item_id" to giftInfo.giftInfoId.toString(),
                        "item_name" to giftInfo.name.orEmpty(),
                        "position" to giftInfo.currentPage.toString(),
                        "k4" to (LiveContextManager.instance.getSessionId() ?: ""),
                        "k5" to giftInfo.price.toString()
                    ))
            }
            var commentColorId: String? = null
            var commentColor: String? = null
            var fansRankLevel: Int? = null
            var fansRankName: String? = null
            // The comment colour and fan rank go into the request only if the sender is subscribed
            // to the room; otherwise they stay null. A missing profile also leaves them null.
            userProfileInfo?.apply {
                if (isSubscribedRoom) {
                    commentColorId = this.userCommentColorId
                    commentColor = this.commentColor
                    fansRankLevel = level
                    fansRankName = fansLabel
                }
            }
            val sessionInfo = LiveContextManager.instance
            // A room id that is not numeric becomes null here, and then 0L in the request below; a
            // null live id likewise becomes 0L.
            val roomId = sessionInfo.roomId?.toLongOrNull()
            val liveId = sessionInfo.liveIdAsLong
            val giftInfoId: Long = giftInfo.giftInfoId
            val giftInfoVersion: Int = giftInfo.giftInfoVersion

            val giftParam = GiftRepository.GiftGiveParam(
                liveId = liveId ?: 0L,
                roomId = roomId ?: 0L,
                giftId = giftInfoId,
                giftVersion = giftInfoVersion,
                giftAmount = count,
                senderNick = bizLiveLoginAdapter.nickName.orEmpty(),
                senderAvatar = bizLiveLoginAdapter.avatarUrl.orEmpty(),
                combo = giftInfo.comboEnable,
                commentColorId = commentColorId,
                commentColor = commentColor,
                fansLevel = fansRankLevel,
                fansLabel = fansRankName,
                giftInfo = giftInfo,
                batter = batter,
            )
            // Queued rather than sent directly, so rapid taps are sent one after another in order.
            enqueueRequest(giftParam)
        }, checkAllCallback)
    }

    /**
     * offer on this unbounded queue does not block. tryPopRequest then starts the entry only if no
     * other request is in flight.
     */
    fun enqueueRequest(consumeGiftRequestDto: GiftRepository.GiftGiveParam) {
        sendQueue.offer(consumeGiftRequestDto)
        tryPopRequest()
    }

    /**
     * Sends one gift. The repository call and the liveCatch operator run on Dispatchers.IO because
     * of flowOn. The result is collected in viewModelScope and handed to handleSendSuccess or
     * handleSendFailure, which release the single-flight flag.
     */
    fun doSendGiftRequest(giftGiveParam: GiftRepository.GiftGiveParam) {
        viewModelScope.launch {
            giftRepository.sendGift(giftGiveParam)
                .liveCatch {
                    // A thrown error resets the gate and drops every queued gift, then toasts and
                    // records the result with "unknown_error".
                    isSendingRequest = false
                    sendQueue.clear()
                    showErrorToast(it)
                    trackSendResult(
                        giftGiveParam.giftInfo,
                        giftGiveParam.batter,
                        giftGiveParam.giftAmount,
                        false,
                        "unknown_error"
                    )
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    when (it) {
                        is RemoteResult.Success -> {
                            // A success updates the balance, broadcasts the gift and pops the next
                            // queued request; the success result is tracked after that.
                            val data = it.value
                            handleSendSuccess(data)
                            trackSendResult(
                                giftGiveParam.giftInfo,
                                giftGiveParam.batter,
                                giftGiveParam.giftAmount,
                                true
                            )
                        }

                        is RemoteResult.Failure -> {
                            // A Failure result goes through business-code handling, which also
                            // resets the gate and clears the queue.
                            handleSendFailure(it.throwable,giftGiveParam)
                        }
                    }
                }
        }
    }

    /**
     * 更新铜币余额
     */
    fun handleSendSuccess(data: GiftGiveInfo) {
        // The balance is only replaced when the response carries one; otherwise the old value
        // stays.
        if (data.copperBalance != null) {
            copperBalance.postValue(data.copperBalance!!)
        }
        // Broadcasts the completed gift on the event bus so other parts of the room can react to
        // it.
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(GiftGiveReceiveEvent::class.java)
            .post(GiftGiveReceiveEvent(data))
        // The flag must be cleared before tryPopRequest; otherwise the next queued gift would be
        // refused and would stay in the queue.
        isSendingRequest = false
        tryPopRequest()
        Logger.debug("GiftViewModel success")
    }

    /**
     * Any failure discards all pending gifts, so taps queued behind a failed send are never sent.
     * The follow-up depends on the DataException code. Not enough money shows the recharge dialog,
     * which goes through the login and blacklist checks again. A version mismatch reloads the
     * panel. The two amount limits post to toastMessage for observers to display instead of
     * toasting.
     */
    fun handleSendFailure(it: Throwable,giftGiveParam: GiftRepository.GiftGiveParam) {
        isSendingRequest = false
        sendQueue.clear()
        if (it is DataException) {
            when (it.errorCode) {
                /*错误业务码*/
                FAIL_BIZ_MONEY_NOT_ENOUGH -> {
                    showErrorToast(it)
                    showRechargeDialog()
                }
                FAIL_BIZ_DATA_VERSION_NOT_MATCH -> {
                    showErrorToast(it)
                    loadGiftData()
                }
                FAIL_BIZ_CONSUME_TODAY_AMOUNT_LIMITED -> {
                    toastMessage.postValue(it.errorMessage)
                }
                FAIL_BIZ_CONSUME_AMOUNT_LIMITED -> {
                    toastMessage.postValue(it.errorMessage)
                }
                else -> showErrorToast(it)
            }
            // A DataException is tracked with its server code. Any other throwable is tracked as
            // "-99" and shows no toast.
            trackSendResult(giftGiveParam.giftInfo, giftGiveParam.batter, giftGiveParam.giftAmount, false, it.errorCode)
        }else{
            trackSendResult(giftGiveParam.giftInfo, giftGiveParam.batter, giftGiveParam.giftAmount, false, "-99")
        }
    }

    /**
     * An empty server message falls back to a generic send-error text.
     */
    fun showErrorToast(it: DataException) {
        if (it.errorMessage.isEmpty()) {
            ToastUtils.show("送礼异常")
        } else {
            ToastUtils.show(it.errorMessage)
        }
    }

    //点击送礼按钮之后，设置正在送礼
    fun setSending(sending: Boolean) {
        // postValue, so the change reaches observers asynchronously and may be called off the main
        // thread.
        this.sending.postValue(sending)
    }

    /**
     * Also posted asynchronously, so reading copperBalance.value right after this call may still
     * give the old number.
     */
    fun setCopperBalance(value: Long) {
        copperBalance.postValue(value)
    }
    /**
     * Records the failure code of a refused recharge attempt under k8, together with the session
     * id.
     */
    class RechargeVerifyCallback : VerifyViewModel.VerifyCallback {
        override fun onFail(error: Int) {
            val session = LiveContextManager.instance.getSessionId()
            EventTracker.track(
                "live_gift_panel",
                "recharge_verify",
                "recharge_verify",
                null,
                mapOf(
                    "k4" to (session ?: ""),
                    "k8" to error.toString()
                )
            )
        }
    }

    /**
     * Shared constants. The FAIL_BIZ_ strings are compared against DataException.errorCode in
     * handleSendFailure.
     */
    companion object {
        // 每页礼物数量
        private const val DEFAULT_PAGER_DVI_SIZE = 8

        /**
         * Each string is the exact server error code matched in handleSendFailure's when.
         */
        private const val FAIL_BIZ_MONEY_NOT_ENOUGH = "FAIL_BIZ_MONEY_NOT_ENOUGH"
        private const val FAIL_BIZ_DATA_VERSION_NOT_MATCH = "FAIL_BIZ_DATA_VERSION_NOT_MATCH"
        private const val FAIL_BIZ_CONSUME_TODAY_AMOUNT_LIMITED = "FAIL_BIZ_CONSUME_TODAY_AMOUNT_LIMITED"
        private const val FAIL_BIZ_CONSUME_AMOUNT_LIMITED = "FAIL_BIZ_CONSUME_AMOUNT_LIMITED"
    }

    /**
     * Records the outcome of a send: k8 is "1" on success and "2" on failure, and k9 holds the
     * error code, or an empty string.
     */
    private fun trackSendResult(
        giftInfo: GiftInfo,
        isContinuous: Boolean,
        count: Int,
        isSuccess: Boolean,
        errorCode: String? = null
    ) {
        // The event name tells repeat combo taps apart from single sends.
        val eventName = if (isContinuous) "send_continuous_result" else "send_single_result"
        EventTracker.track("live_gift_panel", eventName, eventName,
            giftInfo.giftInfoType.toString(), mapOf(
                "num" to count.toString(),
                "item_id" to giftInfo.giftInfoId.toString(),
                "item_name" to giftInfo.name.orEmpty(),
                "position" to giftInfo.currentPage.toString(),
                "k4" to (LiveContextManager.instance.getSessionId() ?: ""),
                "k5" to giftInfo.price.toString(),
                "k8" to if (isSuccess) "1" else "2",
                "k9" to (errorCode ?: "")
            ))
    }

    /**
     * Records why a send was stopped before any request was made, with the check's code under k8.
     */
    private fun trackSendVerify(
        giftInfo: GiftInfo,
        isContinuous: Boolean,
        count: Int,
        code: Int
    ) {
        val eventName = if (isContinuous) "send_continuous_verify" else "send_single_verify"
        EventTracker.track("live_gift_panel", eventName, eventName,
            giftInfo.giftInfoType.toString(), mapOf(
                "num" to count.toString(),
                "item_id" to giftInfo.giftInfoId.toString(),
                "item_name" to giftInfo.name.orEmpty(),
                "position" to giftInfo.currentPage.toString(),
                "k4" to (LiveContextManager.instance.getSessionId() ?: ""),
                "k5" to giftInfo.price.toString(),
                "k8" to code.toString()
            ))
    }
    /**
     * Runs the same login and blacklist checks as the start of sendGift, with the same codes: 12,
     * 13 and the login code. It calls callback only when all pass. If the user is not logged in, a
     * login prompt opens and then the panel is reloaded; callback itself is not called.
     */
    fun checkLoginAndBlackList(callback: () -> Unit,checkAllCallback: VerifyViewModel.VerifyCallback?) {
        if (LoginUtil.isFullyLoggedIn()) {
            if (coinResult.value?.anchorInBlackList == true) {
                ToastUtils.show("主播未开启打赏")
                checkAllCallback?.onFail(12)
            } else if (coinResult.value?.userInBlackList == true) {
                ToastUtils.show("账户异常，请联系客服处理")
                checkAllCallback?.onFail(13)
                return
            } else {
                callback()
            }
        } else {
            checkAllCallback?.onFail(VerifyViewModel.CheckResult.ERROR_CODE_LOGIN.code)
            val fragmentActivity = LiveContextManager.instance.getTopFragment()
            if (fragmentActivity != null) {
                LoginUtil.runWhenLoggedIn(fragmentActivity, action = {
                    loadGiftData()
                })
            }
        }
    }
}
