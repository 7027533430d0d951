/*
 * Reports native-side errors as statistics events through LogClient. The page id takes the action
 * slot, and the page source is the first field. The two request-error methods build a text detail
 * from the error code, descriptions, raw data and parameters, and map the numeric code to a
 * category label sent as a1.
 */
package com.gallafen.mall.common.log;

import android.content.Context;

import com.gallafen.commonlibrary.log.LogClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 埋点工具类，统一埋点类，方便管理和维护
 */
public class NativeErrorLogUtil {

	/**
	 * 从js调用原生的时候，由于参数缺失等问题造成不一致
	 */
	public static void uploadJSParamsError(Context ms, String pageId, String pageSource, String animalMessage) {
		// The message itself is sent as a1, with an empty detail.
		upLoadNativeErrorLog(ms, pageId, pageSource, animalMessage, "");
	}
	
	/**
	 * JS接口请求出错
	 */
	public static void uploadJSRequestError(Context ms, String pageId, String pageSource, int errorCode, String des, java.util.Map<String, Object> params, String originData) {
		StringBuilder extraStringBuilder = new StringBuilder();
		extraStringBuilder.append("errorCode: " + errorCode);
		extraStringBuilder.append(",des: " + des);
		extraStringBuilder.append(",originData: " + originData);
		extraStringBuilder.append(",otherParams: " + getMapString(params));

		String a1 = "";
		// Code 1 means a parse error, 2 a decrypt error, and 20000000 or 50000006 a response-data
		// error. Any other value, including 0 or a negative number, is reported as a connect
		// error.
		if(errorCode == 1){
			a1 = "native_api_parse_error";
		}else if(errorCode == 2){
			a1 = "native_api_decrypt_error" ;
		} else if(errorCode == 20000000 || errorCode == 50000006) {
			a1 = "native_api_response_data_error" ;
		} else {
			a1 = "native_api_connect_error";
		}
		
		upLoadNativeErrorLog(ms, pageId, pageSource, a1, extraStringBuilder.toString());
	}
	
	/**
	 * 数据请求错误, 方便后续查找问题，打印出所有返回相关的错误信息
	 */
	public static void uploadApiDataError(Context ms, String pageId, String pageSource, int errorCode, String des, String apiDes, Map<String, Object> params, String originData) {
		StringBuilder extraStringBuilder = new StringBuilder();
		extraStringBuilder.append("errorCode: " + errorCode);
		extraStringBuilder.append(",des: " + des);
		extraStringBuilder.append(",apiDes: " + apiDes);
		extraStringBuilder.append(",originData: " + originData);
		extraStringBuilder.append(",otherParams: " + getMapString(params));
	
		String a1 = "";
		// This uses the same code-to-label mapping as uploadJSRequestError.
		if(errorCode == 1){
			a1 = "native_api_parse_error";
		}else if(errorCode == 2){
			a1 = "native_api_decrypt_error" ;
		} else if(errorCode == 20000000 || errorCode == 50000006) {
			a1 = "native_api_response_data_error" ;
		} else {
			a1 = "native_api_connect_error";
		}
		
		upLoadNativeErrorLog(ms, pageId, pageSource, a1, extraStringBuilder.toString());
	}

	private static void upLoadNativeErrorLog(Context ms, String pageId, String pageSource, String a1, String a2){
		// The order of arguments places pageId where LogClient expects the action name.
		LogClient.uploadStatistics(ms, LogClient.MODULE_DEFAULT, pageId, pageSource, a1, a2);
	}
	
	private static String getMapString(Map<String, Object> params) {
		// A null map gives "", so the detail then ends with "otherParams: ".
		if(params == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		Iterator<Entry<String, Object>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> entry = it.next();
			// Each entry is written as 'key: value' with no separator, in the map's iteration
			// order. For example, a=1 and b=2 give "'a: 1''b: 2'".
			builder.append("'" + entry.getKey() + ": " + entry.getValue() + "'");
		}
		return builder.toString();
	}
	
}
