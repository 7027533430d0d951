package com.gallafen.mall.third.WXSdk;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in for the login screens: asks WeChat for an authorisation code. WeChat answers through
 * wxapi.WXEntryActivity, which posts the code (or the error) as a WXsdkAuthResult on the EventBus.
 */
public class WXSdkClient {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private final IWXAPI api;

    public WXSdkClient(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public void loginByWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "jiaoyimao_wx_login";
        api.sendReq(req);
    }
}
