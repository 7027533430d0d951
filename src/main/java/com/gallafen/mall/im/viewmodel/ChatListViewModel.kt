/*
 * Keeps the message list of one chat conversation in step with the IM SDK's message provider, and
 * exposes it to the UI together with message counts and a load status. bindConversation stores the
 * conversation, builds the per-type message handlers, creates the provider, registers list-change
 * callbacks and starts the first load. From then on, each change to the provider's list is
 * converted through toMessageVos and mirrored into messageList. Text messages typed locally are
 * shown at once and remembered in pendingMessages with their slot index, so the server copy can
 * take that slot when it is inserted. The class also counts incoming and outgoing messages, builds
 * link cards from pages fetched with Jsoup, opens image previews and logs card show and click
 * events.
 */
package com.gallafen.mall.im.viewmodel

import android.os.SystemClock
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import base.app.common.image.ImageFactory
import com.gallafen.common.mtop.ApiServiceManager as ApiFactory
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.common.stat.BizLogPage as IBizLogPage
import base.app.feature.chat.message.handler.CustomMessageHandler
import base.app.feature.chat.message.handler.DefaultMessageHandler
import base.app.feature.chat.message.handler.HistoryPicMessageHandler
import base.app.feature.chat.message.handler.MessageHandler
import base.app.feature.chat.message.handler.PicMessageHandler
import base.app.feature.chat.message.handler.TextMessageHandler
import base.app.feature.chat.util.ImageUrlUtil
import app.domain.DomainUtil as HostConfig
import com.gallafen.commonlibrary.utils.UserAgentUtils
import app.util.ToastUtils as ToastX
import com.r2.diablo.arch.component.hradapter.model.IObservableList as ItemList
import com.r2.diablo.arch.component.hradapter.model.TypeItem
import com.gallafen.common.mtop.convert
import com.gallafen.common.mtop.RequestParams as RequestBody
import com.gallafen.arch.core.axis.Axis as TraceService
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.ExceptionUtils as ExceptionUtil

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.entity.message.data.MessageImageData
import cn.gardero.im.core.entity.message.data.MessageTextData
import cn.gardero.im.core.export.api.IMessageModule
import cn.gardero.im.core.export.listener.OnMessageEventListener
import cn.gardero.im.core.export.runtime.CoreMessageRuntimeModel
import cn.gardero.im.core.util.CollectionsUtil
import cn.gardero.im.export.runtime.MessageRuntimeProvider
import cn.gardero.im.export.runtime.base.RuntimeLoadParam
import cn.gardero.im.export.runtime.base.RuntimeProvider
import cn.gardero.im.export.runtime.reactive.ObservableList
import cn.gardero.im.sdk.export.ServiceManager

import com.gallafen.mall.im.IMModule
import com.gallafen.mall.im.api.IMChatAPI
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.im.bean.UrlWhitelistDto
import com.gallafen.mall.im.chat.MessageModuleProxy
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.chat.list.GoodsMessageContent
import com.gallafen.mall.im.manager.ConversationManager
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.picture.api.IPictureService
import com.r2.diablo.arch.component.hradapter.model.AdapterList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jsoup.Jsoup

/**
 * Acts as the UI-side owner of one conversation's messages and as an IM message event listener. It
 * registers itself with the message module in bindConversation and unregisters in onCleared, so
 * both calls bracket its lifetime as a listener.
 */
class ChatListViewModel : ViewModel(), OnMessageEventListener {

