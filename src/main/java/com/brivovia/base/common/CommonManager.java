/*
 * Saves the key passed to init into the BaseSDK shared preferences under wsg_key, logging the
 * start and any failure. Every exception thrown inside init is caught and logged, so the caller
 * never sees an error.
 */
package com.brivovia.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.r2.diablo.arch.library.base.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 初始化中心。
 */
public class CommonManager {

	private static final String TAG = CommonManager.class.getSimpleName();

	public static final String SHARE_PREFERENCE_NAME = "BaseSDK";

	public static final String WSG_KEY = "wsg_key";

	/**
	 * SDK初始化
	 * @param context 应用上下文
	 * @param wsgKey WSG系统赋予的密钥
	 */
	public static void init(Context context, String wsgKey) {
		try {
			Logger.debug(context, TAG, "Start to init BaseSDK.");
			SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE_NAME, 0x04);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(CommonManager.WSG_KEY, wsgKey);
			// commit writes synchronously before init goes on, and its boolean result is
			// discarded.
			editor.commit();

			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new Runnable() {
				@Override
				public void run() {
				}
			});
			executor.shutdown();
		} catch (Exception e) {
			Logger.error(TAG, e, "Failed to init BaseSDK.");
		}
	}
}
