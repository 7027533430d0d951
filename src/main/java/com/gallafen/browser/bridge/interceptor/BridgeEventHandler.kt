/*
 * Relays named events between pages and the framework's notification bus. registerEvent records,
 * for each hybrid container, an event type together with the params supplied at registration, and
 * subscribes this handler to that type. When a notification arrives, onNotify runs an onBroadcast
 * JS call in every container observing the type, passing that container's stored params.
 * triggerEvent posts a notification, which can come back through onNotify to all observers.
 * Unregistering a type or clearing a container unsubscribes from the bus only once no container
 * still observes that type.
 */
package com.gallafen.browser.bridge.interceptor

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer

import com.gallafen.browser.api.BridgeResult
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.Notification as Notification2
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotificationListener
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.r2.diablo.arch.library.base.log.Logger

import java.util.WeakHashMap

@BridgeHandler.ObserveMethods("registerEvent", "unregisterEvent", "triggerEvent")
class BridgeEventHandler : BridgeHandler, NotificationListener {

    companion object {
        private var gInstance: BridgeEventHandler? = null
        @Synchronized
        fun getInstance(): BridgeEventHandler {
            if (gInstance == null) {
                gInstance = BridgeEventHandler()
            }
            return gInstance!!
        }
    }

    /**
     * Container to (event type to registration params). Weak keys let an entry go once its
     * container is garbage-collected; a null container is also a valid key.
     */
    private val mObservers: WeakHashMap<IHybridContainer?, HashMap<String, Any?>> = WeakHashMap()

    /*
     * 注册桥事件
     * @param source 事件源
     * @param type 事件类型
     * @param params JS同类事件的附加参数
     * */
    private fun handleRegister(source: IHybridContainer?, type: String, params: Any?) {
        // An empty type is ignored; registering the same type again replaces its stored params.
        if (!TextUtils.isEmpty(type)) {
            var observer = mObservers[source]
            if (observer == null) {
                observer = HashMap()
            }
            observer[type] = params
            mObservers[source] = observer
            FrameworkFacade.getInstance().getEnvironment().registerNotification(type, this)
        }
    }

    /*
     * 注销桥事件
     * @param source 事件源
     * @param type 事件类型
     * */
    private fun handleUnregister(source: IHybridContainer?, type: String) {
        // Example: containers A and B both register "login"; when A unregisters, B still holds the
        // type, so the bus subscription stays. When B then unregisters, the check below finds no
        // holder and unsubscribes.
        val observer = mObservers[source]
        if (observer != null) {
            observer.remove(type)
            if (observer.isEmpty()) {
                mObservers.remove(source)
            }
        }
        if (mObservers.values.none { it.containsKey(type) }) {
            FrameworkFacade.getInstance().getEnvironment().unregisterNotification(type, this)
        }
    }

    /*
     * 触发桥事件
     * @param type 事件类型
     * @param params JS同类事件的附加参数
     * */
    private fun handleTrigger(type: String, params: Any?) {
        val store = FrameworkFacade.getInstance().getEnvironment()
        // With null params, no bundle is sent; otherwise the params are put under "data" as JSON.
        val bundle = params?.let {
            val eventParams = EventParams()
            eventParams.put("data", JsonUtils.toJson(it))
            eventParams.create()
        }
        store.sendNotification(Notification2.obtain(type, bundle))
    }

    /**
     * Removes the whole container first, then unsubscribes each of its types that no remaining
     * container still holds, using the same rule as handleUnregister.
     */
    fun clearEventObserver(source: IHybridContainer?) {
        if (source != null) {
            val observer = mObservers.remove(source)
            if (observer != null) {
                for (type in observer.keys) {
                    var used = false
                    for (item in mObservers.keys) {
                        if (mObservers[item]?.containsKey(type) == true) {
                            used = true
                            break
                        }
                    }
                    if (!used) {
                        FrameworkFacade.getInstance().getEnvironment().unregisterNotification(type, this)
                    }
                }
            }
        }
    }

    override fun execute(action: String?, params: String?, container: IHybridContainer?): BridgeResult {
        val jsonObject = JSON.parseObject(params)
        return when (action) {
            "registerEvent" -> {
                val type = jsonObject?.getString("type")
                if (type == null || jsonObject == null) BridgeResult(false) else {
                    // A missing "params" object is stored as a plain Any(), so registered params
                    // are never null.
                    val objectParam = jsonObject.getJSONObject("params") ?: Any()
                    handleRegister(container, type, objectParam)
                    BridgeResult(true)
                }
            }
            "unregisterEvent" -> {
                val type = jsonObject?.getString("type")
                // Unregistering needs only "type"; any params are ignored.
                if (type == null) BridgeResult(false) else {
                    handleUnregister(container, type)
                    BridgeResult(true)
                }
            }
            "triggerEvent" -> {
                val type = jsonObject?.getString("type")
                if (type == null || jsonObject == null) BridgeResult(false) else {
                    val objectParam = jsonObject.getJSONObject("params") ?: Any()
                    handleTrigger(type, objectParam)
                    BridgeResult(true)
                }
            }
            else -> BridgeResult(false)
        }
    }

    private fun onBridgeEvent(eventType: String, eventData: Any?, originParams: Any?): String {
        Logger.log("Browser, onBridgeEvent eventType=$eventType, data=$eventData")
        val stringBuilder = StringBuilder()
        // For example, type "login" with null data and null params gives
        // javascript:onBroadcast("login",{},{}).
        stringBuilder.append("javascript:onBroadcast(").append(JSON.toJSONString(eventType)).append(",").append(if (eventData == null) "{}" else JsonUtils.toJsonString(eventData)).append(",").append(if (originParams == null) "{}" else JsonUtils.toJsonString(originParams)).append(")")
        return stringBuilder.toString()
    }

    private fun evaluateJavascript(type: String?, eventData: Any?){
        if (type != null) {
            // Each observing container gets its own stored params; a container key that has been
            // cleared to null is skipped by the safe call.
            for (item in mObservers.keys) {
                val observer = mObservers[item]
                if (observer?.containsKey(type) == true) {
                    item?.evaluateJavascript(onBridgeEvent(type, eventData, observer[type]))
                }
            }
        }
    }

    override fun onNotify(notification: Notification2?) {
        val eventName = notification?.messageName
        // Notifications with an empty name are dropped; the bundle data is converted to JSON
        // before being forwarded.
        if (!TextUtils.isEmpty(eventName)){
            evaluateJavascript(eventName, JsonUtils.toJson(notification?.bundleData))
        }
    }

}
