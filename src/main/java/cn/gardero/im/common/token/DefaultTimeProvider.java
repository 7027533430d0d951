/*
 * Estimates server time on the device by pairing one server timestamp with the
 * SystemClock.elapsedRealtime value at which it was recorded, so later readings add elapsed
 * monotonic time instead of trusting the wall clock. Until the first successful pull, the pair is
 * the local wall clock taken at construction. getCurrentTimeStamp reads the pair under the read
 * lock and may then call pullTimeStamp, whose callback stores a new pair through updateTimeStamp
 * under the write lock. A pull starts only while the current account has a cached token in
 * TokenManager, and isLoading skips a pull while one is pending.
 */
package cn.gardero.im.common.token;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.gardero.im.api.AccountManager;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.network.NetworkComponent;
import cn.gardero.im.common.stat.IMBizLogBuilder;

import sdk.base.callback.DataCallback;
import g.b.a.e_2;
import g.b.a.h.a_2;

import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DefaultTimeProvider {
    public static final String TAG = "DefaultTimeProvider";
    public static final String KEY_BIZ_TIME = "bizTime";
    public static final String USER_CONFIG_GET_BIZ_TIME = "/cs/app/userConfig.getBizTime";
    public static DefaultTimeProvider instance = new DefaultTimeProvider();

    public static DefaultTimeProvider getInstance() {
        return instance;
    }

    public long baseTimeElapsed = SystemClock.elapsedRealtime();
    public long baseServerTimeStamp = System.currentTimeMillis();
    /**
     * Set only after a server value parses; while false, every getCurrentTimeStamp call for an
     * account with a cached token tries another pull.
     */
    public volatile boolean init = false;
    public final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    public volatile boolean isLoading = false;

    private void pullTimeStampIfNeeded() {
        String uid = AccountManager.getInstance().getCurUid();
        // With no current uid or no cached token, the clock keeps running on its stored pair and
        // no request is made.
        if (!TextUtils.isEmpty(uid) && TokenManager.getInstance().getCacheToken(uid) != null) {
            long now;
            long baseElapsed;
            readWriteLock.readLock().lock();
            try {
                now = SystemClock.elapsedRealtime();
                baseElapsed = baseTimeElapsed;
            } finally {
                readWriteLock.readLock().unlock();
            }
            // 3,600,000 ms is one hour since the pair was stored; a failed or unparsable pull
            // leaves init false, so the next call retries.
            if (((now - baseElapsed) > 60 * 60 * 1000L) || !init) {
                pullTimeStamp();
            }
        }
    }

    private void updateTimeStamp(long base) {
        readWriteLock.writeLock().lock();
        try {
            // Both fields change together under the write lock, so a reader never pairs a new
            // server time with an old elapsed base.
            baseTimeElapsed = SystemClock.elapsedRealtime();
            baseServerTimeStamp = base;
        } finally {
            readWriteLock.writeLock().unlock();
        }

    }

    public long getCurrentTimeStamp() {
        long now;
        long baseElapsed;
        readWriteLock.readLock().lock();
        try {
            now = baseServerTimeStamp + SystemClock.elapsedRealtime();
            baseElapsed = baseTimeElapsed;
        } finally {
            readWriteLock.readLock().unlock();
        }
        // Example: pair 1,000,000 at elapsed 500; a read at elapsed 5,500 returns 1,000,000 +
        // 5,500 - 500 = 1,005,000. The value is computed before this call, so a pull started here
        // only affects later reads.
        pullTimeStampIfNeeded();
        return now - baseElapsed;

    }

    public void pullTimeStamp() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        final long start = SystemClock.elapsedRealtime();
        final e_2 sender = e_2.a();
        a_2 business = a_2.a_8();
        business.a(NetworkComponent.getInstance().getImBizService());
        business.a(USER_CONFIG_GET_BIZ_TIME);
        sender.b(business, new DataCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {

                // Half the round trip estimates how long the response took to arrive, e.g. a 200
                // ms request gives delay 100, so bizTime 1,000,000 is stored as 1,000,100.
                long delay = (SystemClock.elapsedRealtime() - start) / 2;
                if (result != null && result.containsKey(KEY_BIZ_TIME) && result.get(KEY_BIZ_TIME) != null) {
                    try {
                        long bizTime = Long.parseLong(result.get(KEY_BIZ_TIME));
                        updateTimeStamp(bizTime + delay);
                        init = true;
                    } catch (Exception e) {
                        IMLog.e(TAG, e);
                    }
                }

                IMBizLogBuilder.make("time_provider").put("k2", "" + result).commit();
                IMLog.d(TAG, "onSuccess() called with: result = [" + result + "]");
                // Cleared after every success path, including a missing or unparsable value, so a
                // later call can start a new pull.
                isLoading = false;
            }

            @Override
            public void onFailure(String s, String s1) {
                isLoading = false;
                IMLog.e(TAG, "pullTimeStamap fail" + " s=" + s + ", s1=" + s1);
            }
        });
    }
}
