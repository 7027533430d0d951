/*
 * Reads a cached object off the calling thread by running MyCacheUtil.getBeanFromCache as a job on
 * the application's shared job queue.
 */
package com.gallafen.mall.common.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.gallafen.mall.JymApplication;

public class CacheHandler {

    public static <T> void getCacheAsync(final String key, final Class<T> beanClass, final boolean regretExpiredTime, final ICacheCallback<T> callback) {
        // Params(1000) sets the job's priority. The callback runs on a job-queue worker thread,
        // not on the caller's thread.
        Job jobAsync = new Job(new Params(1000)) {
            @Override
            public void onRun() throws Throwable {
                callback.onResult(MyCacheUtil.getBeanFromCache(key, beanClass, regretExpiredTime));
            }

            @Override
            protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
                // A throwing run is retried after an exponentially growing delay that starts at
                // 1000 ms.
                return RetryConstraint.createExponentialBackoff(runCount, 1000);
            }

            @Override
            public void onAdded() {

            }

            @Override
            protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

            }

        };
        // Requires onCreate to have run, since getInstance returns null before then.
        JymApplication.getInstance().getJobQueue().addJobInBackground(jobAsync);
    }

}
