/*
 * Takes gift events from the event bus, loads each gift's resources one at a time, and sorts
 * finished gifts into a normal display queue and an effect display queue that callers drain
 * through the poll and take methods. Incoming gifts are checked against the room's rewardEnabled
 * switch and then wait in pendingQueue. processNextGift runs only one resource load at a time, and
 * its callback hands the gift to putToQueue, which picks the target queues and posts notification
 * events. Panel events update panelShown, which decides whether other users' effect gifts are
 * queued. Observers are registered in init and removed in onCleared.
 */
package com.r2.diablo.live.livestream.modules.gift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.entity.event.common.RoomPanelStateChangeEvent
import com.r2.diablo.live.livestream.entity.event.gift.GiftGiveReceiveEvent
import com.r2.diablo.live.livestream.entity.event.gift.GiftToggleEvent
import com.r2.diablo.live.livestream.entity.event.gift.ReceiveGiftMsgEvent
import com.r2.diablo.live.livestream.entity.event.giftqueue.GiftEffectQueueReceiveEvent
import com.r2.diablo.live.livestream.entity.event.giftqueue.GiftQueueReceiveEvent
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.modules.gift.download.GiftManager
import com.r2.diablo.live.livestream.modules.gift.download.GiftResRequestParam
import com.r2.diablo.live.livestream.modules.gift.download.GiftResResultParam
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo
import com.r2.diablo.live.livestream.ui.viewmodel.BaseViewModel
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.FunctionSwitchUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.modules.gift.download.GiftResResultCallback
import sdk.diablo.core.live.stream.modules.gift.queue.data.GiftQueue

class GiftQueueViewModel : BaseViewModel() {
    /**
     * Holds gifts that passed shouldQueueNormal and had resources resolved; drained by
     * pollNormalExcluding and takeNormalGift.
     */
    private val normalQueue = GiftQueue()
    /**
     * Only gets gifts that also entered normalQueue, have effectId above zero, and passed
     * shouldQueueEffect.
     */
    private val effectQueue = GiftQueue()
    
    @Volatile
    private var panelShown = false // 竖屏下房间面板是否显示
    /**
     * Bounded to 128 waiting gifts; when full, offer returns false and the new gift is not added.
     */
    private val pendingQueue = java.util.concurrent.LinkedBlockingQueue<GiftGiveInfo>(128)
    /**
     * True while one resource load is in flight, so a new gift that arrives during a load waits in
     * pendingQueue instead of starting a second load.
     */
    private var requesting = java.util.concurrent.atomic.AtomicBoolean(false)

//    关闭礼物开关
    private val giftToggleObserver = object : Observer<GiftToggleEvent> {
        override fun onChanged(t: GiftToggleEvent) {
            // Acts only when the toggle is switched off and the user is fully logged in; it clears
            // that user's gifts from both display queues, but gifts still in pendingQueue are left
            // alone.
            if (!t.data && LoginUtil.isFullyLoggedIn()) {
                //移除当前用户的礼物
                val userId = LiveAdapterManager.getInstance().getBizLiveLoginAdapter()?.getUserId()!!
                normalQueue.removeUser(userId)
                effectQueue.removeUser(userId)
            }
        }
    }
//    接收礼物消息
    private val receiveGiftObserver = object : Observer<ReceiveGiftMsgEvent> {
        override fun onChanged(t: ReceiveGiftMsgEvent) {
            val giftGiveInfo : GiftGiveInfo = t.data as GiftGiveInfo
            // Gifts whose sender is the current login user are skipped here; other senders go
            // through the same path as GiftGiveReceiveEvent.
            if (giftGiveInfo.senderInfo.userId != LiveAdapterManager.getInstance().getBizLiveLoginAdapter()!!.getUserId()) {
                handleGiftGiveInfo(giftGiveInfo)
            }
        }

    }
//房间面板显隐，影响特效队列入队
    private val roomPanelObserver = object : Observer<RoomPanelStateChangeEvent> {
        override fun onChanged(data: RoomPanelStateChangeEvent) {
            // Landscape events leave panelShown unchanged, so the last portrait state stays in
            // force.
            if (data.isLandscape) {
                return
            }
            panelShown = data.isShow
        }
    }
    
