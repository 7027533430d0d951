/*
 * Runs requests through one AdatHttpNet held by the enum singleton. The plain execute and
 * asynExecute pass requests straight through. The secure overloads encrypt the request body with
 * an ISecurityWSCoder before sending and decrypt the response bytes into a SecurityResponse.
 * Asynchronous variants run on the SDK request task pool and report through a callback;
 * synchronous variants log any exception and return null. buildSecurityWSCoder wraps a
 * CustomNetworkSecurity in an AdatSecurityWSCoder to produce a coder for the secure calls.
 */
package com.r2.diablo.arch.component.maso;

import android.content.Context;

import com.r2.diablo.arch.component.maso.core.network.net.ICallback;
import com.r2.diablo.arch.component.maso.core.network.net.INet;
import com.r2.diablo.arch.component.maso.core.network.net.Request;
import com.r2.diablo.arch.component.maso.core.network.net.Response;
import com.r2.diablo.arch.component.maso.core.security.ISecurityWSCoder;
import com.r2.diablo.arch.component.maso.core.util.MagaSDKThreadPoolExecutorFactory;

import com.r2.diablo.arch.library.base.log.Logger;

/**
 * description：网络请求的管理类
 */
public enum  NetRequestManager {

    INSTANCE;

    public INet net;

    NetRequestManager() {
        // Created once when the enum constant initialises. The field is public, so a replacement
        // assigned later is used by every subsequent request.
        net = new AdatHttpNet();
    }



    /**
     * Returns null instead of throwing when performRequest fails, so callers must check for null.
     */
    public Response execute(final Request request) {

        try {
            Response response = net.performRequest(request);
            return response;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e);
        }
        return null;
    }

    public void asynExecute(final Request request, final ICallback callback) {
        if (request != null) {
            // The task works on this rebuilt request and reads the callback back from it. A null
            // request submits nothing, and the callback is never called.
            final Request requestWithCallBack = request.newBuilder().callback(callback).build();
            MagaSDKThreadPoolExecutorFactory.submitRequestTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response resp = net.performRequest(requestWithCallBack);
                        // Both onResponse and onFailure are invoked on the pool thread, not on the
                        // caller's thread.
                        requestWithCallBack.callback().onResponse(resp);
                    } catch (Exception e) {
                        Logger.error(e);
                        requestWithCallBack.callback().onFailure(e);
                    }
                }
            });
        }
    }

    /**
     * 获取加密器
     *
     * @param context
     * @param appId     appId
     * @param rootKey   rootKey
     * @param apiPrefix apiPrefix
     * @return ISecurityWSCoder
     */
    public ISecurityWSCoder buildSecurityWSCoder(Context context, int appId, String rootKey, String apiPrefix) {
        final ISecurityInterceptor securityCoder = new CustomNetworkSecurity(context, appId, rootKey, apiPrefix);
        final ISecurityWSCoder ws = new AdatSecurityWSCoder(context, securityCoder);
        return ws;
    }

    /**
     * 执行请求（包含加密操作）
     *
     * @param request   请求
     * @param WsCoder   ISecurityWSCoder
     * @return SecurityResponse
     */
    public SecurityResponse execute(final Request request, final ISecurityWSCoder WsCoder) {
        try {

            // resetBody modifies the passed request itself before it is sent.
            request.resetBody(WsCoder.staticEncryptBytesEx("", request.body()));
            Response response = net.performRequest(request);
            // The status code is passed through unchanged and only the body bytes are decrypted; a
            // failure in either step lands in the catch and yields null.
            return new SecurityResponse(response.code(),
                    WsCoder.staticDecryptBytesEx("", response.bytes()));

        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异步执行请求（包含加密操作）
     *
     * @param request   请求
     * @param WsCoder   ISecurityWSCoder
     * @param callback  回调接口，需实现
     */
    public void asynExecute(final Request request, final ISecurityWSCoder WsCoder, final ISecurityCallback callback) {
        if (request != null) {

            // Encryption runs on the caller's thread before the task is queued, so an encryption
            // exception propagates to the caller instead of reaching callback.onFailure.
            request.resetBody(WsCoder.staticEncryptBytesEx("", request.body()));
            MagaSDKThreadPoolExecutorFactory.submitRequestTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response response = net.performRequest(request);
                        callback.onResponse(new SecurityResponse(response.code(),
                                WsCoder.staticDecryptBytesEx("", response.bytes())));
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }
            });
        }
    }
}
