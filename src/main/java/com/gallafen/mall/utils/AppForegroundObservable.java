/*
 * Detects when the whole app moves between foreground and background by watching activity pause
 * and resume through one lifecycle callback, and reports each change to a single registered
 * observer. The first observe call registers the callback with the application. A pause posts a
 * "background" message (what 0) with a 500 ms delay. A resume inside that window cancels the
 * message, so a quick switch between activities reports nothing. A resume with no pending message
 * posts a "foreground" message (what 1). The handler processes both messages, sets isBackground
 * and notifies the observer.
 */
package com.gallafen.mall.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;

/**
 * @Description 应用前后台监听类
 */
public final class AppForegroundObservable implements Application.ActivityLifecycleCallbacks {

    /**
     * 标识是否进入后台
     */
    private boolean isBackground;
    /**
     * 是否初始化完成
     */
    private boolean hasInit;
    /**
     * Only one observer is kept; a later observe call with a non-null listener replaces the
     * earlier one.
     */
    private AppBackgroundObserver mListener;

    /**
     * 实现单例
     */
    public final static AppForegroundObservable INSTANCE = new AppForegroundObservable();

    private AppForegroundObservable() {
    }

    /**
     * 设置监听者
     */
    public void observe(AppBackgroundObserver listener) {
        // hasInit stops the callback from being registered twice, which would double every pause
        // and resume and therefore every event.
        if (!hasInit) {
            JymApplication.getInstance().registerActivityLifecycleCallbacks(this);
            hasInit = true;
        }

        // A null listener leaves the current observer in place, so passing null cannot clear it.
        if (listener != null) {
            mListener = null;
            mListener = listener;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 此处延时双重验证,若handle已有暂停消息,则取消, 若无,则进入前台
        if (handler.hasMessages(0)) {
            // A background message is still pending, so this resume is part of an activity switch
            // and neither event fires.
            handler.removeMessages(0);
        } else {
            // No pause is pending, so the app was already reported as in the background, or this
            // is the first resume; announce the foreground.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 进入后台
        handler.removeMessages(0);
        // Removing first keeps at most one pending message and restarts the 500 ms window.
        // Example: A pauses at t=0 and B resumes at t=200, so nothing is reported; with no resume
        // by t=500, background fires.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The handler is bound to the Looper of the thread that initialises INSTANCE. Returning true
     * marks each message as handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(mListener != null) {
                        mListener.onAppBackground();
                    }
                    isBackground = true;
                    LogUtil.d("jym", "app in the background");
                    break;

                case 1:
                    if(mListener != null) {
                        mListener.onAppForeground();
                    }
                    isBackground = false;
                    LogUtil.d("jym", "app in the foreground");
                    break;
            }
            return true;
        }
    });

    /**
     * 前后台监听类
     */
    public interface AppBackgroundObserver {
        /**
         * 当应用暂停(应用内所有 activity的和都会暂停,或者 进入其他应用)
         */
        public void onAppBackground();
        /**
         * 当应用从后台 进入应用,则调用
         */
        public void onAppForeground();
    }
}
