/*
 * Forwards each BaseResp it receives to a newly created WechatRespHandler and keeps no state
 * between calls.
 */
package com.gallafen.login

import com.gallafen.login.api.ILoginService
import com.gallafen.mall.wechat.WechatRespHandler
import com.tencent.mm.opensdk.modelbase.BaseResp

class LoginService:ILoginService{
    override fun onResp(resp: BaseResp) {
        WechatRespHandler().handleResp(resp)
    }
}
