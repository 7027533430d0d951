/*
 * The WindVane bridge plugin registered as DiabloBase. It serves sendMtop through a lazily created
 * MtopHandler and routes every other action to a registered IWVBridgeHandler or, failing that, to
 * the bridge-set handler. Whether a call runs synchronously comes from the per-action config in
 * DiablobaseWebView, which a params async flag can only switch on. Handler results are turned into
 * WVResult data by processSuccessWVResult. Each outcome is timed from the start of execute and
 * reported through AppMonitorUtil as a success or as a failure with its error code. wvCallback
 * sends an MtopResult back to the JS context stored inside it.
 */
package com.r2.diablo.base.webview;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.WindVaneInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.monitor.AppMonitorUtil;
import com.r2.diablo.base.webview.handler.IWVBridgeHandler;
import com.r2.diablo.base.webview.mtop.MtopHandler;
import com.r2.diablo.base.webview.mtop.MtopResult;

import com.r2.diablo.arch.library.base.log.Logger;

import java.util.Iterator;

import org.json.JSONObject;

public class DiablobaseWVApi extends WVApiPlugin {
    public static transient IpChange $ipChange;
    public static final String NOT_DIABLO_WEBVIEW = "NOT_DIABLO_WEBVIEW";
    public static final String TAG = "DiabloWebView";
    public MtopHandler mtopBridge;

