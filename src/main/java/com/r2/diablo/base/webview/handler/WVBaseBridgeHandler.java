/*
 * Bridge handler named "base" with a single method, getAvailableMethod, which lists the API names
 * that DiablobaseWebView returns from getDiabloWVApis. handleSync answers only that name and
 * returns null for any other, which the inherited async path reports as failure. The reply is
 * built with org.json as {"methods":[...]}, while the incoming parameters stay fastjson objects.
 */
package com.r2.diablo.base.webview.handler;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.log.Logger;

import org.json.JSONObject;

public class WVBaseBridgeHandler extends BaseBridgeHandler {
    public static transient IpChange $ipChange;
    public static final String HANDLER_NAME = "base";

    public WVBaseBridgeHandler() {
        super(new BaseBridgeHandler.Builder().setHandleName("base").addMethod(METHOD_AVAILABLE_METHOD).setInnerObserver(true));
    }

    private String getAvailableMethod() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-179831038")) {
            return (String) change.ipc$dispatch("-179831038", new Object[]{this});
        }
        JSONObject resultObject = new JSONObject();
        JSONArray methodArray = new JSONArray();
        // Names are copied in the iteration order of getDiabloWVApis; for example, apis "login"
        // and "share" give {"methods":["login","share"]}.
        for (String api : DiablobaseWebView.getInstance().getDiabloWVApis()) {
            methodArray.put(api);
        }
        try {
            // JSONObject.put declares a checked JSONException, hence the catch; if it were thrown,
            // the error would be logged and the empty object "{}" returned.
            resultObject.put("methods", methodArray);
        } catch (Exception e) {
            Logger.error(e);
        }
        return resultObject.toString();
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String method, com.alibaba.fastjson.JSONObject params) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1809038747")) {
            return (String) change.ipc$dispatch("1809038747", new Object[]{this, source, method, params});
        }
        if (!METHOD_AVAILABLE_METHOD.equals(method)) {
            return null;
        }
        Logger.debug("DiabloWVApi=>getAvailableMethod", new Object[0]);
        return getAvailableMethod();
    }
}
