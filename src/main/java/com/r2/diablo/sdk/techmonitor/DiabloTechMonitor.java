/*
 * Records tech-monitoring events into a DiabloLog store and uploads stored batches over an Mtop
 * API. recordEvent creates the logger on first use, with fixed send and flush intervals and an
 * uploader, then commits one entry per call. When the logger hands over a batch, each stored
 * string goes through parseLogEntry into a flat JSON object, and uploadLogs wraps them with app
 * metadata and sends them asynchronously. The UploadCallback gets success only when the server
 * reports it, and failure for every other outcome, including local exceptions.
 */
package com.r2.diablo.sdk.techmonitor;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.data.DiablobaseData;

import com.r2.diablo.arch.component.diablolog.LogConfig;
import com.r2.diablo.arch.component.diablolog.LogUploader;
import ralvitix.stat.UploadCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mtopsdk.mtop.common.DefaultMtopListener;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * 技术监控
 */
public class DiabloTechMonitor {
    public static transient IpChange $ipChange;

    /**
     * Created once under the class lock; volatile lets the unlocked first check see a fully built
     * instance.
     */
    public static volatile DiabloLog logger;
    /**
     * Set to true after the logger is created if the options report debug, and never reset; it
     * only controls whether stack traces are logged.
     */
    public static boolean debug;

