package com.gallafen.mall.message

import com.gallafen.push.api.model.AgooMessage

/**
 * The pages' show-message interceptors: while a page that registered one is on screen, it decides per
 * push message whether its notification shows (true) or is held back (false); the web pages on
 * screen hold them back by their link.
 */
class MessageInterceptorsManager private constructor() {

    companion object {
        private val instance = MessageInterceptorsManager()

        @JvmStatic
        fun getInstance(): MessageInterceptorsManager = instance
    }

    private val interceptors = ArrayList<(AgooMessage) -> Boolean>()

    @Synchronized
    fun register(interceptor: (AgooMessage) -> Boolean) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor)
        }
    }

    @Synchronized
    fun unregister(interceptor: (AgooMessage) -> Boolean) {
        interceptors.remove(interceptor)
    }

    /** A message is held back when any registered interceptor says it is not to show. */
    @Synchronized
    fun isIntercepted(message: AgooMessage): Boolean = interceptors.any { !it(message) }

    /** The interceptors of the web pages on screen, by the page's link. */
    private val urlInterceptors = HashMap<String, (AgooMessage) -> Boolean>()

    /** The web page with this link has gone to the background: its notifications show again. */
    fun openUrl(url: String) {
        synchronized(urlInterceptors) { urlInterceptors.remove(url) }?.let { unregister(it) }
    }

    /**
     * The web page with this link has come to the foreground: where [intercept] says so (a
     * conversation page), the conversations' notifications are held back while it shows, else
     * they show.
     */
    fun interceptUrl(url: String, intercept: (String, Any?) -> Boolean): Boolean {
        if (intercept(url, null)) {
            val interceptor: (AgooMessage) -> Boolean = { it.navigationUri?.toString()?.contains("conversation") != true }
            synchronized(urlInterceptors) { urlInterceptors.put(url, interceptor) }?.let { unregister(it) }
            register(interceptor)
            return true
        }
        openUrl(url)
        return false
    }
}
