/*
 * Receives analytics events pushed from page JavaScript through a bridge object and forwards them
 * to the host's statistics handler. onEvent posts the work to the main thread. There the JSON
 * payload is flattened into a string map and passed, with the action name, to
 * getBizStatHandler().stat. Malformed JSON does not stop the event: it is still reported, with
 * empty parameters.
 */
package com.r2.diablo.base.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

import java.util.HashMap;

public class IeuJsMonitorEvent {
    public static transient IpChange $ipChange;
    public static final String TAG = "JsMonitorEvent";

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    @Keep
    public void onEvent(final String action, final String jsonEvent) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1691707899")) {
            change.ipc$dispatch("1691707899", new Object[]{this, action, jsonEvent});
            return;
        }
        MainThreadExecutor.execute(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange runChange = $ipChange;
                if (AndroidInstantRuntime.support(runChange, "-989080534")) {
                    runChange.ipc$dispatch("-989080534", new Object[]{this});
                    return;
                }
                // The stat handler is looked up when the runnable runs on the main thread; if none
                // is registered, the event is dropped.
                if (DiablobaseWebView.getInstance().getBizStatHandler() != null) {
                    JSONObject eventObject;
                    try {
                        eventObject = JSON.parseObject(jsonEvent);
                    } catch (Exception e) {
                        eventObject = null;
                    }
                    HashMap<String, String> statParams = new HashMap<>();
                    if (eventObject != null && eventObject.size() > 0) {
                        for (String key : eventObject.keySet()) {
                            // Each value becomes text through String.valueOf, so nested objects
                            // turn into their JSON text and null values into "null". For example,
                            // {"id":7,"tag":null} gives id to "7" and tag to "null".
                            statParams.put(key, String.valueOf(eventObject.get(key)));
                        }
                    }
                    DiablobaseWebView.getInstance().getBizStatHandler().stat(action, statParams);
                }
            }
        });
    }
}
