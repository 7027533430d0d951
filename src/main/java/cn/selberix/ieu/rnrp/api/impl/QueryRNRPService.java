/*
 * Sends one asynchronous realname find request and reports its outcome through a
 * QueryDataCallback. query fills the request from its arguments and from the DiablobaseApp
 * options, tags it with a fresh request id, and enqueues it on the API instance from
 * MTopInterfaceManager, not on this class's own queryRealNameApi. Each outcome (transport failure,
 * unsuccessful envelope, empty envelope, answered request) logs one "call_api_end" event with the
 * request id and elapsed time when the "rnrp" log exists. It also reports to the callback, if one
 * was given, with success only when the inner data object is present.
 */
package cn.selberix.ieu.rnrp.api.impl;

import cn.selberix.ieu.rnrp.MTopInterfaceManager;
import cn.selberix.ieu.rnrp.QueryDataCallback;
import cn.selberix.ieu.rnrp.api.QueryRealNameApi;
import cn.selberix.ieu.rnrp.log.MLog;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindResponse;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindResponseData;

import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;

import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;

import java.util.UUID;

public class QueryRNRPService implements QueryRealNameApi {
    /**
     * run_name becomes the target biz id. The callback may be null: the request is still sent and
     * logged, but nobody gets the result. Its arguments are (success, status, message, payload),
     * and the payload is data.toString() on success and "" otherwise.
     */
    public void query(String run_name, String targetSid, String bizId, QueryDataCallback callback) {
        // Taken before the request is built, so the logged duration runs from here until whichever
        // callback fires.
        long startTime = System.currentTimeMillis();

        // 创建 mtop 请求
        MtopIeuMemberAccountRealnameFindRequest findRequest = new MtopIeuMemberAccountRealnameFindRequest();

        findRequest.setSceneId("APP");
        findRequest.setTargetBizId(run_name);
        findRequest.setNEED_SESSION(false);
        findRequest.setNEED_ECODE(false);

        findRequest.setBizId(bizId);
        findRequest.setSdkVer("1.0.1");
        findRequest.setOs("android");
        findRequest.setIp("1.0.0.0");
        // The app key and device id are read from the DiablobaseApp options at call time.
        findRequest.setAppKey(DiablobaseApp.getInstance().getOptions().getAppKey());
        findRequest.setTargetSid(targetSid);
        // A new random id for each call is sent with the request and logged as a2, so every log
        // event can be matched to its request.
        final String requestId = UUID.randomUUID().toString();
        findRequest.setRequestId(requestId);
        findRequest.setDeviceId(DiablobaseApp.getInstance().getOptions().getUtdid());

        // enqueue returns at once; the outcome arrives later in onFailure or onResponse.
        MTopInterfaceManager.getQueryRealNameApi()
                .queryRealNameApi(findRequest)
                .enqueue(new Callback<MtopIeuMemberAccountRealnameFindResponse>() {
                    @Override
                    public void onFailure(Call<MtopIeuMemberAccountRealnameFindResponse> call, Throwable throwable) {
                        MLog.d("RN-Sdk", "onFailure() called with: call = [" + call + "], throwable = [" + throwable + "]");
                        long duration = System.currentTimeMillis() - startTime;

                        // When no "rnrp" log instance exists, the event is skipped but the
                        // callback still runs.
                        DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                        if (log != null) {
                            // Transport failures log NETWORK_EXCEPTION as a3 and "onFailure" as
                            // the code; server answers log their status code as a3 instead.
                            log.event("call_api_end")
                                    .put("a1", "mtop.ieu.member.account.realname.find")
                                    .put("a2", requestId)
                                    .put("a3", "NETWORK_EXCEPTION")
                                    .put("code", "onFailure")
                                    .put("msg", throwable.getMessage())
                                    .put("duration", Long.toString(duration))
                                    .put("result", "N")
                                    .commit();
                        }
                        if (callback != null) {
                            // Any transport failure is reported with a fixed status of 500 and the
                            // throwable's message, which may be null.
                            callback.onResponse(false, 500, throwable.getMessage(), "");
                        }
                    }

                    @Override
                    public void onResponse(Call<MtopIeuMemberAccountRealnameFindResponse> call, Response<MtopIeuMemberAccountRealnameFindResponse> response) {
                        MLog.d("RN-Sdk", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        long duration = System.currentTimeMillis() - startTime;

                        // An unsuccessful envelope is logged with its own code and message and is
                        // reported with its status code and an empty payload.
                        if (!response.isSuccess()) {
                            DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                            if (log != null) {
                                log.event("call_api_end")
                                        .put("a1", "mtop.ieu.member.account.realname.find")
                                        .put("a2", requestId)
                                        .put("a3", response.getStatusCode())
                                        .put("code", response.getCode())
                                        .put("msg", response.getMsg())
                                        .put("duration", Long.toString(duration))
                                        .put("result", "N")
                                        .commit();
                            }
                            if (callback != null) {
                                callback.onResponse(false, response.getStatusCode(), response.getMsg(), "");
                            }
                        } else {
                            // A successful envelope can still have no body. That case is reported
                            // as a failure, with the callback firing before the log event, and it
                            // returns early so the code below can use resp.
                            MtopIeuMemberAccountRealnameFindResponse resp = response.getData();
                            if (resp == null) {
                                if (callback != null) {
                                    callback.onResponse(false, response.getStatusCode(), response.getMsg(), "");
                                }

                                DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                if (log != null) {
                                    log.event("call_api_end")
                                            .put("a1", "mtop.ieu.member.account.realname.find")
                                            .put("a2", requestId)
                                            .put("a3", response.getStatusCode())
                                            .put("code", response.getCode())
                                            .put("msg", "resp is null")
                                            .put("duration", Long.toString(duration))
                                            .put("result", "N")
                                            .commit();
                                }
                                return;
                            }

                            MtopIeuMemberAccountRealnameFindResponseData data = resp.getData();

                            // Marked Y whenever resp exists, so a logged Y can sit beside a false
                            // callback when data is null.
                            DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                            if (log != null) {
                                log.event("call_api_end")
                                        .put("a1", "mtop.ieu.member.account.realname.find")
                                        .put("a2", requestId)
                                        .put("a3", response.getStatusCode())
                                        .put("code", resp.getCode())
                                        .put("msg", resp.getMsg())
                                        .put("duration", Long.toString(duration))
                                        .put("result", "Y")
                                        .commit();
                            }

                            if (callback != null) {
                                // Example: with status 200 and a non-null data, the callback gets
                                // (true, 200, msg, data.toString()); the same reply with null data
                                // gives (false, 200, msg, "").
                                if (data != null) {
                                    callback.onResponse(true, response.getStatusCode(), resp.getMsg(), data.toString());
                                } else {
                                    callback.onResponse(false, response.getStatusCode(), resp.getMsg(), "");
                                }
                            }

                        }

                    }
                });
    }

    @Override
    public Call<MtopIeuMemberAccountRealnameFindResponse> queryRealNameApi(MtopIeuMemberAccountRealnameFindRequest realname_find) {
        return null;
    }
}
