/*
 * A job-queue job with a fixed priority of 500 that tells the splash presenter the splash has
 * ended when the queue runs it. The presenter given to the constructor is held until then. A throw
 * from onRun, including one from the presenter, leads to an exponential-backoff retry that runs
 * onRun again.
 */
package com.gallafen.mall.launch.Job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.splash.SplashPresenter;

public class SplashEndJob extends Job{

    private SplashPresenter mPresenter;
    public SplashEndJob(SplashPresenter presenter) {
        super(new Params(500));
        mPresenter = presenter;
    }

    @Override
    public void onAdded() {
        LogUtil.d("SplashEndJob", "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        LogUtil.d("SplashEndJob", "onRun");
        // If this throws, the retry path below reruns the whole of onRun, so onSplashEnd may be
        // called more than once.
        mPresenter.onSplashEnd();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount,  int maxRunCount) {
        // The delay doubles per run from 1000 ms: run 1 waits 1000 ms, run 2 waits 2000 ms and run
        // 3 waits 4000 ms.
        return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    }
}
