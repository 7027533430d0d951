/*
 * Turns raw analytics records into flat text log lines and sends them to a remote log endpoint.
 * `init` registers an uploader and a timing config with the analytics component under the name
 * "rnrp". The component then hands the uploader JSON records that carry "ac_action" and
 * "ac_param". For each record, `beforeCommit` adds device, app and time fields to the parameters,
 * and the record is flattened into one backtick-separated line. The lines are wrapped in a request
 * object, serialized to JSON and queued asynchronously, and the outcome is reported back through
 * the component's callback.
 */
package cn.selberix.ieu.rnrp.tools.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import cn.selberix.ieu.rnrp.MTopInterfaceManager;
import cn.selberix.ieu.rnrp.api.RemoteUploadLogApi;
import cn.selberix.ieu.accountlink.mtop.ClientLogModel;
import cn.selberix.ieu.accountlink.mtop.ClientLogRequestDTO;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberClientLogRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberClientLogResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;

import com.r2.diablo.arch.component.diablolog.LogUploader;
import ralvitix.stat.UploadCallback;
import com.r2.diablo.arch.component.diablolog.LogConfig;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only static members, and being abstract it is never instantiated directly.
 */
public abstract class Logger2 {
    public static final String TAG = "Logger2";

    /**
     * Mutates the given object in place and overwrites any existing keys of the same names, so the
     * added fields always win over what the record carried. It needs the application singleton and
     * its options to be set up already. "ct" is the current epoch time in milliseconds, and
     * "unique_log_id" is a fresh random UUID on every call, so two otherwise equal records still
     * produce distinct lines.
     */
    public static void beforeCommit(JSONObject params) {
        params.put("sceneId", "APP");
        params.put("utdid", DiablobaseApp.getInstance().getOptions().getUtdid());
        params.put("deviceId", DiablobaseApp.getInstance().getOptions().getUtdid());
        params.put("ttid", DiablobaseApp.getInstance().getOptions().getChannelId());
        params.put("appKey", DiablobaseApp.getInstance().getOptions().getAppKey());
        params.put("ct", (new Date()).getTime());
        params.put("umid", DiablobaseApp.getInstance().getOptions().getUtdid());
        params.put("pkgName", DiablobaseApp.getInstance().getApplication().getPackageName());
        params.put("os", "android");
        params.put("os_ver", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("sdkVer", "1.0.5.21");
        // If the package lookup fails, only "appVer" and "appCode" are left out; every other field
        // is already in place and the method still adds the log id.
        try {
            PackageInfo pi = DiablobaseApp.getInstance().getApplication().getPackageManager().getPackageInfo(DiablobaseApp.getInstance().getApplication().getPackageName(), 0);
            String versionName = pi.versionName;
            String versionCode = Integer.toString(pi.versionCode);
            params.put("appVer", versionName);
            params.put("appCode", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("unique_log_id", UUID.randomUUID().toString());
    }

    /**
     * Must run before any records can be uploaded, since the uploader and config exist only once
     * they are registered here.
     */
    public static void init(final Context context) {
        final LogUploader logUploader = new LogUploader() {
            // Handles one record, so the request is sent with a size of 1.
            public void upload(String data, final UploadCallback listener) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    JSONObject params = jsonObject.getJSONObject("ac_param");
                    String action = jsonObject.getString("ac_action");
                    // Any exception from parsing or from a missing ac_param lands in the catch
                    // below, which reports the failure to the listener.
                    beforeCommit(params);
                    // Each log line is a sequence of "key=value`" pairs, starting with the action
                    StringBuilder builder = new StringBuilder();
                    List<String> logs = new ArrayList<>();
                    builder.append("action").append("=").append(action).append("`");
                    // Pairs follow the object's own entry order, and a null value is written as
                    // "null". For example, action "login" with params {a:1} begins
                    // "action=login`a=1`", followed by the fields added by beforeCommit.
                    for (Map.Entry<String, Object> entry: params.entrySet()) {
                        String key = entry.getKey();
                        Object o = entry.getValue();
                        builder.append(key).append("=").append(o).append("`");
                    }
                    logs.add(builder.toString());
                    upload(1L, listener, logs);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (listener != null) {
                        listener.onUploadFailed(null);
                    }
                }
            }

            @Override
            public void upload(Collection<String> datas, final UploadCallback listener) {
                List<String> logs = new ArrayList<>(datas.size());
                try {
                    for (String data : datas) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        JSONObject params = jsonObject.getJSONObject("ac_param");
                        String action = jsonObject.getString("ac_action");
                        beforeCommit(params);
                        StringBuilder builder = new StringBuilder();
                        builder.append("action").append("=").append(action).append("`");
                        for (Map.Entry<String, Object> entry: params.entrySet()) {
                            String key = entry.getKey();
                            Object o = entry.getValue();
                            builder.append(key).append("=").append(o).append("`");
                        }
                        logs.add(builder.toString());
                    }
                    // The input count equals the number of built lines here, because any failing
                    // record leaves the loop before this call.
                    upload(datas.size(), listener, logs);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (listener != null) {
                        listener.onUploadFailed(null);
                    }
                }
            }

            // Builds the request body with a new random request id and version "1.0". The whole
            // DTO is then serialized to a JSON string and set as a single field of the request.
            // The result reaches the listener later, on the callback, not on return.
            private void upload(long size, final UploadCallback iDiabloLogReportListener, List<String> logs) {
                ClientLogRequestDTO rpcRequest = new ClientLogRequestDTO();
                rpcRequest.setRequestId(UUID.randomUUID().toString());
                ClientLogModel clientLogModel = new ClientLogModel();
                clientLogModel.setSize(size);
                clientLogModel.setLogs(logs);
                rpcRequest.setData(clientLogModel);
                rpcRequest.setVersion("1.0");

                RemoteUploadLogApi api = MTopInterfaceManager.getRemoteUploadLogApi();
                MtopIeuMemberClientLogRequest request1 = new MtopIeuMemberClientLogRequest();
                String dataStr = JSON.toJSONString(rpcRequest);
                // Writes the full payload, including device identifiers, to the debug log.
                Log.d(TAG, dataStr);
                request1.setClientLogRequestDTO(dataStr);
                // The request is flagged as needing neither a session nor an ecode.
                request1.setNEED_SESSION(false);
                request1.setNEED_ECODE(false);

                api.remoteUploadLogs(request1).enqueue(new Callback<MtopIeuMemberClientLogResponse>() {
                    @Override
                    public void onFailure(Call<MtopIeuMemberClientLogResponse> mtopClientLogResponseCall, Throwable throwable) {
                        if (iDiabloLogReportListener != null) {
                            iDiabloLogReportListener.onUploadFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(Call<MtopIeuMemberClientLogResponse> mtopClientLogResponseCall, Response<MtopIeuMemberClientLogResponse> mtopClientLogResponseMtopResult) {
                        if (iDiabloLogReportListener != null) {
                            iDiabloLogReportListener.onUploadSuccess();
                        }
                    }
                });
            }
        };

        // All values are in milliseconds: 10 * 1000 is a 10-second flush and high-priority
        // interval, and 30 * 1000 is a 30-second low-priority interval.
        LogConfig reportConfig = new LogConfig() {
            @Override
            public int logFlushInterval() {
                return 10 * 1000;
            }

            @Override
            public int highPrioritySendInterval() {
                return 10 * 1000;
            }

            @Override
            public int lowPrioritySendInterval() {
                return 30 * 1000;
            }
        };

        // Hands both anonymous objects to the analytics singleton, which then decides when to call
        // either upload method based on the intervals above.
        DiablobaseAnalytics.getInstance().register(context, "rnrp", reportConfig, logUploader);
    }
}
