/*
 * Bridge handler named "bizerror" that turns error reports from pages into BizErrorStat calls.
 * handleSync reads error, pageUrl, stackDetail and type from the parameters, then picks the stat
 * call from the lower-cased type and the calling source's type. It returns "true" for any
 * bizErrorReport call that has parameters, even when nothing matched and no stat was sent; missing
 * parameters or another method name give null.
 */
package com.r2.diablo.base.webview.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.monitor.BizErrorStat;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.log.Logger;

public class WVBizErrorLogBridgeHandler extends BaseBridgeHandler {
    public static transient IpChange $ipChange;
    public static final String HANDLER_NAME = "bizerror";

    public WVBizErrorLogBridgeHandler() {
        super(new BaseBridgeHandler.Builder().setHandleName("bizerror").addMethod(METHOD_BIZ_ERROR_REPORT).setInnerObserver(true));
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String method, JSONObject params) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "671663435")) {
            return (String) change.ipc$dispatch("671663435", new Object[]{this, source, method, params});
        }
        // Null params are rejected before the method name is checked, so a bizErrorReport with no
        // params gets null and the async path reports failure.
        if (params == null) {
            return null;
        }
        if (!METHOD_BIZ_ERROR_REPORT.equals(method)) {
            return null;
        }
        Logger.debug("DiabloWVApi=>bizErrorReport", new Object[0]);
        String error = params.getString("error");
        String pageUrl = params.getString("pageUrl");
        String stackDetail = params.getString("stackDetail");
        String type = params.getString("type");
        if (!TextUtils.isEmpty(type)) {
            // type is lower-cased with the default locale, so "Error" and "ERROR" both match. For
            // example, type "Exception" from an "h5" source ends in statH5JSError.
            if (TextUtils.equals("error", type.toLowerCase())) {
                // Only "flutter" and "h5" sources are reported; any other source type is ignored
                // here.
                if (TextUtils.equals("flutter", source.getSourceType())) {
                    BizErrorStat.statFlutterError(error, pageUrl, stackDetail);
                } else if (TextUtils.equals("h5", source.getSourceType())) {
                    BizErrorStat.statH5JSError(error, pageUrl, stackDetail);
                }
            } else if (TextUtils.equals("exception", type.toLowerCase())) {
                if (TextUtils.equals("flutter", source.getSourceType())) {
                    BizErrorStat.statFlutterException(error, pageUrl, stackDetail);
                }
                // For exceptions the two source checks run separately, but a source has one type,
                // so at most one stat call is made. An h5 exception is recorded with the same
                // JS-error call as an h5 error.
                if (TextUtils.equals("h5", source.getSourceType())) {
                    BizErrorStat.statH5JSError(error, pageUrl, stackDetail);
                }
            }
        }
        // Also returned when type is empty or unknown, or when the source is neither flutter nor
        // h5.
        return "true";
    }
}
