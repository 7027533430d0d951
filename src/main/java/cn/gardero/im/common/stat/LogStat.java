/*
 * Wires one alias's logging pipeline. A RalviTixManager with a persisted cache, a BizLogReport
 * uploader and BizLogItem items handles normal logs, while a separate BizLogRealTimeReport sends
 * items immediately. Persistence work runs on its own executor, which the cache shares, and
 * uploads run on another. Flush and send intervals come from BizLogConfig per alias. Going to the
 * background persists the logs and, for the "stat" alias only, starts an async upload.
 */
package cn.gardero.im.common.stat;

import android.content.Context;

import cn.gardero.im.common.environment.ActivityStatusManager;
import cn.gardero.im.common.log.IMLog;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;

import ralvitix.stat.RalviTixCache2;
import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.RalviTixManager;
import com.gallafen.library.ralvitix.AbstractStat;

import java.util.concurrent.Executor;

public class LogStat implements AbstractStat, ActivityStatusManager.AppStatusListener {

    public static final String KEY_LOG_ALIAS = "ac_log_alias";

    public final String mAlias;
    public final RalviTixManager mRalviTix;
    public final BizLogRealTimeReport mRealtimeReport;
    public final Executor mPersistExecutor = TaskExecutor.newSingleExecutor();

    public LogStat(Context context, String alias) {
        mAlias = alias;
        BizLogPersist persist = new BizLogPersist(context, alias);
        RalviTixCache2 cache = new RalviTixCache2(persist);
        cache.setExecutor(mPersistExecutor);
        // Items created by the manager are BizLogItems bound to this manager, which is what lets
        // create() cast the result.
        mRalviTix = new RalviTixManager(cache, persist, new BizLogReport(alias), null) {
            @Override
            public RalviTixItem2 newRalviTixItem(String action) {
                return new BizLogItem(mRalviTix, action);
            }
        };
        mRalviTix.setUploadAsyncExecutor(TaskExecutor.newSingleExecutor());
        mRalviTix.setPersistLogLimitCount(BizLogConfig.getMaxLocalLogCount(mAlias));

        mRealtimeReport = new BizLogRealTimeReport(mAlias);

        ActivityStatusManager.getInstance().registerAppStatusListener(this);

        // Expiry cleanup is queued on the executor the cache also uses, rather than run in the
        // constructor.
        onInit();
    }

    private void onInit() {
        mPersistExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mRalviTix.triggerRemoveExpires();
                IMLog.d("IM_SDK", "LogStat#%s#triggerRemoveExpires()", mAlias);
            }
        });
    }

    public BizLogItem create(String action, String logAlias) {
        // The cast holds because newRalviTixItem here always returns a BizLogItem; the log alias
        // is set apart from the action.
        BizLogItem item = (BizLogItem) mRalviTix.newRalviTixItem(action);
        item.setLogAlias(logAlias);
        return item;
    }

    @Override
    public void flush() {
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
    public void send(int force) {
        mRalviTix.upload(force);
    }

    @Override
    public void onAppIntoForeground() {

    }

    @Override
    public void onAppIntoBackground() {
        // Persisting is triggered before the async upload is started.
        flush();
        if (LogAlias.STAT.equals(mAlias)) {
            mRalviTix.uploadAsync(2);
        }
    }

    /**
     * Bypasses RalviTixManager and uses the ordered real-time queue.
     */
    public void upload(BizLogItem item) {
        mRealtimeReport.tryUploadNow(item);
    }

}
