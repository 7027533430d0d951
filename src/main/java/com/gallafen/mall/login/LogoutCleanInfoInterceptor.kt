/*
 * Reacts to login-state events passing through a login interceptor chain. On logout it resets the
 * launcher badge to zero. When the event asks for it, it also posts LogoutTask to the main thread
 * to clear the stored login user. On login it records a new-user event if the account was just
 * registered. Either way the event goes on to the next interceptor.
 */
package com.gallafen.mall.login

import com.algame.badge.shortuct.ShortcutBadgeManager
import com.gallafen.mall.login.api.LoginInterceptor
import com.gallafen.mall.member.stat.MemberLoginTracker
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.mall.login.account.AccountStore

/**
 * 退出登录时清理用户信息
 */
class LogoutCleanInfoInterceptor : LoginInterceptor {
    override fun intercept(chain: LoginInterceptor.Chain) {
        Logger.debug(
            "JYM_NEW_LOGIN, 处理登出用户清理信息:" + chain.loginEvent().isLogin,
            *arrayOf()
        )
        // 退出登录处理
        if (!chain.loginEvent().isLogin) {
            //清除角标
            ShortcutBadgeManager.getInstance().setBadgeCount(EnvironmentSettings.getInstance().application, 0)

            if (chain.loginEvent().shouldCleanInfo()) {
                // Clearing runs as a task posted to the main thread, so it may not have finished
                // when the chain proceeds below.
                MainThreadExecutor.post(LogoutTask)
            }
        } else {
            chain.loginEvent().loginInfo.let {
                if (it.firstRegister) {
                    // 注册成功
                    MemberLoginTracker.trackNewUser(2L)
                }
            }
        }
        // Reached on every path, so the chain continues for logins and logouts alike.
        chain.process(chain.loginEvent(), chain.callback())
    }

    /**
     * 登出后清理用户数据
     */
    object LogoutTask :Runnable{
        override fun run() {
            AccountStore.clearLoginUser(EnvironmentSettings.getInstance().application)
        }
    }
}
