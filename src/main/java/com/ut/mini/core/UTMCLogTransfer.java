/*
 * Uploads cached log records from a process-wide singleton that also receives app lifecycle
 * events, since it implements UTMCAppStatusCallbacks and overrides its activity and
 * foreground/background hooks. Its private state (the running flag, the two cache helpers and the
 * pack record count) is reached by the two inner Runnable classes through the static access$
 * methods. These methods read or write a field, or forward to a private method. Apart from these
 * accessors and getInstance, every method is declared native.
 */
package com.ut.mini.core;

import android.app.Activity;
import android.os.Bundle;

import com.ali.fixHelper;
import com.ut.mini.core.appstatus.UTMCAppStatusCallbacks;
import com.ut.mini.core.logcache.UTMCGetCacheLogHelper;
import com.ut.mini.core.logcache.UTMCLogCacheHelper;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;

/**
 * 普通日志上传
 * 
 *
 */
public class UTMCLogTransfer implements UTMCAppStatusCallbacks{
	static int mFactor;
	protected static final String TAG = "UploadTask";
	private static final int MAX_LOG_COUNT = 350;
	private static final int Default_WIN_SIZE = 4;
	private static UTMCLogTransfer s_instance;
	/**
	 * Volatile, so a helper set on one thread is visible to another thread that reads it through
	 * access$500 without locking.
	 */
	private volatile UTMCLogCacheHelper mLogCacheHelper = null;
	
	private ScheduledFuture<?> mFixedTransferScheduledFuture = null;
	private boolean mIsTransferLogThreadRunning = false;
	// 每次可以打包传输的日志条数
	private int mCurPackRecordCount = 20;
	/**
	 * Volatile for the same cross-thread visibility; the runnables reach it through access$300.
	 */
	private volatile UTMCGetCacheLogHelper mGetCacheLogHelper=null;
	private static final String MUTI_PROCESS_UPLOAD_LOCK="upload_lock";
	/**
	 * Twenty minutes in milliseconds: 20 × 60 × 1000 = 1,200,000.
	 */
	private static final long TWENTY_MIN =1200000;
	int mWinSize = -1;
	private Object mFixedTransferRateAdjLockObj = new Object();

	// Registers the native method bodies before the singleton is created
	static {
		fixHelper.fixfunc(new int[]{9776, 9777, 9778, 9779, 9780, 9781, 9782, 9783, 9784, 9785, 9786, 9787, 9788, 9789,
				9790, 9791, 9792, 9793});
		__clinit__();
	}

	// Accessors used by the inner runnables' native code
	static boolean access$100(UTMCLogTransfer transfer) {
		return transfer.mIsTransferLogThreadRunning;
	}

	/**
	 * Follows Java assignment-expression semantics: it stores the flag, then returns that same
	 * value so the call can be used inline. For example, access$102(t, true) yields true.
	 */
	static boolean access$102(UTMCLogTransfer transfer, boolean running) {
		transfer.mIsTransferLogThreadRunning = running;
		return running;
	}

	static int access$200(UTMCLogTransfer transfer) {
		return transfer._getLogCount();
	}

	static UTMCGetCacheLogHelper access$300(UTMCLogTransfer transfer) {
		return transfer.mGetCacheLogHelper;
	}

	static int access$400(UTMCLogTransfer transfer) {
		return transfer.mCurPackRecordCount;
	}

	static UTMCLogCacheHelper access$500(UTMCLogTransfer transfer) {
		return transfer.mLogCacheHelper;
	}

	/**
	 * Passes all four arguments through unchanged, including a boxed forceUpLoad that may be null,
	 * and returns the computed window size as is.
	 */
	static int access$600(UTMCLogTransfer transfer, Boolean forceUpLoad, long durationTime, int totalCount, float type_ratio) {
		return transfer._calPackPackageWindowSize(forceUpLoad, durationTime, totalCount, type_ratio);
	}

	static void access$700(UTMCLogTransfer transfer) {
		transfer._sendLog();
	}

	/**
	 * Sets mFactor to 0, the value a static int already holds, in the same step that creates the
	 * singleton.
	 */
	static void __clinit__() {
		s_instance = new UTMCLogTransfer();
		mFactor = 0;
	}

	private UTMCLogTransfer() {
	}
	
	public static UTMCLogTransfer getInstance() {
		return s_instance;
	}
	
	
	private native int _calPackPackageWindowSize(Boolean forceUpLoad,long durationTime,int totalCount,float type_ratio);
	
	public native void initialize();

	public native void setmLogCacheHelper(
			UTMCLogCacheHelper logCacheHelper);
	
    private native int _getLogCount();

	@Override
	public native void onSwitchBackground();
	
	@Override
	public native void onSwitchForeground();

	public native void saveCacheDataToLocal();
	
	public native void dispatchLocalHits();
	
	private native void _sendLog() ;

	private native void _adjTransferRate(
			int requestedTransferRate);

	public native void dispatch(Map<String, String> paramMap);
	
	private class UTMCTransferLogRunnable implements Runnable {
		static {
			fixHelper.fixfunc(new int[]{11007, 11008});
		}

		/**
		 * Takes the payload as a string plus a map the caller supplies for the response, and
		 * reports the outcome as a boolean.
		 */
		private native boolean _reqServer(String data,Map<String, Object> responseMap);
		@Override
		public native void run();
	}
	
	@Override
	public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

	@Override
	public native void onActivityStarted(Activity activity);

	@Override
	public native void onActivityResumed(Activity activity);
	
	@Override
	public native void	onActivityPaused(Activity activity);
	
	@Override
	public native void onActivityStopped(Activity activity);
	
	@Override
	public native void onActivitySaveInstanceState(Activity activity, Bundle outState);
	
	@Override
	public native void onActivityDestroyed(Activity activity);
	
	private class UTMCLogTransferRunnable implements Runnable {
		static {
			fixHelper.fixfunc(new int[]{4908, 1});
		}

		@Override
		public native void run();
	}

}
