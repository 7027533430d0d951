/*
 * Keeps the state behind a chat screen's action menu: whether do-not-disturb is on, whether the
 * peer is blacklisted, and the chat title fetched from the server. bindMessageModule has to run
 * first, because it caches the conversation and proxy, builds the menu and starts the title
 * request. The toggle methods call the server or the proxy and change the local flag only on
 * success. They then rebuild the menu and report a message through the caller's callback. The UI
 * observes the menu and title through LiveData filled with postValue, so background coroutines can
 * publish to it.
 */
package com.gallafen.mall.im.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.gardero.im.core.callback.BooleanCallback
import cn.gardero.im.core.entity.ConversationInfo
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.im.api.IMChatAPI
import com.gallafen.mall.im.bean.ChatTitleInfo
import com.gallafen.mall.im.chat.MessageModuleProxy
import com.gallafen.mall.im.manager.ConversationManager
import com.gallafen.base.uikit.menu.MenuItem as ChatAction
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.RequestParams as RequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatActionBarViewModel : ViewModel() {

    private val mutableActions = MutableLiveData<List<ChatAction>>()
    private val mutableTitleInfo = MutableLiveData<ApiResult<DiabloDataResult<ChatTitleInfo>>>()
    /**
     * Zero means do-not-disturb is off, and any other value counts as on.
     */
    private var remindType: Int = 0
    private var blacklisted = false
    private var conversationInfo: ConversationInfo? = null
    /**
     * Stays null until bindMessageModule runs, so toggleDisturb does nothing before that.
     */
    var messageModuleProxy: MessageModuleProxy? = null
        private set

    val actions: LiveData<List<ChatAction>>
        get() = mutableActions

    val titleInfo: LiveData<ApiResult<DiabloDataResult<ChatTitleInfo>>>
        get() = mutableTitleInfo

    fun updateRemindType(remindType: Int) {
        // Refreshes the blacklist flag from ConversationManager so the rebuilt menu label matches
        // the stored status.
        this.blacklisted = ConversationManager.isBlacklisted((ConversationManager.getUid(conversationInfo)))
        this.remindType = remindType
        buildActions()
    }

    fun isDisturbEnabled(): Boolean {
        return remindType != 0
    }

    /**
     * The menu always holds three items in the order disturb, report, blacklist. Labels follow the
     * current flags while the keys stay fixed, so click handling can match on the key.
     */
    private fun buildActions() {
        val result = listOf(
            ChatAction(if (remindType != 0) "取消免打扰" else "消息免打扰", key = "disturb"),
            ChatAction("举报TA", key = "report"),
            ChatAction(if (blacklisted) "解除黑名单" else "加入黑名单", selected = false, key = "blacklist")
        )
        mutableActions.postValue(result)
    }

    // Caches the conversation, refreshes the menu and loads the chat title
    fun bindMessageModule(messageModuleProxy: MessageModuleProxy) {
        conversationInfo = messageModuleProxy.conversationInfo
        this.messageModuleProxy = messageModuleProxy
        updateRemindType(conversationInfo?.remindType ?: 0)
        loadTitleInfo(messageModuleProxy.conversationInfo.conversationIdentity.targetId)
    }

    /**
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and the response
     * is posted as-is, failures included.
     */
    private fun loadTitleInfo(targetId: String) {
        viewModelScope.launch {
            mutableTitleInfo.postValue(
                ApiServiceFactory.instance.create(IMChatAPI::class.java)
                    .getChatTitleInfo(RequestBody.createBuilder().add("cid", targetId).build())
            )
        }
    }

    fun modifyBlacklistConversation(callback: (message: String) -> Unit) {
        val requestData =
            RequestBody.createBuilder().add("toUid", ConversationManager.getUid(conversationInfo)).build()
        // Work and callbacks run on the IO dispatcher, not the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val apiService = ApiServiceFactory.instance.create(IMChatAPI::class.java)
            val result = if (blacklisted) apiService.cancelPullBlack(requestData)
            else apiService.pullBlack(requestData)
            val bean = result?.let { ResultConverter.convert(it) }

            // Because the type is nullable, a null bean passes this check and then returns
            // silently below. Any other non-success state reports failure.
            if (bean !is ResultState.ResultSuccess?) {
                // The message is picked before the flag flips, so when not yet blacklisted the
                // failed attempt was an add.
                callback(if (!blacklisted) "加入黑名单失败" else "解除黑名单失败")
                return@launch
            }

            // No converted result or no payload: nothing is reported
            val data = bean?.data ?: return@launch
            // Only an explicit true counts as success, so false or null reports failure.
            if (data.result != true) {
                callback(if (!blacklisted) "加入黑名单失败" else "解除黑名单失败")
                return@launch
            }

            // The message uses the old flag. Then the flag flips, is stored in ConversationManager
            // and the menu is rebuilt.
            callback(if (blacklisted) "解除黑名单成功" else "加入黑名单成功")
            blacklisted = !blacklisted
            ConversationManager.setBlacklisted(ConversationManager.getUid(conversationInfo), blacklisted)
            buildActions()
        }
    }

    /** Same as modifyBlacklistConversation (the action bar's form). */
    fun modifyBlacklist(callback: (message: String?) -> Unit) = modifyBlacklistConversation(callback)

    fun toggleDisturb(callback: (message: String) -> Unit) {
        // Turns on when off and off when on; for example, remindType 2 gives 0, and 0 gives 1.
        val type = if (remindType != 0) 0 else 1
        messageModuleProxy?.modifyRemindType(type, object : BooleanCallback {
            override fun onSuccess() {
                // State changes only here, so onError leaves remindType and the menu unchanged.
                remindType = type
                buildActions()
                callback("${if (type == 1) "设置" else "取消"}免打扰成功")
            }

            override fun onError(code: Int, desc: String?, vararg descArgs: Any?) {
                callback("${if (type == 1) "设置" else "取消"}免打扰失败")
            }

        })
    }

    fun isBlacklisted(): Boolean {
        return blacklisted
    }

}
