/*
 * A WindVane bridge plugin, registered under a caller-chosen name, that routes each JavaScript
 * call to an IWVBridgeHandler. The handler is looked up by the calling context's instance name and
 * the action name. The instance name is read by reflection from a declared field of
 * WVCallBackContext, and the Field object is cached on the plugin. Parameters are parsed as a
 * fastjson object whose async flag picks between the handler's synchronous and callback-based
 * paths, and any result is returned under the result key.
 */
package com.r2.diablo.base.webview;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.handler.IWVBridgeHandler;

import com.r2.diablo.arch.library.base.log.Logger;

import java.lang.reflect.Field;

public class DiablobaseExtWVApi extends WVApiPlugin {
    public static transient IpChange $ipChange;
    public static final String NOT_DIABLO_WEBVIEW = "NOT_DIABLO_WEBVIEW";
    public static final String TAG = "DiabloExtWVApi";
    /**
     * Stays null until the first successful lookup; after that it is reused, so the reflection
     * lookup does not repeat.
     */
    public Field reflectInstanceNameField = null;

    public static void register(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1138705671")) {
            ipChange.ipc$dispatch("1138705671", new Object[]{str});
        } else {
            // The same string is used both as the plugin name and as the plugin's constructor
            // parameter.
            WVPluginManager.registerPluginwithParam(str, DiablobaseExtWVApi.class, str);
        }
    }

    /**
     * Returns null when the field cannot be found or read, which execute treats as a call it
     * cannot route.
     */
    private String getInstanceName(WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1778088977")) {
            return (String) ipChange.ipc$dispatch("-1778088977", new Object[]{this, wVCallBackContext});
        }
        try {
            if (this.reflectInstanceNameField == null) {
                this.reflectInstanceNameField = WVCallBackContext.class.getDeclaredField("instancename");
            }
            if (this.reflectInstanceNameField != null) {
                this.reflectInstanceNameField.setAccessible(true);
                return (String) this.reflectInstanceNameField.get(wVCallBackContext);
            }
            return null;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    @Override
    public boolean execute(String str, String str2, final WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2140643510")) {
            return ((Boolean) ipChange.ipc$dispatch("-2140643510", new Object[]{this, str, str2, wVCallBackContext})).booleanValue();
        }
        String instanceName = getInstanceName(wVCallBackContext);
        // Without an instance name no handler can be chosen, so the call is rejected without
        // invoking the callback.
        if (TextUtils.isEmpty(instanceName)) {
            return false;
        }
        IWVBridgeHandler diabloWVApiHandler = DiablobaseWebView.getInstance().getDiabloWVApiHandler(instanceName, str);
        // A missing handler is reported before the container check below, so a call with no
        // handler gets HY_NO_HANDLER even outside an IWebViewExtra view.
        if (diabloWVApiHandler == null) {
            Logger.warn("DiabloExtWVApi=>No handler for " + str);
            wVCallBackContext.error("HY_NO_HANDLER");
            return false;
        }
        final String str3 = str;
        JSONObject jSONObject = null;
        boolean z = false;
        // Empty parameters leave jSONObject null and run synchronously. If parsing fails, the
        // handler also gets null and the sync path. For example, {"async":true} runs async and {}
        // runs sync.
        if (!TextUtils.isEmpty(str2)) {
            try {
                jSONObject = JSON.parseObject(str2);
                z = jSONObject.getBooleanValue("async");
            } catch (Exception e) {
                Logger.error(TAG + "=>parse param error");
                Logger.error(e);
                z = false;
            }
        }
        if (!(wVCallBackContext.getWebview() instanceof IWebViewExtra)) {
            Logger.warn(TAG + "=>Not running in diablo webview container for " + str);
            wVCallBackContext.error(new WVResult(NOT_DIABLO_WEBVIEW));
            return false;
        }
        IWebViewExtra iWebViewExtra = (IWebViewExtra) wVCallBackContext.getWebview();
        if (!z) {
            String handleSync = diabloWVApiHandler.handleSync(iWebViewExtra.getWVBridgeSource(), str3, jSONObject);
            // A null sync result is treated as the handler not supporting this action.
            if (handleSync != null) {
                WVResult wVResult = new WVResult();
                wVResult.setResult("true");
                wVResult.addData("result", handleSync);
                wVCallBackContext.success(wVResult);
            } else {
                Logger.debug((Object) (TAG + "=>No method in handler for sync" + str3), new Object[0]);
                wVCallBackContext.error(WVResult.RET_NO_METHOD);
            }
        } else {
            // On success the callback's object is sent in its string form; the str4 argument is
            // not used.
            diabloWVApiHandler.handleAsync(iWebViewExtra.getWVBridgeSource(), str3, jSONObject, new IWVBridgeHandler.Callback() {
                public static transient IpChange $ipChange;

                @Override
                public void onHandlerCallback(boolean z2, String str4, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange2, "1932380173")) {
                        ipChange2.ipc$dispatch("1932380173", new Object[]{this, Boolean.valueOf(z2), str4, obj});
                        return;
                    }
                    if (z2) {
                        WVResult wVResult2 = new WVResult();
                        wVResult2.setResult("true");
                        wVResult2.addData("result", obj.toString());
                        wVCallBackContext.success(wVResult2);
                        return;
                    }
                    Logger.error(DiablobaseExtWVApi.TAG + "=>No method in handler for async" + str3);
                    wVCallBackContext.error(WVResult.RET_NO_METHOD);
                }
            });
        }
        // True means the call was dispatched; on the async path the response arrives later through
        // the callback.
        return true;
    }
}
