/*
 * Turns a failed MTOP response into a single toast and, for login errors, an optional jump to the
 * login page. onFail checks the login-error codes first, then the network-error code, then
 * errorType. The business branch passes the response's data JSON to handleOnError, which prefers
 * its extraErrMsg over a default string.
 */
package com.gallafen.mall.mtop

import android.content.Intent
import android.text.TextUtils
import com.gallafen.commonlibrary.utils.ToastUtil
import com.gallafen.mall.JymApplication
import com.gallafen.mall.PageRouter
import com.gallafen.mall.R
import mtopsdk.mtop.domain.MtopResponse
import org.json.JSONObject

class MtopResponseHelper(
    /**
     * Session-expiry handling only runs when this is true, and it defaults to false.
     */
    private var mIsNeedToHandleLoginError: Boolean = false,
    private var mIsAutoJumpLoginPage: Boolean = false
) {

    fun onFail(response: MtopResponse?, errorType: Int) {
        if (response != null) {
            val retCode = response.retCode
            // With the login flag off, these codes fall through to the checks below, and
            // mIsAutoJumpLoginPage has no effect.
            if (mIsNeedToHandleLoginError &&
                (retCode == "FAIL_SYS_SESSION_EXPIRED" || retCode == "FAIL_BIZ_NO_PRIVILEGE")) {
                ToastUtil.showToast(JymApplication.getInstance(), "登录失效，请重新登录")
                if (mIsAutoJumpLoginPage) {
                    // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start the login screen from it.
                    JymApplication.getInstance().startActivity(
                        Intent(JymApplication.getInstance(), PageRouter.LOGIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                return
            }
            // This check runs whatever the flags and errorType are.
            if (retCode == "ANDROID_SYS_NETWORK_ERROR") {
                ToastUtil.showToast(JymApplication.getInstance(), "网络缓慢，请求失败，请重新尝试")
                return
            }
            // Any errorType other than TYPE_SYSTEM_ERROR takes the business branch, not only
            // TYPE_ERROR.
            if (errorType == TYPE_SYSTEM_ERROR) {
                ToastUtil.showToast(
                    JymApplication.getInstance(),
                    if (!TextUtils.isEmpty(response.retMsg))
                    response.retMsg
                    else JymApplication.getInstance().getString(
                        R.string.mtop_system_error
                    )
                )
            } else {
                handleOnError(response.dataJsonObject)
            }
        } else {
            if (errorType == TYPE_SYSTEM_ERROR) {
                ToastUtil.showToast(
                    JymApplication.getInstance(), JymApplication.getInstance().getString(
                        R.string.mtop_system_error
                    )
                )
            } else {
                ToastUtil.showToast(
                    JymApplication.getInstance(),
                    JymApplication.getInstance().getString(R.string.mtop_error)
                )
            }
        }
    }

    fun handleOnError(dataJsonObj: JSONObject?) {
        var errorInfo = JymApplication.getInstance().getString(
            R.string.mtop_error
        )
        if (dataJsonObj != null) {
            // optString gives an empty string for a missing key, so an absent or empty extraErrMsg
            // keeps the default message.
            val extraErrMsg = dataJsonObj.optString("extraErrMsg")
            if (!TextUtils.isEmpty(extraErrMsg)) {
                errorInfo = extraErrMsg
            }
        }
        ToastUtil.showToast(JymApplication.getInstance(), errorInfo)
    }

    companion object {
        val TYPE_SYSTEM_ERROR = 1
        val TYPE_ERROR = 2
    }
}
