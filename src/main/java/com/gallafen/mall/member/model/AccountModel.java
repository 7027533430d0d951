/*
 * Builds and sends account-related network requests through MtopManager: listing, binding and
 * unbinding external accounts, reading a switch, sending a WeChat subscribe message and binding an
 * Alipay account. Every method follows one order: fill a request object, get an MtopBusiness for
 * it from MtopManager, register the caller's listener, then start the request with the response
 * class the reply is parsed into. The class holds no state, so calls are independent and results
 * reach the caller only through the listener.
 */
package com.gallafen.mall.member.model;

import android.text.TextUtils;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountBindUserExternalAccountResponse;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountGetUserExternalAccountListResponse;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountUccSwitchRequest;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountUccSwitchResponse;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountUnbindUserExternalAccountResponse;
import com.gallafen.mall.mtop.pojo.alipay.MtopJymAppserverAccountBindAlipayAccountRequest;
import com.gallafen.mall.mtop.pojo.alipay.MtopJymAppserverAccountBindAlipayAccountResponse;
import com.gallafen.mall.mtop.pojo.jymlogin.MtopJymAppserverAccountExternalaccountBindRequest;
import com.gallafen.mall.mtop.pojo.jymlogin.MtopJymAppserverAccountExternalaccountListRequest;
import com.gallafen.mall.mtop.pojo.jymlogin.MtopJymAppserverAccountExternalaccountUnbindRequest;
import com.gallafen.mall.mtop.pojo.jymlogin.MtopJymAppserverPushWechatSubscribemsgSendRequest;
import com.gallafen.mall.mtop.pojo.jymlogin.MtopJymAppserverPushWechatSubscribemsgSendResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

public class AccountModel {

    /**
     * 获取关联账户列表
     */
    public static void getUserExternalAccountListRequest(IRemoteBaseListener listener) {

        MtopJymAppserverAccountExternalaccountListRequest mtopRequest = new MtopJymAppserverAccountExternalaccountListRequest();
        // The second argument true is passed here and in the unbind, bind and Alipay methods,
        // while getUccSwitchRequest and pushWechatSubscribemsgSend use the one-argument overload;
        // keep the same form when editing a call so what MtopManager builds for it does not
        // change.
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
        // The listener is registered before startRequest so the reply, success or failure, has a
        // receiver; a null listener is passed on without any check here.
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverAccountGetUserExternalAccountListResponse.class);
    }

    /**
     * 解关联
     */
    public static void unbindUserExternalAccountRequest(String externalUserId, long externalPlatform, IRemoteBaseListener listener) {
        MtopJymAppserverAccountExternalaccountUnbindRequest mtopRequest = new MtopJymAppserverAccountExternalaccountUnbindRequest();
        mtopRequest.setExternalUserId(externalUserId);
        // externalPlatform is a raw long passed as given; neither it nor externalUserId is checked
        // in this class.
        mtopRequest.setExternalPlatform(externalPlatform);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverAccountUnbindUserExternalAccountResponse.class);
    }

    /**
     * 关联
     */
    public static void bindUserExternalAccountRequest(long externalPlatform, String authCode, String extInfo, IRemoteBaseListener listener) {
        MtopJymAppserverAccountExternalaccountBindRequest mtopRequest = new MtopJymAppserverAccountExternalaccountBindRequest();
        // The app field is fixed at 1L rather than taken from a parameter, the same value the
        // login requests in UserLoginModel set.
        mtopRequest.setApp(1L);
        mtopRequest.setExternalPlatform(externalPlatform);
        mtopRequest.setAuthCode(authCode);
        // TextUtils.isEmpty treats both null and "" as empty, so extInfo of null or "" leaves the
        // field unset and only a non-empty value such as "a" is sent.
        if (!TextUtils.isEmpty(extInfo)) {
            mtopRequest.setExtInfo(extInfo);
        }

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverAccountBindUserExternalAccountResponse.class);
    }

    // 获取是否UC登录开关
    public static void getUccSwitchRequest(IRemoteBaseListener listener) {
        MtopJymAppserverAccountUccSwitchRequest mtopRequest = new MtopJymAppserverAccountUccSwitchRequest();
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverAccountUccSwitchResponse.class);
    }

    //发送微信订阅消息
    public static void pushWechatSubscribemsgSend(long scene,IRemoteBaseListener listener){
        MtopJymAppserverPushWechatSubscribemsgSendRequest request = new MtopJymAppserverPushWechatSubscribemsgSendRequest();
        // scene is copied onto the request unchanged, and the request then uses the one-argument
        // getMtopBusiness like getUccSwitchRequest.
        request.setScene(scene);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(request);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverPushWechatSubscribemsgSendResponse.class);

    }

    /**
     * 绑定支付宝账号
     */
    public static void bindAliPayAccountRequest(String token, IRemoteBaseListener listener) {
        MtopJymAppserverAccountBindAlipayAccountRequest mtopRequest = new MtopJymAppserverAccountBindAlipayAccountRequest();
        // The token is forwarded as is, with no empty check, unlike extInfo in
        // bindUserExternalAccountRequest.
        mtopRequest.setToken(token);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverAccountBindAlipayAccountResponse.class);
    }

}
