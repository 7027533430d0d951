package com.gallafen.mall.message.api

import com.gallafen.push.api.model.AgooMessage

/**
 * The push-message service: a page can register an interceptor that decides, per message, whether
 * its notification is shown (true) or held back (e.g. while that conversation is on screen).
 */
interface IMessageService {
    fun registerShowMessageInterceptor(interceptor: (AgooMessage) -> Boolean)

    fun unregisterShowMessageInterceptor(interceptor: (AgooMessage) -> Boolean)

    /** While a chat page registered under [key] is on screen, chat message notifications are held back. */
    fun registerShowMessageInterceptor(key: String)

    fun unregisterShowMessageInterceptor(key: String)

    /** Starts the message module (PushAdapterTask). */
    fun init()

    /** Hands the module's work for after the home page shows to the start (DelayRegisterTask). */
    fun registerDelayTask()
}
