/*
 * A job that reads a cached string through MyCacheUtil.getAsString and hands it to a callback on a
 * job-queue worker thread.
 */
package com.gallafen.mall.common.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.gallafen.mall.JymApplication;

final class CacheStringJob extends Job {
    final String key;
    final boolean removeFile;
    final boolean regretExpiredTime;
    final ICacheCallback<String> callback;

    CacheStringJob(Params params, String mkey, boolean mremoveFile, boolean mregretExpiredTime, ICacheCallback<String> mcallback) {
        super(params);
        key = mkey;
        removeFile = mremoveFile;
        regretExpiredTime = mregretExpiredTime;
        callback = mcallback;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // Uses JymApplication.instance as the context, so the job must only run after the
        // application's onCreate; both flags are passed through unchanged.
        String result = MyCacheUtil.getAsString(JymApplication.instance, key, removeFile, regretExpiredTime);
        callback.onResult(result);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // A throwing read is retried after an exponentially growing delay starting at 1000 ms.
        // Because onCancel is empty, a cancelled job never calls the callback.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