    /**
     * Set with setValue in initMessageProvider, so that write must run on the main thread; created
     * lazily on first access.
     */
    private val _unReadMessageCount: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }


    /**
     * Baseline send time, in milliseconds, carried between calls to toMessageVos: each call with
     * isNew false or null stores the time of the last item that got a time label, and the next
     * call with isNew false compares its first item against it.
     */
    private var lastSendTime = 0L

    /**
     *  会话信息
     */
    private var conversationInfo: ConversationInfo? = null
    /**
     * Stays null for conversations skipped by initMessageProvider (bizType 3), in which case every
     * provider call below is a no-op through the safe calls.
     */
    private var messageProvider: MessageRuntimeProvider? = null

    /**
     * Resolved lazily on first use; yields null when the registered IMService is not an IMModule
     * or has no login or service manager, and then listener registration and removal are silently
     * skipped.
     */
    private val service: ServiceManager? by lazy {
        (TraceService.getService(IMService::class.java) as? IMModule)?.loginManager?.getServiceManager()
    }

    /**
     * 代理
     */
    private var moduleProxy: MessageModuleProxy? = null


    /**
     * bizId, subScene and toUid are read from the proxy's conversation in bindConversation and
     * stamped onto every message VO built by toMessageVos.
     */
    private var bizId: String? = null
    private var subScene: String? = null
    private var toUid: String? = null

    /**
     * Maps a message dataType to the handler that turns it into a list item; it is null until
     * bindConversation, and while null every message goes to DefaultMessageHandler.
     */
    private var messageHandlers: MutableMap<String, MessageHandler<*>>? = null

    /**
     * 本地已展示、等待服务端消息替换的消息
     */
    private var pendingMessages = mutableMapOf<String, MessageInfo>()

    /**
     * First value is the number of messages in the event; second is the number attributed to the
     * current user (receive) or the whole count (send), or 0 from postListCount.
     */
    private val messageCountData = MutableLiveData<Pair<Int, Int>>()
    private val messageCount: LiveData<Pair<Int, Int>> = messageCountData

    /**
     * Receives 100 when a load finishes, 101 when a full page of 30 or more items is present or
     * prepended, and 102 when a non-first load fails.
     */
    private val loadStatusData = MutableLiveData<Int>()
    private val loadStatus: LiveData<Int> = loadStatusData

    /**
     * Written only by updateUnReadCount; exposed read-only through getUnReadCount.
     */
    private val unReadCountData = MutableLiveData<Int>()
    private var unReadCount: LiveData<Int> = unReadCountData


    /**
     * 消息列表
     */
    private val messageList = AdapterList<TypeItem<MessageVo<*>>>()

    /**
     * 获取会话信息
     */
    fun getConversationInfo(): ConversationInfo? = conversationInfo

    /**
     * Tears down the provider and removes this listener so the message module no longer holds the
     * cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        messageProvider?.onDestroy()
        service?.getService(IMessageModule::class.java)?.removeMessageEventListener(this)
    }


    /**
     * Keeps only messages whose conversation targetId equals the bound conversation's; if none is
     * bound, the comparison is against null. Example: 5 incoming messages, 3 in this conversation,
     * 1 of those from the current user posts (3, 1); posts nothing when no message matches.
     */
    override fun onReceiveMessage(messageInfoList: MutableList<MessageInfo>?) {
        messageInfoList?.let {
            val realList = mutableListOf<MessageInfo>()
            messageInfoList.forEach {
                if (it.conversationIdentity.targetId == conversationInfo?.conversationIdentity?.targetId) {
                    realList.add(it)
                }
            }
            if (realList.size > 0) {
                messageCountData.postValue(Pair(realList.size, realList.filter { it.sender.targetId == UserLoginHelper.getUserId() }.size))
            }
        }
    }

    /**
     * Applies the same conversation filter, then posts (n, n) only when the last matching message
     * is already in the provider's list, so sends that the list does not hold yet produce no
     * count.
     */
    override fun onSendMessage(messageInfoList: MutableList<MessageInfo>?) {
        messageInfoList?.let {
            val realList = mutableListOf<MessageInfo>()
            messageInfoList.forEach {
                if (it.conversationIdentity.targetId == conversationInfo?.conversationIdentity?.targetId) {
                    realList.add(it)
                }
            }
            if (realList.size > 0) {
                val last = CollectionsUtil.getLast(realList)
                if (last != null && messageProvider?.list?.contains(last) == true) {
                    messageCountData.postValue(Pair(realList.size, realList.size))
                }
            }
        }
    }

    override fun onRecallMessage(messageInfoList: MutableList<MessageInfo>?) {
    }



    /**
     *  初始化消息源
     */
    private fun initMessageProvider(info: ConversationInfo) {
        // bizType 3 conversations get no provider, no unread seed and no list callbacks, so
        // loadMessages and the list mirror do nothing for them.
        if (info.conversationIdentity != null && 3 == info.conversationIdentity?.bizType) {
            return
        }
        // A missing user id becomes an empty string rather than aborting provider creation.
        val uid = UserLoginHelper.getUserId() ?: ""
        val runtimeModel = CoreMessageRuntimeModel(uid, info.conversationIdentity)
        // The model must be initialised with the provider before onCreate, and the list callbacks
        // are attached after onCreate.
        messageProvider = MessageRuntimeProvider(uid, info.conversationIdentity, runtimeModel)
        //初始化model
        runtimeModel.init(messageProvider!!)
        //初始化未读消息数
        if (info.unreadCount > 0) {
            // Only a positive unread count is seeded; zero or negative leaves the LiveData unset.
            _unReadMessageCount.value = info.unreadCount
        }
        //初始化消息provider
        messageProvider?.onCreate()
        //初始化消息监听
        initMessageObservable()
    }

    /**
     * Reports the current list size with 0 as the second value, used after a local message is
     * appended.
     */
    private fun postListCount(){
        messageCountData.postValue(Pair(messageList.size,0))
    }


    fun getMessageCount(): LiveData<Pair<Int, Int>> = messageCount
    fun getLoadStatus(): LiveData<Int> = loadStatus
    fun getMessageList(): ItemList<TypeItem<MessageVo<*>>> = messageList

    fun getUnReadCount(): LiveData<Int> = unReadCount

    /**
     * 初始化消息处理器
     */
    private fun initMessageHandlers(info: ConversationInfo) {
        // Both custom_msg and custom_common_function_card map to CustomMessageHandler; any
        // dataType not listed here falls back to DefaultMessageHandler in toMessageVo.
        messageHandlers = mutableMapOf<String, MessageHandler<*>>().apply {
            put("text", TextMessageHandler(info))
            put("pic", PicMessageHandler(info))
            put("custom_history_pic", HistoryPicMessageHandler(info))
            put("custom_msg", CustomMessageHandler(info))
            put("custom_common_function_card", CustomMessageHandler(info))
        }
    }

    /**
     * Must be called once per conversation before loading or sending. bizId, subScene and toUid
     * are read from the proxy's own conversation, not from the conversationInfo argument, and are
     * set before the first conversion so every VO carries them.
     */
    fun bindConversation(conversationInfo: ConversationInfo, moduleProxy: MessageModuleProxy?) {
        this.conversationInfo = conversationInfo
        this.moduleProxy = moduleProxy
        bizId = moduleProxy?.getConversationInfo()?.extension?.get("bizId")
        subScene = moduleProxy?.getConversationInfo()?.extension?.get("subScene")
        toUid = ConversationManager.getToUid(moduleProxy?.getConversationInfo())
        //初始化消息处理器
        initMessageHandlers(conversationInfo)
        //初始化消息源
        initMessageProvider(conversationInfo)
        //加载历史消息
        loadMessages(true)
        //添加消息监听
        service?.getService(IMessageModule::class.java)?.addMessageEventListener(this)
    }

    /**
     *  初始化消息列表监听
     */
    private fun initMessageObservable() {
        // Each callback mirrors one kind of change in the provider's MessageInfo list onto
        // messageList at the same positions, so both lists must stay the same length and order.
        messageProvider?.list?.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<MessageInfo>>() {
            override fun onChanged(list: ObservableList<MessageInfo>?) {
                Logger.debug("RuntimeLoadParam initMessageObservable: => onChanged ${list?.size}")
                //替换整个消息列表
                val messageVoList = toMessageVos(list, null)
                messageList.setAll(messageVoList)
                // 30 is the same number passed as the first argument to RuntimeLoadParam in
                // loadMessages.
                if ((list?.size ?: 0) >= 30)
                    loadStatusData.postValue(101)
            }

            override fun onItemRangeMoved(list: ObservableList<MessageInfo>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                Logger.debug("initMessageObservable: => onItemRangeMoved , fromPosition=$fromPosition , toPosition=$toPosition, itemCount=$itemCount")
                // Only a single item is moved, whatever itemCount is.
                messageList.move(fromPosition, toPosition)
            }

            override fun onItemRangeChanged(list: ObservableList<MessageInfo>?, positionStart: Int, itemCount: Int) {
                Logger.debug("initMessageObservable: => onItemRangeChanged , positionStart=$positionStart, itemCount=$itemCount")
                // The changed items are re-converted with isNew false, but each keeps the
                // time-label flag of the item it replaces, so an edit never adds or drops a time
                // header.
                val changedList = list?.subList(positionStart, positionStart + itemCount)
                val messageData = toMessageVos(changedList, false)
                messageData.forEachIndexed { index, item ->
                    val message = item.data
                    val oldMessage = messageList[positionStart + index]
                    val isShowMessageTime = oldMessage?.data?.isShowMessageTime ?: false
                    message.isShowMessageTime = isShowMessageTime
                    // The new item is written only when an item already sits at that index.
                    if (messageList[positionStart + index] != null)
                        messageList[positionStart + index] = item
                }
            }

            override fun onItemRangeInserted(list: ObservableList<MessageInfo>?, positionStart: Int, itemCount: Int) {
                Logger.debug("initMessageObservable: => onItemRangeInserted, positionStart=$positionStart, itemCount=$itemCount, size=${list?.size}")
                try {
                    // An insert at index 0 into a list of 30 or more is handled as older history
                    // placed on top; isNew true makes its first item show a time label.
                    if (positionStart == 0 && messageList.size >= 30) {
                        loadStatusData.postValue(101)
                        messageList.addAll(positionStart, toMessageVos(list?.subList(positionStart, positionStart + itemCount), true))
                    } else {
                        // With nothing pending, inserts are appended at the end of messageList
                        // rather than at positionStart.
                        if (pendingMessages.isEmpty()) {
                            messageList.addAll(toMessageVos(list?.subList(positionStart, positionStart + itemCount), false))
                        } else {
                            val finishList = arrayListOf<MessageInfo>()
                            list?.subList(positionStart, positionStart + itemCount)?.forEach { info ->
                                val messageTemp = pendingMessages[info.localExtension["messageId"]]
                                val position = messageTemp?.let { local ->
                                    local.localExtension?.let { ext ->
                                        ext["position"]?.toInt()
                                    }
                                } ?: -1
                                if (position > -1) {
                                    if (null != messageList[position]) {
                                        // Replaces the local copy in place and drops it from
                                        // pendingMessages. Example: a local message shown at
                                        // position 12 is overwritten at index 12 when the server
                                        // copy arrives.
                                        messageList[position] = toMessageVos(listOf(info), false)[0]
                                        pendingMessages.remove(info.localExtension["messageId"])
                                    }
                                } else {
                                    // Inserted messages without a pending slot are appended
                                    // together after the loop, keeping their relative order.
                                    finishList.add(info)
                                }
                            }
                            if (finishList.isNotEmpty()) {
                                messageList.addAll(toMessageVos(finishList, false))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, such as a subList or index outside the list, is swallowed and
                    // logged with the provider list size (k1), the insert range (k2, k3) and the
                    // mirror size (k4), which leaves messageList unchanged from that point.
                    BizLogBuilder.makeTech("im_sdk_load_message_fail")
                        .put("id", moduleProxy?.getConversationInfo()?.conversationIdentity?.targetId)
                        .put("k1", list?.size ?: -1)
                        .put("k2", positionStart)
                        .put("k3", itemCount)
                        .put("k4", messageList.size)
                        .put("message", ExceptionUtil.toText(e))
                        .commit()
                }
            }

            override fun onItemRangeRemoved(list: ObservableList<MessageInfo>?, positionStart: Int, itemCount: Int) {
                Logger.debug("initMessageObservable: => onItemRangeRemoved, positionStart=$positionStart, itemCount=$itemCount")
                // Removing at the same index itemCount times deletes a contiguous block, because
                // each removal shifts the following items down by one.
                repeat(itemCount) { messageList.removeAt(positionStart) }
            }
        })
    }

    /**
     * Only text messages with non-empty content are handled; a message already pending under its
     * localId is ignored, so repeated calls do not show it twice.
     */
    fun sendMessageLocal(messageInfo: MessageInfo) {
        val messageTextData = messageInfo.getDataObject(MessageTextData::class.java)
        val content = messageTextData?.content
        if (!TextUtils.isEmpty(content)) {
            if (pendingMessages[messageInfo.localId] == null) {
                val localExtension = messageInfo.localExtension
                // The slot index is recorded before the append, so it equals the index the new
                // item takes. Example: with 7 items shown, position becomes "7" and the message is
                // item 7.
                localExtension["position"] = messageList.size.toString()
                messageList.addAll(toMessageVos(listOf(messageInfo), false))
                postListCount()
                pendingMessages[messageInfo.localId] = messageInfo
                // The coroutine runs on viewModelScope's default main dispatcher; the whole
                // content is sent as the url to check for this conversation.
                viewModelScope.launch {
                    val httpResult = ApiFactory.create(IMChatAPI::class.java).checkUrlIsWhitelist(
                            RequestBody.newBuilder()
                                    .put("url", content)
                                    .put("cid", conversationInfo?.conversationIdentity?.targetId)
                                    .build())
                    httpResult?.let {
                        val checkUrl = httpResult.convert()
                        // A null response or a failed conversion sends nothing, and the message
                        // stays in pendingMessages.
                        if (checkUrl != null) {
                            Logger.debug("ChatListViewModel checkContentShowHtmlCard checkurl is ${checkUrl.isSuccess()}")
                            // A successful check with a result builds a link card from the fetched
                            // page and sends with its fields as extension, dropping null values;
                            // otherwise the message is resent as plain text.
                            if (checkUrl.isSuccess() && checkUrl.data?.result != null) {
                                parseHtml(checkUrl.data?.result!!) {
                                    moduleProxy?.sendMessageWithExtension(messageInfo, HashMap(it.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()))
                                }
                            } else {
                                moduleProxy?.resendMessage(messageInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no provider exists. Each call requests one more load from the provider;
     * this callback only logs and posts status, while new messages reach messageList through the
     * list callbacks.
     */
    fun loadMessages(isFirst: Boolean = false) {
        // Start time used for the duration logged on success.
        val beginTime = SystemClock.uptimeMillis()

        BizLogBuilder.makeTech("im_sdk_load_message_start")
                .put("id", moduleProxy?.getConversationInfo()?.conversationIdentity?.targetId)
                .put("k1", if (isFirst) "first" else "")
                .commit()

        //加载回调
        messageProvider?.load(RuntimeLoadParam(30, 1, object : RuntimeProvider.ILoadResultCallback<MessageInfo> {
            override fun onError(p0: RuntimeLoadParam<MessageInfo>?, errCode: Int, errMsg: String?) {
                Logger.debug("RuntimeLoadParam ILoadResultCallback onError, errorCode=$errCode, errorMessage=$errMsg")
                BizLogBuilder.makeTech("im_sdk_load_message_fail")
                        .put("id", moduleProxy?.getConversationInfo()?.conversationIdentity?.targetId)
                        .put("k1", if (isFirst) "first" else "")
                        .put("code", errCode)
                        .put("message", errMsg)
                        .commit()

                // A failed first load shows a toast; a failed later load posts 102 instead.
                if (isFirst) {
                    ToastX.showToast("消息加载失败")
                } else {
                    loadStatusData.postValue(102)
                }
            }

            override fun onFinish(p0: RuntimeLoadParam<MessageInfo>?) {
                Logger.debug("RuntimeLoadParam ILoadResultCallback onFinish")
                loadStatusData.postValue(100)
            }

            override fun onSuccess(p0: RuntimeLoadParam<MessageInfo>?, data: List<MessageInfo>?) {
                Logger.debug("RuntimeLoadParam ILoadResultCallback onSuccess, count=${data?.size}")

                BizLogBuilder.makeTech("im_sdk_load_message_success")
                        .put("id", moduleProxy?.getConversationInfo()?.conversationIdentity?.targetId)
                        .put("k1", if (isFirst) "first" else "")
                        .put("k2", data?.size ?: 0)
                        .put("duration", SystemClock.uptimeMillis() - beginTime)
                        .commit()
            }
        }))
    }

    /**
     * 生成相应的消息VO
     */
    private fun toMessageVo(info: MessageInfo): TypeItem<MessageVo<*>> {
        val dataType = info.dataType
        // A null or unknown dataType falls back to DefaultMessageHandler.
        val handler = messageHandlers?.get(dataType) ?: DefaultMessageHandler()
        val messageVo = handler.convert(info)
        return messageVo
    }

    /**
     * 将 MessageInfo转换为 MessageVo
     */
    private fun toMessageVos(messages: List<MessageInfo>?, isNew: Boolean?): MutableList<TypeItem<MessageVo<*>>> {
        // Null input gives an empty list and leaves lastSendTime untouched. isNew true or null
        // makes the first item always show its time; false compares it with lastSendTime from the
        // previous call.
        val voList = mutableListOf<TypeItem<MessageVo<*>>>()
        if (messages != null) {
            var lastTime = 0L
            messages.toList()
                    .filterNotNull()
                    .map { toMessageVo(it) }
                    .forEachIndexed { index, it ->
                        //上报数据
                        if (it.itemType == 99991 || it.itemType == 99992) {
                            BizLogBuilder.makeTech("im_card_unknown")
                                    .put("id", it.data.messageInfo?.messageId)
                                    .put("type", it.data.messageInfo?.dataType)
                                    .put("message", it.data.messageInfo?.data)
                                    .put("k3", it.data.messageInfo?.sender?.targetId)
                                    .commit()
                        }

                        // Items of type 209902 never get a time label and do not move the
                        // baseline. A label appears when an item is more than 900000 ms (15
                        // minutes) after the last labelled one. Example with isNew true and times
                        // 0, 10 and 20 minutes: the first is labelled, the second is 10 minutes
                        // after it, and the third is 20 minutes after it and is labelled.
                        if (it.itemType != 209902) {
                            val sendTime = it.data.messageInfo?.sendTime ?: 0L
                            // 与上一条消息间隔超过15分钟时显示时间
                            if (index == 0 && isNew != false) {
                                it.data.isShowMessageTime = true
                                lastTime = sendTime
                            } else if (index == 0 && isNew == false) {
                                lastTime = lastSendTime
                                if (sendTime - lastTime > 15 * 60 * 1000) {
                                    it.data.isShowMessageTime = true
                                    lastTime = sendTime
                                }
                            } else if (sendTime - lastTime > 15 * 60 * 1000) {
                                it.data.isShowMessageTime = true
                                lastTime = sendTime
                            }
                        }

                        it.data.bizId = bizId
                        it.data.toUId = toUid

                        it.data.subScene = subScene
                        voList.add(it)
                    }
            // Only conversions for appended or replaced items (isNew false or null) advance the
            // baseline; prepended history leaves it alone.
            if (isNew != true)
                lastSendTime = lastTime
        }
        return voList
    }


    /**
     *  更新未读消息数量
     */
    fun updateUnReadCount(unreadCount: Int, isClear: Boolean = true) {
        // isClear resets the count to 0 and ignores unreadCount. Otherwise a positive value is
        // added to the current one, e.g. 3 plus 2 posts 5; if no value has been set yet, 0 is
        // posted.
        if (isClear) {
            unReadCountData.postValue(0)
        } else if (unreadCount > 0) {
            unReadCountData.postValue(unReadCountData.value?.let {
                it + unreadCount
            } ?: 0)
        }
    }


    fun resendMessage(messageInfo: MessageInfo) {
        // Sends the message again through the proxy with no extension, unlike sendMessageLocal's
        // link-card path.
        moduleProxy?.sendMessageWithExtension(messageInfo)
    }

    private fun truncateTitle(html: String?): String? {
        // Input of 150 characters or more is cut to its first 149; shorter or null input is
        // returned as is.
        return if ((html?.length ?: 0) >= 150) html?.substring(0, 149) else html
    }

    /**
     * Works on a snapshot copy of messageList. Only items with a messageId and revokeStatus 0 are
     * collected: types 10101 and 10102 as MessageImageData, and types 10111 and 10112 as CardItem.
     */
    fun previewImages(messageId: String?) {
        val current = ArrayList(messageList)
        val imageUrls = arrayListOf<String?>()
        val thumbnailUrls = arrayListOf<String?>()
        var index = -1
        var imageIndex = -1
        for (item in current) {
            if (!TextUtils.isEmpty(item.data?.messageInfo?.messageId) && item.data?.messageInfo?.revokeStatus == 0) {
                if (item.itemType == 10102 || item.itemType == 10101) {
                    val messageData = item.data?.data as? MessageImageData

                    if (messageData != null) {
                        // imageIndex counts only collected images, so index points into imageUrls
                        // rather than into messageList. Example: text, image A, image B with
                        // messageId of B gives index 1.
                        imageIndex++
                        imageUrls.add(ImageFactory.withQuality(
                                messageData.originalUrl?.let { ImageUrlUtil.fixUrl(it) },
                                50))
                        // A thumbnail already set on the item is preferred; otherwise one is
                        // derived from the image data at quality 20.
                        var thumbnailUrl = item.data?.thumbnailUrl
                        if (TextUtils.isEmpty(thumbnailUrl)) {
                            thumbnailUrl = ImageFactory.withQuality(messageData.thumbnailUrl?.let { ImageUrlUtil.fixUrl(it) }, 20)
                        }
                        thumbnailUrls.add(thumbnailUrl)
                        if (messageId == item.data?.messageInfo?.messageId)
                            index = imageIndex

                    }
                } else if (item.itemType == 10111 || item.itemType == 10112) {
                    val messageData = item.data?.data as? CardItem
                    if (messageData != null) {
                        imageIndex++
                        imageUrls.add(ImageFactory.withQuality(messageData.cardContent, 50))
                        var thumbnailUrl = item.data?.thumbnailUrl
                        if (TextUtils.isEmpty(thumbnailUrl)) {
                            thumbnailUrl = ImageFactory.withSize(messageData.cardContent, 500, 20)
                        }
                        thumbnailUrls.add(thumbnailUrl)
                        if (messageId == item.data?.messageInfo?.messageId)
                            index = imageIndex
                    }
                }
            }
        }
        // No preview opens when the requested message is not among the collected images; null URLs
        // are passed as empty strings.
        if (index > -1) {
            //预览图片
            val mediaService = TraceService.getService(IPictureService::class.java)
            mediaService?.showPic(ArrayList(imageUrls.map { it ?: "" }), index, ArrayList(thumbnailUrls.map { it ?: "" }), true, false, null, null)
        }
    }


    fun trackGoodsCard(content: GoodsMessageContent?, isShow: Boolean, page: IBizLogPage) {

        val logPageName = page.bizLogPageName

        val pageName = SpmBuilder.buildSpm(logPageName, "my_goods_cards", "0")

        val builder = if (isShow) BizLogBuilder.makeShow("show") else BizLogBuilder.makeClick("click")
        builder.bindPage(pageName, page)

        // The user counts as buyer only when their id equals the conversation's buyer extension;
        // anyone else, including when no user is logged in, is logged as seller.
        val identityId = if (UserLoginHelper.getUserId() == this.conversationInfo?.extension?.get("buyer")) {
            "buyer"
        } else {
            "seller"
        }

        // conversation_type falls back to live when content or its from field is null.
        builder.put("item_id", identityId)
                .put("conversation_type", content?.from ?: "live")
                .put("live_room_id", content?.liveRoomId)
                .put("live_id", content?.liveId)
                .put("goods_id", content?.goodsId)
                .put("card_type", "goods")
                .put("conversation_id", moduleProxy?.getConversationInfo()?.conversationIdentity?.targetId)
                .commit()

    }


    fun trackUrlCard(data: MessageTextData?, isShow: Boolean, page: IBizLogPage) {

        val logPageName = page.bizLogPageName

        val pageName = SpmBuilder.buildSpm(logPageName, "url_cards", "0")

        val builder = if (isShow) BizLogBuilder.makeShow("show") else BizLogBuilder.makeClick("click")
        builder.bindPage(pageName, page)

        val identityId = if (UserLoginHelper.getUserId() == this.conversationInfo?.extension?.get("buyer")) {
            "buyer"
        } else {
            "seller"
        }

        // The conversation's link extension takes priority over the message text as the logged
        // url.
        val url = if (!TextUtils.isEmpty(this.conversationInfo?.extension?.get("link"))) {
            this.conversationInfo?.extension?.get("link")
        } else {
            data?.content
        }

        builder.put("item_id", identityId)
                .put("url", url)
                .put("card_type", "url")
                .put("order_source", if ("tb" == this.conversationInfo?.extension?.get("source")) "1" else "0")
                .put("conversation_type", "normal")
                .put("conversation_id", moduleProxy?.getConversationInfo()?.conversationIdentity?.targetId)
                .commit()

    }


    private fun parseHtml(urlWhiteListDto: UrlWhitelistDto, parseCallback: (HashMap<String, String?>) -> Unit) {
        // Fetches on the IO dispatcher and delivers the result on Main. link and tips are always
        // present; title and imageUrl come from Open Graph meta tags, or else from icon links and
        // the page title.
        viewModelScope.launch(Dispatchers.IO) {
            Logger.debug("ChatListViewModel checkContentShowHtmlCard Jsoup start")
            val hashMap = hashMapOf<String, String?>()
            hashMap["link"] = urlWhiteListDto.url
            hashMap["tips"] = urlWhiteListDto.exts?.tips?.toString() ?: ""
            // An empty url skips the fetch, so the callback receives only link and tips.
            if (!TextUtils.isEmpty(urlWhiteListDto.url)) {
                try {
                    val connection = Jsoup.connect(urlWhiteListDto.url)
                    val settings = EnvironmentSettings.getInstance()
                    connection.userAgent(UserAgentUtils.gennerateUserAgent(settings.getApplication()))
                    val doc = connection.get()
                    var els = doc.select("meta[property^=og:]")
                    if (els.size > 0) {
                        Logger.debug("ChatListViewModel checkContentShowHtmlCard checkurl is OGP")
                        for (element in els) {
                            when (element.attr("property")) {
                                "og:title" -> {
                                    hashMap["title"] = truncateTitle(element.attr("content"))
                                }
                                "og:image" -> {
                                    // The image URL is also cut by truncateTitle, so it keeps at
                                    // most 149 characters.
                                    hashMap["imageUrl"] = truncateTitle(element.attr("content"))
                                }
                            }
                        }
                    } else {
                        els = doc.select("link")
                        els.forEach {
                            val rel = it.attr("rel")
                            // Every icon link overwrites imageUrl, so the last one in the page
                            // wins.
                            if (rel.equals("shortcut icon") || rel.equals("icon")) {
                                var href = it.attr("href")
                                if (!href.contains("https://" + HostConfig.getWebDomain())) {
                                    if (href.contains("//" + HostConfig.getWebDomain())) {
                                        href = "https:$href"
                                    } else {
                                        href = "https://" + HostConfig.getWebDomain() + href
                                    }
                                }
                                hashMap["imageUrl"] = href
                            }
                        }
                        hashMap["title"] = truncateTitle(doc.head().select("title").text())
                    }
                } catch (e: Exception) {
                    // A failed fetch or parse is only logged; the callback still runs with
                    // whatever fields were set before the error.
                    Logger.error(e)
                }
            }
            // The callback runs on the main thread even after an error, so the message is always
            // sent with the collected fields.
            viewModelScope.launch(Dispatchers.Main) {
                parseCallback(hashMap)
            }
        }
    }
}
