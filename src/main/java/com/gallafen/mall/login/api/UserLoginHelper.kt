/*
 * Static front end to the login service, which is looked up from the service registry on every
 * call. When the service is absent, checks return false or null and actions do nothing.
 * Login-gated work goes through runIfLoggedIn: it runs at once when the user is logged in, and
 * otherwise login starts and the work runs on success only if loginContinue is true. openUrl,
 * checkLogin and doAfterLogin all pass true. The short methods at the end are aliases of the ones
 * above.
 */
package com.gallafen.mall.login.api

import android.content.Context
import android.os.Bundle
import com.gallafen.mall.login.api.callback.SimpleLoginCallback
import user.login.event.UserLoginEvent as LoginEvent
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.arch.core.axis.Axis as ServiceManager2

/**
 * 登录辅助
 */
object UserLoginHelper {

    /**
     * False both before the service initialises and when no service is registered.
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        return ServiceManager2.getService(ILoginService::class.java)?.isInit() ?: false
    }

    /**
     * 是否已登录
     */
    @JvmStatic
    fun isLogin(): Boolean {
        return ServiceManager2.getService(ILoginService::class.java)?.isLogin() ?: false
    }

    /**
     * 登录
     */
    @JvmStatic
    fun login() {
        ServiceManager2.getService(ILoginService::class.java)?.login()
    }

    /**
     * 登录回调
     *
     */
    @JvmStatic
    fun loginThen(runnable: Runnable, loginContinue: Boolean = true) {
        // Only onSuccess is overridden, so the work resumes solely after a successful login.
        ServiceManager2.getService(ILoginService::class.java)?.login(object : SimpleLoginCallback() {
            override fun onSuccess(loginEvent: LoginEvent) {
                // With loginContinue false, login still opens but the runnable is dropped. For
                // example, runIfLoggedIn(task) while logged out only shows login.
                if (loginContinue) {
                    runnable.run();
                }
            }
        })
    }

    /**
     * 如果已登录
     */
    @JvmStatic
    @JvmOverloads
    fun runIfLoggedIn(runnable: Runnable, loginContinue: Boolean = false) {
        if (isLogin()) {
            runnable.run()
        } else {
            loginThen(runnable, loginContinue)
        }
    }

    /**
     * 登录后打开
     */
    @JvmStatic
    fun openUrl(context: Context?, url: String) {
        // The context is only checked for null; navigation itself does not take it.
        context?.let {
            runIfLoggedIn(Runnable {
                Router.navigate(url, Bundle())
            }, true)
        }
    }

    /**
     * 获取用户id
     */
    @JvmStatic
    fun getUserId(): String? {
        // Null when the service is missing or holds no user information.
        return ServiceManager2.getService(ILoginService::class.java)?.let {
            it.getUserInformation()?.uid
        }
    }

    /**
     *  登出
     */
    fun logout(post: Runnable? = null){
        // post runs once the service has logged out. Without the service, post never runs.
        ServiceManager2.getService(ILoginService::class.java)?.let {
            it.logout()
            post?.run()
        }
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = isLogin()

    @JvmStatic
    fun goLogin() = login()

    /** Runs [runnable] now when logged in, else after a successful login. */
    @JvmStatic
    fun checkLogin(runnable: Runnable) = runIfLoggedIn(runnable, true)

    /**
     * Behaves exactly like checkLogin.
     */
    @JvmStatic
    fun doAfterLogin(runnable: Runnable) = runIfLoggedIn(runnable, true)

    @JvmStatic
    fun openWithLogin(context: Context?, url: String) = openUrl(context, url)

    /** The logged-in user's session token (the IM token request sends it); null when logged out. */
    @JvmStatic
    fun getAccessToken(): String? = ServiceManager2.getService(ILoginService::class.java)?.getToken()
}
