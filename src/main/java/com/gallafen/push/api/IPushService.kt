/*
 * Declares the push service contract: set up with a context, two flags and a key, recognise and
 * handle intents that came from a push, post local messages, and register observers. Observers are
 * registered either through registerMsgObserver or by integer message types or string business
 * types. The notification processor is set separately.
 */
package com.gallafen.push.api

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import com.gallafen.push.api.model.AgooMessage

@Keep
interface IPushService {
    fun init(context: Context, online: Boolean, pre: Boolean, key: String)

    fun isFromPush(intent: Intent): Boolean
    fun onPushClick(intent: Intent)
    fun pushLocalMessage(agooMessage: AgooMessage)

    fun registerMsgObserver(observer: IPushMessageObserver)
    fun unregisterMsgObserver(observer: IPushMessageObserver)
    fun setNotificationProcessor(notificationProcessor: INotificationProcessor)

    /**
     * Integer message types and string business types use separate overloads, so the removal call
     * must use the same array type that was used to register.
     */
    fun registerMsgType(msgType: Array<Int>, observer: IPushMessageObserver)
    fun unregisterBizType(msgType: Array<Int>, observer: IPushMessageObserver)
    fun registerBizType(bizType: Array<String>, observer: IPushMessageObserver)
    fun unregisterBizType(bizType: Array<String>, observer: IPushMessageObserver)

}
