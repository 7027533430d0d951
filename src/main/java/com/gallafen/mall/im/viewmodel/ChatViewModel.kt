/*
 * Works out which IM conversation a chat page should show from its launch bundle, and publishes
 * the result through LiveData. parseBundle picks one of three routes: a conversation object passed
 * in, a target id looked up locally and then remotely, or a biz id resolved by a server call that
 * may create a conversation. Every route that succeeds ends in checkConversation, which checks
 * that the current user is a participant, loads banners and posts the conversation. Most failures
 * end in dispatchFinalError, which posts a message for the user and logs a failure event. The
 * fields traceId, targetId, bizId, bizType and toUid are written during loading and attached to
 * every stat event, so parseBundle must run first for events to carry a trace id.
 */
package com.gallafen.mall.im.viewmodel

import android.os.SystemClock
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.gardero.im.common.strategy.SourceStrategy
import cn.gardero.im.core.callback.IDataCallback
import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.conversation.ConversationIdentity
import cn.gardero.im.core.export.api.IConversationModule
import cn.gardero.im.sdk.export.ServiceManager

import com.alibaba.fastjson.JSONObject
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.im.IMModule
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.im.api.IMChatAPI
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.im.bean.GoodsChatDialogHintEnum
import com.gallafen.mall.im.bean.SendMessageStatusDTO
import com.gallafen.mall.im.bean.ServerChatInfo
import com.gallafen.mall.im.manager.ConversationManager
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.base.DiablobaseApp

import com.gallafen.base.common.NumberUtil
import com.gallafen.commonlibrary.utils.UserAgentUtils
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.commonlibrary.utils.SecurityGuard as UmidTokenProvider
import com.gallafen.common.stat.BizLogBuilder
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.convert
import com.gallafen.common.mtop.RequestParams as RequestBody
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper as PageBundleWrapper
import com.gallafen.arch.core.axis.Axis as ServiceRegistry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.UUID

class ChatViewModel : ViewModel() {

    /**
     * 起始值
     */
    private var loadStartTime = 0L

    /**
     * 当前页面生命周期标记，parseBundle时生成
     */
    private var traceId:String? = null

    /**
     * Written by parseBundle, replaced by the server cid in the biz id route, and overwritten
     * again by checkConversation. stat reports it as "id".
     */
    private var targetId:String? = null
    /**
     * Besides being logged as "k1", it is sent as goodsId in the banner request. It can be null
     * when the page was opened by conversation or target id.
     */
    private var bizId:String? = null
    private var bizType:String? = null
    /**
     * Filled only from the server chat info in the biz id route. Events logged before that
     * response carry a null "k2".
     */
    private var toUid:String? = null

    /**
     * Posted only after isMyConversation passes, so observers never receive a conversation that
     * belongs to someone else.
     */
    var conversationLiveData = MutableLiveData<ConversationInfo>()
    val conversationData:LiveData<ConversationInfo>
        get() {
            return conversationLiveData
        }

    /**
     * Written only by dispatchFinalError. Each value is the text to show for a fatal loading
     * error.
     */
    var showMessageLiveData = MutableLiveData<String>()
    val showMessageData:LiveData<String>
        get() {
            return showMessageLiveData
        }

    /**
     * Two sources post here: checkCanSendMessage and the biz id route. Whichever posts last is
     * what observers keep.
     */
    var sendStatusLiveData = MutableLiveData<SendMessageStatusDTO>()
    val sendStatusData:LiveData<SendMessageStatusDTO>
        get() {
            return sendStatusLiveData
        }

    /**
     * Posted only when the module's conversion returns a non-empty list. An empty or failed
     * response leaves the previous value in place.
     */
    var bannerLiveData = MutableLiveData<List<HomeItem<ChatTopBannerBean<*>>>>()
    val bannerData:LiveData<List<HomeItem<ChatTopBannerBean<*>>>>
        get() {
            return bannerLiveData
        }

