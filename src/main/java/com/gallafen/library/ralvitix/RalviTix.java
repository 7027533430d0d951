/*
 * Coordinates an event log pipeline. Items built through newRalviTixItem go to the cache,
 * triggerPersist flushes the cache to storage, and upload sends stored entries in batches and
 * removes them only after the report succeeds. A single item can also bypass the batch through
 * uploadAsync, falling back to storage or to the cache when sending fails. Both async paths run
 * only once an Executor has been set, and the tunable limits sit in public fields guarded by
 * range-checked setters.
 */
package com.gallafen.library.ralvitix;

import android.text.TextUtils;

import com.gallafen.library.ralvitix.log.NGLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * <pre>
 *     desc   : 流程包括 缓存-》持久化-》上报
 * </pre>
 */

public class RalviTix {
    public static final NGLog L = NGLog.createNGLog(RalviTix.class.getName());

    public final IRalviTixCache mRalviTixCache;
    public final IRalviTixPersist mRalviTixPersist;
    public final IRalviTixReport mRalviTixReport;
    public final IRalviTixAppender mRalviTixAppender;
    /**
     * Copied into every entry that carries the log type marker when its public params are
     * appended.
     */
    public long mAcGroupId = 0;
    public long mLogExpiredTimeMillis = TIME_WEEK_MILLIS;

    public int mPersistLogLimitCount = MAX_PERSIST_COUNT;
    /**
     * Default batch size; setUploadLogOnceLimitCount accepts only 11 to 100.
     */
    public int mUploadLogOnceLimitCount = 40;
    public Executor mUploadAsyncExecutor;
    public Map<String, String> nestFragmentList;
    public static final String VERSION = "1.0";

    public static final int TIME_SECOND_MILLIS = 1 * 1000;

    public static final int TIME_MINUTE_MILLIS = 60 * TIME_SECOND_MILLIS;

    public static final int TIME_HOUR_MILLIS = 60 * TIME_MINUTE_MILLIS;

    public static final int TIME_DAY_MILLIS = 24 * TIME_HOUR_MILLIS;

    /**
     * 7 × 86,400,000 = 604,800,000 ms, which fits well inside int, so the default expiry is one
     * week.
     */
    public static final int TIME_WEEK_MILLIS = 7 * TIME_DAY_MILLIS;

    public static final int MAX_UPLOAD_ONCE_COUNT = 100;
    public static final int MIN_UPLOAD_ONCE_COUNT = 10;
    public static final int MAX_PERSIST_COUNT = 10000;
    public static final int MIN_PERSIST_COUNT = 100;


    /**
     * Cache, persist and report are required. The appender may be null, so every user of
     * getRalviTixAppender must check it.
     */
    public RalviTix(IRalviTixCache ralviTixCache, IRalviTixPersist ralviTixPersist,
                 IRalviTixReport ralviTixReport, IRalviTixAppender ralviTixAppender) {
        if (ralviTixCache == null
                || ralviTixPersist == null
                || ralviTixReport == null) {
            // Fails at construction so that upload or triggerPersist never meets a null component
            // later.
            throw new IllegalArgumentException("parameter error");
        }
        mRalviTixCache = ralviTixCache;
        mRalviTixPersist = ralviTixPersist;
        mRalviTixReport = ralviTixReport;
        mRalviTixAppender = ralviTixAppender;
    }

    public void executeUploadAsync(Runnable runnable) {
        if (mUploadAsyncExecutor != null) {
            mUploadAsyncExecutor.execute(runnable);
        } else {
            // Without an executor the task is dropped rather than run inline, so no async upload
            // happens until setUploadAsyncExecutor is called.
            L.w("mUploadAsyncExecutor == null");
        }
    }

    public void setUploadAsyncExecutor(Executor uploadAsyncExecutor) {
        this.mUploadAsyncExecutor = uploadAsyncExecutor;
    }

    /**
     * @param acGroupId 业务id，用于归属特定类型的aclog
     */
    public void setAcGroupId(long acGroupId) {
        mAcGroupId = acGroupId;
    }

    public long getAcGroupId() {
        return mAcGroupId;
    }


    /**
     * 设置持久化日志的过期时间，超过这个时间日志将被删除
     *
     * @param millis 过期时间，大于1天
     */
    public void setLogExpiredTimeMillis(long millis) {
        // The comparison is strict: exactly one day (86,400,000) is ignored and the old value
        // kept. An accepted value purges stored entries right away.
        if (millis > TIME_DAY_MILLIS) {
            mLogExpiredTimeMillis = millis;
            triggerRemoveExpires();
        }
    }

    public void setNestFragment(String item, String value) {
        // The map is created lazily; a null value removes the key instead of storing null.
        if (nestFragmentList == null) {
            nestFragmentList = new HashMap<>();
        }
        if (value != null) {
            nestFragmentList.put(item, value);
        } else {
            nestFragmentList.remove(item);
        }
    }

    public String getNestFragment(String item) {
        if (nestFragmentList != null) {
            return nestFragmentList.get(item);
        }
        return null;
    }

    /**
     * @param item 页面item
     */
    public void addPVLog(String item) {
        if (!TextUtils.isEmpty(item)) {
            // The page name becomes ac_type, and the lt marker also raises the entry's priority to
            // 2.
            newRalviTixItem(RalviTixDef.ACTION_PV)
                    .addType(item)
                    .addLt()
                    .commit();

            // The page joins the path queue only after its own entry is committed, so later items
            // can read it as their source.
            RalviTixPathQueue.getInstance().addFrom(item);
        }
    }


