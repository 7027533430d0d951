package com.gallafen.mall.wechat

import com.gallafen.mall.login.bean.WXsdkAuthResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus

/**
 * Hands a WeChat answer to the pages that wait for it: an authorisation (login or binding) or a
 * subscription answer is posted as a WXsdkAuthResult on the event bus; other answers are ignored.
 */
class WechatRespHandler {

    fun handleResp(resp: BaseResp) {
        val result = WXsdkAuthResult()
        when {
            resp is SendAuth.Resp -> {
                result.setResp(resp)
                result.setCode(resp.code)
                if (PUSH_GUIDE_STATE == resp.state) {
                    result.setLocalScene(WXsdkAuthResult.WX_SCENE_PUSH_GUIDE)
                }
                result.setType(ConstantsAPI.COMMAND_SENDAUTH)
            }
            resp is SubscribeMessage.Resp -> {
                result.setLocalScene(WXsdkAuthResult.WX_SCENE_PUSH_GUIDE)
                result.setCode(resp.openId)
                result.setType(resp.type)
            }
            else -> return
        }
        result.setErrCode(resp.errCode)
        EventBus.getDefault().post(result)
    }

    companion object {
        /** The state the push guide's authorisation request carries. */
        private const val PUSH_GUIDE_STATE = "jiaoyimao_wx_bind_guide"
    }
}
