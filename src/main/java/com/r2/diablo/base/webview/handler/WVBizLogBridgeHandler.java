/*
 * Receives logging and track-id calls from web pages under the bridge name "bizlog" and routes
 * them by method path. "bizRalvitix" and "bizLog" take their action from "ac_action", falling back
 * to "action", and pass the whole payload to the shared bridge set handler's statBizLog.
 * "bizUtlog" instead flattens the payload into a string map and commits it through AppMonitorUtil.
 * Track-id reads and refreshes go to the same bridge set handler, and its string result is
 * returned unchanged.
 */
package com.r2.diablo.base.webview.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.monitor.AppMonitorUtil;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.log.Logger;

import java.util.HashMap;
import java.util.Map;

/***
 * 用户行为统计 h5插件
 */
public class WVBizLogBridgeHandler extends BaseBridgeHandler {
    /**
     * Null unless a replacement implementation is installed; each method below checks it before
     * running its own body.
     */
    public static transient IpChange $ipChange;

    public static final String HANDLER_NAME = "bizlog";

    public WVBizLogBridgeHandler() {
        // Each method name added here has a matching branch in handleSync.
        super(new Builder().setHandleName(HANDLER_NAME)
                .addMethod("bizRalvitix")
                .addMethod("bizUtlog")
                .addMethod("bizLog")
                .addMethod("getTrackId")
                .addMethod("refreshTrackId")
                .setInnerObserver(true));
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String path, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        // When $ipChange supports this method id, the call is forwarded to it and its result is
        // returned in place of the body below.
        if (AndroidInstantRuntime.support(ipChange, "1735746811")) {
            return (String) ipChange.ipc$dispatch("1735746811", new Object[]{this, source, path, jsonObject});
        }
        // Returns "true" only when an action was found and logged. A null payload, or one with
        // neither "ac_action" nor "action" set, falls through to null.
        if ("bizRalvitix".equals(path) || "bizLog".equals(path)) {
            if (jsonObject == null) {
                return null;
            }
            Logger.debug("DiabloWVApi=>" + path, new Object[0]);
            String action = jsonObject.getString("ac_action");
            // ac_action takes precedence, so {"ac_action":"click","action":"view"} is logged as
            // "click".
            if (!TextUtils.isEmpty(action)) {
                DiablobaseWebView.getInstance().getBridgeSetHandler().statBizLog(source, action, jsonObject);
                return "true";
            }
            String spmAction = jsonObject.getString("action");

            if (!TextUtils.isEmpty(spmAction)) {
                DiablobaseWebView.getInstance().getBridgeSetHandler().statBizLog(source, spmAction, jsonObject);
                return "true";
            }
        } else if ("bizUtlog".equals(path) && jsonObject != null) {
            Logger.debug("DiabloWVApi=>bizUtlog", new Object[0]);
            // Only "action" is read on this path; "ac_action" is ignored.
            String utAction = jsonObject.getString("action");
            if (!TextUtils.isEmpty(utAction)) {
                bizUtLog(source, utAction, jsonObject);
                return "true";
            }
        } else if ("getTrackId".equals(path)) {
            // The track-id paths do not check jsonObject for null; it is passed on exactly as
            // received.
            return DiablobaseWebView.getInstance().getBridgeSetHandler().getTrackId(source, jsonObject);
        } else if ("refreshTrackId".equals(path)) {
            return DiablobaseWebView.getInstance().getBridgeSetHandler().refreshTrackId(source, jsonObject);
        }
        return null;
    }

    /**
     * Builds a flat String map in two steps. The given action is put first, then every non-null
     * payload entry is added using toString(), so a payload key "action" overwrites the argument
     * and null-valued keys are dropped. For example, action "share" with {"id":3,"x":null} gives
     * {action=share, id=3}.
     */
    public void bizUtLog(@NonNull IWVBridgeSource source, String action, JSONObject jsonParam) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1446585652")) {
            ipChange.ipc$dispatch("1446585652", new Object[]{this, source, action, jsonParam});
            return;
        }
        // A null payload commits nothing.
        if (jsonParam == null) {
            return;
        }
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put("action", action);
        for (Map.Entry<String, Object> entry : jsonParam.entrySet()) {
            if (entry.getValue() != null) {
                eventData.put(entry.getKey(), entry.getValue().toString());
            }
        }
        AppMonitorUtil.commitWindvaneEventUT(eventData);
    }
}
