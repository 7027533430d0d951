package com.gallafen.mall.home.login

import com.gallafen.arch.core.axis.Axis
import com.gallafen.browser.api.IBrowserService
import com.gallafen.mall.login.api.LoginInterceptor

/**
 * Keeps the web pages' session cookie in step with the login: set on login, cleared on logout.
 */
class JYMCookieInterceptor : LoginInterceptor {
    override fun intercept(chain: LoginInterceptor.Chain) {
        val loginEvent = chain.loginEvent()
        val browserService = Axis.getService(IBrowserService::class.java)
        if (loginEvent.isLogin) {
            browserService?.syncSessionToWebView(loginEvent.loginInfo.sessionId)
        } else {
            browserService?.cleanSessionForWebView()
        }
        chain.process(loginEvent, chain.callback())
    }
}
