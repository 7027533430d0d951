/*
 * Records receive and display stats for each push message and lets an optional processor show a
 * notification. It then fans the message out to observers kept in three registries: a list that
 * gets every message, sets keyed by business type, and sets keyed by message type. An observer
 * found in several registries is called once per entry.
 */
package com.gallafen.push.agoo.impl

import com.gallafen.push.agoo.IAgooMessageObserver
import com.gallafen.push.agoo.model.AgooUtils
import com.gallafen.push.agoo.stat.PushStat
import com.gallafen.push.api.INotificationProcessor
import com.gallafen.push.api.IPushMessageObserver
import com.gallafen.push.api.model.AgooMessage

object PushMsgObserver : IAgooMessageObserver {

    /**
     * Stays null until setNotificationProcessor is called; while it is null, every message is
     * counted as a display failure.
     */
    private var notificationProcessor: INotificationProcessor? = null
    /**
     * Each set holds an observer at most once per key, and unregistering leaves an empty set
     * behind rather than removing the key.
     */
    private val bizObservers = hashMapOf<String, MutableSet<IPushMessageObserver>>()
    private val msgTypeObserver = hashMapOf<Int, MutableSet<IPushMessageObserver>>()
    /**
     * This is a list, so adding the same observer twice makes it receive each message twice, and
     * one remove drops only one entry.
     */
    private val defaultObserver = arrayListOf<IPushMessageObserver>()

    fun setNotificationProcessor(notificationProcessor: INotificationProcessor?) {
        this.notificationProcessor = notificationProcessor
    }

    override fun onMessage(agooMessage: AgooMessage?) {
        PushStat.statReceive(AgooUtils.buildStatMap(agooMessage))
        // A null result records a display failure with reason "not need" but still dispatches to
        // observers; this happens whether the processor is missing or shows nothing.
        val notification = notificationProcessor?.showNotification(agooMessage)
        if (notification != null) {
            PushStat.statDisplay(AgooUtils.buildStatMap(agooMessage))
        } else {
            PushStat.statDisplayFail(AgooUtils.buildStatMap(agooMessage), "not need")
        }
        if (defaultObserver.isNotEmpty()) {
            defaultObserver.forEach {
                it.onMessage(agooMessage?.bizType, agooMessage?.msgType, agooMessage)
            }
        }
        if (bizObservers.isNotEmpty()) {
            // A null message or null bizType matches no key, because registration only stores
            // non-null strings.
            bizObservers[agooMessage?.bizType]?.forEach {
                it.onMessage(agooMessage?.bizType, agooMessage?.msgType, agooMessage)
            }
        }
        if (msgTypeObserver.isNotEmpty()) {
            msgTypeObserver[agooMessage?.msgType]?.forEach {
                it.onMessage(agooMessage?.bizType, agooMessage?.msgType, agooMessage)
            }
        }
    }

    fun registerMsgObserver(observer: IPushMessageObserver) {
        defaultObserver.add(observer)
    }

    fun unregisterMsgObserver(observer: IPushMessageObserver) {
        defaultObserver.remove(observer)
    }

    /**
     * Adds the observer under each given type and creates the set on first use; an empty array
     * registers nothing.
     */
    fun registerBizType(bizType: Array<String>, observer: IPushMessageObserver) {
        bizType.forEach {
            if (bizObservers[it] == null) {
                bizObservers[it] = mutableSetOf(observer)
            } else {
                bizObservers[it]?.add(observer)
            }
        }
    }

    fun unregisterBizType(bizType: Array<String>, observer: IPushMessageObserver) {
        bizType.forEach {
            bizObservers[it]?.remove(observer)
        }
    }

    fun registerMsgType(msgTypes: Array<Int>, observer: IPushMessageObserver) {
        msgTypes.forEach {
            if (msgTypeObserver[it] == null) {
                msgTypeObserver[it] = mutableSetOf(observer)
            } else {
                msgTypeObserver[it]?.add(observer)
            }
        }
    }

    fun unregisterMsgType(msgType: Array<Int>, observer: IPushMessageObserver) {
        msgType.forEach {
            msgTypeObserver[it]?.remove(observer)
        }
    }
}
