/*
 * Receives events from page script through the JavaScript bridge and forwards them to the business
 * stat handler of DiablobaseWebView. onEvent hands the work to TaskExecutor, so JSON parsing and
 * reporting run as a separate task rather than inside the bridge call itself. The JSON payload is
 * flattened into a map of string extras.
 */
package com.r2.diablo.base.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;

import java.util.HashMap;

/**
 * 提供给web端的js接口
 */
public class JsMonitorEvent {
    public static final String TAG = "JsMonitorEvent";

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    @Keep
    public void onEvent(final String action, final String jsonEvent) {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                // The handler is checked inside the task, so events that arrive while no handler
                // is set are dropped.
                if(DiablobaseWebView
                        .getInstance().getBizStatHandler() != null) {
                    JSONObject event = null;
                    try {
                        event = JSON.parseObject(jsonEvent);
                    } catch (JSONException e) {
                        // Unparseable payload is reported like an empty one.
                    }
                    HashMap<String, String> extras = new HashMap<String, String>();
                    if (event != null && event.size() > 0) {
                        for (String key : event.keySet()) {
                            Object value = event.get(key);
                            // Null values are skipped and the rest are stored as strings, e.g.
                            // {"n":1,"x":null} gives only n="1".
                            if (value != null) {
                                extras.put(key, value.toString());
                            }
                        }
                    }
                    DiablobaseWebView
                            .getInstance().getBizStatHandler().stat(action, extras);
                }
            }
        });
    }
}
