/*
 * Acts as the registered IPushService and forwards observer registration, the notification
 * processor and local messages to the shared PushDispatcher. Observers can register globally, per
 * message type or per business type. init gives AgooAdapter the environment code, the key and
 * PushDispatcher, so incoming pushes reach the same observers. Click handling and push detection
 * both read the "push_msg" extra of an intent.
 */
package com.gallafen.push.agoo

import android.content.Context
import android.content.Intent

import app.push.dispatch.PushDispatcher
import com.gallafen.common.stat.BizLogBuilder as StatEvent

import com.gallafen.notification.api.NotifyMessage
import com.gallafen.push.api.INotificationProcessor
import com.gallafen.push.api.IPushMessageObserver
import com.gallafen.push.api.IPushService
import com.gallafen.push.api.model.AgooMessage
import com.gallafen.arch.core.axis.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IPushService::class)
class AgooPushService : IPushService {
    /**
     * Set only after AgooAdapter.init returns, so if that call throws, the next init call tries
     * again.
     */
    @JvmField
    var init = false

    override fun init(context: Context, online: Boolean, pre: Boolean, key: String) {
        if (init) {
            return
        }
        AgooAdapter.getInstance().init(context, getEnv(online, pre), key, PushDispatcher)
        init = true
    }

    override fun setNotificationProcessor(notificationProcessor: INotificationProcessor) {
        PushDispatcher.notificationProcessor = notificationProcessor
    }

    override fun registerMsgObserver(observer: IPushMessageObserver) {
        PushDispatcher.addGlobalObserver(observer)
    }

    override fun unregisterMsgObserver(observer: IPushMessageObserver) {
        PushDispatcher.removeGlobalObserver(observer)
    }

    override fun registerMsgType(msgType: Array<Int>, observer: IPushMessageObserver) {
        PushDispatcher.addObserverForMsgTypes(msgType, observer)
    }

    /**
     * This overload takes integer message types and undoes registerMsgType.
     */
    override fun unregisterBizType(msgType: Array<Int>, observer: IPushMessageObserver) {
        PushDispatcher.removeObserverForMsgTypes(msgType, observer)
    }

    override fun registerBizType(bizType: Array<String>, observer: IPushMessageObserver) {
        PushDispatcher.addObserverForBizTypes(bizType, observer)
    }

    /**
     * Hands the message straight to PushDispatcher.receive, without going through AgooAdapter.
     */
    override fun pushLocalMessage(agooMessage: AgooMessage) {
        PushDispatcher.receive(agooMessage)
    }

    override fun unregisterBizType(bizType: Array<String>, observer: IPushMessageObserver) {
        PushDispatcher.removeObserverForBizTypes(bizType, observer)
    }

    override fun onPushClick(intent: Intent) {
        // The "push_msg" extra marks a launch from a notification. Without it no click event is
        // recorded.
        val msg: NotifyMessage? = intent?.extras?.getParcelable("push_msg")
        msg?.apply {
            // The event records the notification's messageId, messageSource and bizType under the
            // keys id, source and type, and commit sends it.
            val e: StatEvent = StatEvent
                .create("click_push_message")
            e.putAll(
                mapOf(Pair("id", messageId),
                    Pair("source", messageSource),
                    Pair("type", bizType))
            )
            e.commit()
        }
    }

    override fun isFromPush(intent: Intent): Boolean {
        val msg: NotifyMessage? = intent?.extras?.getParcelable("push_msg")
        return msg != null
    }

    // 0: online, 1: pre-release, 2: any other environment
    private fun getEnv(online: Boolean, pre: Boolean): Int {
        // online is checked first, so online=true with pre=true still gives 0.
        return when {
            online -> {
                0
            }
            pre -> {
                1
            }
            else -> {
                2
            }
        }
    }
}
