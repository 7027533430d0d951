/*
 * Adapts the raw ResponseHandler callbacks to JSON: each non-empty reply string is parsed into a
 * JSONObject and routed to onJsonResponse or onJsonFailure, and a null or empty string produces no
 * callback.
 */
package app.httpdns.async;

import android.text.TextUtils;

import com.zenrelin.httpdns.HttpDnsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 该抽象类用来 根据服务器返回结果进行成功失败的不同回调，接口数据 就是jsonString ，
 * 可直接解析成一个jsonObject，实现抽象方法，使用者可专注于对数据的处理。成功和失败的判断可自行甄别和处理
 */
public abstract class JsonResponseHandler implements ResponseHandler {

    @Override
    public void onResponse(int statusCode, String response) {
        // Whether a reply counts as success depends only on whether it parses; a 500 status with
        // valid JSON still reaches onJsonResponse.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            onJsonResponse(json, statusCode, response);
        } catch (JSONException e) {
            HttpDnsLog.warn("", "json parse exception, response:" + response);
            onJsonFailure(null, statusCode, response, e);
        }
    }

    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
        // The asynchronous requests pass a null response here, so their failures return at this
        // check without calling either abstract method; with a parseable body the incoming
        // throwable is not forwarded and null is passed instead.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            onJsonFailure(json, statusCode, response, null);
        } catch (JSONException e) {
            HttpDnsLog.warn("", "json parse exception, response:" + response);
            onJsonFailure(null, statusCode, response, e);
        }
    }

    /**
     * 请求成功处理
     *
     * @param jsonResponse json数据格式的返回数据
     * @param statusCode   成功代码
     * @param error        原始返回字符串
     */
    public abstract void onJsonResponse(JSONObject jsonResponse, int statusCode, String error);


    /**
     * 请求失败处理
     *
     * @param jsonResponse json数据格式的返回数据
     * @param statusCode   失败代码
     * @param error        原始返回字符串
     * @param e            抛出的异常
     */
    public abstract void onJsonFailure(JSONObject jsonResponse, int statusCode, String error, Throwable e);
}
