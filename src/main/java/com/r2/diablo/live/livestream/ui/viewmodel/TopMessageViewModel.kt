/*
 * Queues short notices for the top of a live room (user enters, goods browse and buy, game
 * atmosphere download and subscribe) and hands them out one at a time. Browse, buy and atmosphere
 * producers check a per-type cap, comparing messageCounts with MessageLimitConfig, before enqueue
 * puts a MessageInfo into a bounded queue and posts true to hasMessage. The reader takes each
 * message with pollMessage, which lowers the counts, skips stale enter-room messages and shortens
 * the display time while others wait. Enter-room events from the EventBus go to enterRoom on a
 * separate path; the bus registration made in init is removed in onCleared, along with the
 * atmosphere callback.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import android.text.SpannableString
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.base.ktutils.isNotNullNotBlank
import com.r2.diablo.live.export.base.data.GameAtmosphere
import com.r2.diablo.live.livestream.entity.msg.UserEnterMsg
import com.r2.diablo.live.livestream.modules.card.GameAtmosphereManager
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.base.lib.event.EventObserver
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager
import core.live.platform.feature.context.config.limit.MessageLimitConfig
import sdk.shared.core.live.stream.fans.badge.FansBadgeHelper
import kotlinx.coroutines.isActive
import java.util.concurrent.LinkedBlockingQueue

class TopMessageViewModel : ViewModel(), EventObserver {
    companion object {
        const val MESSAGE_TYPE_GOODS_BROWSE = 2
        const val MESSAGE_TYPE_GOODS_BUY = 3
        const val MESSAGE_TYPE_ENTER_ROOM = 1
        const val MESSAGE_TYPE_ATMOSPHERE_DOWNLOAD = 4
        const val MESSAGE_TYPE_ATMOSPHERE_SUBSCRIBE = 5
    }

    private val TAG = "TopMessageViewModel"

    /**
     * Holds at most 256 messages; offer does not block, so when the queue is full a new message is
     * dropped.
     */
    private val messageQueue = LinkedBlockingQueue<MessageInfo>(256)
    /**
     * Number of queued messages per MESSAGE_TYPE key; it rises only on a successful offer and
     * falls on each poll, so it tracks what is waiting rather than what was ever shown.
     */
    private val messageCounts = SparseArray<Int>()

    /**
     * Kept as a field so onCleared can unregister the same instance that requestAtmosphere
     * registered.
     */
    private val atmosphereCallback = object : GameAtmosphereManager.AtmosphereCallback {
        override fun onResult(result: List<GameAtmosphere>) {
            onAtmosphereList(result)
        }
    }

    private val _hasMessage = MutableLiveData<Boolean>()
    val hasMessage: MutableLiveData<Boolean>
        get() = _hasMessage

    private val enterRoomLiveData = MutableLiveData<UserEnterMsg>()
    val enterRoom: MutableLiveData<UserEnterMsg>
        get() = enterRoomLiveData

    init {
        EventBus.getInstance().register(this)
    }

    override fun observeEvents(): Array<String> {
        return arrayOf("event_user_enter_room")
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getInstance().unregister(this)
        GameAtmosphereManager.getInstance().unRegisterDataCallback(atmosphereCallback)
    }

    override fun onEvent(event: String?, data: Any?) {
        // A null event becomes "" and falls to the else branch; only non-blank nicks reach
        // enterRoom, and postValue allows a call from any thread.
        when (event ?: "") {
            "event_user_enter_room" -> {
                (data as? UserEnterMsg)?.let {
                    if (it.nick.isNotNullNotBlank()) {
                        enterRoomLiveData.postValue(it)
                    }
                }
            }
            else -> Unit
        }
    }

    fun addUserEnter(enterRoomMsg: UserEnterMsg) {
        // The badge form needs both a positive fansLevel and a non-empty fansLabel; otherwise the
        // message is queued as plain text.
        if (enterRoomMsg.fansLevel > 0 && !TextUtils.isEmpty(enterRoomMsg.fansLabel)) {
            this.showFansBadgeEnter(enterRoomMsg)
        } else {
            enqueue(MESSAGE_TYPE_ENTER_ROOM, enterRoomMsg.nick, null)
        }
    }

    private fun showFansBadgeEnter(enterRoomMsg: UserEnterMsg) {
        // The message is queued only when the helper calls onBadge; a null span still queues the
        // plain message, so the enter is not lost.
        FansBadgeHelper.getSpannableForTextView(enterRoomMsg.fansLevel, enterRoomMsg.fansLabel, callback = object : FansBadgeHelper.FansBadgeCallback {
            override fun onBadge(ss: SpannableString?) {
                if (ss != null) {
                    val spans = arrayListOf<SpannableString>()
                    spans.add(ss)
                    enqueue(MESSAGE_TYPE_ENTER_ROOM, enterRoomMsg.nick, spans)
                } else {
                    enqueue(MESSAGE_TYPE_ENTER_ROOM, enterRoomMsg.nick, null)
                }
            }
        })
    }

    fun addBrowseMessage(msg: String) {
        // The test is "greater than", so a limit of 3 admits a fourth message: with 3 queued, 3 >
        // 3 is false and the count becomes 4, and only the fifth is dropped.
        if (messageCounts.get(MESSAGE_TYPE_GOODS_BROWSE, 0) > MessageLimitConfig.instance.browseLimit()) {
            Logger.d("$TAG drop goods browse msg=$msg")
            return
        }
        enqueue(MESSAGE_TYPE_GOODS_BROWSE, msg, null)
    }

    fun addBuyMessage(msg: String) {
        if (messageCounts.get(MESSAGE_TYPE_GOODS_BUY, 0) > MessageLimitConfig.instance.buyLimit()) {
            Logger.d("$TAG drop goods buy msg=$msg")
            return
        }
        enqueue(MESSAGE_TYPE_GOODS_BUY, msg, null)
    }

    private fun addAtmosphereDownload(msg: String) {
        if (messageCounts.get(MESSAGE_TYPE_ATMOSPHERE_DOWNLOAD, 0) > MessageLimitConfig.instance.atmosphereLimit()) {
            Logger.d("$TAG drop game atmosphere download msg=$msg")
            return
        }
        enqueue(MESSAGE_TYPE_ATMOSPHERE_DOWNLOAD, msg, null)
    }

    private fun addAtmosphereSubscribe(msg: String) {
        // Subscribe shares atmosphereLimit with download, but each type is counted under its own
        // key.
        if (messageCounts.get(MESSAGE_TYPE_ATMOSPHERE_SUBSCRIBE, 0) > MessageLimitConfig.instance.atmosphereLimit()) {
            Logger.d("$TAG drop game atmosphere subscribe msg=$msg")
            return
        }
        enqueue(MESSAGE_TYPE_ATMOSPHERE_SUBSCRIBE, msg, null)
    }

    private fun enqueue(messageType: Int, content: String, iconSpans: List<SpannableString>?) {
        // Empty content is ignored completely: no count change and no hasMessage signal.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val messageInfo = createMessage(messageType, content, iconSpans)
        if (messageQueue.offer(messageInfo)) {
            messageCounts.put(messageType, messageCounts.get(messageType, 0) + 1)
        }
        // Posted even when offer failed because the queue was full.
        _hasMessage.postValue(true)
    }

    /** The forms the top message frame reads: user enters, the "a message is queued" signal, goods messages, the next message. */
    val userEnterLiveData: MutableLiveData<UserEnterMsg>
        get() = enterRoom

    val hideLiveData: MutableLiveData<Boolean>
        get() = hasMessage

    /**
     * Each read removes a message from the queue, so reading it twice takes two messages.
     */
    val messageInfo: MessageInfo?
        get() = pollMessage()

    fun showBrowseGoods(msg: String?) { if (msg != null) addBrowseMessage(msg) }

    fun showBuySuccessGoods(msg: String?) { if (msg != null) addBuyMessage(msg) }

    /** Starts the game's atmosphere messages of the room. */
    fun loadGameInfo(gameId: Long?) = requestAtmosphere(gameId)

    fun clearEnterRoom() {
        // Uses setValue, so it has to run on the main thread.
        enterRoomLiveData.value = null
    }

    private fun createMessage(messageType: Int, content: String, iconSpans: List<SpannableString>?): MessageInfo {
        // addTime is the moment of queuing, which shouldDrop measures the enter-room timeout from.
        return MessageInfo(messageType, content, System.currentTimeMillis(), displayDuration(messageType), iconSpans)
    }

    fun pollMessage(): MessageInfo? {
        return if (queueSize() > 0) {
            var messageInfo = messageQueue.poll()
            // Every polled message is subtracted from its type's count, including those polled by
            // the loop below. The default of 1 makes a missing entry come out as 0.
            messageCounts.put(messageInfo.messageType(), messageCounts.get(messageInfo.messageType(), 1) - 1)
            // If the queue runs dry, poll gives null, shouldDrop(null) is false and the loop ends,
            // so null can be returned even though the queue had messages at the start.
            while (shouldDrop(messageInfo)) {
                messageInfo = messageQueue.poll()
                if (messageInfo != null) {
                    messageCounts.put(messageInfo.messageType(), messageCounts.get(messageInfo.messageType(), 1) - 1)
                }
            }
            // 当队列里还有消息, 缩短其显示时长
            if (queueSize() > 0 && messageInfo != null) {
                // This changes the message object itself: a buy message set to 7500 becomes 2500,
                // and a browse message 4500 becomes 500, when another message is still waiting.
                messageInfo.showDuration(adjustedDuration(messageInfo.messageType(), messageInfo.showDuration()))
            }
            messageInfo
        } else {
            null
        }
    }

    /**
     * Only enter-room messages expire; every other type is kept no matter how long it waited.
     */
    private fun shouldDrop(messageInfo: MessageInfo?): Boolean {
        val now = System.currentTimeMillis()

        // 进场消息在队列中时间过长则直接丢弃
        if (messageInfo != null &&
                messageInfo.messageType() == MESSAGE_TYPE_ENTER_ROOM &&
                (now - messageInfo.addTime()) > MessageLimitConfig.instance.enterRoomTimeout()) {
            Logger.log("$TAG drop enter room msg=${messageInfo.content()}")
            return true
        }

        return false
    }

    fun queueSize(): Int {
        return messageQueue.size
    }

    fun requestAtmosphere(productId: Long?) {
        // A null id does nothing; roomId and liveId are read at the time of the call, and the id
        // is passed as a string.
        productId?.let {
            GameAtmosphereManager.getInstance().registerDataCallback(GameAtmosphereManager.RequestInfo(
                    LiveContextManager.getInstance().roomId, LiveContextManager.getInstance().liveId, productId.toString()), atmosphereCallback)
        }
    }

    private fun onAtmosphereList(atmosphereList: List<GameAtmosphere>?) {
        // Once onCleared has run, viewModelScope is cancelled, so a late atmosphere result is
        // ignored.
        if (!viewModelScope.isActive) {
            return
        }

        if (atmosphereList.isNullOrEmpty()) {
            return
        }
        for (homeAtmosphere in atmosphereList) {
            homeAtmosphere.bubbleTips?.let {
                // Type 1 becomes a download message and type 2 a subscribe message; other types,
                // and entries with null bubbleTips, are skipped.
                when (homeAtmosphere.type) {
                    1 -> {
                        addAtmosphereDownload(it)
                    }
                    2 -> {
                        addAtmosphereSubscribe(it)
                    }
                }
            }
        }
    }

    private fun displayDuration(messageType: Int): Long {
        // The full display time given to each type when it is queued; an unknown type gets 2000.
        return when (messageType) {
            MESSAGE_TYPE_GOODS_BROWSE -> {
                4500
            }
            MESSAGE_TYPE_GOODS_BUY -> {
                7500
            }
            MESSAGE_TYPE_ENTER_ROOM -> {
                4500
            }
            MESSAGE_TYPE_ATMOSPHERE_DOWNLOAD -> {
                4500
            }
            MESSAGE_TYPE_ATMOSPHERE_SUBSCRIBE -> {
                4500
            }
            else -> {
                2000
            }
        }
    }

    private fun adjustedDuration(messageType: Int, stayDuration:Long): Long {
        // The stayDuration argument is kept only for unknown types; every known type gets a fixed
        // shorter value.
        return when (messageType) {
            MESSAGE_TYPE_GOODS_BROWSE -> {
                500
            }
            MESSAGE_TYPE_GOODS_BUY -> {
                2500
            }
            MESSAGE_TYPE_ENTER_ROOM -> {
                500
            }
            MESSAGE_TYPE_ATMOSPHERE_DOWNLOAD, MESSAGE_TYPE_ATMOSPHERE_SUBSCRIBE -> {
                500
            }
            else -> {
                stayDuration
            }
        }
    }

    /**
     * Only showDuration has a setter; being a data class, equality compares all five fields,
     * including addTime.
     */
    data class MessageInfo(private var messageType: Int,
                           private var content: String?,
                           private var addTime: Long,
                           private var showDuration: Long,
                           private var iconSpans: List<SpannableString>?) {

        /**
         * apply with an empty block returns the value unchanged, so this and the getters below
         * just read the field.
         */
        fun messageType(): Int = messageType.apply { }

        fun showDuration(): Long = showDuration.apply { }

        fun showDuration(value: Long) { showDuration = value }

        fun content(): String? = content.apply { }

        fun addTime(): Long = addTime.apply { }

        fun iconSpans(): List<SpannableString>? = iconSpans.apply { }

        /**
         * A null or empty span list counts as having no icon.
         */
        fun hasIconSpans(): Boolean = iconSpans?.isNotEmpty() ?: false

        /** The forms the top message view reads: text, icon spans, type and how long it shows. */
        val text: String? get() = content
        val spans: List<SpannableString>? get() = iconSpans
        val type: Int get() = messageType
        val delay: Long get() = showDuration

        /** A message led by icon spans (a fans badge) sits at the smaller left inset. */
        val isLeftAligned: Boolean get() = hasIconSpans()
    }

}