    public static void recordEvent(@NonNull String logType, @NonNull Map<String, String> bizParam) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1083460385")) {
            ipChange.ipc$dispatch("-1083460385", new Object[]{logType, bizParam});
            return;
        }

        // Double-checked locking: callers that find the logger already set skip the lock, and a
        // second check inside stops two racing threads from both creating it.
        if (logger == null) {
            synchronized (DiabloTechMonitor.class) {
                if (logger == null) {
                    logger = DiabloLog.create(
                        DiablobaseApp.getInstance().getApplicationContext(),
                        "tech_monitor",
                        new LogConfig() {
                            public static transient IpChange $ipChange;

                            @Override
                            public int highPrioritySendInterval() {
                                IpChange ipChange = $ipChange;
                                if (AndroidInstantRuntime.support(ipChange, "-1625303136")) {
                                    return ((Integer) ipChange.ipc$dispatch("-1625303136", new Object[]{this})).intValue();
                                }
                                // The three intervals return 10000, 5000 and 30000; their unit is
                                // whatever LogConfig expects.
                                return 10 * 1000;
                            }

                            @Override
                            public int logFlushInterval() {
                                IpChange ipChange = $ipChange;
                                if (AndroidInstantRuntime.support(ipChange, "2117647182")) {
                                    return ((Integer) ipChange.ipc$dispatch("2117647182", new Object[]{this})).intValue();
                                }
                                return 5 * 1000;
                            }

                            @Override
                            public int lowPrioritySendInterval() {
                                IpChange ipChange = $ipChange;
                                if (AndroidInstantRuntime.support(ipChange, "-1483708360")) {
                                    return ((Integer) ipChange.ipc$dispatch("-1483708360", new Object[]{this})).intValue();
                                }
                                return 30 * 1000;
                            }
                        },
                        new LogUploader() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void upload(Collection<String> logs, final UploadCallback callback) {
                                IpChange ipChange = $ipChange;
                                if (AndroidInstantRuntime.support(ipChange, "-68404004")) {
                                    ipChange.ipc$dispatch("-68404004", new Object[]{this, logs, callback});
                                    return;
                                }
                                try {
                                    JSONArray finalLogs = new JSONArray();
                                    // Each stored entry becomes one JSON object, so one upload
                                    // call sends the whole collection in a single request.
                                    for (String entry : logs) {
                                        finalLogs.add(parseLogEntry(entry));
                                    }
                                    uploadLogs(finalLogs, callback);
                                } catch (Exception e) {
                                    if (debug) {
                                        Log.e("tech_monitor", Log.getStackTraceString(e));
                                    }
                                    callback.onUploadFailed(e);
                                }
                            }
                        }
                    );
                    // 24 * 60 * 60 gives 86400, the number of seconds in one day.
                    logger.setExpireTime(24 * 60 * 60);
                    if (DiablobaseApp.getInstance().getOptions().isDebug()) {
                        debug = true;
                    }
                }
            }
        }

        // Null or empty types fall back to the default name, and all types are lowercased, so
        // "WebError" is stored as "weberror".
        if (TextUtils.isEmpty(logType)) {
            logType = "tech_monitor";
        }

        logger.createLog(logType.toLowerCase()).defaultPriority().putAll(bizParam).commit();
    }

    public static void uploadLogs(JSONArray logs, final UploadCallback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "15911881")) {
            ipChange.ipc$dispatch("15911881", new Object[]{logs, callback});
            return;
        }

        Mtop mtop = DiablobaseData.getInstance().getInnerMtop();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.diablo.framework.middleware.log");
        request.setVersion("1.0");
        request.setNeedSession(true);
        request.setNeedEcode(false);

        Map<String, Object> sendData = new HashMap<>();
        sendData.put("size", logs.size());
        JSONArray arr = new JSONArray();
        for (int i = 0; i < logs.size(); i++) {
            // Each object is serialized again to a string, so logs is an array of JSON strings and
            // size equals the entry count.
            arr.add(logs.getJSONObject(i).toJSONString());
        }
        sendData.put("logs", arr);

        JSONObject requestDTO = new JSONObject();
        requestDTO.put("data", sendData);
        // A fresh random UUID is created for every request.
        requestDTO.put("requestId", UUID.randomUUID().toString());
        requestDTO.put("version", "1.0");
        String channelId = null;
        // If reading the options throws, the remaining metadata keys are skipped and channelId
        // stays null, but the request is still sent.
        try {
            DiablobaseOptions options = DiablobaseApp.getInstance().getOptions();
            channelId = options.getChannelId();
            requestDTO.put("_appName", options.getAppName());
            requestDTO.put("_appKey", options.getAppKey());
            requestDTO.put("_deviceId", options.getUtdid());
            requestDTO.put("_appVersion", options.getAppVersion());
            requestDTO.put("_appVersionCode", String.valueOf(options.getAppVersionCode()));
            requestDTO.put("_buildId", options.getBuildId());
            requestDTO.put("_appDebug", String.valueOf(options.isDebug()));
            requestDTO.put("isJsonFormat", true);
        } catch (Exception e) {
            if (debug) {
                Log.e("tech_monitor", Log.getStackTraceString(e));
            }
        }

        // The fastjson payload is nested under requestDTO inside an org.json object, whose string
        // form becomes the request data.
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("requestDTO", requestDTO);
        } catch (Exception e) {
            if (debug) {
                Log.e("tech_monitor", Log.getStackTraceString(e));
            }
        }

        request.setData(data.toString());
        mtop.build(request, channelId).addListener(new DefaultMtopListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFinished(final MtopFinishEvent finishEvent, Object object) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "796067719")) {
                    ipChange.ipc$dispatch("796067719", new Object[]{this, finishEvent, object});
                    return;
                }
                super.onFinished(finishEvent, object);
                try {
                    // Success needs all three conditions: the API succeeded, the data code equals
                    // "SUCCESS", and fail is false. Otherwise the failure carries the code or the
                    // response's retMsg.
                    if (finishEvent.getMtopResponse().isApiSuccess()) {
                        String resultCode = finishEvent.getMtopResponse().getDataJsonObject().getString("code");
                        boolean fail = finishEvent.getMtopResponse().getDataJsonObject().getBoolean("fail");
                        if (TextUtils.equals(resultCode, "SUCCESS") && !fail) {
                            callback.onUploadSuccess();
                        } else {
                            callback.onUploadFailed(new Exception(resultCode));
                        }
                    } else {
                        callback.onUploadFailed(new Exception(finishEvent.getMtopResponse().getRetMsg()));
                    }
                } catch (Exception e) {
                    if (debug) {
                        Log.e("tech_monitor", Log.getStackTraceString(e));
                    }
                    callback.onUploadFailed(new Exception("upload msg failed"));
                }
            }
        }).asyncRequest();
    }

    public static JSONObject parseLogEntry(String logEntry) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2108763249")) {
            return (JSONObject)ipChange.ipc$dispatch("-2108763249", new Object[]{logEntry});
        }

        // The ordered JSONObject keeps _biz as the first key in the output.
        JSONObject logPayload = new JSONObject(true);

        try {
            JSONObject d = JSON.parseObject(logEntry);
            logPayload.put("_biz", d.getString("ac_action"));
            // The ac_param entries are merged after _biz, so a key named _biz there replaces it;
            // {"ac_action":"a","ac_param":{"k":"v"}} becomes {"_biz":"a","k":"v"}. If parsing
            // fails, whatever was added so far is returned, which is an empty object for non-JSON
            // input.
            logPayload.putAll(d.getJSONObject("ac_param"));
        } catch (Exception e) {
            if (debug) {
                Log.e("tech_monitor", Log.getStackTraceString(e));
            }
        }
        return logPayload;
    }

}
