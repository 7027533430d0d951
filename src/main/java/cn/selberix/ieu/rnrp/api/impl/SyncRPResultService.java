/*
 * Asks the backend for a real-person verification result and hands back a code and message through
 * an IInternalCallback. syncRPResultInfo fills a request from its arguments, fixed values and the
 * DiablobaseApp options, then enqueues it on the API obtained from MTopInterfaceManager and
 * returns at once. Each outcome (a transport failure, an unsuccessful response, an empty body, or
 * a body) first logs a call_api_end event, if a log instance exists, carrying the same request id
 * and elapsed time. It then notifies the callback when that callback is not null.
 */
package cn.selberix.ieu.rnrp.api.impl;

import android.text.TextUtils;

import cn.selberix.ieu.rnrp.MTopInterfaceManager;
import cn.selberix.ieu.rnrp.api.QueryRealPersonResultApi;
import cn.selberix.ieu.rnrp.jsbridge.IInternalCallback;
import cn.selberix.ieu.rnrp.log.MLog;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifyresultGetRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifyresultGetResponse;

import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import java.util.UUID;

public class SyncRPResultService implements QueryRealPersonResultApi {
    @Override
    public Call<MtopIeuMemberAccountRealpersonVerifyresultGetResponse> queryRealPersonResultApi(MtopIeuMemberAccountRealpersonVerifyresultGetRequest mtopIeuMemberAccountRealpersonVerifyresultGetRequest) {
        return null;
    }

    /**
     * toJsp becomes the request's bizId and paramString its targetBizId. Nothing is returned, so
     * the result reaches the caller only through callback. A null callback still sends the
     * request; the outcome is then only logged.
     */
    public void syncRPResultInfo(final String toJsp, String paramString, String ticketId, String token, final IInternalCallback callback) {

        final MtopIeuMemberAccountRealpersonVerifyresultGetRequest request = new MtopIeuMemberAccountRealpersonVerifyresultGetRequest();
        request.setSceneId("APP");
        request.setTicketId(ticketId);
        request.setUserToken(token);
        request.setNEED_SESSION(false);
        request.setNEED_ECODE(false);
        request.setBizId(toJsp);
        request.setSdkVer("1.0.1");
        request.setOs("android");
        request.setIp("1.0.0.0");
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // fixed target biz id.
        if (TextUtils.isEmpty(paramString)) {
            paramString = "jiaoyimao";
        }
        request.setTargetBizId(paramString);

        request.setAppKey(DiablobaseApp.getInstance().getOptions().getAppKey());
        // Both values are final so the anonymous callback can capture them. The callback uses them
        // to compute the duration and to tag every log event with the random id that is also sent
        // as the request's requestId.
        final long startTime = System.currentTimeMillis();
        final String requestId = UUID.randomUUID().toString();
        request.setRequestId(requestId);
        request.setDeviceId(DiablobaseApp.getInstance().getOptions().getUtdid());
        // The call goes through the API returned by MTopInterfaceManager, not through this class's
        // own queryRealPersonResultApi. enqueue returns immediately, and the outcome arrives later
        // in onResponse or onFailure.
        MTopInterfaceManager.getQueryRealPersonResultApi().queryRealPersonResultApi(request).enqueue(new Callback<MtopIeuMemberAccountRealpersonVerifyresultGetResponse>() {
            @Override
            public void onResponse(Call<MtopIeuMemberAccountRealpersonVerifyresultGetResponse> call, Response<MtopIeuMemberAccountRealpersonVerifyresultGetResponse> response) {

                MLog.d("RN-Sdk", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                long duration = System.currentTimeMillis() - startTime;
                // An unsuccessful response reaches the caller exactly like a transport failure in
                // onFailure, with the same NETWORK_EXCEPTION code and message. The response's own
                // code and message go only to the log.
                if (!response.isSuccess()) {
                    // If no rnrp log instance is available, the event is skipped but the callback
                    // below still fires.
                    DiabloLog logInstance = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                    if(logInstance != null) {
                        logInstance.event("call_api_end")
                            .put("a1", "mtop.ieu.member.account.realperson.verifyresult.get")
                            .put("a2", requestId)
                            .put("a3", response.getHttpStatus())
                            .put("code", response.getCode())
                            .put("msg", response.getMsg())
                            .put("duration", Long.toString(duration))
                            .put("result", "N")
                            .commit();
                    }
                    if (null != callback) {
                        callback.onDataCallback("NETWORK_EXCEPTION", "连接失败，请检查设备网络情况。");
                    }

                } else {
                    MtopIeuMemberAccountRealpersonVerifyresultGetResponse BodyData = response.getData();
                    // A successful response without a body has no business code, so the HTTP
                    // status is used as the code in both the log and the callback. The early
                    // return stops the body path below from dereferencing null.
                    if (BodyData == null) {
                        DiabloLog logInstance = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                        if (logInstance != null) {
                            logInstance.event("call_api_end")
                                .put("a1", "mtop.ieu.member.account.realperson.verifyresult.get")
                                .put("a2", requestId)
                                .put("a3", response.getHttpStatus())
                                .put("code", response.getHttpStatus())
                                .put("msg", "response.getData() 为空")
                                .put("duration", Long.toString(duration))
                                .put("result", "N")
                                .commit();
                        }
                        if (null != callback) {
                            // no body to read code and message from
                            callback.onDataCallback(response.getHttpStatus(), "response.getData() 为空");
                        }
                        return;
                    }
                    // Here result Y records only that a body arrived. A body whose isFail() is
                    // true is still logged as Y, with the body's own code and message.
                    DiabloLog logInstance = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                    if(logInstance != null) {
                        logInstance.event("call_api_end")
                            .put("a1", "mtop.ieu.member.account.realperson.verifyresult.get")
                            .put("a2", requestId)
                            .put("a3", response.getHttpStatus())
                            .put("code", BodyData.getCode())
                            .put("msg", BodyData.getMsg())
                            .put("duration", Long.toString(duration))
                            .put("result", "Y")
                            .commit();
                    }

                    if (BodyData.isFail()) {
                        if (null != callback) {
                            callback.onDataCallback(BodyData.getCode(), BodyData.getMsg());
                        }
                    } else {

                        if (null != callback) {
                            callback.onDataCallback(BodyData.getCode(), BodyData.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MtopIeuMemberAccountRealpersonVerifyresultGetResponse> call, Throwable t) {
                // The log keeps t.getMessage(), which can be null for a Throwable. The caller
                // receives the same NETWORK_EXCEPTION pair as for an unsuccessful response.
                long duration = System.currentTimeMillis() - startTime;
                DiabloLog logInstance = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                if(logInstance != null) {
                    logInstance.event("call_api_end")
                        .put("a1", "mtop.ieu.member.account.realperson.verifyresult.get")
                        .put("a2", requestId)
                        .put("a3", "NETWORK_EXCEPTION")
                        .put("code", "onFailure")
                        .put("msg", t.getMessage())
                        .put("duration", Long.toString(duration))
                        .put("result", "N")
                        .commit();
                }
                MLog.d("RN-Sdk", "onFailure() called with: call = [" + call + "], throwable = [" + t + "]");
                if (null != callback) {
                    callback.onDataCallback("NETWORK_EXCEPTION", "连接失败，请检查设备网络情况。");
                }

            }
        });


    }
}
