/*
 * Shows a toast for the "toast" handler's "showMessage" call, reading the text from the payload's
 * "msg" field. It replies synchronously with "true" once ToastUtils.show is called, "false" when
 * the payload or message is missing or empty, and null for any other method.
 */
package com.r2.diablo.base.webview.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.log.Logger;
import app.util.ToastUtils;

public class WVToastBridgeHandler extends BaseBridgeHandler {
    public static final String HANDLER_NAME = "toast";

    public static final String METHOD_SHOW_MESSAGE = "showMessage";

    public WVToastBridgeHandler() {
        super(new Builder().setHandleName(HANDLER_NAME).addMethod(METHOD_SHOW_MESSAGE).setInnerObserver(true));
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String method, JSONObject data) {
        // The null-payload check comes before the method check, so even an unknown method gets
        // "false" rather than null when data is null.
        if(data == null){
            return "false";
        }
        if(METHOD_SHOW_MESSAGE.equals(method)){
            Logger.log("DiabloWVApi=>" + method + "," + data);
            String message = data.getString("msg");
            if(TextUtils.isEmpty(message)){
                return "false";
            }
            showMessage(message);
            return "true";
        }
        return null;
    }


    private void showMessage(String message){
        ToastUtils.show(message);
    }
}
