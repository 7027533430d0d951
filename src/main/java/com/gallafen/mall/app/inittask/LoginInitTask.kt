/*
 * Sets up the login service at startup: it initializes the service, attaches three login
 * interceptors, reports the current login to LoginTracker when a user is already logged in, and
 * then triggers loading of the main page data. Everything sits inside the ILoginService ?.run
 * block, so without a login service the main data is not loaded here either.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.home.login.JYMCookieInterceptor
import com.gallafen.mall.login.LogoutCleanInfoInterceptor
import com.gallafen.mall.interceptor.MtopLoginInterceptor
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.main.api.IMainService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import lib.mall.common.login.LoginTracker

class LoginInitTask:IInitTask {
    override fun taskId(): String {
        return "LoginInitTask"
    }

    override fun taskPriority(): Int {
        return 10
    }

    override fun taskDepend(): List<String> {
        return listOf("jym", "security", "ut", "mtop")
    }

    /**
     * Runs on the dispatcher returned by Dispatchers.Main rather than the default one.
     */
    override fun taskDispatcher(): CoroutineDispatcher
            = Dispatchers.Main

    override fun executeTask() {
        Axis.getService(ILoginService::class.java)?.run {
            init()
            addLoginInterceptor(MtopLoginInterceptor())
            addLoginInterceptor(JYMCookieInterceptor())
            addLoginInterceptor(LogoutCleanInfoInterceptor())
            if(isLogin()){
                // The uid is null when getUserInformation returns null; the ext token is passed as
                // it comes.
                LoginTracker.track(getExtToken(), getUserInformation()?.uid)
            }
            Axis.getService(IMainService::class.java)?.run {
                loadMainData()
            }
        }
    }

}
