/*
 * Gives each process id one uncaught-exception handler, which logs a crash according to which of
 * the main, log or push ids matches and then waits three seconds and kills the process. Handlers
 * are cached in a static map by getInstanceByPid. Callers set the three process ids before a crash
 * can occur and call init, which saves the previous default handler and installs this one.
 */
package com.gallafen.commonlibrary.log;

import android.content.Context;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Context mContext;

	private int mainProcessId;
	private int logProcessId;
	private int pushProcessId;
	private int currentProcessId;

	/**
	 * Each pid maps to one handler, created on first request and reused afterward.
	 */
	private static Map<Integer, CrashHandler> crashHanders = new HashMap<Integer, CrashHandler>();

	public static CrashHandler getInstanceByPid(int currentPid) {
		CrashHandler crashHandler = crashHanders.get(currentPid);
		if (crashHandler == null) {
			crashHandler = new CrashHandler(currentPid);
			crashHanders.put(currentPid, crashHandler);
		}
		return crashHandler;
	}

	private CrashHandler(int pid) {
		this.currentProcessId = pid;
	}

	/**
	 * 自定义错误处理，收集错误信息，发送错误报告等操作均在此完成
	 * 
	 * @return true：如果处理了该异常信息；否则返回false.
	 */
	private boolean handleException(Thread thread, Throwable ex) {
		// Ids that were never set stay 0. Main is checked first, then log, then push, so when two
		// ids are equal the earlier branch wins.
		if (currentProcessId == mainProcessId) {
			LogUtil.crash(mContext, ex);
			LogUtil.d(TAG, "App crash ,do something ");
			if (ex != null) {
				LogUtil.e(TAG, ex.getMessage());
			}
		} else if (currentProcessId == logProcessId) {
			LogUtil.d(TAG, "LOG crash ,do nothing ");
			if (ex != null) {
				LogUtil.e(TAG, ex.getMessage());
			}
		} else if (currentProcessId == pushProcessId) {
			LogUtil.crash(mContext, ex);
			LogUtil.d(TAG, "Push crash ,do something ");
			if (ex != null) {
				LogUtil.e(TAG, ex.getMessage());
			}
		}
		// This always returns true, so uncaughtException always takes the kill branch and the
		// saved default handler is not called.
		return true;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		// A null context leaves the handler uninstalled.
		if (context == null) {
			return;
		}
		mContext = context;
		// The previous default handler is kept for the fallback branch in uncaughtException.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		LogUtil.d(TAG, "CrashHandler create in process " + Process.myPid());
	}

	public void setLogProcessId(int logProcessId) {
		this.logProcessId = logProcessId;
	}

	public void setMainProcessId(int mainProcessId) {
		this.mainProcessId = mainProcessId;
	}

	public void setPushProcessId(int pushProcessId) {
		this.pushProcessId = pushProcessId;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(thread, ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			LogUtil.d(TAG, "restart");

			// 延迟3秒杀死进程
			try {
				// An interrupt during the three-second wait is swallowed, and the kill goes ahead
				// at once.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			LogUtil.d(TAG, "process:" + Process.myPid());
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

}
