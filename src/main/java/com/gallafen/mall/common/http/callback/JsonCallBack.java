package com.gallafen.mall.common.http.callback;

import com.gallafen.commonlibrary.http.JymHttpHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * json signCallBack
 * 
 * @param <T>
 */
public class JsonCallBack<T> extends JymHttpHandler<T> {

	/**
	 * mType is handed to the handler unchanged and decides the type T the response is parsed into.
	 */
	public JsonCallBack(Type mType) {
		super(mType);
	}

	@Override
	public void onSuc(int acodes, Header[] headers, T t1, String result, String reason) {
		// Argument order changes: reason comes before the parsed object, and result is not passed
		// on.
		onSuccess(acodes, headers, reason, t1);
	}

	@Override
	public void onFail(int statusCode, Throwable error, String result) {
		// Failures always reach onFailure with null headers and a null response.
		onFailure(statusCode, null, error, result, null);
	}

	/**
	 * 成功获得json数据回调
	 * 
	 * @param statusCode
	 * @param headers
	 * @param reason 原始返回字段
	 * @param response
	 */
	public void onSuccess(int statusCode, Header[] headers, String reason, T response) {

	}

	/**
	 * 失败回调
	 * 
	 * @param statusCode
	 * @param headers
	 * @param throwable
	 * @param reason 原始返回字段
	 * @param response
	 */
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String reason, T response) {
	}
}
