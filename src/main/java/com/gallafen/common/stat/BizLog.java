/*
 * Keeps business log events in a local SQLite store per log type and uploads them in batches. A
 * single instance per process is built lazily from the application context. It starts the stat
 * service and registers a LogType for "stat" and another for "tech". Each LogType owns its own
 * manager and database file, and it is the uploader that manager calls. newItem binds an item to
 * the manager of its alias, and tryUploadNow sends it early. Every batch leaves through
 * BizLogBuilder.doUpload.
 */
package com.gallafen.common.stat;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.gallafen.library.ralvitix.AbstractStat;
import com.gallafen.library.ralvitix.StatService;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import ralvitix.stat.DefaultRalviTixDao;
import ralvitix.stat.RalviTixCache2;
import ralvitix.stat.RalviTixManager;
import ralvitix.stat.StatUploader;
import ralvitix.stat.UploadCallback;

/**
 * The biz log store: one local log database per log type ("stat", "tech"), flushed and sent on
 * the intervals of BizLogConfig; batches go out through the adapter set on BizLogBuilder.
 */
class BizLog {
    /**
     * volatile, so the double-checked init in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BizLog sInstance;

    /**
     * A single thread runs everything passed to execute, so those tasks run one at a time in
     * submission order.
     */
    private final Executor mCallExecutor = TaskExecutor.newSingleExecutor();
    /**
     * Filled once in the constructor with exactly "stat" and "tech", and only read after that.
     */
    private final Map<String, LogType> mLogTypes = new HashMap<>(2);

    /**
     * The unlocked check skips the lock once the instance exists. The check under the lock stops
     * two threads that race on first use from each running the constructor, which would start the
     * stat service and register both log types twice.
     */
    static BizLog getInstance() {
        if (sInstance == null) {
            synchronized (BizLog.class) {
                if (sInstance == null) {
                    sInstance = new BizLog(EnvironmentSettings.getInstance().getApplication());
                }
            }
        }
        return sInstance;
    }

    private BizLog(Context context) {
        StatService.startStat(context);
        for (String alias : new String[]{"stat", "tech"}) {
            LogType logType = new LogType(context, alias);
            StatService.registerStat(logType);
            mLogTypes.put(alias, logType);
        }
    }

    /**
     * Any other alias, null included, falls back to "stat", so such items are stored and uploaded
     * with the stat database.
     */
    private LogType getLogType(String alias) {
        LogType logType = mLogTypes.get(alias);
        return logType != null ? logType : mLogTypes.get("stat");
    }

    void execute(Runnable runnable) {
        mCallExecutor.execute(runnable);
    }

    BizLogItem newItem(String action, String alias) {
        // The item is tied to its type's manager, and its alias is recorded so tryUploadNow later
        // finds the same type.
        BizLogItem item = new BizLogItem(getLogType(alias).mRalviTix, action);
        item.setLogAlias(alias);
        return item;
    }

    /** Sends the item at once; a failed send keeps it in the local store for the next batch. */
    void tryUploadNow(BizLogItem item) {
        getLogType(item.getLogAlias()).mRalviTix.uploadAsync(item.persistWhenUploadFailed());
    }

    private static class LogType implements AbstractStat, StatUploader {
        final String mAlias;
        final RalviTixManager mRalviTix;

        LogType(Context context, String alias) {
            mAlias = alias;
            // Each type has its own file, e.g. "tech" gives bizlog_tech.db. The same store backs
            // both the cache and the manager.
            DefaultRalviTixDao store = new DefaultRalviTixDao(context, "bizlog_" + alias + ".db", null);
            mRalviTix = new RalviTixManager(new RalviTixCache2(store), store, this, null);
            // Async uploads of this type run on their own single thread, apart from the other type
            // and from mCallExecutor.
            mRalviTix.setUploadAsyncExecutor(TaskExecutor.newSingleExecutor());
            // The cap on locally kept logs is read per alias when the type is built.
            mRalviTix.setPersistLogLimitCount(BizLogConfig.getMaxLocalLogCount(alias));
        }

        @Override
        public void upload(String content, UploadCallback callback) {
            // A single log is sent as a batch of one.
            upload(Collections.singletonList(content), callback);
        }

        @Override
        public void upload(Collection<String> contents, final UploadCallback callback) {
            JSONArray logs = new JSONArray();
            logs.addAll(contents);
            // The folder is the alias and the file name is the alias plus the current millis, e.g.
            // "stat" at 1700 ms gives "stat_1700". The adapter's result is forwarded unchanged to
            // the manager's callback.
            BizLogBuilder.doUpload(mAlias, mAlias + "_" + System.currentTimeMillis(), logs,
                    new BizLogAdapter.BizLogUploadCallback() {
                        @Override
                        public void onUploadSuccess() {
                            callback.onUploadSuccess();
                        }

                        @Override
                        public void onUploadFailed(Exception e) {
                            callback.onUploadFailed(e);
                        }
                    });
        }

        @Override
        public void flush() {
            // The AbstractStat flush is answered by having the manager persist what it holds.
            mRalviTix.triggerPersist();
        }

        @Override
        public int logFlushInterval() {
            return BizLogConfig.getLogFlushInterval(mAlias);
        }

        @Override
        public int highPrioritySendInterval() {
            return BizLogConfig.getHighPrioritySendInterval(mAlias);
        }

        @Override
        public int lowPrioritySendInterval() {
            return BizLogConfig.getLowPrioritySendInterval(mAlias);
        }

        @Override
        public void send(int priority) {
            // A send for a priority asks the manager to upload its logs of that priority.
            mRalviTix.upload(priority);
        }
    }
}
