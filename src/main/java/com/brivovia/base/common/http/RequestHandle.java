/*
 * Lets callers cancel and query an AsyncHttpRequest through a weak reference, without keeping the
 * request alive. Once the request has been collected, cancel returns false and both queries return
 * true.
 */
package com.brivovia.base.common.http;

import java.lang.ref.WeakReference;

/**
 * 请求句柄, 持有请求的弱引用
 */
public class RequestHandle {

	private final WeakReference<AsyncHttpRequest> request;
	
	public RequestHandle(AsyncHttpRequest request) {
		this.request = new WeakReference<AsyncHttpRequest>(request);
	}
	/**
	 * 取消请求
	 */
	public boolean cancel() {
		AsyncHttpRequest _request =  request.get();
		return _request == null ? false : _request.cancel();
	}
	/**
	 * 是否是已被取消
	 */
	public boolean isCancelled() {
		AsyncHttpRequest _request =  request.get();
		return _request == null || _request.isCancelled();
	}
	/**
	 * 是否完成
	 */
	public boolean isFinished() {
		AsyncHttpRequest _request =  request.get();
		return _request == null || _request.isDone();
	}
	/**
	 * 是否应该被垃圾回收
	 */
	public boolean shouldBeGarbageCollected() {
		// isDone is true whenever the request is cancelled, so this gives the same result as
		// isCancelled().
		boolean t = isFinished() && isCancelled();
		return t;
	}
}
