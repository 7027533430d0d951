/*
 * Lets web pages subscribe to, fire and drop named events through the bridge name "event".
 * handleSync reads the event name from the "type" field and routes register, unregister and
 * trigger calls to private helpers. Those helpers call the shared bridge set handler's
 * registerNotification, unregisterNotification and sendNotification for the calling source, and
 * "clearEvent" removes all of that source's registrations. The helpers' boolean results are
 * discarded, so handleSync answers "true" whenever a branch ran and "false" for an unknown action
 * or a missing type.
 */
package com.r2.diablo.base.webview.handler;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.JsonUtils;

/***
 * 全局事件监听/触发器
 */
public class WVEventBridgeHandler extends BaseBridgeHandler {
    public static transient IpChange $ipChange;
    public static final String HANDLER_NAME = "event";

    public WVEventBridgeHandler() {
        super(new Builder().setHandleName(HANDLER_NAME)
                .addMethod("registerEvent")
                .addMethod("unregisterEvent")
                .addMethod("triggerEvent")
                .addMethod("clearEvent")
                .setInnerObserver(true));
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String action, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        // When $ipChange supports this method id, the call is forwarded to it and the routing
        // below is skipped.
        if (AndroidInstantRuntime.support(ipChange, "-961521632")) {
            return (String) ipChange.ipc$dispatch("-961521632", new Object[]{this, source, action, jsonObject});
        }
        // A null payload returns null, which differs from the "false" given for a payload no
        // branch accepts.
        if (jsonObject == null) {
            return null;
        }
        Logger.debug("DiabloWVApi=>" + action + "," + jsonObject.toJSONString(), new Object[0]);
        String key = jsonObject.getString("type");
        // Register, unregister and trigger need a non-empty "type", while clearEvent never reads
        // it. For example, triggerEvent with {"type":""} returns "false".
        if ("registerEvent".equals(action) && !TextUtils.isEmpty(key)) {
            handleRegister(source, key, jsonObject);
        } else if ("unregisterEvent".equals(action) && !TextUtils.isEmpty(key)) {
            handleUnregister(source, key);
        } else if ("triggerEvent".equals(action) && !TextUtils.isEmpty(key)) {
            handleTrigger(source, key, jsonObject);
        } else if ("clearEvent".equals(action)) {
            clearEventObserver(source);
        } else {
            return "false";
        }
        return "true";
    }

    /**
     * 执行注册动作
     */
    private boolean handleRegister(@NonNull IWVBridgeSource source, String key, Object bs) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1262542264")) {
            return (Boolean) ipChange.ipc$dispatch("-1262542264", new Object[]{this, source, key, bs});
        }
        // Repeats the empty check from handleSync, so the helper also refuses an empty key when it
        // is called directly.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Only the source and event name are passed on; the payload argument bs is not forwarded.
        return DiablobaseWebView.getInstance().getBridgeSetHandler().registerNotification(source, key);
    }

    /**
     * 触发事件
     */
    private boolean handleTrigger(@NonNull IWVBridgeSource source, String key, Object bs) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1557155039")) {
            return (Boolean) ipChange.ipc$dispatch("1557155039", new Object[]{this, source, key, bs});
        }

        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("type", key);
        if (bs != null) {
            paramsBundle.putString("data", JsonUtils.toJsonString(bs));
        }
        // The bundle actually sent holds the whole payload, its "type" field included, serialized
        // as JSON under "data". When bs is null, null is sent in place of a bundle.
        Bundle result = new Bundle();
        result.putString("data", JsonUtils.toJsonString(bs));
        return DiablobaseWebView.getInstance().getBridgeSetHandler()
                .sendNotification(source, key, bs == null ? null : result);
    }

    /**
     * 注销事件
     */
    private boolean handleUnregister(@NonNull IWVBridgeSource source, String key) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-987382925")) {
            return (Boolean) ipChange.ipc$dispatch("-987382925", new Object[]{this, source, key});
        }
        // Removes only this source's registration for the given event name.
        return DiablobaseWebView.getInstance().getBridgeSetHandler().unregisterNotification(source, key);
    }


    /**
     * 完全注销
     */
    public void clearEventObserver(IWVBridgeSource source) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1575109434")) {
            ipChange.ipc$dispatch("-1575109434", new Object[]{this, source});
            return;
        }
        // A null source is ignored; otherwise every registration made by that source is cleared.
        if (source != null) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().clearNotification(source);
        }
    }
}
