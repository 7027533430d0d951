package com.gallafen.mall.interceptor

import com.gallafen.mall.login.api.LoginInterceptor
import com.gallafen.mall.mtop.MtopManager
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

            MtopManager.registerSessionInfo(loginEvent.loginInfo.sessionId, loginEvent.loginInfo.uid)
        } else {
            MtopManager.logout()

        }

        // Runs for both login and logout, after MTOP and session state are updated, so the next
        // step sees the new state.
        chain.process(loginEvent, chain.callback())
    }
}
