package com.gallafen.mall.im.viewmodel

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.gardero.im.core.callback.RequestCallback
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.entity.message.data.MessageImageData
import cn.gardero.im.core.entity.message.data.MessageTextData
import com.alibaba.dingpaas.aim.AIMMsgImageFileType
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.gallafen.mall.im.api.IMChatAPI
import com.gallafen.mall.im.chat.MessageModuleProxy
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.picture.matisse.internal.entity.Item
import kotlinx.coroutines.launch
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.stat.BizLogPage
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import app.domain.DomainUtil as HostConfig
import com.gallafen.mall.picture.matisse.internal.utils.PathUtils as ContentUriHelper
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.gallafen.common.mtop.RequestParams as RequestBody

/**
 * bizId is the goods id the server is asked to send; when it is null or empty, no request is made.
 */
class SendMessageViewModel(val bizId: String?) : ViewModel() {
    private val mutableMessage: MutableLiveData<MessageInfo> = MutableLiveData()
    val message: LiveData<MessageInfo> = mutableMessage
    var pageInfo: BizLogPage? = null
    var messageModuleProxy: MessageModuleProxy? = null
    /**
     * Keeps sendGoodsMessage to a single server request, however many sends succeed.
     */
    private var hasRequested = false

    /**
     * Shared by text and image sends, which ignore progress and errors; each returned message
     * triggers the goods request. Custom cards are sent without this callback.
     */
    private val sendCallback = object : RequestCallback<MessageInfo> {
        override fun onProgress(i: Int) {}
        override fun onError(i: Int, s: String?, vararg objects: Any?) {}
        override fun onData(info: MessageInfo?) { sendGoodsMessage() }
    }

    /** The user's own messages shown at once, before the server has them (the chat list adds them). */
    val localMessageData: LiveData<MessageInfo>
        get() = message

    /** The send bar's forms of the calls below. */
    fun sendTextMessage(msg: String) = sendContent(msg)

    fun sendPhotos(context: Context?, datas: ArrayList<Item>?) = sendImages(context, datas)

    fun goodsUrl(): String = buildMyGoodsUrl()

    fun sendGoodsMessage(msg: String) = sendCustomMessage(msg)

    /** The my-goods button was shown (true) or clicked (false). */
    fun setGoodsHintShown(shown: Boolean) = trackMyGoodsButton(shown)

    /**
     * Stores the proxy and page info that the other methods read, and logs one show event for the
     * my-goods button, so each attach counts as an exposure.
     */
    fun attach(proxy: MessageModuleProxy, info: BizLogPage?) {
        messageModuleProxy = proxy
        pageInfo = info
        trackMyGoodsButton(true)
    }

    /**
     * An https text is not sent: a local copy gets a random "app-" local id, send status 1 and
     * unread count 1, and is posted for the chat list to show. Any other text goes through the
     * proxy, but only once attach has set it.
     */
    fun sendContent(msg: String) {
        if (msg.startsWith("https://")) {
            val message = MessageInfo(messageModuleProxy?.conversationInfo?.conversationIdentity)
            message.setDataType("text")
            val textData = MessageTextData()
            textData.content = msg
            message.data = JSON.toJSONString(textData, SerializerFeature.WriteNullListAsEmpty)
            message.localId = "app-" + java.util.UUID.randomUUID().toString()
            message.sendTime = System.currentTimeMillis()
            // If the message has no sender, the user id is not set.
            message.sender?.targetId = UserLoginHelper.getUserId()
            message.sendStatus = 1
            message.unreadCount = 1
            val hashMap = HashMap<String, String>()
            // The local id is repeated in the local extension under "messageId".
            hashMap["messageId"] = message.localId
            message.localExtension.putAll(hashMap)
            // postValue works off the main thread; if several values are posted before observers
            // run, only the latest is delivered.
            mutableMessage.postValue(message)
        } else {
            messageModuleProxy?.let { proxy ->
                val message = MessageInfo(proxy.conversationInfo?.conversationIdentity)
                message.setDataType("text")
                val textData = MessageTextData()
                textData.content = msg
                message.data = JSON.toJSONString(textData, SerializerFeature.WriteNullListAsEmpty)
                proxy.sendMessage(message, sendCallback)
            }
        }
    }

