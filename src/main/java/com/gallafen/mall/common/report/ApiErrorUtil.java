package com.gallafen.mall.common.report;

import android.content.Context;

import com.gallafen.commonlibrary.log.LogClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a failed or empty answer of one of the app's plain http apis as a statistics event:
 * the event name, the url, the status and message, what the api is, the request and the answer.
 */
public final class ApiErrorUtil {
    private ApiErrorUtil() {
    }

    public static void reportError(Context context, String eventName, String url, int statusCode, String message,
                                   String apiDesc, Map<String, Object> params, String response) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("code", statusCode);
        args.put("msg", message);
        args.put("api", apiDesc);
        args.put("params", params == null ? "" : params.toString());
        args.put("response", response);
        LogClient.uploadStatistics(LogClient.MODULE_DEFAULT, eventName, args, eventName, null, null);
    }
}
