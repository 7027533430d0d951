/*
 * Keeps the library's process-wide state: the host app passes its Context and a concrete subclass
 * to initImpl, and makeSureInit later runs that subclass's onInit under the class lock, registers
 * the session uploading listener and, if setAutoUpload gave a positive delay, schedules one upload
 * task. The subclass supplies encoding, upload, server URLs, network checks and the save directory
 * through the abstract methods. The HTTP error code accessors expect the WA looper thread and call
 * assertFail from any other thread. initImpl and setAutoUpload must run before makeSureInit for
 * the instance and the timer to be used.
 */
package com.wa.base.wa.adapter;

import android.content.Context;
import android.os.Looper;

import com.ali.fixHelper;
import com.wa.base.wa.component.WaSettingProvider;
import com.wa.base.wa.component.WaStatService;
import com.wa.base.wa.config.WaSetting;
import com.wa.base.wa.session.SessionService;
import com.wa.base.wa.thread.WaThreadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public abstract class WaApplication {

	private static WaApplication gInstance = null;
	private static Context gContext = null;
	/**
	 * Only setInited changes this flag, so makeSureInit runs onInit again on each call until
	 * setInited(true) is called.
	 */
	private static boolean gIsInited = false;
	/**
	 * Delay in milliseconds before the single upload; 0 or less means makeSureInit schedules
	 * nothing.
	 */
	private static long sAutoUploadPeriod = 0L;
	private static Timer sAutoUploadTimer = null;
	private static int gHttpClientErrorCode = 0;
	private static String gAp = null;

	// registers the hot-patched native method bodies
	static {
		fixHelper.fixfunc(new int[]{7746, 1});
	}

	/**
	 * Package-level accessors for the upload delay and the timer.
	 */
	static long access$1() {
		return sAutoUploadPeriod;
	}

	static Timer access$0() {
		return sAutoUploadTimer;
	}

	public static void initImpl(Context context, WaApplication waApplication) {
		initImpl(context, waApplication, false);
	}

	/**
	 * Stores the context and instance before initialising the setting provider, so getContext and
	 * getInstance already return them during that call.
	 */
	public static void initImpl(Context context,
			WaApplication waApplication, boolean autoDisableUploadByService) {

		WaApplication.gContext = context;
		WaApplication.gInstance = waApplication;

		WaSettingProvider.getInstatnce().init(context);
		
		WaSetting.setAutoDisableUploadByService(autoDisableUploadByService);
	}

	public static WaApplication getInstance() {
		return gInstance;
	}

	public static Context getContext() {
		return gContext;
	}

	public abstract void onInit();
	
	public static void makeSureInit() {
		// Double-checked: the unlocked test skips the lock once initialised, and the locked test
		// stops two racing threads from both running onInit.
		if (gInstance != null && !gIsInited) {
			synchronized (WaApplication.class) {
				if (gInstance != null && !gIsInited) {
					gInstance.onInit();
					SessionService.registerUploadingListener();
					if (sAutoUploadPeriod > 0) {
						if (sAutoUploadTimer == null) {
							sAutoUploadTimer = new Timer();
						}
						// Timer.schedule with a single delay runs the task once, not periodically:
						// with setAutoUpload(30000) the upload task runs once, 30 s after
						// makeSureInit.
						sAutoUploadTimer.schedule(new UploadTimerTask(), sAutoUploadPeriod);
					}
				}
			}
		}
	}

	public static void setAutoUpload(long delay) {
		sAutoUploadPeriod = delay;
	}
	
	private static class UploadTimerTask extends TimerTask {
		static {
			fixHelper.fixfunc(new int[]{15127, 1});
		}

		@Override
		public native void run();
	}
	
	public static void setInited(boolean isInited) {
		gIsInited = isInited;
	}
	
	public static void setHttpClientErrorCode(int errorCode) {
		// Threads are compared by looper identity; on a mismatch assertFail("") is called before
		// the value is still written.
		if (WaThreadHelper.getWaLooper() != Looper.myLooper()) {
			getInstance().assertFail("");
		}
		gHttpClientErrorCode = errorCode;
	}

	public static int getHttpClientErrorCode() {
		if (WaThreadHelper.getWaLooper() != Looper.myLooper()) {
			getInstance().assertFail("");
		}
		int ret = gHttpClientErrorCode;
		return ret;
	}

	public static void setHttpClientNetworkState(String ap) {
		gAp = ap;
	}

	public static String getHttpClientNetworkStateAp() {
		String ret = gAp;
		return ret;
	}
	
	public abstract void assertFail(String messages);
	
	public abstract boolean encodeData2File(byte[] data, File file);

	public abstract byte[] decodeFile2Data(File file);

	public abstract byte[] encodeForUploading(byte[] data);

	public abstract String getEncodedTypeForUploading();
	
	/**
	 * Result of upload: HTTP status, response bytes, any exception raised and the number of bytes
	 * sent.
	 */
	public static class WaUploadRetStruct {
		public int statusCode;
		public byte[] retByteArray;
		public Exception exception;
		public int uploadedSize;
	}

	public abstract WaUploadRetStruct upload(String waserver, byte[] uploadBytes);
	
	public abstract String[] getWaServerUrls();

	public abstract HashMap<String, String> getPublicHead();

	public abstract Class<? extends WaStatService> getStatService();
	
	public abstract String getUUID();

	public abstract boolean isWifiNetwork();
	
	public abstract boolean isMobileNetwork();
	
	public abstract byte[] sessionDataEncode(byte[] sessionData);
	
	public abstract byte[] sessionDataDecode(byte[] sessionCacheData);
	
	protected native byte[] encrypt(byte[] head, byte[] body);
	
	public abstract String getSavedDir();
}
