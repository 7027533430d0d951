/*
 * AsyncTask base that passes a result to onResult only while the owning activity is alive;
 * subclasses supply doInBackground and onResult.
 */
package com.taobao.android.task;

import android.os.AsyncTask;

import com.taobao.android.compat.ActionBarActivityCompat;
import com.taobao.android.compat.ActivityCompatJellyBean;

public abstract class SafeAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    public static final void init() {
    }

    public final ActionBarActivityCompat mActivity;

    public static void execute(Runnable runnable){
        Coordinator.getDefaultAsyncTaskExecutor().execute(runnable);
    }

    public SafeAsyncTask(ActionBarActivityCompat activity) {
        mActivity = activity;
    }

    public abstract void onResult(Result result);

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onPostExecute(Result result) {
        // The result is dropped if the activity is finishing or destroyed; the cast requires it to
        // also be an ActivityCompatJellyBean.
        if (!mActivity.isFinishing() && !((ActivityCompatJellyBean) mActivity).isDestroyed()) {
            onResult(result);
        }
    }
}
