/*
 * Static holder for one RalviTixManager that persists, caches and uploads stat items. init builds
 * the manager on a shared RalviTixDao, an UploadPolicy with its intervals and a single-thread
 * executor for async uploads, then registers the policy with StatHelper; uninit tears these down.
 * The remaining methods use sRalviTix. upload and uploadAsync go through StatHelper's check and
 * record the attempt before calling the manager.
 */
package com.r2.diablo.base.analytics;

import android.content.Context;

import com.r2.diablo.base.analytics.adapter.RalviTixAppender;
import com.r2.diablo.base.analytics.adapter.RalviTixCache;
import com.r2.diablo.base.analytics.adapter.RalviTixDao;
import com.r2.diablo.base.analytics.adapter.RalviTixReport;

import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.RalviTixManager;
import ralvitix.stat.AppenderConfig;
import ralvitix.stat.CacheSink;
import ralvitix.stat.StatHelper;
import ralvitix.stat.StatStore;
import ralvitix.stat.StatUploader;
import ralvitix.stat.UploadPolicy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName: XDataLog
 * @Description: XDataLog日志管理，持久化，上传等
 */
public class XDataLog {

    /**
     * Millisecond constants as int; the largest, TIME_WEEK_MILLIS = 7 × 24 × 60 × 60 × 1000 =
     * 604,800,000, fits well below Integer.MAX_VALUE (2,147,483,647).
     */
    public static final int TIME_SECOND_MILLIS = 1 * 1000;
    public static final int TIME_MINUTE_MILLIS = 60 * TIME_SECOND_MILLIS;
    public static final int TIME_HOUR_MILLIS = 60 * TIME_MINUTE_MILLIS;
    public static final int TIME_DAY_MILLIS = 24 * TIME_HOUR_MILLIS;
    public static final int TIME_WEEK_MILLIS = 7 * TIME_DAY_MILLIS;

    /**
     * Null before init and after uninit; both are synchronized and check it.
     */
    public static RalviTixManager sRalviTix;
    public static UploadPolicy sAbstractStat;
    /**
     * Created in init, then shut down and cleared in uninit.
     */
    private static ExecutorService sUploadExecutor;

    /**
     * Builds the manager only while sRalviTix is null, so repeated calls do nothing until uninit,
     * which shares this lock. One RalviTixDao backs both the cache and the manager.
     */
    public static synchronized void init(Context context) {
        if (sRalviTix == null) {
            RalviTixDao ralviTixDao = new RalviTixDao(context);
            sRalviTix =
                    new RalviTixManager(
                            new RalviTixCache(ralviTixDao),
                            ralviTixDao,
                            new RalviTixReport(context),
                            new RalviTixAppender(context));
            // StatHelper is initialized before the policy is registered with it at the end of
            // init.
            StatHelper.init(context);
            sAbstractStat =
                    new UploadPolicy() {
                        @Override
                        public void send(int i) {
                            // Sends straight through the manager, without the isUploadAllowed
                            // check that upload applies.
                            XDataLog.sRalviTix.upload(i);
                        }

                        @Override
                        public void flush() {
                            XDataLog.triggerPersist();
                        }

                        @Override
                        public int logFlushInterval() {
                            // The three intervals come to 10,000 ms, 30,000 ms and 120,000 ms (two
                            // minutes).
                            return 10 * TIME_SECOND_MILLIS;
                        }

                        @Override
                        public int highPrioritySendInterval() {
                            return TIME_SECOND_MILLIS * 30;
                        }

                        @Override
                        public int lowPrioritySendInterval() {
                            return 120 * TIME_SECOND_MILLIS;
                        }
                    };
            sUploadExecutor = Executors.newSingleThreadExecutor();
            // With a single thread, the manager's async uploads run one at a time on this
            // executor.
            sRalviTix.setUploadAsyncExecutor(sUploadExecutor);
            StatHelper.registerPolicy(sAbstractStat);
        }
    }

    /**
     * This and the other accessors dereference sRalviTix, so calling them before init or after uninit
     * throws NullPointerException.
     */
    public static RalviTixItem2 newRalviTixItem(String evetName) {
        return sRalviTix.newRalviTixItem(evetName);
    }

    public static void setAcGroupId(long groupId) {
        sRalviTix.setAcGroupId(groupId);
    }

    public static void setLogExpiredTimeMillis(long timeMills) {
        sRalviTix.setLogExpiredTimeMillis(timeMills);
    }

    public static void setPersistLogLimitCount(int setPersistLogLimit) {
        sRalviTix.setPersistLogLimitCount(setPersistLogLimit);
    }

    public static void setUploadLogOnceLimitCount(int setUploadLogOnceLimit) {
        sRalviTix.setUploadLogOnceLimitCount(setUploadLogOnceLimit);
    }

    public static long getAcGroupId() {
        return sRalviTix.getAcGroupId();
    }

    public static StatStore getRalviTixPersist() {
        return sRalviTix.getRalviTixPersist();
    }

    public static AppenderConfig getAcAppender() {
        return sRalviTix.getRalviTixAppender();
    }

    public static StatUploader getRalviTixReport() {
        return sRalviTix.getRalviTixReport();
    }

    public static CacheSink getRalviTixCache() {
        return sRalviTix.getRalviTixCache();
    }

    public static void upload(int isUpload) {
        // The manager is called only when isUploadAllowed returns false, and the attempt is
        // recorded before the upload starts.
        boolean result = StatHelper.isUploadAllowed(isUpload, sAbstractStat);

        if (result == false) {
            StatHelper.recordUpload(isUpload, sAbstractStat);
            sRalviTix.upload(isUpload);
        }
    }

    /**
     * Same check and record as upload, but calls the manager's uploadAsync.
     */
    public static void uploadAsync(final int levelType) {
        boolean result = StatHelper.isUploadAllowed(levelType, sAbstractStat);

        if (result == false) {
            StatHelper.recordUpload(levelType, sAbstractStat);
            sRalviTix.uploadAsync(levelType);
        }
    }

    public static void triggerPersist() {
        sRalviTix.triggerPersist();
    }

    /**
     * Closes the store and unregisters the policy before clearing sRalviTix, so a later init builds a
     * fresh manager.
     */
    public static synchronized void uninit() {

        if (sRalviTix != null) {
            if (sUploadExecutor != null) {
                // shutdown lets already submitted uploads finish but rejects new ones.
                sUploadExecutor.shutdown();
                sUploadExecutor = null;
            }
            sRalviTix.getRalviTixPersist().close();
            StatHelper.unregisterPolicy(sAbstractStat);
            sRalviTix = null;
            // StatHelper is reset after the policy is unregistered; the next init calls
            // StatHelper.init again.
            StatHelper.reset();
        }
    }
}
