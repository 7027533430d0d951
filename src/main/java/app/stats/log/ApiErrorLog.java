/*
 * Turns API failures and plain API messages into statistics events handed to LogClient under its
 * default module. logApiError and logApiErrorWithMap pick an event key from the numeric error
 * code. They then build a comma-separated remark from the error fields and the formatParams
 * output. Every public method ends in uploadStatistics, which forwards the business tag, url, key
 * and remark unchanged.
 */
package app.stats.log;

import android.content.Context;

import com.gallafen.commonlibrary.log.LogClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ApiErrorLog {

    public static void logApiError(Context context,String bu, String url,int errorCode, String errorMsg,String apiDes,
                                   Map<String,Object> otherParams,String originData) {
        // Codes 1 and 2 map to the parse and decrypt keys, and 20000000 and 50000006 map to the
        // response-data key. Every other code, including 0 and negatives, falls through to the
        // connect-error key.
        String eventCodePre;
        if (errorCode == 1) {
            eventCodePre = "native_api_parse_error";
        } else if (errorCode == 2) {
            eventCodePre = "native_api_decrypt_error";
        } else if (errorCode == 20000000
                || errorCode == 50000006) {
            eventCodePre = "native_api_response_data_error";
        } else {
            eventCodePre = "native_api_connect_error";
        }
        // The remark comes out like "errorCode: 1,des: bad json,apiDes: x,originData:
        // y,otherParams: 'k: v'". A null field is written as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode: " + errorCode);
        sb.append(","+"des: " + errorMsg);
        sb.append(","+"apiDes: " + apiDes);
        sb.append(","+"originData: " + originData);
        sb.append(","+"otherParams: " + formatParams(otherParams));
        uploadStatistics(context,bu, url, eventCodePre, sb.toString());
    }

    public static void logApiMessage(Context context,String bu, String url,String message) {
        // The message itself becomes the event key and the remark is left empty.
        uploadStatistics(context,bu, url, message, "");
    }
    /**
     * Chooses the key exactly as logApiError does, but the remark has no apiDes part.
     */
    public static void logApiErrorWithMap(Context context,String bu, String url,
                                          int errorCode, String errorMsg,
                                          HashMap<String,Object> otherParams,String originData) {
        String eventCodePre;
        if (errorCode == 1) {
            eventCodePre = "native_api_parse_error";
        } else if (errorCode == 2) {
            eventCodePre = "native_api_decrypt_error";
        } else if (errorCode == 20000000
                || errorCode == 50000006) {
            eventCodePre = "native_api_response_data_error";
        } else {
            eventCodePre = "native_api_connect_error";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode: " + errorCode);
        sb.append(","+"des: " + errorMsg);
        sb.append(","+"originData: " + originData);
        sb.append(","+"otherParams: " + formatParams(otherParams));
        uploadStatistics(context,bu, url, eventCodePre, sb.toString());
    }

    /**
     * The at argument fills the slot where the error methods pass the request url.
     */
    public static void uploadStatistics(Context context,String bu, String at, String key, String remark) {
        LogClient.uploadStatistics(context,LogClient.MODULE_DEFAULT,
                bu,at,key, remark
        );
    }

    public static String formatParams(Map<String,Object> params) {
        if (params == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Iterator ir = params.entrySet().iterator();
        while (ir.hasNext()) {
            Entry entry = (Entry) ir.next();
            // Each entry is wrapped in single quotes with no separator, in the map's iteration
            // order, so {a=1, b=x} gives "'a: 1''b: x'". Keys must be Strings, or the cast throws
            // ClassCastException.
            sb.append("'" + (String)entry.getKey() + ": " + entry.getValue() + "'");
        }
        return sb.toString();
    }
}
