/*
 * Push messages reach onMessage once init has registered the module as an observer of the push
 * service; init also routes three framework notifications to one shared MessageNotifyManager. The
 * interceptor methods pass through to the shared MessageInterceptorsManager, and the keyed pair
 * builds a conversation filter for each key, keeping at most one registered per key.
 */
package com.gallafen.mall.message

import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.gallafen.mall.message.api.IMessageService
import com.gallafen.mall.message.badge.MessageNotifyManager
import com.gallafen.push.api.IPushMessageObserver
import com.gallafen.push.api.IPushService
import com.gallafen.push.api.model.AgooMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

/**
 * The message module, served through Axis under IMessageService: push messages that arrive are
 * cached and shown as notifications (MessageHelper), unless a page on screen holds them back.
 */
@ServiceRegister(serviceInterface = IMessageService::class)
class MessageModule : IMessageService, IPushMessageObserver {

    private val notifyManager = MessageNotifyManager()

    override fun registerShowMessageInterceptor(interceptor: (AgooMessage) -> Boolean) {
        MessageInterceptorsManager.getInstance().register(interceptor)
    }

    override fun unregisterShowMessageInterceptor(interceptor: (AgooMessage) -> Boolean) {
        MessageInterceptorsManager.getInstance().unregister(interceptor)
    }

    /** The interceptors of the chat pages on screen, by the key each registered under. */
    private val chatInterceptors = HashMap<String, (AgooMessage) -> Boolean>()

    override fun registerShowMessageInterceptor(key: String) {
        // The filter answers false, which holds the message back, when its navigation link
        // contains "conversation": a link ending in /conversation/1 is held back, while a message
        // with no link gives null != true, so it shows.
        val interceptor: (AgooMessage) -> Boolean = { it.navigationUri?.toString()?.contains("conversation") != true }
        // Each call makes a new lambda, so register cannot catch it as a duplicate; instead, the
        // interceptor that put replaces under the same key is unregistered.
        synchronized(chatInterceptors) { chatInterceptors.put(key, interceptor) }?.let { unregisterShowMessageInterceptor(it) }
        registerShowMessageInterceptor(interceptor)
    }

    override fun unregisterShowMessageInterceptor(key: String) {
        synchronized(chatInterceptors) { chatInterceptors.remove(key) }?.let { unregisterShowMessageInterceptor(it) }
    }

    override fun init() {
        Axis.getService(IPushService::class.java)?.registerMsgObserver(this)
        FrameworkFacade.getInstance()?.environment?.let { env ->
            env.registerNotification("browser_notification_background", notifyManager)
            env.registerNotification("browser_notification_foreground", notifyManager)
            env.registerNotification("action_account_logout", notifyManager)
        }
    }

    override fun registerDelayTask() {
    }

    override fun onMessage(bizType: String?, msgType: Int?, msg: AgooMessage?) {
        cacheMessage(msg)
    }
}
