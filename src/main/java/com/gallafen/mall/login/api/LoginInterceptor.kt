/*
 * Lets login be intercepted: an interceptor receives a Chain holding the login event and callback,
 * with process to pass an event and callback onward.
 */
package com.gallafen.mall.login.api

import com.gallafen.mall.login.api.callback.LoginCallback

import user.login.event.UserLoginEvent

interface LoginInterceptor {

    interface Chain {

        fun process(loginEvent: UserLoginEvent, callback: LoginCallback)

        fun loginEvent(): UserLoginEvent

        fun callback(): LoginCallback
    }

    /**
     * 拦截
     */
    fun intercept(chain: Chain)
}