    /**
     * Each picked item becomes its own "pic" message, sent one after another. A null or empty list
     * returns at once, and nothing is sent without a proxy.
     */
    fun sendImages(context: Context?, datas: ArrayList<Item>?) {
        if (datas == null || datas.isEmpty()) {
            return
        }
        datas.forEach {
            messageModuleProxy?.let { proxy ->
                val message = MessageInfo(proxy.conversationInfo?.conversationIdentity)
                message.setDataType("pic")
                // An item with no file path is resolved from its content URI with the context.
                val path = if (TextUtils.isEmpty(it.path)) {
                    ContentUriHelper.getPath(
                        context,
                        it.contentUri
                    )
                } else {
                    it.path
                }
                // An empty MIME type gives "file/unknown" here, while dataFormat maps the raw
                // value: "image/png" gives PNG and null gives UNKNOWN.
                val fileType = if (TextUtils.isEmpty(it.mimeType)) "file/unknown" else it.mimeType
                val dataFormat = it.mimeType.toImageFileType()
                val pictureData = MessageImageData(path, fileType, dataFormat.value)
                // The picked item carries no size: it is read from the file's header.
                val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // Only the header is read. If the file can't be decoded, width and height are sent
                // as -1.
                android.graphics.BitmapFactory.decodeFile(path, bounds)
                pictureData.height = bounds.outHeight
                pictureData.width = bounds.outWidth
                message.setData(JSON.toJSONString(pictureData))
                proxy.sendMessage(message, sendCallback)
            }
        }
    }

    /**
     * A "link" JSON goes to sendContent with its detailUrl, so an https link is only shown
     * locally. Anything else becomes a card with id 10012, the JSON's title, and the whole JSON
     * string as its content.
     */
    fun sendCustomMessage(msg: String) {
        //扩展消息
        val json = JsonUtils.parseObject(msg, JSONObject::class.java)
        if (json.getString("type") == "link") {
            sendContent(json.getString("detailUrl"))
        } else {
            messageModuleProxy?.let { proxy ->
                val message = MessageInfo(proxy.conversationInfo?.conversationIdentity)
                message.setDataType("custom_msg")
                val customData = CardItem()
                customData.cardId = 10012
                customData.cardTitle = json.getString("title")
                customData.cardContent = msg
                message.data = JSON.toJSONString(customData, SerializerFeature.WriteNullListAsEmpty)
                // Sent without the shared callback, so a card never triggers the goods request.
                proxy.sendMessage(message)
            }
        }
    }

    /**
     * The flag is set before the launch, so a failed request is not retried. The request runs in
     * viewModelScope and is cancelled when the view model is cleared.
     */
    private fun sendGoodsMessage() {
        if (!hasRequested && !TextUtils.isEmpty(bizId)) {
            hasRequested = true
            // 只请求一次，由服务端发送物品消息
            viewModelScope.launch {
                ApiServiceFactory.createService(IMChatAPI::class.java).requestServerSendGoodsMessage(
                    RequestBody.createBuilder().put("cid", messageModuleProxy?.conversationInfo?.conversationIdentity?.targetId)
                        .put("goodsId", bizId).build()
                )
            }
        }
    }

    /**
     * Both "image/jpeg" and "image/jpg" map to JPG; any other value, null included, maps to
     * UNKNOWN.
     */
    private fun String?.toImageFileType(): AIMMsgImageFileType = when (this) {
        "image/jpeg" -> AIMMsgImageFileType.IMAGE_FILE_TYPE_JPG
        "image/jpg" -> AIMMsgImageFileType.IMAGE_FILE_TYPE_JPG
        "image/gif" -> AIMMsgImageFileType.IMAGE_FILE_TYPE_GIF
        "image/png" -> AIMMsgImageFileType.IMAGE_FILE_TYPE_PNG
        "image/webp" -> AIMMsgImageFileType.IMAGE_FILE_TYPE_WEBP
        else -> AIMMsgImageFileType.IMAGE_FILE_TYPE_UNKNOWN
    }

    /**
     * Appends the conversation extension's "scene" and "source" to the select-my-goods page URL.
     * If appendParams returns null, the URL without them is returned.
     */
    fun buildMyGoodsUrl() : String {
        val scene = messageModuleProxy?.conversationInfo?.extension?.get("scene")
        val source = messageModuleProxy?.conversationInfo?.extension?.get("source")
        var url =  "https://" + HostConfig.getWebDomain() + "/goods/fr/selectMyGoodsSend?from=normal&refresh=false"
        val builtUrl = UrlHelper.appendParams(url, true, "scene", scene, "source", source)
        return builtUrl ?: url
    }

    /**
     * The SPM is built only when the page info has a page name; otherwise null is passed. A shown
     * button logs a "show" event, a click logs a "click" event.
     */
    private fun trackMyGoodsButton(isShow : Boolean) {
        val spmChat = pageInfo?.bizLogPageName?.let {
            SpmBuilder.build(
                it,
                "my_goods_button_exp",
                ""
            )
        }
        (if (isShow) StatEventBuilder.newShowEvent("show") else StatEventBuilder.newClickEvent("click"))
            .withSpm(spmChat, pageInfo).commit()
    }

}
