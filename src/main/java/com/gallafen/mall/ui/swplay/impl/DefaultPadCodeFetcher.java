/*
 * Implements the order API with posts to the app server's SwPlay path. A shared post helper builds
 * the https URL for the APP domain plus the action name and sends the parameter map through the
 * app's http client. Only the pad code request has a handler that acts: a non-empty code goes to
 * onPadCodeReceived, and an empty answer or a failed request goes to onPadCodeFailed. The
 * extra-info, play-start, customer-service and finish requests use a handler that ignores both
 * success and failure, so callers never learn their outcome.
 */
package com.gallafen.mall.ui.swplay.impl;

import android.text.TextUtils;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.ui.swplay.contract.OrderApi;
import com.gallafen.mall.ui.swplay.contract.PlayControlListener;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import org.apache.http.Header;

import java.util.HashMap;

import app.domain.DomainUtil;

/**
 * The cloud-play order's requests over the app's plain http api (/app/SwPlay/...). The pad code
 * answer goes to the listener; any failure of it (no answer, no code) is onPadCodeFailed. The other
 * requests are only reported to the server.
 */
public class DefaultPadCodeFetcher implements OrderApi {
    /**
     * Gets only pad code results; with a null listener the pad code callbacks throw.
     */
    private final PlayControlListener listener;

    public DefaultPadCodeFetcher(PlayControlListener listener) {
        this.listener = listener;
    }

    private static void post(String action, HashMap<String, Object> params, JymHttpHandler<?> handler) {
        // The URL is the APP domain's https base plus /app/SwPlay/ and the action, so action
        // getPadCode ends in /app/SwPlay/getPadCode.
        String url = DomainUtil.getHttpsUrl(AppContextHolder.getInstance().getContext(), DomainType.APP)
                + "/app/SwPlay/" + action;
        JymaoHttpClient.getJymHttpInstance().doPost(url, params, handler);
    }

    /**
     * Builds a new handler on each call that parses the answer as a String and discards it.
     */
    private static JymHttpHandler<String> ignoreAnswer() {
        return new JymHttpHandler<String>(String.class) {
            @Override
            public void onSuc(int statusCode, Header[] headers, String bean, String data, String json) {
            }

            @Override
            public void onFail(int statusCode, Throwable error, String content) {
            }
        };
    }

    @Override
    public void requestPadCode(String accessToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        post("getPadCode", params, new JymHttpHandler<String>(String.class) {
            @Override
            public void onSuc(int statusCode, Header[] headers, String padCode, String data, String json) {
                // A null or empty code counts as failure, so each answer leads to one of the two
                // listener calls.
                if (TextUtils.isEmpty(padCode)) {
                    listener.onPadCodeFailed();
                } else {
                    listener.onPadCodeReceived(padCode);
                }
            }

            @Override
            public void onFail(int statusCode, Throwable error, String content) {
                listener.onPadCodeFailed();
            }
        });
    }

    @Override
    public void submitExtInfo(String accessToken, String extJson) {
        // Sends the same request as uploadExtInfo; OrderApi has both names.
        uploadExtInfo(accessToken, extJson);
    }

    @Override
    public void uploadExtInfo(String accessToken, String extJson) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("extInfo", extJson);
        // extJson is sent unchanged as the extInfo field.
        post("uploadExtInfo", params, ignoreAnswer());
    }

    @Override
    public void notifyPlayStart(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Keyed by orderId, unlike the pad code and extra-info calls, which send the access token.
        post("playStart", params, ignoreAnswer());
    }

    @Override
    public void requestCustomerService(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        post("customerService", params, ignoreAnswer());
    }

    @Override
    public void finishOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        post("finishOrder", params, ignoreAnswer());
    }
}
