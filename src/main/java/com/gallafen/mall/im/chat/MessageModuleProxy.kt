/*
 * Wraps send, resend and conversation actions for one conversation, reaching the IM message and
 * conversation modules through a service manager taken once from the IM module's login manager.
 * Each send path logs a start event and then either a success event with elapsed time or a failure
 * event, all tied together by a random trace id under "k1". Failures from every path go through
 * handleSendFailure, which forwards the error to the caller's callback, shows a toast and logs.
 * sendMessageWithExtension skips the service manager and sends through the pub message module
 * directly, recording monitor entries alongside the stats.
 */
package com.gallafen.mall.im.chat

import android.os.SystemClock
import cn.gardero.im.common.log.IMLog
import cn.gardero.im.core.callback.BooleanCallback
import cn.gardero.im.core.callback.RequestCallback
import cn.gardero.im.core.convert.PassMessageConverter
import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.export.api.IConversationModule
import cn.gardero.im.core.export.api.IMessageModule
import cn.gardero.im.core.monitor.MessageMonitor
import cn.gardero.im.core.monitor.PassMonitor
import cn.gardero.im.sdk.export.ServiceManager
import com.alibaba.dingpaas.aim.AIMPubMessage
import com.alibaba.dingpaas.aim.AIMPubModule
import com.alibaba.dingpaas.aim.AIMPubMsgSendMsgListener
import com.alibaba.dingpaas.base.DPSError
import com.gallafen.mall.im.IMModule
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.login.api.UserLoginHelper
import app.util.ToastUtils
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import java.util.HashMap
import java.util.UUID

class MessageModuleProxy(val conversationIdentity : ConversationInfo) {

    /**
     * Kotlin's lazy caches the first result, null included, so if the IM service is not an
     * IMModule or has no login manager at first access, every later call sees null and the actions
     * below do nothing.
     */
    private val serviceLazy : Lazy<ServiceManager?> = lazy {
        val imService = ServiceManager2.getService(IMService::class.java)
        if (imService is IMModule) {
            imService.loginManager?.serviceManager
        } else {
            null
        }
    }

    /** The conversation this proxy acts on. */
    @get:JvmName("getConversationInfoValue")
    val conversationInfo: ConversationInfo
        get() = conversationIdentity

    fun getConversationInfo(): ConversationInfo = conversationIdentity

    fun getServiceManager(): ServiceManager? {
        return serviceLazy.value
    }

    /**
     * When no service manager or message module is found, nothing is sent and the callback is
     * never called, though the start event is still logged.
     */
    fun sendMessage(messageInfo: MessageInfo, callback: RequestCallback<MessageInfo>? = null) {
        // 埋点
        val startTime = SystemClock.uptimeMillis()
        val traceId = UUID.randomUUID().toString()
        StatEventBuilder.event("im_send_message_start")
                .put("type", messageInfo.dataType)
                .put("k2", messageInfo.data)
                .put("k1", traceId)
                .commit()

        val messageModule = getServiceManager()?.getService(IMessageModule::class.java)
        messageModule?.sendMessage(
                conversationIdentity.conversationIdentity,
                messageInfo, object : RequestCallback<MessageInfo> {
            override fun onData(data: MessageInfo?) {
                // 埋点
                StatEventBuilder.event("im_send_message_success")
                        .put("k1", traceId)
                        .put("type", messageInfo.dataType)
                        .put("id", data?.messageId)
                        .put("duration", SystemClock.uptimeMillis() - startTime)
                        .commit()
                callback?.onData(data)
            }
            override fun onError(code: Int, errorMessage: String?, vararg args: Any?) {
                // The vararg args arrive here as an array, which handleSendFailure spreads back
                // out unchanged.
                handleSendFailure(messageInfo, callback, traceId, code, errorMessage, args, false)
            }
            override fun onProgress(progress: Int) {
                callback?.onProgress(progress)
            }
        })
    }

    /**
     * Mirrors sendMessage but uses resend event names and a resend failure toast, and does nothing
     * in the same way when the module is missing.
     */
    fun resendMessage(messageInfo: MessageInfo, callback: RequestCallback<MessageInfo>? = null) {
        // 埋点
        val startTime = SystemClock.uptimeMillis()
        val traceId = UUID.randomUUID().toString()
        StatEventBuilder.event("im_resend_message_start")
                .put("type", messageInfo.dataType)
                .put("k2", messageInfo.data)
                .put("k1", traceId)
                .commit()

        val messageModule = getServiceManager()?.getService(IMessageModule::class.java)
        messageModule?.resendMessage(
                conversationIdentity.conversationIdentity,
                messageInfo, object : RequestCallback<MessageInfo> {
            override fun onData(data: MessageInfo?) {
                // 埋点
                StatEventBuilder.event("im_resend_message_success")
                        .put("k1", traceId)
                        .put("type", messageInfo.dataType)
                        .put("id", data?.messageId)
                        .put("duration", SystemClock.uptimeMillis() - startTime)
                        .commit()
                callback?.onData(data)
            }
            override fun onError(code: Int, errorMessage: String?, vararg args: Any?) {
                handleSendFailure(messageInfo, callback, traceId, code, errorMessage, args, true)
            }
            override fun onProgress(progress: Int) {
                callback?.onProgress(progress)
            }
        })
    }

