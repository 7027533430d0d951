package com.gallafen.mall.interceptor

import com.gallafen.mall.login.api.LoginInterceptor
import com.gallafen.mall.entity.login.LoginUser
import com.gallafen.mall.member.UserLoginUtil
import com.r2.diablo.arch.library.base.log.Logger
import mtopsdk.mtop.intf.MtopSetting

class MtopLoginInterceptor : LoginInterceptor {

    override fun intercept(chain: LoginInterceptor.Chain) {
        Logger.log("JYM_NEW_LOGIN, 处理 MTOP 登陆态:${chain.loginEvent().isLogin}")
        val loginEvent = chain.loginEvent()

        if (loginEvent.isLogin) {
            // A null session id is sent as an empty header value rather than left unset.
            MtopSetting.setParam(
                "jym",
                "HEADER",
                "jym-session-id",
                loginEvent.loginInfo.sessionId ?: ""
            )

            // The login goes into the app's session (which registers it with mtop), so every part
            // that reads UserLoginUtil sees the same user.
            loginEvent.loginInfo.let {
                UserLoginUtil.login(LoginUser(it.uid?.toLongOrNull() ?: 0L, it.sessionId, it.nickName))
            }
        } else {
            UserLoginUtil.logout()

        }

        // Runs for both login and logout, after MTOP and session state are updated, so the next
        // step sees the new state.
        chain.process(loginEvent, chain.callback())
    }
}
