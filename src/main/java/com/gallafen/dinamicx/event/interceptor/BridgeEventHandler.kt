/*
 * Links page script running in hybrid containers to the app-wide notification bus. When a page
 * registers an event type through the bridge, the handler stores the params it gave for that
 * container and subscribes itself to that notification type. When a matching notification arrives,
 * every container that registered the type receives an onBroadcast JavaScript call with the type,
 * the notification data and its own stored params. Triggering posts a notification whose data sits
 * in a bundle. Unregistering or clearing drops the bus subscription only once no remaining
 * container still wants the type.
 */
package com.gallafen.dinamicx.event.interceptor

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.browser.api.BridgeResult
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtil
import java.util.WeakHashMap

@BridgeHandler.ObserveMethods("registerEvent", "unregisterEvent", "triggerEvent")
class BridgeEventHandler : BridgeHandler, INotify {
    /**
     * Containers are held weakly as keys, so a container the app no longer references drops out
     * with its registrations. Each value maps an event type to the params given when it was
     * registered. A null container is accepted as a key.
     */
    private val mObservers = WeakHashMap<IHybridContainer?, HashMap<String, Any?>>()

    /**
     * 通知页面处理事件
     *
     * @param eventType event type
     * @param param     event params
     */
    private fun evaluateJavascript( eventType: String,  param: Any?) {
        for (container in mObservers.keys) {
            val params = mObservers[container]
            // Only containers that registered this exact type are called, and each receives its
            // own stored params as the third argument.
            if (params != null && params.containsKey(eventType)) {
                //通知页面
                val value = params[eventType]
                // Entries stored under a null container key never receive calls.
                container?.let { it.evaluateJavascript(onBridgeEvent(eventType, param, value)) }
            }
        }
    }

    /**
     * 注册 event
     *
     * @param container 容器
     * @param type      事件类型
     * @param params    参数
     */
    private fun handleRegister( container: IHybridContainer?, type: String,  params: Any) {
        // An empty type is ignored, so nothing is stored or subscribed for it.
        if (TextUtils.isEmpty(type)) {
            return
        }
        var map = mObservers[container]
        if (map == null) {
            map = HashMap()
        }
        // Registering the same type again from the same container replaces its earlier params.
        map[type] = params
        mObservers[container] = map
        // This runs on every registration, even when the handler already listens for the type
        // through another container.
        FrameworkFacade.getInstance().environment.registerNotification(type, this)
    }

    /**
     * 最终处理 trigger event
     *
     * @param type     event type
     * @param jsonData 数据 data
     */
    private fun handleTrigger( type: String,  jsonData: Any?) {
        var data: Bundle? = null
        // With null data the notification is sent with a null bundle. The bridge path never hits
        // this case, because execute substitutes an empty object.
        if (jsonData != null) {
            val b = BundleBuilder()
            // The converted data is stored under the key "data".
            b.put("data", JsonUtil.convert(jsonData))
            data = b.create()
        }
        val event = Notification.create(type, data)
        FrameworkFacade.getInstance().environment.sendNotification(event)
    }

    /**
     * 最终处理取消注册 event
     *
     * @param container 容器
     * @param type      事件类型
     */
    private fun handleUnregister( container: IHybridContainer?, type: String) {
        // An unknown container, or a type it never registered, leaves the map unchanged.
        val params = mObservers[container]
        if (params != null) {
            params.remove(type)
            if (params.isEmpty()) {
                mObservers.remove(container)
            }
        }
        // The bus subscription is dropped only when no container still holds the type. For
        // example, if A and B register "x" and A unregisters, B still receives "x".
        if (mObservers.values.none { it.containsKey(type) }) {
            FrameworkFacade.getInstance().environment.unregisterNotification(type, this)
        }
    }

    /**
     * 构建 H5 回调方式
     *
     * @param eventType  event type
     * @param eventData  evemt data
     * @param originData 原始数据
     * @return 回调方式字符串
     */
    private fun onBridgeEvent( eventType: String,  eventData: Any?,  originData: Any?): String {
        Logger.d("Browser, onBridgeEvent eventType=" + eventType + ", data=" + eventData)
        // Null data or params become "{}", so the script always receives three arguments.
        val data =if (eventData == null) "{}"else  JsonUtil.toJsonString(eventData)
        val origin = if(originData != null) JsonUtil.toJsonString(originData) else "{}"
        // The type is JSON-encoded, so it arrives as a quoted, escaped string literal.
        val type = JSON.toJSONString(eventType)
        // For type "login" the result has the form
        // javascript:onBroadcast("login",<data>,<params>).
        return "javascript:onBroadcast($type,$data,$origin)"
    }

    /**
     * 清除容器注册的 event
     *
     * @param container 容器
     */
    fun clearEventObserver(container: IHybridContainer?) {
        // A null container is ignored, which also leaves registrations under the null key in
        // place.
        if (container == null) {
            return
        }
        // The container is removed before the loop, so the loop sees only other containers. A type
        // therefore leaves the bus only when no other container registered it.
        val params = mObservers.remove(container)
        if (params != null) {
            val type = params.keys
            for (s in type) {
                var isNeed = false
                for (othersContainer in mObservers.keys) {
                    val otherParams = mObservers[othersContainer]
                    if (otherParams != null && otherParams.containsKey(s)) {
                        isNeed = true
                        break
                    }
                }
                if (!isNeed) {
                    FrameworkFacade.getInstance().environment.unregisterNotification(s, this)
                }
            }
        }
    }

    override fun execute( method: String?,  params: String?,  view: IHybridContainer?) :BridgeResult{
        // The body must be a JSON object string; a null parse result makes every method fall
        // through to false.
        val paramsObj = JSON.parseObject(params)
        when (method) {
            "registerEvent" -> if (paramsObj != null) {
                val type = paramsObj.getString("type")
                if (type != null) {
                    // A missing params object is stored as a plain Any, so the type is still
                    // registered.
                    val data = paramsObj.getJSONObject("params") ?: Any()
                    handleRegister(view, type, data)
                    return BridgeResult(true )
                }
            }
            "unregisterEvent" -> if (paramsObj != null) {
                val type = paramsObj.getString("type")
                if (type != null) {
                    handleUnregister(view, type)
                    return BridgeResult( true)
                }
            }
            "triggerEvent" -> if (paramsObj != null) {
                val type = paramsObj.getString("type")
                if (type != null) {
                    // Because of this substitute, handleTrigger always builds a bundle from the
                    // bridge path.
                    val data = paramsObj.getJSONObject("params") ?: Any()
                    handleTrigger(type, data)
                    return BridgeResult( true)
                }
            }
        }
        // An unknown method, a missing body or a missing type all return false here.
        return BridgeResult(false )
    }

    companion object {
        var gInstance: BridgeEventHandler? = null
    }

    override fun onNotify( event: Notification?) {
        val type = event?.type
        // Only notifications with a non-empty type are forwarded, so type is non-null at the !!
        // below.
        if (!TextUtils.isEmpty(type)) {
            // The bundle is converted before being passed to every container registered for the
            // type.
            evaluateJavascript(type!!, JsonUtil.convert(event?.bundle))
        }
    }
}