    public static void register() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2055786876")) {
            ipChange.ipc$dispatch("-2055786876", new Object[0]);
        } else {
            WVPluginManager.registerPlugin("DiabloBase", DiablobaseWVApi.class);
        }
    }

    private boolean getASyncConfig(String str) {
        IpChange ipChange = $ipChange;
        // The default async setting for an action comes from DiablobaseWebView's ability config.
        return AndroidInstantRuntime.support(ipChange, "691956173") ? ((Boolean) ipChange.ipc$dispatch("691956173", new Object[]{this, str})).booleanValue() : DiablobaseWebView.getInstance().getAbilityAsyncConfig(str);
    }

    private WVResult processSuccessWVResult(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1990410179")) {
            return (WVResult) ipChange.ipc$dispatch("-1990410179", new Object[]{this, str});
        }
        WVResult wVResult = new WVResult();
        wVResult.setResult("true");
        // Only text wrapped in braces is spread into separate data keys. For example,
        // {"a":1,"b":"x"} yields keys a and b, while ok or an unparsable {bad} becomes a single
        // result entry holding the raw text. Callers never pass null: the sync paths check for
        // null, and the async path maps a null object to an empty string.
        if (str.startsWith("{") && str.endsWith("}")) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    wVResult.addData(next, jSONObject.opt(next));
                }
            } catch (Exception unused) {
                wVResult.addData("result", str);
            }
        } else {
            wVResult.addData("result", str);
        }
        return wVResult;
    }

    private void commitFail(String str, String str2, String str3, boolean z, long j) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "214985024")) {
            ipChange.ipc$dispatch("214985024", new Object[]{this, str, str2, str3, Boolean.valueOf(z), Long.valueOf(j)});
            return;
        }
        // Records the bridge timing, then a failure entry with the error code, message and action;
        // every call in this file passes null as the message.
        AppMonitorUtil.commitDiabloJsBridgeMonitor(str, z, j);
        AppMonitorUtil.commitDiabloJsCallFail(str2, str3, str);
    }

    private void commitSuccess(String str, boolean z, long j) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-341658607")) {
            ipChange.ipc$dispatch("-341658607", new Object[]{this, str, Boolean.valueOf(z), Long.valueOf(j)});
            return;
        }
        AppMonitorUtil.commitDiabloJsBridgeMonitor(str, z, j);
        AppMonitorUtil.commitDiabloJsCallSuccess(str);
    }

    @Override
    public boolean execute(String str, String str2, final WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "727150947")) {
            return ((Boolean) ipChange.ipc$dispatch("727150947", new Object[]{this, str, str2, wVCallBackContext})).booleanValue();
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final String str3 = str;
        // sendMtop bypasses handler lookup and the async config. It is recorded as an async
        // success as soon as the request is handed to MtopHandler, so the elapsed time covers
        // dispatch only, not the response.
        if ("sendMtop".equals(str)) {
            sendMtop(wVCallBackContext, str2);
            commitSuccess(str, true, System.currentTimeMillis() - currentTimeMillis);
            return true;
        }
        boolean aSyncConfig = getASyncConfig(str);
        com.alibaba.fastjson.JSONObject jSONObject = null;
        if (!TextUtils.isEmpty(str2)) {
            try {
                com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(str2);
                // The params flag can only turn async on: config false with async true gives
                // async, but config true with async false stays async.
                if (!aSyncConfig && parseObject.containsKey("async")) {
                    aSyncConfig = parseObject.getBooleanValue("async");
                }
                jSONObject = parseObject;
            } catch (Exception e) {
                Logger.error(e);
            }
            // Unparsable non-empty params become an empty object while empty params stay null, so
            // handlers can receive either.
            if (jSONObject == null) {
                jSONObject = new com.alibaba.fastjson.JSONObject();
            }
        }
        // Null when the call comes from a view that is not an IWebViewExtra container.
        IWebViewExtra iWebViewExtra = wVCallBackContext.getWebview() instanceof IWebViewExtra ? (IWebViewExtra) wVCallBackContext.getWebview() : null;
        final boolean z = aSyncConfig;
        IWVBridgeHandler diabloWVApiHandler = DiablobaseWebView.getInstance().getDiabloWVApiHandler(str);
        if (diabloWVApiHandler != null) {
            // A registered handler needs the container's bridge source, so outside a container the
            // call fails with NOT_DIABLO_WEBVIEW and returns false.
            if (iWebViewExtra == null) {
                Logger.warn("DiabloWebView=>Not running in diablo webview container for " + str3);
                wVCallBackContext.error(new WVResult(NOT_DIABLO_WEBVIEW));
                commitFail(str3, NOT_DIABLO_WEBVIEW, null, z, System.currentTimeMillis() - currentTimeMillis);
                return false;
            } else if (!z) {
                String handleSync = diabloWVApiHandler.handleSync(iWebViewExtra.getWVBridgeSource(), str3, jSONObject);
                if (handleSync != null) {
                    wVCallBackContext.success(processSuccessWVResult(handleSync));
                    commitSuccess(str3, false, System.currentTimeMillis() - currentTimeMillis);
                } else {
                    Logger.debug((Object) (TAG + "=>No method in handler for sync" + str3), new Object[0]);
                    wVCallBackContext.error("HY_FAILED");
                    commitFail(str3, "HY_FAILED", null, false, System.currentTimeMillis() - currentTimeMillis);
                }
            } else {
                diabloWVApiHandler.handleAsync(iWebViewExtra.getWVBridgeSource(), str3, jSONObject, new IWVBridgeHandler.Callback() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onHandlerCallback(boolean z2, String str4, Object obj) {
                        IpChange ipChange2 = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange2, "722717716")) {
                            ipChange2.ipc$dispatch("722717716", new Object[]{this, Boolean.valueOf(z2), str4, obj});
                        } else if (z2) {
                            // A null result becomes an empty string, which processSuccessWVResult
                            // puts under result.
                            String obj2 = obj == null ? "" : obj.toString();
                            wVCallBackContext.success(DiablobaseWVApi.this.processSuccessWVResult(obj2));
                            DiablobaseWVApi.this.commitSuccess(str3, z, System.currentTimeMillis() - currentTimeMillis);
                        } else {
                            Logger.error(DiablobaseWVApi.TAG + "=>No method in handler for async" + str3);
                            // An async failure sends a result of false rather than an error code
                            // string, and is recorded as HY_FAILED.
                            WVResult wVResult = new WVResult();
                            wVResult.setResult("false");
                            wVCallBackContext.error(wVResult);
                            DiablobaseWVApi.this.commitFail(str3, "HY_FAILED", null, true, System.currentTimeMillis() - currentTimeMillis);
                        }
                    }
                });
            }
            return true;
        } else if (iWebViewExtra != null) {
            String bridgeHandle = DiablobaseWebView.getInstance().getBridgeSetHandler().bridgeHandle(iWebViewExtra.getWVBridgeSource(), str3, jSONObject);
            if (bridgeHandle != null) {
                wVCallBackContext.success(processSuccessWVResult(bridgeHandle));
                commitSuccess(str3, z, System.currentTimeMillis() - currentTimeMillis);
            } else {
                Logger.debug((Object) (TAG + "=>No method in handler for sync" + str3), new Object[0]);
                wVCallBackContext.error("HY_FAILED");
                commitFail(str3, "HY_FAILED", null, z, System.currentTimeMillis() - currentTimeMillis);
            }
            return true;
        } else {
            // Outside a container and with no handler, the call fails with HY_NO_HANDLER and
            // returns false.
            Logger.warn("DiabloWebView=>No handler for " + str3);
            wVCallBackContext.error("HY_NO_HANDLER");
            commitFail(str3, "HY_NO_HANDLER", null, z, System.currentTimeMillis() - currentTimeMillis);
            return false;
        }
    }

    public String getCurrentUrl() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1487780873")) {
            return (String) ipChange.ipc$dispatch("1487780873", new Object[]{this});
        }
        // Any exception while reading the inherited mWebView, such as when it is null, gives an
        // empty string instead.
        try {
            return mWebView.getUrl();
        } catch (Exception unused) {
            return "";
        }
    }

    public String getUserAgent() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1351503293")) {
            return (String) ipChange.ipc$dispatch("1351503293", new Object[]{this});
        }
        // Any exception while reading the user agent from mWebView gives an empty string instead.
        try {
            return mWebView.getUserAgentString();
        } catch (Exception unused) {
            return "";
        }
    }

    @WindVaneInterface
    public void sendMtop(WVCallBackContext wVCallBackContext, String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "799872798")) {
            ipChange.ipc$dispatch("799872798", new Object[]{this, wVCallBackContext, str});
            return;
        }
        // One MtopHandler is created per plugin instance on first use, given this plugin, and
        // reused for later requests.
        if (this.mtopBridge == null) {
            this.mtopBridge = new MtopHandler(this);
        }
        this.mtopBridge.sendRequest(wVCallBackContext, str);
    }

    public void wvCallback(MtopResult mtopResult) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1314710731")) {
            ipChange.ipc$dispatch("-1314710731", new Object[]{this, mtopResult});
            return;
        }
        // The whole result's string form goes to success or error on the context stored in the
        // result.
        if (mtopResult.isSuccess()) {
            mtopResult.getJsContext().success(mtopResult.toString());
        } else {
            mtopResult.getJsContext().error(mtopResult.toString());
        }
        // The stored context is cleared after reporting, so the result no longer refers to it.
        mtopResult.setJsContext(null);
    }
}