    /**
     * 创建aclog builder
     *
     * @param action 事件名称
     * @return builder
     */
    public RalviTixItem newRalviTixItem(String action) {
        return RalviTixItem.build(this, action);
    }


    /**
     * 设置最大持久化日志条目，超过这个数量，日志将被删除
     *
     * @param maxCount 需要大于100，且最大为10000
     */
    public void setPersistLogLimitCount(int maxCount) {
        // The lower bound is exclusive and the upper inclusive: 100 is ignored, while 101 and
        // 10000 are accepted. An accepted value trims storage at once.
        if (MIN_PERSIST_COUNT < maxCount && maxCount <= MAX_PERSIST_COUNT) {
            mPersistLogLimitCount = maxCount;
            mRalviTixPersist.limitSize(maxCount);
        }
    }


    /**
     * 设置每次上报的日志条目数量
     *
     * @param maxCount . 必须大于10，最大不超过100
     */
    public void setUploadLogOnceLimitCount(int maxCount) {
        if (MIN_UPLOAD_ONCE_COUNT < maxCount && maxCount <= MAX_UPLOAD_ONCE_COUNT) {
            mUploadLogOnceLimitCount = maxCount;
        }
    }

    /**
     * 删除过期的持久化日志
     */
    public void triggerRemoveExpires() {
        if (mRalviTixPersist != null) {
            // With the default week and now = 1,000,000,000,000, the cutoff passed is
            // 999,395,200,000.
            final long timeMillis = System.currentTimeMillis() - mLogExpiredTimeMillis;
            mRalviTixPersist.remove(timeMillis);
        }
    }

    public void triggerPersist() {
        final long startTime = System.currentTimeMillis();
        try {
            // Failures are only logged, so onStop never throws.
            mRalviTixCache.flush();
        } catch (Throwable e) {
            L.e(e);
        }
        L.d("ralvitix#persist#triggerPersist complete time:" + (System.currentTimeMillis() - startTime) + " pid:" + android.os.Process.myPid());
    }

    /**
     * 将缓存的日志持久化
     */
    public void onStop() {
        triggerPersist();
    }

    public void upload(final int priority) {
        // Storage is trimmed to the count limit before each batch is read.
        mRalviTixPersist.limitSize(mPersistLogLimitCount);
        final long timeMillis = System.currentTimeMillis();
        // Reads at most mUploadLogOnceLimitCount entries of this priority, keyed by the ids later
        // used for removal.
        final Map<Integer, String> datas = mRalviTixPersist.fetch(timeMillis, priority, mUploadLogOnceLimitCount);
        if (datas == null || datas.isEmpty()) {
        } else {

            if (L.isDebug()) {
                L.d("ralvitix#upload#upload log count=" + datas.size());//NON-NLS
            }
            mRalviTixReport.upload(datas.values(), new IRalviTixReportListener() {
                @Override
                public void onUploadSuccess() {
                    // Only the keys of this batch are removed; after a failure they stay stored
                    // and a later upload fetches them again.
                    mRalviTixPersist.remove(datas.keySet());
                }

                @Override
                public void onUploadFailed(Exception e) {
                    L.e(e);
                }
            });
        }
    }

    public void uploadAsync(final int priority) {
        executeUploadAsync(new Runnable() {
            @Override
            public void run() {
                upload(priority);
            }
        });
    }

    public void uploadAsync(final RalviTixItemBase logItem) {
        if (logItem == null) {
            return;
        }

        executeUploadAsync(new Runnable() {

            @Override
            public void run() {
                // The item is sent on its own; null or empty built content is skipped and not
                // stored.
                final IRalviTixReport ralviTixReport = getRalviTixReport();
                if (ralviTixReport == null) {
                    return;
                }
                final String content = logItem.buildUploadContent();
                if (content == null || content.isEmpty()) {
                    return;
                }
                ralviTixReport.upload(content, new IRalviTixReportListener() {
                    @Override
                    public void onUploadSuccess() {
                    }

                    @Override
                    public void onUploadFailed(Exception e) {
                        L.e(e);
                        // The item chooses the fallback: write its content straight to storage
                        // with its priority, or return it to the cache for a later flush.
                        if (logItem.persistDirectlyWhenUploadFailed()) {
                            final IRalviTixPersist ralviTixPersist = getRalviTixPersist();
                            if (ralviTixPersist != null) {
                                ralviTixPersist.add(System.currentTimeMillis(), logItem.getPriority(), content);
                            }
                        } else {
                            final IRalviTixCache ralviTixCache = getRalviTixCache();
                            if (ralviTixCache != null) {
                                ralviTixCache.addCache(logItem);
                            }
                        }
                    }
                });
            }
        });
    }

    public IRalviTixPersist getRalviTixPersist() {
        return mRalviTixPersist;
    }

    public IRalviTixReport getRalviTixReport() {
        return mRalviTixReport;
    }

    public IRalviTixCache getRalviTixCache() {
        return mRalviTixCache;
    }

    public IRalviTixAppender getRalviTixAppender() {
        return mRalviTixAppender;
    }
}
