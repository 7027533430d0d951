/*
 * Holds navigation back until the user logs in. When the requested path is a login-required key
 * and the user is not logged in, it starts login, blocks the jump, and resumes it only after login
 * succeeds.
 */
package com.gallafen.mall.commonadapter

import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.callback.LoginCallback
import app.base.mall.module.MiscManager as AppHolder
import user.login.event.UserLoginEvent as LoginEvent
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class LoginJumpFilter : Router.Interceptor {

    /**
     * The set is built once, when the filter is constructed, so an existing instance does not see
     * later changes to the config key.
     */
    private val loginRequiredKeys = setOf(AppHolder.instance.config.loginKey)  // 需要登录才能跳转的key

    override fun intercept(request: Router.Request?, finishRunnable: Runnable?): Boolean {
        val finalRunnable = finishRunnable
        val loginService = ServiceManager2.getService(ILoginService::class.java)
        // All three conditions must hold to intercept. If no login service is registered or the
        // user is already logged in, the method returns false and navigation goes on.
        if (loginService != null && !loginService.isLogin && loginRequiredKeys.contains(request?.path)) {
            val loginService2 = ServiceManager2.getService(ILoginService::class.java)
            if(loginService2 != null) {
                loginService2.login(object : LoginCallback {
                    override fun onSuccess(loginEvent: LoginEvent) {
                        // The jump resumes only on success. After a cancel or a failure, the
                        // blocked navigation stays blocked.
                        finalRunnable?.run()
                    }

                    override fun onCancel() {}

                    override fun onFailed(e: Exception) {}
                })
            }
            // Returning true tells the router the request is handled here. The actual jump, if
            // any, comes later through the callback.
            return true
        }
        return false
    }

}
