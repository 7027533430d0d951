/*
 * Runs the stall check on its own HandlerThread, which is started in the constructor, so the dump
 * is made from outside the main thread it inspects. Each start() posts one delayed dump, and end()
 * removes every dump still pending.
 */
package com.gallafen.mall.goodslist.stat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.gallafen.commonlibrary.log.LogUtil;

/**
 * Logs the main thread's stack trace if end() is not called within one second after start().
 */
public class ApmCheckTask {
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder stackBuilder = new StringBuilder();
            stackBuilder.append("检测到卡顿"+"\n");
            // The stack is read at the moment the delay expires, which shows where the main thread
            // is at that point.
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            for (StackTraceElement elements : stackTrace) {
                stackBuilder.append(elements+"\n");
            }
            LogUtil.e("ApmCheckTask",stackBuilder.toString());
        }
    };

    public ApmCheckTask() {
        mHandlerThread = new HandlerThread("卡顿检测");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void start() {
        mHandler.postDelayed(mRunnable, 1000);
    }

    public void end() {
        // This has no effect once the dump has already run.
        mHandler.removeCallbacks(mRunnable);
    }
}
