/*
 * A job-queue job with a fixed priority of 1000 whose add and run steps only write debug logs and
 * whose cancel does nothing. Its priority is twice SplashEndJob's 500, so if both wait in the same
 * queue, this one is picked first.
 */
package com.gallafen.mall.launch.Job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.gallafen.commonlibrary.log.LogUtil;

public class SplashInitJob extends Job{

    public SplashInitJob() {
        super(new Params(1000));
    }

    @Override
    public void onAdded() {
        LogUtil.d("SplashInitJob", "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        LogUtil.d("SplashInitJob", "onRun");
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // The retry delay starts at 1000 ms and doubles with each run.
        return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    }
}
