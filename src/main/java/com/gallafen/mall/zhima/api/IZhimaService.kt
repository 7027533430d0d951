package com.gallafen.mall.zhima.api

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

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
}
