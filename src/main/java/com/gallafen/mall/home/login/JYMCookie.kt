package com.gallafen.mall.home.login

import com.gallafen.arch.core.axis.Axis
import com.gallafen.browser.api.IBrowserService

/** The web pages' session cookie; cleared when the server says the session is no longer valid. */
object JYMCookie {
    @JvmStatic
    fun clear() {
        Axis.getService(IBrowserService::class.java)?.cleanSessionForWebView()
    }
}
