/*
 * Lazily builds one BizLog from the application context. Building it starts the stat service and
 * registers one LogStat for each of the aliases "stat" and "tech". Items are created and uploaded
 * through the LogStat that matches their alias, and any unknown alias is routed to "stat".
 * Runnables can be queued on the single executor.
 */
package cn.gardero.im.common.stat;

import android.content.Context;

import cn.gardero.im.common.env.Env;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;

import com.gallafen.library.ralvitix.StatService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class BizLog {
    public static final String TAG = "";

    public static BizLog sInstance;

    /**
     * Filled in the constructor with the two aliases; after that it is only read.
     */
    public final Map<String, LogStat> mLogStatMap = new HashMap<>(2);

    public final Executor mCallExecutor = TaskExecutor.newSingleExecutor();

    public BizLog(Context context) {
        StatService.startStat(context);
        List<String> aliasList = Arrays.asList(new String[]{"stat", "tech"});
        for (String alias : aliasList) {
            LogStat ralviTixStat = new LogStat(context, alias);
            StatService.registerStat(ralviTixStat);
            mLogStatMap.put(alias, ralviTixStat);
        }
    }

    public static BizLog getInstance() {
        if (sInstance == null) {
            synchronized (BizLog.class) {
                if (sInstance == null) {
                    // Built from Env's application on the first call only; later calls return the
                    // same object.
                    sInstance = new BizLog(Env.getInstance().getApplication());
                }
            }
        }
        return sInstance;
    }

    private LogStat getLogStat(String alias) {
        // An unknown or null alias falls back to the stat LogStat. For example, newItem(action,
        // "foo") is created by the stat LogStat.
        LogStat ralviTixStat = mLogStatMap.get(alias);
        if (ralviTixStat == null) {
            ralviTixStat = mLogStatMap.get("stat");
        }
        return ralviTixStat;
    }

    public void execute(final Runnable runnable) {
        mCallExecutor.execute(runnable);
    }

    public BizLogItem newItem(String action, String alias) {
        return getLogStat(alias).create(action, alias);
    }

    public void tryUploadNow(BizLogItem ralviTixItem) {
        // Routes by the alias stored on the item, with the same fallback to stat as getLogStat.
        getLogStat(ralviTixItem.getLogAlias()).upload(ralviTixItem);
    }
}
