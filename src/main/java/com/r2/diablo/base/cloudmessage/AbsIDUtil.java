/*
 * Fetches an ID from a subclass, caches the first non-empty result, and lets callers wait for it
 * with a timeout. getIDSafely is the only path to getIDImpl, runs under the object lock, and stops
 * calling it once mID holds a value. The callback form answers at once when the ID is ready;
 * otherwise it parks the callback in mCallbacks, where one self-reposting runnable polls every
 * mTryGetIDIntervalMS until the ID appears, a deadline passes or something throws.
 */
package com.r2.diablo.base.cloudmessage;

import android.text.TextUtils;

import com.gallafen.commonlibrary.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbsIDUtil {

    /**
     * Stays empty until getIDImpl returns a non-empty value, so every later call retries until
     * then.
     */
    public volatile String mID;

    public int mTryGetIDIntervalMS = DEFAULT_TRY_GET_ID_INTERVAL_MS;

    /**
     * Pending callbacks, guarded by locking the map itself; adding the same callback again
     * replaces its TimeArg, so it keeps only the latest deadline.
     */
    public final Map<GetIDCallback, TimeArg> mCallbacks = new HashMap<>();

    public abstract String getIDImpl();

    public String getID() {
        return getIDSafely();
    }

    private synchronized String getIDSafely(){
        if (TextUtils.isEmpty(mID)){
            try {
                // Exceptions from getIDImpl are logged and swallowed here, so callers just see an
                // empty ID and can retry.
                mID = getIDImpl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mID;
    }

    public static final int DEFAULT_TRY_GET_ID_INTERVAL_MS = 500;

    public interface GetIDCallback {

        void onSuccess(String aid);

        void onTimeout(int timeoutSec);

        void onFailed(Exception e);

    }

    /**
     * @param timeoutMs timeout in seconds ( <0: always, 0:at once);
     * @param callback callback
     */
    public boolean getID(GetIDCallback callback, int timeoutMs) {
        // Returns false only for a null callback; every other call returns true, whether the
        // callback got success, timeout or failure, or was queued.
        if (callback == null) {
            return false;
        }
        final long deadline;
        // timeoutMs is in seconds: 3 gives now + 3000 ms, 0 gives now so an unavailable ID times
        // out at once, and a negative value never expires.
        if (timeoutMs >= 0) {
            deadline = System.currentTimeMillis() + (timeoutMs * 1000);
        }else {
            deadline = Long.MAX_VALUE;
        }
        try {
            final String id = getIDSafely();
            if (!TextUtils.isEmpty(id)) {
                callback.onSuccess(id);
            } else {
                if (System.currentTimeMillis() >= deadline) {
                    callback.onTimeout(timeoutMs);
                } else {
                    scheduleTaskForGetID(callback, timeoutMs, deadline);
                }
            }
        } catch (Exception e) {
            // getIDImpl exceptions never reach this handler because getIDSafely swallows them; it
            // reports what is thrown while notifying or queueing.
            callback.onFailed(e);
        }
        return true;
    }

    private void scheduleTaskForGetID(GetIDCallback callback, int timeoutMs, long deadline) {
        synchronized (mCallbacks) {
            // Posting only when the map was empty keeps a single polling chain alive; later
            // callbacks join it instead of starting another.
            if (mCallbacks.isEmpty()) {
                ThreadUtils.postDelayed(mTryGetIDIntervalMS, mTryGetIDRunnable);
            }
            final TimeArg arg = new TimeArg(timeoutMs, deadline);
            mCallbacks.put(callback, arg);
        }
    }

    public void setTryGetIDIntervalMS(int intervalMS){
        mTryGetIDIntervalMS = intervalMS;
    }

    public Runnable mTryGetIDRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                final String id = getIDSafely();
                if (!TextUtils.isEmpty(id)) {
                    synchronized (mCallbacks) {
                        for (GetIDCallback callback : mCallbacks.keySet()) {
                            callback.onSuccess(id);
                        }
                        mCallbacks.clear();
                    }
                } else {
                    synchronized (mCallbacks) {
                        final Iterator<Map.Entry<GetIDCallback, TimeArg>> iterator = mCallbacks.entrySet().iterator();
                        while (iterator.hasNext()) {
                            final Map.Entry<GetIDCallback, TimeArg> entry = iterator.next();
                            final GetIDCallback callback = entry.getKey();
                            final TimeArg arg = entry.getValue();
                            // Strict comparison: an entry expires only once the clock has passed
                            // its deadline, unlike the >= check in getID.
                            if (System.currentTimeMillis() > arg.deadline) {
                                callback.onTimeout(arg.timeoutSec);
                                iterator.remove();
                            }
                        }
                        // Reposts only while callbacks remain, so the chain ends once the map
                        // drains and the next scheduleTaskForGetID starts a new one.
                        if (!mCallbacks.isEmpty()) {
                            ThreadUtils.postDelayed(mTryGetIDIntervalMS, this);
                        }
                    }
                }
            } catch (Exception e) {
                // One exception while polling fails and drops every waiting callback, not only the
                // one involved.
                synchronized (mCallbacks) {
                    for (GetIDCallback callback : mCallbacks.keySet()) {
                        callback.onFailed(e);
                    }
                    mCallbacks.clear();
                }
            }
        }
    };

    public final class TimeArg {
        public int timeoutSec;
        public long deadline;

        public TimeArg(int timeoutSec, long deadline) {
            this.timeoutSec = timeoutSec;
            this.deadline = deadline;
        }
    }
}