    private val giftGiveObserver = object : Observer<GiftGiveReceiveEvent> {
        override fun onChanged(t: GiftGiveReceiveEvent) {
            val giftGiveInfo : GiftGiveInfo = t.data as GiftGiveInfo
            handleGiftGiveInfo(giftGiveInfo)
        }
    }
    
    /**
     * Drains pendingQueue one gift at a time: both callbacks clear the flag and call this method
     * again. For example, if gifts B and C arrive while A is loading, both calls return at the
     * flag check, and A's callback then starts B, and B's starts C.
     */
    private fun processNextGift() {
        if (requesting.get()) return
        val gift = pendingQueue.poll() ?: return
        //占住锁
        requesting.set(true)
        val param = GiftResRequestParam(
            gift.giftRenderInfo.giftId,
            gift.giftRenderInfo.ver,
            gift.giftRenderInfo.effectId,
            gift.giftRenderInfo.effectVersion,
            gift.giftRenderInfo.bubbleId,
            gift.giftRenderInfo.bubbleVersion
        )
        GiftManager.getInstance()
            .loadGiftAllResInfo(param, object : GiftResResultCallback {
                override fun onComplete(res: GiftResResultParam) {
                    Logger.log("GiftQueueViewModel handleGiftGiveInfo onComplete")
                    // Detaches this callback from GiftManager before the gift moves on.
                    GiftManager.getInstance().removeGiftDownloadCallback(this)
                    gift.res = res
                    putToQueue(gift)
                    //入队后释放锁，继续下一个礼物
                    requesting.set(false)
                    processNextGift()
                }

                override fun onFail(res: GiftResResultParam?, e: Exception?) {
                    Logger.log("GiftQueueViewModel handleGiftGiveInfo onFail")
                    GiftManager.getInstance().removeGiftDownloadCallback(this)
                    // On failure res may be null, and putToQueue then drops the gift without
                    // queuing or notifying.
                    gift.res = res
                    putToQueue(gift)
                    //入队后释放锁，继续下一个礼物
                    requesting.set(false)
                    processNextGift()
                }
            })
    }

    init {
        // 清空待处理队列、进行中重置
        pendingQueue.clear()
        requesting.set(false)
        // Registration runs after the pending state is reset, so no event can reach the queues
        // earlier.
        registerObservers()
    }

