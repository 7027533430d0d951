/*
 * Declares the contract other modules use to reach the fast login component without depending on
 * its implementation; the axis binder builds FastLoginService for it. Results arrive through
 * FastLoginCallback or IResultListener instead of return values, apart from checkEnvInfo's string.
 */
package com.gallafen.fastlogin.api

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.gallafen.browser.api.BridgeHandler
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

@Keep
const val METHOD_ENCRYPT_PWD = "1"

/**
 * 一键登录组件入口
 */
interface IFastLoginService {
    fun getVMOSHandler(): BridgeHandler

    fun startFastLogin(activity: FragmentActivity, order: String, callback: FastLoginCallback)

    fun checkEnvInfo(): String

    fun toExecScriptPage(
        url: String?,
        json: String?,
        ua: String?,
        title: String?,
        showBack: Boolean,
        iResultListener: IResultListener
    )

    fun toExecScriptPageSilent(
        activity: FragmentActivity,
        url: String?,
        json: String?,
        iResultListener: IResultListener
    )
}
