package com.gallafen.mall.zhima.api

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.r2.diablo.base.webview.handler.IWVBridgeHandler

/**
 * @desc: 芝麻信用
 */
@Keep
interface IZhimaService {

    /**
     * 开始芝麻授权
     */
    fun startZhimaAuth(activity: FragmentActivity, authCallback: AuthCallback)

    /**
     * 根据授权凭证开始芝麻授权
     */
    fun zhimaAuthByAuthInfo(activity: FragmentActivity, authInfo: String, authCallback: AuthCallback)

    /** Opens the Zhima authorisation page (v3) of the user [uid]. */
    fun openZhimaAuthV3Page(activity: FragmentActivity, uid: String?, authCallback: AuthCallback)

    /** Opens the Zhima authorisation page (v3); it returns to [successUrl] or [failUrl]. */
    fun startZhimaAuthV3(activity: FragmentActivity, successUrl: String, failUrl: String)

    /** The web bridge handler of the Zhima pages. */
    fun getBridgeHandler(): IWVBridgeHandler?
}
