/* Stand-in for the remote-business layer's MtopBusiness (the maker's network SDK, not served): an mtop request
 * whose answer reaches an IRemoteListener on the main thread: onSuccess with the answer parsed into the output
 * class, onError for a business error code, onSystemError (IRemoteBaseListener) for network and system errors.
 * When the gateway answers FAIL_SYS_SESSION_EXPIRED and the instance has a login adapter (RemoteLogin), the
 * adapter is told and asked to log in; after a login the request is sent once more, else onError gets the answer. */
package com.taobao.tao.remotebusiness;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.login.IRemoteLoginAdapter;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.intf.MtopPrefetch;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MtopBusiness extends MtopBuilder {
    private IRemoteListener listener;
    private boolean loggedInAgain;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject dataObject) {
        return build(mtop, MtopRequest.from(dataObject));
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, null);
    }

    public static MtopBusiness build(MtopRequest request) {
        return build(Mtop.instance(null, null), request);
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object reqContext) {
        super.reqContext(reqContext);
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public MtopBusiness ttid(String ttid) {
        super.ttid(ttid);
        return this;
    }

    public MtopBusiness setBizId(int bizId) {
        return setBizId(String.valueOf(bizId));
    }

    public MtopBusiness setBizId(String bizId) {
        return header("x-biz-id", bizId);
    }

    public MtopBusiness setUnitStrategy(String unitStrategy) {
        return header("x-unit-strategy", unitStrategy);
    }

    public MtopBusiness setPageUrl(String pageUrl) {
        return header("x-page-url", pageUrl);
    }

    public MtopBusiness setOpenTracingContext(Map<String, String> tracingContext) {
        return headers(tracingContext);
    }

    /** Requests go to the gateway setting (MtopSetting), whatever domains the code names. */
    public MtopBusiness setCustomDomain(String onlineDomain, String preDomain, String dailyDomain) {
        return this;
    }

    /** The device security token is part of the security SDK, which isn't here; requests go without it. */
    public MtopBusiness useWua() {
        return this;
    }

    /** No prefetched answers are kept (see MtopPrefetch). */
    public MtopBusiness prefetchComparator(MtopPrefetch.IPrefetchComparator comparator) {
        return this;
    }

    /** No prefetched answers are kept (see MtopPrefetch); the request goes out when it is started. */
    public MtopBusiness prefetch(long timeout, MtopPrefetch.IPrefetchCallback callback) {
        return this;
    }

    public void startRequest() {
        startRequest(null);
    }

    /** Sends the request in the background; the answer's whole body is parsed into outputClass on success. */
    public void startRequest(Class<?> outputClass) {
        runInBackground(() -> send(outputClass));
    }

    private MtopBusiness header(String name, String value) {
        Map<String, String> one = new HashMap<>();
        one.put(name, value);
        return headers(one);
    }

    private void send(Class<?> outputClass) {
        MtopResponse response = syncRequest();
        IRemoteLoginAdapter login = RemoteLogin.getLoginImpl(mtop);
        if (response.isSessionInvalid() && login != null && !loggedInAgain) {
            loggedInAgain = true;
            MtopResponse expired = response;
            onMainThread(() -> logInAgain(login, expired, outputClass));
            return;
        }
        BaseOutDo output = null;
        if (response.isApiSuccess() && outputClass != null) {
            try {
                Object parsed = JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), outputClass);
                output = parsed instanceof BaseOutDo ? (BaseOutDo) parsed : null;
            } catch (RuntimeException e) {
                response = new MtopResponse(response.getApi(), response.getV(), MtopResponse.PARSE_ERROR,
                        String.valueOf(e.getMessage()));
            }
        }
        MtopResponse answer = response;
        BaseOutDo result = output;
        onMainThread(() -> deliver(answer, result));
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private void logInAgain(IRemoteLoginAdapter login, MtopResponse response, Class<?> outputClass) {
        Bundle bundle = new Bundle();
        bundle.putString("retCode", response.getRetCode());
        bundle.putString("api", response.getApi());
        login.setSessionInvalid(bundle);
        login.login(new onLoginListener() {
            @Override
            public void onLoginSuccess() {
                runInBackground(() -> send(outputClass));
            }

            @Override
            public void onLoginFail() {
                deliver(response, null);
            }
        }, true);
    }

    private void deliver(MtopResponse response, BaseOutDo output) {
        if (listener == null) {
            return;
        }
        if (response.isApiSuccess()) {
            listener.onSuccess(0, response, output, getReqContext());
        } else if (listener instanceof IRemoteBaseListener
                && (response.isSystemError() || response.isNetworkError() || response.is41XResult())) {
            ((IRemoteBaseListener) listener).onSystemError(0, response, getReqContext());
        } else {
            listener.onError(0, response, getReqContext());
        }
    }
}