    /**
     * Posted only when the server chat info holds a non-null toUid.
     */
    var toUidLiveData = MutableLiveData<String>()
    val toUidData:LiveData<String>
        get() {
            return toUidLiveData
        }



    fun parseBundle(wrapper: PageBundleWrapper?) {
        // A new trace id and start time on each call, so calling parseBundle again starts a new
        // trace and restarts the duration timer.
        traceId = UUID.randomUUID().toString()
        loadStartTime = SystemClock.uptimeMillis()
        var conversationInfo:ConversationInfo? = wrapper?.get("bundle_conversation") as ConversationInfo?
        var targetId = conversationInfo?.conversationIdentity?.targetId
        // If the passed conversation has no identity or target id, the explicit target id key is
        // used instead. The passed conversation still takes the first branch below.
        if(conversationInfo == null || conversationInfo.conversationIdentity == null || targetId == null) {
            targetId = wrapper?.getString("bundle_conversation_target_id")
        }
        val bizId = wrapper?.getString("bundle_conversation_biz_id")
        val bizType = wrapper?.getString("bundle_conversation_biz_type")
        this.targetId = targetId
        this.bizId = bizId
        this.bizType = bizType

        // Logged after the ids are stored so the start event carries them.
        stat("im_sdk_load_chat_start").send()

        // The routes are tried in order of priority: a full conversation, then a target id, then a
        // biz id. Only the first one that applies runs.
        if(conversationInfo != null) {
            /*
                如果已经有conversation，直接校验会话
             */
            Logger.d("ChatViewModel parseBundle, use conversion info: $conversationInfo")
            // Launches its own IO coroutine and is not awaited. The send status may arrive before
            // or after the conversation.
            checkCanSendMessage(targetId)
            checkConversation(conversationInfo)
        } else if(!TextUtils.isEmpty(targetId)) {
            /*
                无conversation，使用targetId，优先读取本地
             */
            Logger.d("ChatViewModel parseBundle, use target id: ${targetId}")
            checkCanSendMessage(targetId)
            loadConversationLocal(targetId!!)
        } else if(!TextUtils.isEmpty(bizId)) {
            /*
                无conversation，无targetId，使用bizId，读取服务端
             */
            Logger.d("ChatViewModel parseBundle, use biz id: ${bizId}, biz type: ${bizType}")
            // This route does not call checkCanSendMessage. The server chat info already carries a
            // send status, which is posted from there.
            bizIdConvertConversation(bizId!!, bizType)
        } else {
            /*
                无conversation，无targetId，无bizId，ERROR
             */
            Logger.e("ChatViewModel parseBundle, conversion param do not exist!!!")
            // Reached only when the bundle has no conversation, no target id and no biz id.
            dispatchFinalError(10001, "Bundle中缺失必要参数", null)
        }
    }

