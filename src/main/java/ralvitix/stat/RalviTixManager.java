/*
 * Moves event records between a memory cache, a persistent store and an uploader: committed items
 * go to the cache, triggerPersist asks the cache to flush, and upload fetches a bounded batch of
 * stored entries by priority, sends it and deletes it only on success. Single items can also be
 * sent at once; if that fails they are stored or re-cached. Async work runs only on the executor
 * given to setUploadAsyncExecutor, and until then every async request is dropped with a warning.
 * Limit setters accept values only inside fixed ranges and apply them to storage right away.
 */
package ralvitix.stat;

import android.text.TextUtils;

import app.log2.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class RalviTixManager {

    /**
     * Resolved when the class loads, so levels set later with Logger.setLevels do not affect it.
     */
    public static final Logger L = Logger.getLogger(RalviTixManager.class.getName());
    /**
     * 限制一次上传日志最大条数
     */
    public static final int MAX_UPLOAD_ONCE_COUNT = 500;
    /**
     * 限制一次上传日志最小条数
     */
    public static final int MIN_UPLOAD_ONCE_COUNT = 10;

    /**
     * 限制最大留存日志数
     */
    public static final int MAX_PERSIST_COUNT = 10000;

    /**
     * Exclusive lower bound for setPersistLogLimitCount: 100 itself is rejected and 101 is the
     * smallest value accepted.
     */
    public static final int MIN_PERSIST_COUNT = 100;

    /**
     * 获取当前lib构建版本
     */
    public static final String VERSION = "1.0.4";
    /**
     * 构建标识
     */
    public static final String BUILD = String.valueOf(211110191926L);

    /**
     * 几个常用的时间概念
     */
    public static final int TIME_SECOND_MILLIS = 1000;
    public static final int TIME_MINUTE_MILLIS = 60 * TIME_SECOND_MILLIS;
    public static final int TIME_HOUR_MILLIS = TIME_MINUTE_MILLIS * 60;
    public static final int TIME_DAY_MILLIS = TIME_HOUR_MILLIS * 24;
    /**
     * 7 × 86,400,000 = 604,800,000 ms, still inside int range; multiplying by four more would
     * overflow.
     */
    public static final int TIME_WEEK_MILLIS = TIME_DAY_MILLIS * 7;
    /**
     * acLog组标志
     */
    public long mAcGroupId = 0;
    /**
     * 日志过期时间
     */
    public long mLogExpiredTimeMillis = 7 * TIME_DAY_MILLIS;
    /**
     * 留存日志条数限制
     */
    public int mPersistLogLimitCount = MAX_PERSIST_COUNT;
    /**
     * 单次上传日志条数
     */
    public int mUploadLogOnceLimitCount = 40;

    /**
     * All three are checked non-null in the constructor; the appender may be null and is checked
     * where it is used.
     */
    public final StatStore mRalviTixPersist;
    public final StatUploader mRalviTixReport;
    public final CacheSink mRalviTixCache;
    public Executor mUploadAsyncExecutor;
    public final AppenderConfig mRalviTixAppender;
    /**
     * Created on the first setNestFragment call; getNestFragment returns null before then.
     */
    public Map<String, String> nestFragmentList;


    public RalviTixManager(CacheSink ralvitixCache,
                        StatStore ralvitixPersist,
                        StatUploader ralvitixReport,
                        AppenderConfig ralviTixAppender) {

        if (ralvitixCache == null || ralvitixPersist == null || ralvitixReport == null) {
            throw new IllegalArgumentException("parameter error");
        }

        this.mRalviTixCache = ralvitixCache;
        this.mRalviTixPersist = ralvitixPersist;
        this.mRalviTixReport = ralvitixReport;
        this.mRalviTixAppender = ralviTixAppender;
    }

    public RalviTixItem2 newRalviTixItem(String act) {
        return RalviTixItem2.build(this, act);
    }


    /**
     * 外部通知退出事件 flush缓存日志
     */
    public void onStop() {
        // Only flushes the cache; nothing is uploaded here.
        triggerPersist();
    }

    /**
     * 获取 acGroupId for ralviTix
     */
    public long getAcGroupId() {
        return mAcGroupId;
    }

    /**
     * 扩展标签字段
     */
    public void setAcGroupId(long acGroupId) {
        this.mAcGroupId = acGroupId;
    }

    /**
     * 日志过期时间，须大于一天
     */
    public void setLogExpiredTimeMillis(long nowExpiredTimeMillis) {
        // 须大于一天
        if (nowExpiredTimeMillis > TIME_DAY_MILLIS) {
            // Values up to exactly one day are ignored; an accepted value immediately deletes
            // stored entries older than now minus the new period.
            this.mLogExpiredTimeMillis = nowExpiredTimeMillis;
            triggerRemoveExpires();
        }
    }

    public AppenderConfig getRalviTixAppender() {
        return mRalviTixAppender;
    }

    public void setNestFragment(String code, String fragment) {
        if (nestFragmentList == null) {
            nestFragmentList = new HashMap<>();
        }
        if (fragment != null) {
            // A null fragment removes the code's entry instead of storing null.
            nestFragmentList.put(code, fragment);
        } else {
            nestFragmentList.remove(code);
        }
    }

    public String getNestFragment(String code) {
        return nestFragmentList != null ? nestFragmentList.get(code) : null;
    }

    /**
     * 从缓存中聚合到持久层
     */
    public void triggerPersist() {
        long start = System.currentTimeMillis();
        try {
            // flush缓存的日志
            mRalviTixCache.flush();
        } catch (Throwable e) {
            // Flush errors are logged, not rethrown, so callers such as onStop carry on.
            L.error(e);
        }
        L.debug("ralvitix#persist#triggerPersist complete time:" + (System.currentTimeMillis() - start) + " pid:" + android.os.Process.myPid());
    }


    /**
     * 留存日志条数限制
     *
     * @param limitCount 日志条数
     */
    public void setPersistLogLimitCount(int limitCount) {
        // Accepts 101 to 10,000 and silently ignores other values; an accepted value trims storage
        // at once.
        if (MIN_PERSIST_COUNT < limitCount
                && limitCount <= MAX_PERSIST_COUNT) {
            mPersistLogLimitCount = limitCount;

            // 移除过量未上传日志
            mRalviTixPersist.limitSize(limitCount);
        }
    }

    /**
     * 在上传执行器上异步执行
     */
    public void executeUploadAsync(Runnable action) {
        if (mUploadAsyncExecutor != null) {
            // Without an executor the action is discarded, not run inline, so nothing is uploaded
            // until setUploadAsyncExecutor is called.
            mUploadAsyncExecutor.execute(action);
        } else {
            L.warn("mUploadAsyncExecutor == null");
        }
    }

    /**
     * 设置异步上传持久化日志的执行器
     */
    public void setUploadAsyncExecutor(Executor uploadAsyncExecutor) {
        this.mUploadAsyncExecutor = uploadAsyncExecutor;
    }

    public void upload(final int priority) {
        // 限制持久日志条数
        mRalviTixPersist.limitSize(mPersistLogLimitCount);

        // 按规则查找一批日志
        final long now = System.currentTimeMillis();
        // Fetches at most mUploadLogOnceLimitCount entries (40 by default), keyed by store id; the
        // keys are kept to delete exactly these entries later.
        final Map<Integer, String> logs = mRalviTixPersist.fetch(now, priority, mUploadLogOnceLimitCount);
        if (logs == null || logs.isEmpty()) {
            return;
        }

        if (L.isDebugEnabled()) {
            L.debug("ralvitix#upload#upload log count=" + logs.size());
        }

        mRalviTixReport.upload(logs.values(), new UploadCallback() {
            @Override
            public void onUploadSuccess() {
                // Deletes only the batch just sent; on failure the entries stay stored and a later
                // upload fetches them again.
                mRalviTixPersist.remove(logs.keySet());
            }

            @Override
            public void onUploadFailed(Exception exception) {
                L.error(exception);
            }
        });
    }

    public void uploadAsync(final int priority) {
        executeUploadAsync(new Runnable() {
            @Override
            public void run() {
                upload(priority);
            }
        });
    }

    public void triggerRemoveExpires() {
        if (mRalviTixPersist != null) {
            // Deletes entries older than now minus the expiry period; with the default seven days,
            // everything stored more than a week ago.
            mRalviTixPersist.remove(System.currentTimeMillis() - mLogExpiredTimeMillis);
        }
    }

    public void uploadAsync(final LogItem item) {
        if (item == null) {
            return;
        }
        executeUploadAsync(new Runnable() {
            @Override
            public void run() {
                final StatUploader report = getRalviTixReport();
                if (report == null) {
                    return;
                }
                // Content is built on the executor thread, so changes made to the item after this
                // call but before the task runs are included.
                final String content = item.buildUploadContent();
                if (content != null && !content.isEmpty()) {
                    report.upload(content, new UploadCallback() {
                        @Override
                        public void onUploadSuccess() {

                        }

                        @Override
                        public void onUploadFailed(Exception e) {
                            L.error(e);
                            // On failure the item is either written to storage with the current
                            // time and its priority, or put back in the cache to be flushed later.
                            if (item.persistDirectlyWhenUploadFailed()) {
                                StatStore persist = getRalviTixPersist();
                                if (persist != null) {
                                    persist.add(System.currentTimeMillis(), item.getPriority(), content);
                                }
                            } else {
                                final CacheSink cache = getRalviTixCache();
                                if (cache != null) {
                                    cache.addCache(item);
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 限制一次上传日志的最大条数
     */
    public void setUploadLogOnceLimitCount(int limitCount) {
        // Accepts 11 to 500; other values are ignored.
        if (MIN_UPLOAD_ONCE_COUNT < limitCount
                && limitCount <= MAX_UPLOAD_ONCE_COUNT) {
            mUploadLogOnceLimitCount = limitCount;
        }
    }

    public StatUploader getRalviTixReport() {
        return mRalviTixReport;
    }

    public CacheSink getRalviTixCache() {
        return mRalviTixCache;
    }

    public StatStore getRalviTixPersist() {
        return mRalviTixPersist;
    }

    public void addPVLog(String page) {
        if (!TextUtils.isEmpty(page)) {
            // The page-view item is committed before the page is recorded, so its source fields
            // come from earlier pages, not this one.
            newRalviTixItem("pageview").addType(page).addLt().commit();
            RecentPageTracker.getInstance().addPage(page);
        }
    }
}
