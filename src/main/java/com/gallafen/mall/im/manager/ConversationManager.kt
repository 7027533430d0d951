package com.gallafen.mall.im.manager

import cn.gardero.im.core.callback.IDataCallback
import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.export.api.IConversationModule
import com.gallafen.arch.core.axis.Axis
import com.gallafen.mall.im.IMModule
import com.gallafen.mall.im.api.IMService

/**
 * The chat page's view of a conversation: who the other side is, whether the user has put them
 * on the blacklist, and the creation of a private chat with its extension (goods, uid, toUid).
 */
object ConversationManager {

    /** Uids the user has put on the blacklist in this run (the chat page's action bar sets them). */
    private val blacklist = HashSet<String>()

    /** The other side of the conversation: its "toUid", or the sender's uid when that is the user. */
    @JvmStatic
    fun getUid(conversationInfo: ConversationInfo?): String? {
        val extension = conversationInfo?.extension ?: return conversationInfo?.conversationIdentity?.targetId
        val me = com.gallafen.mall.login.api.UserLoginHelper.getUserId()
        val toUid = extension["toUid"]
        return if (toUid != null && toUid == me) extension["uid"] else toUid ?: conversationInfo.conversationIdentity?.targetId
    }

    @JvmStatic
    fun getToUid(conversationInfo: ConversationInfo?): String? = conversationInfo?.extension?.get("toUid")

    /** The user a report on the conversation is about: the other side. */
    @JvmStatic
    fun getTargetUid(conversationInfo: ConversationInfo?): String? = getUid(conversationInfo)

    @JvmStatic
    fun isBlacklisted(uid: String?): Boolean = uid != null && synchronized(blacklist) { uid in blacklist }

    @JvmStatic
    fun setBlacklisted(uid: String?, blacklisted: Boolean) {
        uid ?: return
        synchronized(blacklist) { if (blacklisted) blacklist.add(uid) else blacklist.remove(uid) }
    }

    /** Creates the private chat with [targetId]; the conversation handed on carries [extension]. */
    @JvmStatic
    fun createConversation(targetId: String, extension: Map<String, String?>, callback: IDataCallback<ConversationInfo?>) {
        val module = (Axis.getService(IMService::class.java) as? IMModule)?.loginManager?.serviceManager
            ?.getService(IConversationModule::class.java)
        if (module == null) {
            callback.onError(-1, "im not login")
            return
        }
        module.createSingleConversation(targetId, object : IDataCallback<ConversationInfo> {
            override fun onData(data: ConversationInfo?) {
                data?.extension?.let { ext -> extension.forEach { (k, v) -> if (v != null) ext[k] = v } }
                callback.onData(data)
            }

            override fun onError(errorCode: Int, errorMessage: String?, vararg args: Any?) {
                callback.onError(errorCode, errorMessage, *args)
            }
        })
    }
}
