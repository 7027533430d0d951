/*
 * Turns a page's JSON call text into an MtopRequest and sends it with MtopBusiness. Whichever of
 * the three listener callbacks fires fills the MtopResult made for that call and hands it to the
 * plugin's wvCallback. Bad input never reaches the network: it is answered at once with a
 * ret-style error JSON built by retJson. That is the same shape used when a response has no body.
 */
package com.r2.diablo.base.webview.mtop;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.DiablobaseWVApi;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends a page's mtop call (params {"api", "v", "data", "ecode"}) through the app's mtop client and
 * answers the page through DiablobaseWVApi.wvCallback with the response JSON.
 */
public class MtopHandler {

    private final DiablobaseWVApi plugin;

    public MtopHandler(DiablobaseWVApi plugin) {
        this.plugin = plugin;
    }

    public void sendRequest(final WVCallBackContext context, String params) {
        // Created before parsing so that the early-error path and the listener share one result;
        // its success flag stays false unless a listener sets it.
        final MtopResult result = new MtopResult(context);
        JSONObject args = null;
        // Malformed JSON is swallowed and leaves args null, which the next check answers as a
        // missing api.
        try {
            args = JSON.parseObject(params);
        } catch (Exception ignore) {
        }
        if (args == null || TextUtils.isEmpty(args.getString("api"))) {
            result.setData(retJson("HY_PARAM_ERR", "api is missing"));
            plugin.wvCallback(result);
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(args.getString("api"));
        String version = args.getString("v");
        request.setVersion(TextUtils.isEmpty(version) ? "1.0" : version);
        Object data = args.get("data");
        // A string payload is sent as it is, and any other JSON value is serialised, so an object
        // {"id":1} is sent as that text; an absent payload becomes "{}".
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        // getBooleanValue gives false when ecode is absent.
        request.setNeedEcode(args.getBooleanValue("ecode"));
        MtopBusiness.build(Mtop.instance(null, context.getWebview().getContext()), request)
            .registerListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object requestContext) {
                    answer(result, true, response);
                }

                @Override
                public void onError(int requestType, MtopResponse response, Object requestContext) {
                    answer(result, false, response);
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                    answer(result, false, response);
                }
            })
            .startRequest();
    }

    private void answer(MtopResult result, boolean success, MtopResponse response) {
        result.setSuccess(success);
        // A null response, or one with no bytes, falls back to a ret JSON: HY_FAILED with an empty
        // message when the response is null, otherwise its own retCode and retMsg.
        byte[] body = response == null ? null : response.getBytedata();
        if (body != null && body.length > 0) {
            result.setData(new String(body, StandardCharsets.UTF_8));
        } else {
            result.setData(retJson(response == null ? "HY_FAILED" : response.getRetCode(),
                response == null ? "" : response.getRetMsg()));
        }
        plugin.wvCallback(result);
    }

    private static String retJson(String code, String message) {
        JSONObject json = new JSONObject();
        JSONArray ret = new JSONArray();
        // For example, ("HY_PARAM_ERR", "api is missing") gives {"ret":["HY_PARAM_ERR::api is
        // missing"]}.
        ret.add(code + "::" + message);
        json.put("ret", ret);
        return json.toJSONString();
    }
}
