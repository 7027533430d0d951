/*
 * Uploads a batch of JSON log strings to a remote endpoint and reports the outcome to a listener.
 * upload checks canUploadNow; doUpload then turns each log into backtick-separated key=value text
 * and wraps the list in a request with a random request id and version "1.0". It then sends the
 * request as an asynchronous call. The listener hears success once any response arrives and
 * failure on an empty batch or transport error; failures always carry a null argument.
 */
package cn.selberix.ieu.rnrp.stat;

import cn.selberix.ieu.rnrp.MTopInterfaceManager;
import cn.selberix.ieu.rnrp.api.RemoteUploadLogApi;
import cn.selberix.ieu.rnrp.log.MLog;
import cn.selberix.ieu.accountlink.mtop.ClientLogModel;
import cn.selberix.ieu.accountlink.mtop.ClientLogRequestDTO;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberClientLogRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberClientLogResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MLogReporter implements IAbLogReport {

    public static final String TAG = "RN-Sdk";

    @Override
    public void upload(Collection<String> logs, IAbLogReportListener listener) {
        if (canUploadNow()) {
            doUpload(logs, listener);
        } else if (listener != null) {
            listener.onUploadFailed(null);
        }
    }

    /**
     * Returns true unconditionally, so upload always goes on to doUpload.
     */
    public boolean canUploadNow() {

        return true;
    }

    private void doUpload(Collection<String> logs, IAbLogReportListener listener) {

        // A null or empty batch reports failure at once and sends no request.
        if (logs == null || logs.isEmpty()) {

            if (listener != null) {
                listener.onUploadFailed(null);
            }
            return;
        }
        List<String> logStrings = new ArrayList<>(logs.size());
        StringBuilder builder = new StringBuilder();
        // Flatten each JSON log into key=value pairs separated by backticks
        for (String log : logs) {
            // One builder is reused and cleared for each log. Example: {"a":1,"b":"x"} becomes
            // "a=1`b=x`" with a trailing backtick, and pairs follow the JSONObject key set order.
            // A log that throws while parsing is skipped.
            builder.setLength(0);
            try {
                JSONObject json = JSON.parseObject(log);
                Set<String> set = json.keySet();
                for (String key : set) {
                    String value = json.getString(key);
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                    builder.append("`");
                }

                logStrings.add(builder.toString());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        ClientLogRequestDTO clientLogRequestDTO = new ClientLogRequestDTO();
        clientLogRequestDTO.setRequestId(UUID.randomUUID().toString());
        ClientLogModel clientLogModel = new ClientLogModel();
        // Counts only the logs that converted, so it can be smaller than the input batch.
        clientLogModel.setSize((long) logStrings.size());
        clientLogModel.setLogs(logStrings);
        clientLogRequestDTO.setData(clientLogModel);
        clientLogRequestDTO.setVersion("1.0");


        RemoteUploadLogApi remoteUploadLogApi = MTopInterfaceManager.getRemoteUploadLogApi();

        MtopIeuMemberClientLogRequest mtopIeuMemberClientLogRequest = new MtopIeuMemberClientLogRequest();
        // The whole DTO travels as one serialized JSON string. It is final so the callbacks can
        // log it.
        final String json = JSON.toJSONString(clientLogRequestDTO);
        MLog.d("RN-Sdk", json);
        mtopIeuMemberClientLogRequest.setClientLogRequestDTO(json);
        mtopIeuMemberClientLogRequest.setNEED_SESSION(false);
        mtopIeuMemberClientLogRequest.setNEED_ECODE(false);

        Call<MtopIeuMemberClientLogResponse> api = remoteUploadLogApi.remoteUploadLogs(mtopIeuMemberClientLogRequest);
        // enqueue returns at once and the callbacks run later. onResponse reports success without
        // inspecting the response body.
        api.enqueue(new Callback<MtopIeuMemberClientLogResponse>() {
            @Override
            public void onResponse(Call<MtopIeuMemberClientLogResponse> call, Response<MtopIeuMemberClientLogResponse> apiResult) {
                MLog.d(TAG, " onData() called with: data = [" + json + "]");
                if (listener != null) {
                    listener.onUploadSuccess();
                }
            }

            @Override
            public void onFailure(Call<MtopIeuMemberClientLogResponse> call, Throwable throwable) {
                MLog.d(TAG, " onError() called with: code = [" + "" +
                                "], errorMsg = [" + throwable.getMessage() + "], extra = [" + call.toString() + "]");

                if (listener != null) {
                    listener.onUploadFailed(null);
                }
            }
        });


    }
}
