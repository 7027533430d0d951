/*
 * A Runnable that cancels its AsyncHttpRequest when run. It holds a strong reference to that
 * request and keeps the handle it was made with.
 */
package com.brivovia.base.common.http;

/**
 * 取消请求
 */
class RequestCanceller implements Runnable {

	final RequestHandle requestHandle;
	private final AsyncHttpRequest request;
	
	RequestCanceller(RequestHandle handle, AsyncHttpRequest request) {
		this.requestHandle = handle;
		this.request = request;
	}
	
	@Override
	public void run() {
		request.cancel();
	}
	
}
