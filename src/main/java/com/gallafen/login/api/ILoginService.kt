/*
 * Declares the single callback that hands a BaseResp to the login module.
 */
package com.gallafen.login.api

import androidx.annotation.Keep
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * @description: 登录能力服务
 */
@Keep
interface ILoginService{
    fun onResp(resp: BaseResp)
}
