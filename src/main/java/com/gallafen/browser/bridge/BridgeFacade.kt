/*
 * Keeps a process-wide map from bridge method name to the handler that serves it. Each handler
 * class lists its method names in an ObserveMethods annotation. Registering reads that annotation
 * and maps every non-null name to the handler instance, so a later handler claiming the same name
 * replaces the earlier one. Three handlers are registered when the object is first accessed.
 */
package com.gallafen.browser.bridge

import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IBrowserAdapter
import com.gallafen.browser.bridge.interceptor.BridgeEventHandler
import com.gallafen.browser.bridge.interceptor.DeepLinkBridgeHandler
import com.gallafen.dinamicx.event.interceptor.UIControllerBridgeHandler

import java.util.concurrent.ConcurrentHashMap

/**
 * bridger event 统一事件分发入口
 *
 */
object BridgeFacade {

    // handler 缓存，内存复用
    val sHandlerCache = ConcurrentHashMap<String, BridgeHandler>()


    /**
     * Registration order decides ownership of shared names; UIControllerBridgeHandler wins any
     * overlap with the two before it.
     */
    init {
        registerHandler(BridgeEventHandler())
        registerHandler(DeepLinkBridgeHandler())
        registerHandler(UIControllerBridgeHandler())
    }

    /**
     * 注册handler
     */
    fun registerHandler(handler: BridgeHandler?) {
        handler?.let {
            register(getObserveMethods(handler.javaClass), handler)
        }
    }

    /**
     * 内部方法注册,注册相同value的key，方便对单独某个key做处理
     */
    private fun register(observeMethods: Array<String?>?, handler: BridgeHandler) {
        // A class without the annotation, or with an empty name list, registers nothing.
        if (observeMethods != null && observeMethods.isNotEmpty()) {
            for (method in observeMethods) {
                method?.let {
                    sHandlerCache[method] = handler
                }
            }
        }
    }

    /**
     * 获取监听的内容
     */
    private fun getObserveMethods(handlerCls: Class<*>?): Array<String?>? {
        var observeMethods: Array<String?>? = null
        if (handlerCls != null) {
            if (handlerCls.isAnnotationPresent(BridgeHandler.ObserveMethods::class.java)) {
                val annotation =
                    handlerCls.getAnnotation(BridgeHandler.ObserveMethods::class.java)
                if (annotation != null) {
                    // The spread copies the annotation's names into a new array.
                    observeMethods = arrayOf(*annotation.value)
                }
            }
        }
        return observeMethods
    }

    var testHostHelp: IBrowserAdapter? = null

}