    fun leaveConversation() {
        val conversationModule = getServiceManager()?.getService(IConversationModule::class.java)
        conversationModule?.leaveConversation(conversationIdentity.conversationIdentity)
    }

    /**
     * The caller's callback hears the error first, then the toast and the fail event follow, so
     * the toast shows whether or not a callback was given.
     */
    private fun handleSendFailure(messageInfo: MessageInfo, callback: RequestCallback<MessageInfo>?, traceId: String?, code: Int, errorMessage: String?, args: Any?, isResend: Boolean) {
        // Array args are spread as given, and any other value, null included, becomes a
        // single-element array, so a null args reaches onError as one null argument.
        callback?.onError(code, errorMessage, *(args as? Array<*> ?: arrayOf(args)))
        // Two codes get their own fixed texts, and every other code shows a generic failure text
        // that names the code and whether it was a send or a resend.
        when(code) {
            5000009 -> {
                ToastUtils.show("你已被对方拉黑")
            }
            5000013 -> {
                ToastUtils.show("你已被禁言、请联系客服")
            }
            else -> {
                ToastUtils.show((if (isResend) "重发" else "发送") + "消息失败:[$code]")
            }
        }
        // 埋点
        StatEventBuilder.event("im_${if (isResend) "resend" else "send"}_message_fail")
                .put("code", code)
                .put("message", errorMessage)
                .put("k1", traceId)
                .put("k2", messageInfo.data)
                .put("type", messageInfo.dataType)
                .commit()
    }

    /**
     * The outcome reaches the caller only through the given BooleanCallback, which is never called
     * when no conversation module is found.
     */
    fun modifyRemindType(remindType: Int, callback: BooleanCallback) {
        val conversationModule = getServiceManager()?.getService(IConversationModule::class.java)
        conversationModule?.modifyConversationRemindType(
                conversationIdentity.conversationIdentity,
                remindType,
                callback
        )
    }

    fun enterConversation() {
        val conversationModule = getServiceManager()?.getService(IConversationModule::class.java)
        conversationModule?.enterConversation(conversationIdentity.conversationIdentity)
    }

    /**
     * Unlike sendMessage this takes no callback, so success is only logged and monitored, and
     * failure reaches the user only through handleSendFailure's toast.
     */
    fun sendMessageWithExtension(messageInfo: MessageInfo, extension: HashMap<String, String> = HashMap()) {
        // 埋点
        val startTime = SystemClock.uptimeMillis()
        val traceId = UUID.randomUUID().toString()
        StatEventBuilder.event("im_send_message_start")
                .put("type", messageInfo.dataType)
                .put("k2", messageInfo.data)
                .put("k1", traceId)
                .commit()

        //DO MONITOR
        val messageMonitorId = MessageMonitor.sendMessage(conversationIdentity.conversationIdentity, messageInfo)
        // The monitor ids created here are passed back on success or failure so that each outcome
        // is matched to its start record.
        val passMonitorId = PassMonitor.sendMessageStart(conversationIdentity.conversationIdentity, messageInfo)

        val pubModule = AIMPubModule.GetModuleInstance(UserLoginHelper.getUserId())
        val pubMessage = pubModule.msgService
        // The extension entries are merged into the converted message only when conversion returns
        // one, and keys already present are overwritten by the caller's values.
        val sendMessage = PassMessageConverter.convertSendMessage(UserLoginHelper.getUserId(), messageInfo)
        sendMessage?.let { it.extension.putAll(extension) }
        pubMessage.sendMessage(sendMessage, object : AIMPubMsgSendMsgListener {
            override fun onSuccess(message: AIMPubMessage?) {
                IMLog.d("MessageModule", "消息发送成功")
                //DO MONITOR
                MessageMonitor.sendMessageSuccess(messageMonitorId, message)
                PassMonitor.sendMessageSuccess(passMonitorId, message)
                // 埋点
                StatEventBuilder.event("im_send_message_success")
                        .put("k1", traceId)
                        .put("type", messageInfo.dataType)
                        .put("id", message?.mid)
                        .put("duration", SystemClock.uptimeMillis() - startTime)
                        .commit()
            }
            override fun onFailure(dpsError: DPSError) {
                IMLog.d("MessageModule", "消息发送失败 dpsError = $dpsError")
                //MONITOR
                PassMonitor.sendMessageFail(passMonitorId, conversationIdentity.conversationIdentity, dpsError)
                MessageMonitor.sendMessageFail(messageMonitorId, conversationIdentity.conversationIdentity, dpsError)
                // Passes null for both the callback and args, so the error code and developer
                // message only drive the toast and the fail event.
                handleSendFailure(messageInfo, null, traceId, dpsError.code, dpsError.developerMessage, null, false)
            }
            override fun onProgress(progress: Double) {}
        }, null)

    }
}
