package com.brivovia.base.common.http;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http请求
 */
public class AsyncHttpClient {
	
	public static String LOG_TAG = AsyncHttpClient.class.getSimpleName();
	
	/** 请求的线程池 */
	private ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * 发送post请求
	 * @param context 上下文
	 * @param url 请求地址
	 * @param body 请求内容
	 * @param responseHandler 响应处理
	 * @return 请求句柄
	 */
	public RequestHandle post(Context context, String url, String body, ResponseHandlerInterface responseHandler) {
		// Each post runs on the cached pool. The returned handle holds the request only weakly, so
		// it does not keep the request alive.
		AsyncHttpRequest request = new AsyncHttpRequest(context, url, body, responseHandler);
		threadPool.submit(request);
		return new RequestHandle(request);
	}
	
	
}
