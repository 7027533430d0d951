/*
 * Caches one token per uid and fetches new ones through an injected ITokenProvider, merging
 * concurrent requests for the same uid so a single provider request serves every waiting callback.
 * asyncFetchToken records callers in flyingTask; the first caller starts fetchToken, which hands
 * the provider the current cached token and reposts the answer to the UI thread. On success the
 * token is cached, all queued callbacks get it, and DefaultTimeProvider is asked to pull server
 * time; on failure the queued callbacks get the error. isTokenAvailable and syncFetchToken judge
 * expiry against DefaultTimeProvider's server time plus 30 minutes. setTokenProvider has to run
 * before any fetch, because fetchToken calls tokenProvider directly.
 */
package cn.gardero.im.common.token;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.stat.IMBizLogBuilder;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;
import cn.gardero.im.common.util.ActivityUtil;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.sdk.export.token.IMSdkToken;
import cn.gardero.im.sdk.export.token.ITokenProvider;

import sdk.base.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TokenManager {
    public static final String TAG = "TokenManager";
    public static final int ERROR_CALLBACK_EMPTY = 200001;
    public static final int ERROR_CALLBACK_EXPIRED = 200002;
    public static final int ERROR_CALLBACK_FAIL = 200003;

    public static final int ERROR_NO_APP_UID = 200004;

    public static final long FETCH_TOKEN_TIMEOUT = 30000;
    /**
     * 1,800,000 ms, or 30 minutes: a token with less remaining life than this is treated as
     * needing renewal.
     */
    public static final long MIN_RENEW_TIME_DURATION = 30 * 60 * 1000;

    /**
     * Keyed by uid and overwritten by each successful fetch; it is also the token passed to the
     * provider on the next fetch.
     */
    public final ConcurrentHashMap<String, IToken> tokenCache = new ConcurrentHashMap<>();
    /**
     * A uid key present here means a fetch for that uid is in flight, and its list holds the
     * callbacks waiting for it. Every check, put, add and remove on it happens inside synchronized
     * (flyingTask).
     */
    public final ConcurrentHashMap<String, List<IDataCallback<IToken>>> flyingTask
            = new ConcurrentHashMap<>();

    public ITokenProvider tokenProvider;

    private TokenManager() {}

    public static TokenManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final TokenManager INSTANCE = new TokenManager();
    }

    public void setTokenProvider(ITokenProvider provider) {
        tokenProvider = provider;
    }

    public void asyncFetchToken(final String uid,
                                final IDataCallback<IToken> callback) {
        IMLog.d(TAG, "asyncFetchToken uid = " + uid);
        // Created before the uid check so even the empty-uid failure is logged with its cost time
        // and foreground flag.
        final Monitor monitor = new Monitor(uid);
        if (TextUtils.isEmpty(uid)) {
            final String errorMsg = "No appUid on updating token.";
            monitor.monitorFail(ERROR_NO_APP_UID, errorMsg);
            if (callback != null) {
                callback.onError(ERROR_NO_APP_UID, errorMsg);
            }
            return;
        }
        boolean newTask = false;
        // Checking the key and adding the callback in one lock means a caller either joins the
        // pending list or, once the list has been removed, starts a new fetch, so no callback is
        // lost between the two.
        synchronized (flyingTask) {
            if (!flyingTask.containsKey(uid)) {
                newTask = true;

                flyingTask.put(uid, new ArrayList<IDataCallback<IToken>>());
            }
            // A null callback still starts a fetch when none is pending; the token is cached, but
            // no one is told.
            if (callback != null) {
                flyingTask.get(uid).add(callback);
            }
        }
        // Joiners return at once and are notified when the first caller's fetch finishes.
        if (!newTask) {
            return;
        }

        monitor.monitorStart();
        fetchToken(uid, new DataCallback<IToken>() {
            @Override
            public void onSuccess(IToken imToken) {
                monitor.monitorSuccess(imToken);

                //保存token到内存
                tokenCache.put(uid, imToken);

                //获取并移除token回调
                List<IDataCallback<IToken>> callbacks;
                synchronized (flyingTask) {
                    // Removing the list under the lock ends this round; a request arriving after
                    // this starts a new fetch.
                    callbacks = flyingTask.remove(uid);
                }
                if (callbacks != null) {
                    for (IDataCallback<IToken> cb : callbacks) {
                        cb.onData(imToken);
                    }
                }

                //更新一下时间戳
                DefaultTimeProvider.getInstance().pullTimeStamp();
            }

            @Override
            public void onFailure(String s, String s1) {
                // The provider's first string is only logged, not passed on; callers always get
                // code 0 with the second string as the message.
                monitor.monitorFail(0, s1);

                List<IDataCallback<IToken>> callbacks;
                synchronized (flyingTask) {
                    callbacks = flyingTask.remove(uid);
                }
                if (callbacks != null) {
                    for (IDataCallback<IToken> cb : callbacks) {
                        cb.onError(0, s1);
                    }
                }
            }
        });
    }

    @Nullable
    public IToken getCacheToken(String uid) {
        // May return an expired token; expiry is checked only by isTokenAvailable and
        // syncFetchToken. Returns null if this uid was never fetched.
        return tokenCache.get(uid);
    }

    private void fetchToken(final String uid,
                            final DataCallback<IToken> cb) {
        // The current cached token, possibly null, is sent as a snapshot alongside the utdid from
        // Env.
        IToken token = getInstance().getCacheToken(uid);
        IMSdkToken sdkToken = IMSdkToken.snapshot(token);

        tokenProvider.requestToken(Env.getInstance().getUtdid(), sdkToken, new DataCallback<IMSdkToken>() {
            @Override
            public void onSuccess(final IMSdkToken imToken) {
                // Both outcomes are posted to the UI thread, so the success and failure handlers
                // in asyncFetchToken, and every caller's callback, run there.
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess(imToken);
                    }
                });
            }

            @Override
            public void onFailure(final String s, final String s1) {
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFailure(s, s1);
                    }
                });
            }
        });
    }

    /**
     * Captures the uid, start time and foreground state when created, so cost_time in each event
     * is the milliseconds since construction; k2 carries the uid and k4 the foreground flag as "1"
     * or "0".
     */
    public static final class Monitor {
        public long start;
        public String uid;
        public boolean foreground;

        public Monitor(String uid) {
            this.uid = uid;
            this.start = System.currentTimeMillis();
            this.foreground = ActivityUtil.isAppForeground(Env.getInstance().getApplication());
        }

        public void monitorStart() {
            IMLog.i(TAG, "Start fetch token now, current appUid: %s, foreground: %b",
                    uid, foreground);

            // 统计数据
            IMBizLogBuilder.make("update_token")
                    .put("k4", foreground ? "1" : "0")
                    .put("k2", uid)
                    .commit();
        }

        public void monitorSuccess(IToken token) {
            IMLog.i(TAG, "Fetch token = " + token);
            IMBizLogBuilder.make("update_token_success")
                    .put("cost_time", System.currentTimeMillis() - start)
                    .put("k2", uid)
                    .put("k4", foreground ? "1" : "0")
                    .commit();
        }

        public void monitorFail(int code, String errorMsg) {
            IMLog.e(TAG, "Fail to fetch token: [%s] %s", code, errorMsg);
            IMBizLogBuilder.make("update_token_fail")
                    .put("code", code)
                    .put("cost_time", System.currentTimeMillis() - start)
                    .put("message", errorMsg)
                    .put("k2", uid)
                    .put("k4", foreground ? "1" : "0")
                    .commit();
        }
    }

    public boolean isTokenAvailable(String uid) {
        IToken token = tokenCache.get(uid);
        // Uses >=, while syncFetchToken uses >, so a token expiring exactly 30 minutes after the
        // current server time counts as available here but is refetched there. Reading the time
        // may also start a server-time pull.
        if (token != null && token.getExpireTime() >= DefaultTimeProvider.getInstance().getCurrentTimeStamp() + MIN_RENEW_TIME_DURATION) {

            //Token仍然有效
            return true;
        }
        //token无效
        return false;
    }

    public IToken syncFetchToken(String uid) {
        IMLog.d(TAG, "syncFetchToken uid = " + uid);

        IToken token = tokenCache.get(uid);
        // Example: a token expiring 1,000,000 ms after the current server time is below the
        // 1,800,000 ms margin, so a new token is fetched even though the old one is still valid.
        if (token != null && token.getExpireTime() > DefaultTimeProvider.getInstance().getCurrentTimeStamp() + MIN_RENEW_TIME_DURATION) {
            //Token仍然有效
            return token;
        }

        //同步拉新Token
        final IToken[] container = new IToken[1];
        // Waits up to FETCH_TOKEN_TIMEOUT. Callbacks are posted via runTaskOnUiThread, so calling this on
        // that thread blocks the very callback it waits for.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Joins a fetch already in flight for this uid, or starts one.
        asyncFetchToken(uid, new IDataCallback<IToken>() {
            @Override
            public void onData(IToken data) {
                container[0] = data;
                countDownLatch.countDown();
            }

            @Override
            public void onError(int code, String message, Object... args) {
                // On error the latch is released without filling the container.
                countDownLatch.countDown();
            }
        });
        try {
            // The boolean telling whether the wait timed out is ignored; the result depends only
            // on whether onData ran before the container is read.
            countDownLatch.await(FETCH_TOKEN_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Returns null on fetch error, timeout or interruption.
        return container[0];
    }

}
