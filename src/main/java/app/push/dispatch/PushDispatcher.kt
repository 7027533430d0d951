/*
 * A singleton PushReceiver that logs each incoming push and lets the optional
 * notificationProcessor try to show it. It then fans the message out to three observer groups in
 * this order: global observers, observers registered for its bizType, and observers registered for
 * its msgType. An observer registered in several matching places is called once per matching
 * registration.
 */
package app.push.dispatch

import com.gallafen.push.api.INotificationProcessor
import com.gallafen.push.api.IPushMessageObserver
import com.gallafen.push.api.model.AgooMessage

import app.push.PushReceiver
import app.push.track.PushMessageTracker
import app.push.log.PushLogger

object PushDispatcher: PushReceiver {

    /**
     * Observers are kept in sets, so adding the same observer twice under one key keeps a single
     * entry.
     */
    private val observersByBizType = HashMap<String?, MutableSet<IPushMessageObserver>>()

    private val observersByMsgType = HashMap<Int?, MutableSet<IPushMessageObserver>>()

    /**
     * This is a list, so an observer added twice is notified twice, and remove drops only one
     * occurrence.
     */
    private val globalObservers = ArrayList<IPushMessageObserver>()

    var notificationProcessor: INotificationProcessor? = null

    /**
     * Creates the set on first use of a key, and otherwise adds to the existing set.
     */
    fun addObserverForBizTypes(bizType: Array<String>, observer: IPushMessageObserver) {
        for (msg in bizType) {
            if (observersByBizType[msg] == null) {
                observersByBizType[msg] = mutableSetOf(observer)
            } else {
                observersByBizType[msg]?.add(observer)
            }
        }
    }

    fun addObserverForMsgTypes(msgTypes: Array<Int>, observer: IPushMessageObserver) {
        for (msgType in msgTypes) {
            if (observersByMsgType[msgType] == null) {
                observersByMsgType[msgType] = mutableSetOf(observer)
            } else {
                observersByMsgType[msgType]?.add(observer)
            }
        }
    }

    /**
     * Removal leaves empty sets in the map. Unknown keys are ignored.
     */
    fun removeObserverForBizTypes(bizType: Array<String>, observer: IPushMessageObserver) {
        for (msg in bizType) {
            observersByBizType[msg]?.remove(observer)
        }
    }

    fun removeObserverForMsgTypes(msgType: Array<Int>, observer: IPushMessageObserver) {
        for (it in msgType) {
            observersByMsgType[it]?.remove(observer)
        }
    }

    fun addGlobalObserver(observer: IPushMessageObserver) {
        globalObservers.add(observer)
    }

    fun removeGlobalObserver(observer: IPushMessageObserver) {
        globalObservers.remove(observer)
    }

    override fun receive(message: AgooMessage?) {
        PushLogger.logReceived(PushMessageTracker.create(message))
        // A notification is logged as shown only when a processor is set and showNotification
        // returns non-null. A null processor is logged as "not need".
        if (notificationProcessor?.showNotification(message) != null) {
            PushLogger.logShown(PushMessageTracker.create(message))
        } else {
            PushLogger.logNotShown(PushMessageTracker.create(message), "not need")
        }
        // Global observers are called even when message is null, and they receive null arguments.
        if (globalObservers.isNotEmpty()) {
            globalObservers.forEach {
                it.onMessage(message?.bizType, message?.msgType, message)
            }
        }
        // Keys can only be added as non-null Strings, so a null message or null bizType reaches no
        // bizType observer.
        if (observersByBizType.isNotEmpty()) {
            observersByBizType[message?.bizType]?.forEach {
                it.onMessage(message?.bizType, message?.msgType, message)
            }
        }
        // msgType keys are also non-null Ints, so a null message or null msgType matches no entry
        // here.
        if (observersByMsgType.isNotEmpty()) {
            observersByMsgType[message?.msgType]?.forEach {
                it.onMessage(message?.bizType, message?.msgType, message)
            }
        }
    }
}
