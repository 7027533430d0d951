/*
 * Bridge handler named "account" that answers login, session and client-identity requests from
 * pages. Its constructor registers ten method names. Async calls for seven of them (the three
 * RN/RP launches, refreshJymSt, login, logout and bindThirdAccount) go to the bridge-set handler
 * from DiablobaseWebView, which then owns the callback. Other async calls fall back to the base
 * behavior, which runs handleSync here and posts the result. handleSync itself answers
 * getAccountInfo, getClientInfo and getUCID.
 */
package com.r2.diablo.base.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.log.Logger;

public class WVAccountBridgeHandle extends BaseBridgeHandler {
    public static transient IpChange $ipChange;
    public static final String HANDLER_NAME = "account";

    public WVAccountBridgeHandle() {
        // The literal handler name "account" is the same value as HANDLER_NAME.
        super(new BaseBridgeHandler.Builder().setHandleName("account").addMethod(METHOD_GET_ACCOUNT_INFO).addMethod(METHOD_GET_CLIENT_INFO).addMethod(METHOD_LOGIN).addMethod(METHOD_START_RN).addMethod(METHOD_START_RP).addMethod(METHOD_START_RN_RP).addMethod(METHOD_REFRESH_JYMST).addMethod(METHOD_LOGOUT).addMethod(METHOD_GET_UCID).addMethod(METHOD_BIND_THIRD_ACCOUNT).setInnerObserver(true));
    }

    @Override
    public void handleAsync(@NonNull IWVBridgeSource source, String method, JSONObject params, IWVBridgeHandler.Callback callback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1983720945")) {
            change.ipc$dispatch("1983720945", new Object[]{this, source, method, params, callback});
            return;
        }
        // The literals compared here match the METHOD_ constants the constructor registers, so
        // renaming one constant without the matching literal would send that method to the
        // fallback.
        if ("startRNByNative".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().startRNByNative(source, params, callback);
        } else if ("startRPByNative".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().startRPByNative(source, params, callback);
        } else if ("startRNRPByNative".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().startRNRPByNative(source, params, callback);
        } else if ("refreshJymSt".equals(method)) {
            // refreshJymSt has no dedicated call on the bridge-set handler; it goes through the
            // generic bridgeHandle along with the method name.
            DiablobaseWebView.getInstance().getBridgeSetHandler().bridgeHandle(source, method, params, callback);
        } else if ("login".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().login(source, params, callback);
        } else if ("logout".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().logout(source, params, callback);
        } else if ("bindThirdAccount".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().bindThirdAccount(source, params, callback);
        } else {
            // Reached by getAccountInfo, getClientInfo, getUCID and any unknown name; the base
            // class answers these from handleSync below.
            super.handleAsync(source, method, params, callback);
        }
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String method, JSONObject params) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "958649609")) {
            return (String) change.ipc$dispatch("958649609", new Object[]{this, source, method, params});
        }
        if ("getAccountInfo".equals(method)) {
            Logger.debug("DiabloWVApi=>" + method, new Object[0]);
            JSON accountInfo = DiablobaseWebView.getInstance().getBridgeSetHandler().getAccountInfo();
            if (accountInfo != null) {
                return accountInfo.toJSONString();
            }
            // A null result is returned as "{}", so the page always receives an object.
            return "{}";
        } else if ("getClientInfo".equals(method)) {
            Logger.debug("DiabloWVApi=>" + method, new Object[0]);
            JSON clientInfo = DiablobaseWebView.getInstance().getBridgeSetHandler().getClientInfo();
            if (clientInfo != null) {
                return clientInfo.toJSONString();
            }
            return "{}";
        } else if (!"getUCID".equals(method)) {
            // Any other name yields "false". Because that value is non-null, the base async path
            // reports it as a success with the result "false".
            return "false";
        } else {
            Logger.debug("DiabloWVApi=>" + method, new Object[0]);
            // The ID goes through String.valueOf and is returned as plain text, not wrapped in a
            // JSON object.
            return String.valueOf(DiablobaseWebView.getInstance().getBridgeSetHandler().getUcId());
        }
    }
}
