package com.r2.diablo.arch.component.diablolog;

import android.content.Context;

import com.r2.diablo.base.analytics.adapter.RalviTixAppender;
import com.r2.diablo.base.analytics.adapter.RalviTixCache;
import com.r2.diablo.base.analytics.adapter.RalviTixDao;

import java.util.Map;
import java.util.concurrent.Executors;

import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.RalviTixManager;
import ralvitix.stat.StatHelper;
import ralvitix.stat.UploadPolicy;

/**
 * A log of its own under an alias: logs are cached, written to the alias's database and sent in batches through
 * the alias's uploader at the intervals of its config (over RalviTixManager, as XDataLog does for the app log).
 */
public class DiabloLog {

    public final String alias;
    public final RalviTixManager ralviTix;
    public final UploadPolicy policy;

    public DiabloLog(Context context, String alias, final LogConfig config, LogUploader uploader) {
        this.alias = alias;
        RalviTixDao dao = new RalviTixDao(context, alias);
        ralviTix = new RalviTixManager(new RalviTixCache(dao), dao, uploader, new RalviTixAppender(context));
        ralviTix.setUploadAsyncExecutor(Executors.newSingleThreadExecutor());
        policy = new UploadPolicy() {
            @Override
            public void send(int priority) {
                ralviTix.upload(priority);
            }

            @Override
            public void flush() {
                ralviTix.triggerPersist();
            }

            @Override
            public int logFlushInterval() {
                return config.logFlushInterval();
            }

            @Override
            public int highPrioritySendInterval() {
                return config.highPrioritySendInterval();
            }

            @Override
            public int lowPrioritySendInterval() {
                return config.lowPrioritySendInterval();
            }
        };
        StatHelper.init(context);
        StatHelper.registerPolicy(policy);
    }

    public static DiabloLog create(Context context, String alias, LogConfig config, LogUploader uploader) {
        return new DiabloLog(context, alias, config, uploader);
    }

    /** Stored logs older than this many seconds are dropped. */
    public void setExpireTime(long seconds) {
        ralviTix.setLogExpiredTimeMillis(seconds * 1000);
    }

    public Item createLog(String action) {
        return new Item(ralviTix.newRalviTixItem(action));
    }

    public Item event(String action) {
        return createLog(action);
    }

    public Item setAction(String action) {
        return createLog(action);
    }

    /** One log: its params, then commit() hands it to the cache. */
    public static class Item {
        private final RalviTixItem2 item;

        Item(RalviTixItem2 item) {
            this.item = item;
        }

        /** The value's text; null is sent as "". */
        public Item put(String key, Object value) {
            item.add(key, value == null ? null : String.valueOf(value));
            return this;
        }

        public Item putAll(Map<String, String> params) {
            item.add(params);
            return this;
        }

        /** Keeps the log's default priority. */
        public Item defaultPriority() {
            return this;
        }

        public void commit() {
            item.commit();
        }
    }
}
