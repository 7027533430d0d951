/*
 * Receives WeChat SDK responses: authorization responses and type 18 subscribe-message responses
 * become WXsdkAuthResult events on the default EventBus, share-message responses go to the
 * superclass, and the activity finishes after each response. Share outcomes are uploaded to
 * statistics and, if MyShareActivity holds a pending JavaScript bridge callback in its static
 * fields, answered once and then cleared.
 */
package com.gallafen.mall.wxapi;

import android.text.TextUtils;
import android.util.Log;

import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.activity.MyShareActivity;
import com.gallafen.mall.login.bean.WXsdkAuthResult;
import com.gallafen.mall.share.WXCallbackActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {


    @Override
    public void reportShareResult(String platform, int resultCode) {
        LogClient.uploadStatistics(JymApplication.getInstance(),
                LogClient.MODULE_DEFAULT,
                "share_button_click",
                platform,
                "",
                resultCode+"");
        Log.d("WXEntryActivity","platform_"+platform+"_reslut_"+resultCode);
        // The callback fires only when both static fields are set; resultCode 1 counts as success
        // and the platform name goes in the data map.
        if (MyShareActivity.pendingCallback != null && !TextUtils.isEmpty(MyShareActivity.callbackName)) {
            JSNativeResult result = new JSNativeResult();
            result.setSuccess(resultCode==1);
            Map<String,String> map = new HashMap<>();
            map.put("platform", platform);
            result.setData(map);

            MyShareActivity.pendingCallback.callBack(MyShareActivity.callbackName, result);

            // Clearing both fields makes the callback one-shot, so a later share result cannot
            // answer the same JavaScript call again.
            MyShareActivity.pendingCallback = null;
            MyShareActivity.callbackName = null;

        }
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.e("cpt", "onResp resp.type = " + resp.getType() + ", resp.errStr = " + resp.errStr + " " + resp.errCode
                + " " + resp.transaction + " " + resp.openId);

        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp resp2 = (SendAuth.Resp) resp;
                WXsdkAuthResult authResult = new WXsdkAuthResult();
                authResult.setResp(resp2);
                authResult.setCode(resp2.code);
                authResult.setErrCode(resp2.errCode);
                // Only auth requests sent with this state tag are marked as the push-guide scene;
                // others keep the default scene.
                if ("jiaoyimao_wx_bind_guide".equals(resp2.state)) {
                    authResult.setLocalScene(WXsdkAuthResult.WX_SCENE_PUSH_GUIDE);
                }
                authResult.setType(ConstantsAPI.COMMAND_SENDAUTH);
                EventBus.getDefault().post(authResult);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                super.onResp(resp);
                break;
            case 18:
                SubscribeMessage.Resp subscribeResp =( SubscribeMessage.Resp) resp;
                WXsdkAuthResult subscribeAuthResult = new WXsdkAuthResult();
                subscribeAuthResult.setLocalScene(WXsdkAuthResult.WX_SCENE_PUSH_GUIDE);
                // The subscribe response has no auth code here, so its openId is posted in the
                // code field.
                subscribeAuthResult.setCode(subscribeResp.openId);
                subscribeAuthResult.setErrCode(subscribeResp.errCode);
                subscribeAuthResult.setType(18);
                EventBus.getDefault().post(subscribeAuthResult);
            default:
                break;
        }
       // Runs for every response type, including unhandled ones, so the activity closes after
       // handling any response.
       finish();
    }


}
