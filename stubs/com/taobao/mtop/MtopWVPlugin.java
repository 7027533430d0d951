/* Stand-in for the mtop SDK's web-page bridge plugin (the maker's network SDK, not served): a page calls
 * MtopWVPlugin.send with {"api", "v", "data" (object or JSON text), "post" or "type":"POST", "needLogin"}; the
 * request goes through the mtop stand-in to the gateway, and the page gets the gateway's answer (its
 * {"api", "v", "ret", "data"} JSON) as success when ret is SUCCESS, else as failure. */
package com.taobao.mtop;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import java.nio.charset.StandardCharsets;

public class MtopWVPlugin extends WVApiPlugin {
    static final String NAME = "MtopWVPlugin";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"send".equals(action)) {
            return false;
        }
        JSONObject param;
        try {
            param = JSON.parseObject(params);
        } catch (RuntimeException e) {
            param = null;
        }
        if (param == null || param.getString("api") == null) {
            callback.error("{\"ret\":[\"HY_PARAM_ERR::missing api\"]}");
            return true;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(param.getString("api"));
        request.setVersion(param.getString("v") != null ? param.getString("v") : "1.0");
        Object data = param.get("data");
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        request.setNeedSession(Boolean.TRUE.equals(param.getBoolean("needLogin")));
        boolean post = "POST".equalsIgnoreCase(param.getString("type")) || Boolean.TRUE.equals(param.getBoolean("post"));
        Handler main = new Handler(Looper.getMainLooper());
        Mtop.instance(null, null).build(request, null)
                .reqMethod(post ? MethodEnum.POST : MethodEnum.GET)
                .addListener((MtopCallback.MtopFinishListener) (event, context) -> {
                    MtopResponse response = event.getMtopResponse();
                    byte[] body = response.getBytedata();
                    String answer = body != null && body.length > 0 ? new String(body, StandardCharsets.UTF_8)
                            : "{\"ret\":[\"" + response.getRetCode() + "::" + response.getRetMsg() + "\"]}";
                    main.post(() -> {
                        if (response.isApiSuccess()) {
                            callback.success(answer);
                        } else {
                            callback.error(answer);
                        }
                    });
                })
                .asyncRequest();
        return true;
    }
}