    /**
     * Resolves a biz id into a conversation. A server cid goes through the local and then remote
     * load. Without a cid, a conversation is created when sending is allowed; otherwise error
     * 10007 is reported.
     */
    private fun bizIdConvertConversation(bizId:String, bizType:String?) {
        viewModelScope.launch(Dispatchers.IO) {
            var api = ApiServiceFactory.createService(IMChatAPI::class.java)
            val bodyParam = RequestBody.createBuilder()
                .put("scene", "private_chat")
                .put("bizId", bizId)
                .put("bizType", bizType)
                .put("modelType", "jym_android")
                .build()

            // A blocking call made on the IO dispatcher. If the result or its converted state is
            // null, nothing is posted and no error is dispatched.
            val result = api.getServerChatInfo(bodyParam)
            if(result != null) {
                var resultState:ResultState<DiabloDataResult<ServerChatInfo?>?> = result.convert<DiabloDataResult<ServerChatInfo?>?>()
                if(resultState != null) {
                    val serverChatInfo = resultState?.data?.result
                    Logger.d("ChatViewModel bizIdConvertConversation = $serverChatInfo")
                    // Both a success flag and a non-null payload are needed. Otherwise the server
                    // code and message go out as error 10005.
                    if(resultState.isSuccess() && serverChatInfo != null) {
                        toUid = serverChatInfo.toUid
                        toUid?.let { toUidLiveData.postValue(it) }
                        // Mirrors the status that checkCanSendMessage posts, taken here from the
                        // chat info fields.
                        val dto = SendMessageStatusDTO()
                        dto.errorMsg = serverChatInfo.errorMsg
                        dto.code = serverChatInfo.canSendMessageStatus
                        sendStatusLiveData.postValue(dto)
                        // A known cid skips creation and reuses the path that first looks for a
                        // local copy.
                        if(!TextUtils.isEmpty(serverChatInfo.cid)) {
                            this@ChatViewModel.targetId = serverChatInfo.cid
                            loadConversationLocal(serverChatInfo.cid!!)
                        } else {
                            // Stops when the status is null, non-zero, or toUid is empty. For
                            // example, status 0 with toUid "u1" goes on to creation, while status
                            // 3 reports error 10007 with message "3".
                            if (null == serverChatInfo.canSendMessageStatus || (0 != serverChatInfo.canSendMessageStatus || TextUtils.isEmpty(serverChatInfo.toUid))) {
                                val goodsDialogHintEnum = GoodsChatDialogHintEnum.valueOf(serverChatInfo.canSendMessageStatus?:0)
                                Logger.e("ChatViewModel bizIdConvertConversation cannot send message, code=${serverChatInfo.canSendMessageStatus?:0}")
                                // Text shown to the user: the server errorMsg when it is
                                // non-empty, otherwise the description of the enum found for the
                                // status. A null or empty errorMsg both fall back to that
                                // description.
                                dispatchFinalError(10007, "${serverChatInfo.canSendMessageStatus?:0}", if(serverChatInfo.errorMsg != null) {
                                    if(TextUtils.isEmpty(serverChatInfo.errorMsg)) {
                                        goodsDialogHintEnum.desc
                                    } else {
                                        serverChatInfo.errorMsg
                                    }
                                } else {
                                    goodsDialogHintEnum.desc
                                })
                                // Ends the coroutine, so no conversation is created.
                                return@launch
                            }



                            /*
                                发送创建会话
                             */
                            val deviceInfo = JSONObject()
                            // Device fields are nested under "device_info". The whole object is
                            // serialized into the string value of "ext_info".
                            val deviceData = JSONObject()
                            val env = EnvironmentSettings.getInstance()
                            val userAgentValue = UserAgentUtils.gennerateUserAgent(env.getApplication())
                            deviceData["userAgent"] = userAgentValue
                            deviceData["umidToken"] = UmidTokenProvider.getUmidToken()
                            deviceData["utdid"] = DiablobaseApp.getInstance().getOptions().utdid
                            deviceInfo["device_info"] = deviceData

                            // The check above lets execution reach here only with a non-empty
                            // toUid, so the non-null assertion holds.
                            val targetId = serverChatInfo.toUid!!
                            // Extension data sent with the create request. It combines goods
                            // fields from the server, both user ids and the device info.
                            val extension = HashMap<String, String?>()
                            extension["bizId"] = serverChatInfo.goodsId
                            extension["title"] = serverChatInfo.goodsName
                            extension["scene"] = "private_chat"
                            extension["toUid"] = serverChatInfo.toUid
                            extension["uid"] = UserLoginHelper.getUserId()
                            extension["imKey|cidExt"] = serverChatInfo.imKey
                            extension["ext_info"] = deviceInfo.toString()
                            // Success goes through checkConversation like the other routes, so a
                            // created conversation must still pass the ownership check before it
                            // is posted.
                            ConversationManager.createConversation(targetId, extension, object : IDataCallback<ConversationInfo?> {
                                override fun onData(conversationInfo: ConversationInfo?) {
                                    val cid = conversationInfo?.conversationIdentity?.targetId
                                    Logger.d("ChatViewModel bizIdConvertConversation create Conversation =$conversationInfo, cid = $cid")
                                    if(conversationInfo != null) {
                                        checkConversation(conversationInfo)
                                    } else {
                                        dispatchFinalError(10009, "创建会话成功，但返回空会话", null)
                                    }
                                }

                                override fun onError(code: Int, message: String?, vararg args: Any?) {
                                    Logger.e("ChatViewModel bizIdConvertConversation create Conversation fail, code=$code, message=${message}")
                                    // Only SDK code 10 gets a specific message. Other codes show
                                    // the generic text that dispatchFinalError builds.
                                    dispatchFinalError(10008, "$code-$message", if(code == 10) {
                                        "\t\t\t\t当前商品不支持聊聊\n请稍后再试或者浏览其他商品"
                                    } else {
                                        null
                                    })
                                }
                            })
                        }
                    } else {
                        Logger.e("ChatViewModel bizIdConvertConversation fail, code=${resultState.code}, message=${resultState.message}")
                        dispatchFinalError(10005, "${resultState.code}-${resultState.message}", null)
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether messages can be sent in the conversation. The cid is put into the
     * request even when it is null.
     */
    fun checkCanSendMessage(cid:String?) {
        viewModelScope.launch(Dispatchers.IO) {
            var api = ApiServiceFactory.createService(IMChatAPI::class.java)
            val bodyParam = RequestBody.createBuilder()
                .put("modelType", "jym_android")
                .put("cid", cid)
                .build()
            val result = api.checkSendMessageStatus(bodyParam)
            if(result != null) {
                val resultState:ResultState<DiabloDataResult<SendMessageStatusDTO?>?> = result.convert<DiabloDataResult<SendMessageStatusDTO?>?>()
                if(resultState != null) {
                    Logger.d("ChatViewModel canSendMessage = ${resultState.data?.result}")
                    // Logged before the success check, so a failed call records a null status.
                    stat("im_chat_load_can_send_message").putArg("status", resultState.data?.result).send()
                    // On failure or an empty payload nothing is posted, and the last send status
                    // stays.
                    if(resultState.isSuccess() && resultState.data?.result != null) {
                        sendStatusLiveData.postValue(resultState.data?.result)
                    }
                }
            }
        }
    }

    /**
     * Fetches banner data for a conversation and converts it through the IM module. Live private
     * chats with a room id skip this unless their banner version is non-zero.
     */
    private fun loadBannerData(info:ConversationInfo) {
        Logger.d("APP_MSG_IM: loadBannerData ======")
        val scene = info.extension["scene"] as String?
        val bannerVersion = info.extension["bannerVersion"] as String?
        var bannerVersionIntValue = 0
        // A missing bannerVersion stays 0. For example, no value or "0" skips loading for a live
        // private chat with a room id, and "2" loads.
        if(bannerVersion != null) {
            bannerVersionIntValue = NumberUtil.parseInt(bannerVersion)
        }
        if(scene == "live_private_chat" && !TextUtils.isEmpty(info.extension["liveRoomId"] as String?)) {
            // 直播私聊且bannerVersion为0时不加载banner
            if(bannerVersionIntValue == 0) {
                return
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            var api = ApiServiceFactory.createService(IMChatAPI::class.java)
            // The cid comes from the conversation identity, and goodsId from the stored bizId.
            val bodyParam = RequestBody.createBuilder().put("cid", info.conversationIdentity.targetId).put("goodsId", bizId).build()

            val result = api.getConversationDetail(bodyParam)
            var resultState = result.convert()
            var conversationResult = resultState.data?.result

            Logger.d("ChatViewModel sss bizIdConvertConversation = $conversationResult")
            if(resultState.isSuccess() && conversationResult != null && conversationResult.isNotEmpty()) {
                // If the registered IMService is not an IMModule, the cast yields null and no
                // banners are posted.
                val c = ServiceRegistry.getService(IMService::class.java) as? IMModule
                val conversionList = c?.convertChatTopBannerBean(conversationResult, info)
                if(conversionList != null && conversionList.isNotEmpty()) {
                    bannerLiveData.postValue(conversionList)
                }
            }
        }
    }

    /**
     * Does the same target id lookup as parseBundle, but without touching any state, logging or
     * loading.
     */
    fun getTargetIdFromBundle(wrapper: PageBundleWrapper?):String? {
        val info = wrapper?.get("bundle_conversation") as ConversationInfo?
        val targetId = info?.conversationIdentity?.targetId
        if(targetId != null) {
            return targetId
        }
        return wrapper?.getString("bundle_conversation_target_id")
    }

    /**
     * The single success gate for every loading route. It posts the conversation only if
     * isMyConversation holds, otherwise it reports error 10003.
     */
    private fun checkConversation(info:ConversationInfo) {
        // The stored target id is replaced with the verified conversation's own id, so later stat
        // events report it.
        targetId = info.conversationIdentity?.targetId
        if(isMyConversation(info)) {
            Logger.d("ChatViewModel checkConversation, success: $info")
            // Banner loading is launched before the conversation is posted. Banners arrive later
            // and on their own.
            loadBannerData(info)
            conversationLiveData.postValue(info)
            stat("im_sdk_load_chat_success")
                .putArg("duration", SystemClock.uptimeMillis() - loadStartTime)
                .send()
        } else {
            /*
                校验自身会话，如果不是自己的会话，return
             */
            Logger.e("ChatViewModel checkConversation, not mine, fail: $info")
            dispatchFinalError(10003, "不是自己的会话", null)
        }
    }

    /**
     * Looks up the conversation in the local store first. Both a null result and an error fall
     * back to the remote lookup with the same identity.
     */
    private fun loadConversationLocal(targetId:String) {
        val startTime = SystemClock.uptimeMillis()
        stat("im_chat_load_conversation_local_start").send()
        // The identity carries only the target id, which is all the lookup by target uses here.
        val cp = ConversationIdentity()
        cp.targetId = targetId
        val sm = getServiceManager()
        if(sm != null) {
            val cm = sm.getService(IConversationModule::class.java)
            if(cm != null) {
                cm.listConversationByTarget(cp, SourceStrategy.LOCAL, object :IDataCallback<ConversationInfo?> {
                    override fun onData(info: ConversationInfo?) {
                        Logger.d("ChatViewModel load local conversion = $info")
                        if(info != null) {
                            checkConversation(info)
                            stat("im_chat_load_conversation_local_success")
                                .putArg("duration", SystemClock.uptimeMillis() - startTime).send()
                        } else {
                            loadConversationRemote(cp)
                        }
                    }

                    override fun onError(code: Int, message: String?, vararg args: Any?) {
                        Logger.e("ChatViewModel load local conversion fail, code=$code, message=${message}")
                        statError("im_chat_load_conversation_local_fail", code, message).send()
                        loadConversationRemote(cp)
                    }
                })
                // Returning here keeps the null-manager error below from firing once the lookup
                // has started.
                return
            }
        }
        dispatchFinalError(10010, "10010-ImServiceManager为null", null)
    }

    /**
     * Remote lookup, the last attempt. Both a null result and an error end in error 10002.
     */
    private fun loadConversationRemote(conversation:ConversationIdentity) {
        val startTime = SystemClock.uptimeMillis()
        stat("im_chat_load_conversation_remote_start").send()
        val sm = getServiceManager()
        if(sm != null) {
            val cm = sm.getService(IConversationModule::class.java)
            if(cm != null) {
                cm.listConversationByTarget(conversation, SourceStrategy.REMOTE, object :IDataCallback<ConversationInfo?> {
                    override fun onData(info: ConversationInfo?) {
                        Logger.d("ChatViewModel load remote conversion = $info")
                        if(info != null) {
                            checkConversation(info)
                            stat("im_chat_load_conversation_remote_success")
                                .putArg("duration", SystemClock.uptimeMillis() - startTime).send()
                        } else {
                            // Calls its own onError, so the fail stat and dispatchFinalError
                            // happen exactly as for an SDK error.
                            onError(10002, "没有会话信息")
                        }
                    }

                    override fun onError(code: Int, message: String?, vararg args: Any?) {
                        Logger.e("ChatViewModel load remote conversion fail, code=$code, message=${message}")
                        statError("im_chat_load_conversation_remote_fail", code, message).send()
                        // The dispatched code is always 10002, and the SDK code and message go
                        // into the log message.
                        dispatchFinalError(10002, "${code}-${message}", null)
                    }
                })

                return
            }
        }
        dispatchFinalError(10010, "10010-ImServiceManager为null", null)
    }

    /**
     * Sends the cid to the blacklist endpoint on an IO coroutine. Nothing here reads the response.
     */
    fun checkReceiverInBlackList(cid:String?) {
        viewModelScope.launch(Dispatchers.IO) {
            var api = ApiServiceFactory.createService(IMChatAPI::class.java)
            val bodyParam = RequestBody.createBuilder()
                .put("cid", cid)
                .build()
            api.checkReceiverInBlackList(bodyParam)
        }
    }

    /**
     * Posts the text for the user and logs the failure event. It does not cancel coroutines or
     * callbacks still running.
     */
    fun dispatchFinalError(errorCode:Int, message:String, showMessage:String? = null) {
        Logger.e("APP_MSG_IM, ChatChatViewModel, dispatchFinalError code=$errorCode, message=$message, showMessage=$showMessage")
        // Without a showMessage, the default text ends with the code in brackets, for example
        // "[10003]" for error 10003.
        showMessageLiveData.postValue(showMessage?:"会话异常，请联系客服[${errorCode}]")
        statError("im_sdk_load_chat_fail", errorCode, message)
            .send()
    }

    /**
     * True only when the extension has both a non-empty toUid and a non-empty uid, and the
     * logged-in user id equals one of them. For example, uid "A", toUid "B" and user "B" gives
     * true, while an empty uid gives false at once.
     */
    private fun isMyConversation(conversationInfo: ConversationInfo?):Boolean {
        if(conversationInfo != null && conversationInfo.extension != null
            && (TextUtils.isEmpty(conversationInfo.extension["toUid"]) || TextUtils.isEmpty(conversationInfo.extension["uid"]))) {
            return false
        }
        return conversationInfo != null && conversationInfo.extension != null && (UserLoginHelper.getUserId() == conversationInfo.extension["toUid"] as String || UserLoginHelper.getUserId() == conversationInfo.extension["uid"] as String?)
    }

    /**
     * Null when the registered IMService is not an IMModule or it has no login manager. The
     * loaders then report error 10010.
     */
    fun getServiceManager(): ServiceManager? {
        val service = ServiceRegistry.getService(IMService::class.java) as? IMModule
        var serviceManager = service?.loginManager?.serviceManager
        return serviceManager
    }

    /**
     * Builds the base tech event. The id fields are read when the event is built, so their values
     * depend on how far loading has got.
     */
    private fun stat(action:String):BizLogBuilder {
        return BizLogBuilder.makeTech(action)
            .putArg("k9", traceId)
            .putArg("id", targetId)
            .putArg("type", bizType)
            .putArg("k1", bizId)
            .putArg("k2", toUid)
    }

    /**
     * Adds the error code and message to the base event, keeping every id argument.
     */
    private fun statError(action:String, errorCode:Int, errorMessage:String?):BizLogBuilder {
        return stat(action)
            .putArg("code", errorCode)
            .putArg("message", errorMessage)
    }
}