    private fun registerObservers() {
        DiablobaseEventBus.getInstance().getLiveDataObservable(GiftToggleEvent::class.java).observeForever(giftToggleObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(ReceiveGiftMsgEvent::class.java).observeForever(receiveGiftObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(RoomPanelStateChangeEvent::class.java).observeForever(roomPanelObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(GiftGiveReceiveEvent::class.java).observeForever(giftGiveObserver)
    }

    private fun unregisterObservers() {
        DiablobaseEventBus.getInstance().getLiveDataObservable(GiftToggleEvent::class.java).removeObserver(giftToggleObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(ReceiveGiftMsgEvent::class.java).removeObserver(receiveGiftObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(RoomPanelStateChangeEvent::class.java).removeObserver(roomPanelObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(GiftGiveReceiveEvent::class.java).removeObserver(giftGiveObserver)
    }
    
    /**
     * Synchronized serialises concurrent callers around the offer and start. Nothing happens while
     * the live room view model or its room detail value is missing, so gifts that arrive before
     * the room detail loads are not kept.
     */
    @Synchronized
    fun handleGiftGiveInfo(giftGiveInfo: GiftGiveInfo) {
        Logger.log("GiftQueueViewModel handleGiftGiveInfo")
        val streamViewModel =
            LiveRoomHelper.getLiveRoomViewModel()
        val roomDetailLiveData: LiveData<RoomDetail>? = streamViewModel?.getRoomDetailLiveData()
        val detail = roomDetailLiveData?.value ?: return
    
        if (detail.getSwitchByKey("rewardEnabled")) {
            // 收进队列，排队依次下载资源并入队
            pendingQueue.offer(giftGiveInfo)
            processNextGift()
        } else {
            Logger.log("FunctionSwitch handleGiftGiveInfo REWARD_ENABLED is false")
        }
    }

    private fun putToQueue(giftGiveInfo: GiftGiveInfo) {
        Logger.log("GiftQueueViewModel putToQueue")
        val giftResourceInfo = giftGiveInfo.res
        // A gift with no resolved resources or no giftInfo is neither queued nor announced.
        if ((giftResourceInfo != null) && (giftResourceInfo.giftInfo != null)) {
            val isNormalShould = shouldQueueNormal(giftGiveInfo)
            if (isNormalShould) {
                normalQueue.offer(giftGiveInfo)
            }
            // Posted for every gift with resources, even when shouldQueueNormal returned false and
            // the gift is not in normalQueue.
            DiablobaseEventBus.getInstance().getLiveDataObservable(GiftQueueReceiveEvent::class.java).post(GiftQueueReceiveEvent(giftGiveInfo)) // 通知展示动效
            val renderInfo = giftGiveInfo.giftRenderInfo
            if (renderInfo != null) {
                val isEffectShould = shouldQueueEffect(giftGiveInfo)
                // Example: another user's gift with effectId 5, sent in portrait while the panel
                // is shown, on a phone. The normal check passes by the switch default, but the
                // effect check returns false, so the gift goes only to normalQueue.
                if (renderInfo.effectId > 0 && isNormalShould && isEffectShould) {
                    effectQueue.offer(giftGiveInfo)
                    DiablobaseEventBus.getInstance().getLiveDataObservable(GiftEffectQueueReceiveEvent::class.java).post(GiftEffectQueueReceiveEvent(giftGiveInfo)) // 通知展示动效
                }
            }
        }
    }

    /**
     * The current user's own gifts always qualify when the login id is positive. Any other sender,
     * or a non-positive login id, falls back to the ENABLE_GIFT_ANIMATION switch, which defaults
     * to true.
     */
    private fun shouldQueueNormal(giftGiveInfo: GiftGiveInfo?): Boolean {
        // 自己送出的普通礼物必须进队列
        val loginUserId = LiveAdapterManager.getInstance().getBizLiveLoginAdapter()?.getLoginUserId()!!
        if (loginUserId > 0L && giftGiveInfo != null && giftGiveInfo.senderInfo != null) {
            if (loginUserId == giftGiveInfo.senderInfo!!.userId) {
                return true
            }
        }
        // 开关控制
        return FunctionSwitchUtil.getBoolean("ENABLE_GIFT_ANIMATION", true)
    }

    /**
     * The tablet check comes first, so on tablets even the user's own effect gifts are refused.
     */
    private fun shouldQueueEffect(giftGiveInfo: GiftGiveInfo?): Boolean {
        // 平板不展示效果礼物
        if (DensityUtil.isTablet()) return false
        // 自己送出的效果礼物必须进队列
        val loginUserId = LiveAdapterManager.getInstance().getBizLiveLoginAdapter()?.getLoginUserId()!!
        if (loginUserId > 0L && giftGiveInfo != null && giftGiveInfo.senderInfo != null) {
            if (loginUserId == giftGiveInfo.senderInfo!!.userId) {
                return true
            }
        }
        // 面板未显示，其他人的礼物才展示
        return !panelShown
    }

    override fun onCleared() {
        super.onCleared()
        // Observers added with observeForever stay attached until removed, so they must be
        // detached here or they keep calling into this cleared instance.
        unregisterObservers()
    }

    // 从队列中取出不在排除列表中的礼物
    fun pollNormalExcluding(excludeInfoList: List<GiftGiveInfo>, excludeGiftId: Int): GiftGiveInfo? {
        return normalQueue.pollExcluding(excludeInfoList, excludeGiftId)
    }

    /**
     * Same as pollNormalExcluding, but reads from the effect queue.
     */
    fun pollEffectExcluding(excludeInfoList: List<GiftGiveInfo>, excludeGiftId: Int): GiftGiveInfo? {
        return effectQueue.pollExcluding(excludeInfoList, excludeGiftId)
    }

    fun getNormalQueueSize(): Int = normalQueue.size()

    /**
     * Delegates to normalQueue.take with the given gift and index.
     */
    fun takeNormalGift(giftGiveInfo: GiftGiveInfo, index: Int): GiftGiveInfo? = normalQueue.take(giftGiveInfo, index)
}
