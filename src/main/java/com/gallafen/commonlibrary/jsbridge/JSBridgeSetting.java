/*
 * Holds bridge-wide static state: the current Activity context, its application context, and one
 * JSBridgeImpl created when the class loads. init accepts only an Activity. getContext returns
 * that Activity until release clears it, then falls back to the application context, and
 * JSBridgeImpl reads it when it runs handlers and scripts.
 */
package com.gallafen.commonlibrary.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;
import com.gallafen.commonlibrary.log.LogUtil;

public class JSBridgeSetting {
	/**
	 * 上下文
	 */
	public static Context context;
	/**
	 * 全局的Application上下文
	 */
	public static Context applicationContext;
	public static JSBridgeImpl jsBridge;

	static {
		// Created without a WebView, so this instance only registers handlers into the shared
		// static map; its callJs does nothing.
		jsBridge = new JSBridgeImpl();
	}

	/**
	 * 增加JS处理动作
	 * 
	 * @param clz
	 */
	public static void addNativeHandler(Class<? extends JSNativeHandler> clz) {
		jsBridge.addNativeAPI(clz);
	}

	/**
	 * 初始化，保存上下文，只接受Activity
	 * @param mContext
	 */
	public static void init(Context mContext) {
		LogUtil.d("jsBridge", "setting init");
		boolean isActivity = false;
		// A null or non-Activity context throws IllegalArgumentException, and the stored contexts
		// stay unchanged.
		if (mContext != null && mContext instanceof Activity) {
			isActivity = true;
			// 扩展保存处理
			if (isActivity) {
				context = mContext;
			}
			Context tmpApplicationContext = mContext.getApplicationContext();
			// The application context is replaced whenever it differs from the one held.
			if (applicationContext == null
					|| (applicationContext != null && applicationContext != tmpApplicationContext)) {
				applicationContext = tmpApplicationContext;
			}
		} else {
			throw new IllegalArgumentException(
					"Param context must implements WingContextCompatibleExtInterface!");
		}
	}

	/**
	 * 获取当前上下文
	 * @return
	 */
	public static Context getContext() {
		if (context != null) {
			return context;
		}
		return applicationContext;
	}

	/**
	 * 释放上下文引用
	 */
	public static void release() {
		// Only the Activity reference is cleared; applicationContext stays, so getContext keeps
		// returning non-null after the first successful init.
		context = null;
	}
}
