package com.gallafen.mall.message

import com.gallafen.push.api.model.AgooMessage
import com.r2.diablo.arch.component.navigation.Navigation

/**
 * The pages' show-message interceptors: while a page that registered one is on screen, it decides per
 * push message whether its notification shows (true) or is held back (false); and the browser's
 * notification links.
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

    /** Opens the link of a notification the browser raised while the app was in the background. */
    fun openUrl(url: String) {
        Navigation.jumpTo(url, null)
    }

    /**
     * A notification link raised while the app is in the foreground: held back where [intercept]
     * says so, else opened.
     */
    fun interceptUrl(url: String, intercept: (String, Any?) -> Boolean): Boolean {
        if (intercept(url, null)) {
            return true
        }
        openUrl(url)
        return false
    }
}
