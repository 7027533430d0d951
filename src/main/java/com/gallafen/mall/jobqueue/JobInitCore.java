/*
 * A job-queue job whose add and run steps only write debug logs, with the constructor's priority
 * passed straight into its Params. Cancel does nothing, and a throw from onRun leads to a retry
 * with exponential backoff.
 */
package com.gallafen.mall.jobqueue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.gallafen.commonlibrary.log.LogUtil;

public class JobInitCore extends Job {

    public JobInitCore(int priority) {
        super(new Params(priority));
    }

    @Override
    public void onAdded() {
        LogUtil.d("JobInitCore", "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        LogUtil.d("JobInitCore", "onRun");
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // The delay doubles from a 1000 ms base as runCount rises, e.g. run 3 waits 4000 ms;
        // maxRunCount is not read here.
        return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    }
}
