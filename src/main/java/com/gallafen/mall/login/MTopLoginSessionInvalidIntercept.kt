/*
 * Watches MTOP request results for session-invalid codes and forces a fresh login. intercept sends
 * each request down the chain with a wrapping listener. On error it first runs handleResponse,
 * which hands the return code, message, API name and trace id to handleInvalidSession, and then
 * forwards the error to the caller. For FAIL_SYS_SESSION_EXPIRED or FAIL_BIZ_NO_PRIVILEGE, the
 * handler logs, records a stat event and logs the user out, after which SessionLogoutTask opens
 * login and shows a toast. Success results and system errors pass through without any session
 * check.
 */
package com.gallafen.mall.login

import com.gallafen.mall.login.api.UserLoginHelper
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.IRemoteListener
import app.util.ToastUtils as ToastUtil
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor as MtopInterceptor
import com.r2.diablo.arch.library.base.log.Logger
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.domain.MtopResponse

/**
 * 判断登录态失效，需要重新登录
 * 1. FAIL_SYS_SESSION_EXPIRED
 * 2. FAIL_BIZ_NO_PRIVILEGE
 */
class MTopLoginSessionInvalidIntercept : MtopInterceptor {

    private fun handleInvalidSession(code: String?, message: String?, apiName: String?, traceId: String?) {
        // Any other code, null included, is ignored.
        if (code == "FAIL_SYS_SESSION_EXPIRED" || code == "FAIL_BIZ_NO_PRIVILEGE") {
            Logger.warn("JYM_NEW_LOGIN, invalid session, $code, $message, $apiName, $traceId")

        // k1 carries the API name and k9 the trace id, so each invalidation can be matched to its
        // request.
        StatEventBuilder.create("login_session_invalid").put("code", code).put("message", message)
            .put("k1", apiName).put("k2", "diablo_mretrofit").put("k9", traceId).commit();

            // 清除本地数据，并重新登录
            UserLoginHelper.logout(SessionLogoutTask)
        }
    }

    /**
     * A null response skips the session check entirely.
     */
    private fun handleResponse(request: MtopRequest?, response: MtopResponse?) {
        response?.let {
            handleInvalidSession(it?.retCode , it?.retMsg, request?.apiName,
                it?.mtopStat?.eagleEyeTraceId);
        };
    }

    /**
     * Passed to logout as its post step, so it runs right after logout and only when the login
     * service is present.
     */
    object SessionLogoutTask :Runnable{
        override fun run() {
            Logger.debug("JYM_NEW_LOGIN, logout done, due to invalid session", *arrayOf())
            UserLoginHelper.login()
            ToastUtil.show("登录信息失效、请重新登录")
        }
    }

    override fun intercept(chain: MtopInterceptor.Chain?, listener: IRemoteBaseListener?) {
        chain?.proceed(chain.request, object : IRemoteBaseListener{
            // Success and error reach the caller only if its listener is an IRemoteListener. A
            // plain IRemoteBaseListener gets system errors alone.
            override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                (listener as? IRemoteListener)?.let { it.onSuccess(p0,p1,p2,p3) }
            }

            override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                // The session check runs before the caller sees the error, so logout and the login
                // prompt start first.
                handleResponse(chain?.request, p1)

                (listener as? IRemoteListener)?.let { it.onError(p0,p1, p2)}
            }

            override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {
                listener?.onSystemError(p0, p1, p2)
            }
        })
    }
}
