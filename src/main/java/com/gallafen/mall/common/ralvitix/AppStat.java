/*
 * Builds one RalviTix stat pipeline per process and registers it with StatService. A
 * database-backed DAO feeds a cache, and RalviTixManager combines them with RalviTixReport for
 * sending and RalviTixAppender for common fields. getInstance creates it on first call from the
 * application object, and every later caller shares that manager.
 */
package com.gallafen.mall.common.ralvitix;

import android.content.Context;

import com.gallafen.library.ralvitix.AbstractStat;
import ralvitix.stat.RalviTixManager;
import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.RalviTixCache2;
import ralvitix.stat.DefaultRalviTixDao;
import com.gallafen.library.ralvitix.StatService;
import com.gallafen.mall.JymApplication;
import com.r2.diablo.arch.library.base.ipc.ProcessManager;

import java.util.concurrent.Executors;

/**
 * Process-wide holder of the RalviTix pipeline, built lazily on first use from the application
 * context.
 */
public class AppStat {

	/**
	 * volatile so that the double-checked locking in getInstance never hands another thread a
	 * reference before the constructor has finished.
	 */
	private static volatile AppStat sInstance = null;

	private AbstractStat mAbstractStat;

	private RalviTixManager mRalviTix;

	public static AppStat getInstance() {
		if (null == sInstance) {
			synchronized (AppStat.class) {
				if (null == sInstance) {
					sInstance = new AppStat(JymApplication.getInstance());
				}
			}
		}

		return sInstance;
	}

	private AppStat(Context context) {

		String appSecret = "";
		String dbName = "jym_stat_log.db";

		// 如果不在主进程中
		if (!ProcessManager.getInstance().isMainProcess()) {
			// Outside the main process the file name is prefixed with the process name, e.g.
			// "com.app:push" plus "jym_stat_log.db", so processes do not share one database file.
			dbName = ProcessManager.getInstance().getCurrentProcessName() + dbName;
		}
		DefaultRalviTixDao ralviTixDao = new DefaultRalviTixDao(context, dbName, appSecret);
		RalviTixCache2 cache = new RalviTixCache2(ralviTixDao);

		RalviTixReport report = new RalviTixReport();

        mRalviTix = new RalviTixManager(cache, ralviTixDao, report, new RalviTixAppender());
		// The group id is the construction time in milliseconds, so it differs on each process
		// start.
		mRalviTix.setAcGroupId(System.currentTimeMillis());
		mRalviTix.setUploadAsyncExecutor(Executors.newSingleThreadExecutor());
		// 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week.
		mRalviTix.setLogExpiredTimeMillis(7 * 24 * 60 * 60 * 1000L);
		StatService.startStat(context);

		// StatService drives the manager through these callbacks: send passes the timer type on to
		// upload, and flush persists through triggerPersist.
		mAbstractStat = new AbstractStat() {
			@Override
			public int logFlushInterval() {
				return 10 * 1000;
			}

			@Override
			public void send(int timerType) {
				mRalviTix.upload(timerType);
			}

			@Override
			public void flush() {
				AppStat.this.triggerPersist();

			}

			@Override
			public int highPrioritySendInterval() {
				return 10 * 1000;
			}

			@Override
			public int lowPrioritySendInterval() {
				return 20 * 1000;
			}
		};
		StatService.registerStat(mAbstractStat);

	}

	public RalviTixItem2 newRalviTixItem(String event) {
		return mRalviTix.newRalviTixItem(event);
	}

	public void triggerPersist() {
		mRalviTix.triggerPersist();
	}

}
