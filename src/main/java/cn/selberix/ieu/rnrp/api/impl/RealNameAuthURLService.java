/*
 * Requests a real-name authentication URL asynchronously and passes either the URL or an error to
 * a QueryDataCallback. realNameAuthURL builds the authurl find request from its arguments and the
 * DiablobaseApp options, tags it with a fresh request id, and enqueues it on the API instance from
 * MTopInterfaceManager. Each callback path logs one "call_api_end" event when the "rnrp" log
 * exists and calls the QueryDataCallback once. On success the URL is the fourth argument; on
 * failure that slot holds an error code string.
 */
package cn.selberix.ieu.rnrp.api.impl;

import android.text.TextUtils;

import cn.selberix.ieu.rnrp.MTopInterfaceManager;
import cn.selberix.ieu.rnrp.QueryDataCallback;
import cn.selberix.ieu.rnrp.api.RealNameAuthURLApi;
import cn.selberix.ieu.rnrp.log.MLog;
import cn.selberix.ieu.rnrp.mtop.AuthURLBody;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameAuthurlFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameAuthurlFindResponse;

import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;

import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;

import java.util.UUID;

public class RealNameAuthURLService implements RealNameAuthURLApi {
    /**
     * The callback is used without a null check in every branch, so it must not be null. gameId,
     * scene and windowFeature are copied onto the request unchanged, and run_name becomes the
     * target biz id. Success is always reported as (true, 200, "SUCCESS", url); each failure uses
     * status -1.
     */
    public void realNameAuthURL(String run_name, String targetSid, String bizId, int windowFeature, String scene, long gameId, final QueryDataCallback callback) {
        // 创建 mtop 请求
        MtopIeuMemberAccountRealnameAuthurlFindRequest findRequest = new MtopIeuMemberAccountRealnameAuthurlFindRequest();

        findRequest.setSceneId("APP");
        findRequest.setTargetBizId(run_name);
        findRequest.setNEED_SESSION(false);
        findRequest.setNEED_ECODE(false);

        findRequest.setBizId(bizId);
        findRequest.setSdkVer("1.0.1");
        findRequest.setOs("android");
        findRequest.setIp("1.0.0.0");
        findRequest.setGameId(gameId);
        findRequest.setScene(scene);
        findRequest.setAppKey(DiablobaseApp.getInstance().getOptions().getAppKey());
        findRequest.setWindowFeature(windowFeature);
        findRequest.setTargetSid(targetSid);

        // The clock starts after the request is built, so the logged duration covers queueing and
        // network time until a callback fires.
        final long startTime = System.currentTimeMillis();
        // A random id for each call is sent with the request and logged as a2 in every event, so
        // log lines can be matched to the request.
        final String requestId = UUID.randomUUID().toString();
        findRequest.setRequestId(requestId);
        findRequest.setDeviceId(DiablobaseApp.getInstance().getOptions().getUtdid());

        // enqueue returns immediately; exactly one of the two methods below reports the result
        // later.
        MTopInterfaceManager.getRealNameAuthURLApi()
                .realNameAuthURLAPI(findRequest)
                .enqueue(new Callback<MtopIeuMemberAccountRealnameAuthurlFindResponse>() {
                    @Override
                    public void onFailure(Call<MtopIeuMemberAccountRealnameAuthurlFindResponse> call, Throwable throwable) {
                        long duration = System.currentTimeMillis() - startTime;

                        DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                        if (log != null) {
                            log.event("call_api_end")
                                    .put("a1", "mtop.ieu.member.account.realname.authurl.find")
                                    .put("a2", requestId)
                                    .put("a3", "NETWORK_EXCEPTION")
                                    .put("code", "onFailure")
                                    .put("msg", throwable.getMessage())
                                    .put("duration", Long.toString(duration))
                                    .put("result", "N")
                                    .commit();
                        }

                        // A transport failure gets a fixed message asking the user to check the
                        // device network, with NETWORK_EXCEPTION as the code; the throwable's
                        // message goes only to the log.
                        callback.onResponse(false, -1, "连接失败，请检查设备网络情况。", "NETWORK_EXCEPTION");
                    }

                    @Override
                    public void onResponse(Call<MtopIeuMemberAccountRealnameAuthurlFindResponse> call, Response<MtopIeuMemberAccountRealnameAuthurlFindResponse> response) {
                        MLog.d("RN-Sdk", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        long duration = System.currentTimeMillis() - startTime;

                        // An unsuccessful envelope is reported exactly like a transport failure,
                        // so the caller cannot tell the two apart; only the log keeps the
                        // envelope's status, code and message.
                        if (!response.isSuccess()) {
                            DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                            if (log != null) {
                                log.event("call_api_end")
                                        .put("a1", "mtop.ieu.member.account.realname.authurl.find")
                                        .put("a2", requestId)
                                        .put("a3", response.getStatusCode())
                                        .put("code", response.getCode())
                                        .put("msg", response.getMsg())
                                        .put("duration", Long.toString(duration))
                                        .put("result", "N")
                                        .commit();
                            }
                            callback.onResponse(false, -1, "连接失败，请检查设备网络情况。", "NETWORK_EXCEPTION");
                        } else {
                            MtopIeuMemberAccountRealnameAuthurlFindResponse resp = response.getData();
                            // A missing body is reported as an invalid-parameter error with the
                            // fixed code USER_INPUT_PARAMETERS_INVALID. It returns early so the
                            // code below can use resp.
                            if (resp == null) {
                                DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                if (log != null) {
                                    log.event("call_api_end")
                                            .put("a1", "mtop.ieu.member.account.realname.authurl.find")
                                            .put("a2", requestId)
                                            .put("a3", response.getStatusCode())
                                            .put("code", response.getCode())
                                            .put("msg", "response.getData() 为空")
                                            .put("duration", Long.toString(duration))
                                            .put("result", "N")
                                            .commit();
                                }
                                callback.onResponse(false, -1, "参数非法，参数准入校验失败", "USER_INPUT_PARAMETERS_INVALID");
                                return;
                            }

                            AuthURLBody data = resp.getData();
                            // TextUtils.isEmpty treats both null and "" as empty, so a missing or
                            // blank URL falls here. The server's msg and code are passed through
                            // to the callback, and a4 in the log marks the empty URL.
                            if (data == null || TextUtils.isEmpty(data.getAuthUrl())) {
                                // data为空或 auth_url 为空
                                DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                if (log != null) {
                                    log.event("call_api_end")
                                            .put("a1", "mtop.ieu.member.account.realname.authurl.find")
                                            .put("a2", requestId)
                                            .put("a3", response.getStatusCode())
                                            .put("a4", "getAuthUrl 为空")
                                            .put("code", resp.getCode())
                                            .put("msg", resp.getMsg())
                                            .put("duration", Long.toString(duration))
                                            .put("result", "N")
                                            .commit();
                                }
                                callback.onResponse(false, -1, resp.getMsg(), resp.getCode());
                            } else {
                                // This is the only branch that logs result Y; it requires a
                                // non-empty URL.
                                DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                if (log != null) {
                                    log.event("call_api_end")
                                            .put("a1", "mtop.ieu.member.account.realname.authurl.find")
                                            .put("a2", requestId)
                                            .put("a3", response.getStatusCode())
                                            .put("code", resp.getCode())
                                            .put("msg", resp.getMsg())
                                            .put("duration", Long.toString(duration))
                                            .put("result", "Y")
                                            .commit();
                                }
                                MLog.d("RN-Sdk", "Auth Url: " + data.getAuthUrl());
                                // The status is a fixed 200 rather than response.getStatusCode(),
                                // and the message is a fixed "SUCCESS".
                                callback.onResponse(true, 200, "SUCCESS", data.getAuthUrl());
                            }

                        }

                    }
                });

    }

    @Override
    public Call<MtopIeuMemberAccountRealnameAuthurlFindResponse> realNameAuthURLAPI(MtopIeuMemberAccountRealnameAuthurlFindRequest realnameAuthurl) {
        return null;
    }
}
