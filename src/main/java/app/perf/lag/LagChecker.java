/*
 * Detects main-thread stalls with a watchdog: startCheck schedules a task one second ahead on a
 * dedicated background looper, and stopCheck cancels it; if stopCheck does not follow within a
 * second, the task logs the main thread's stack as it is at that moment.
 */
package app.perf.lag;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.gallafen.commonlibrary.log.LogUtil;

/**
 * 一个简单的手机卡顿检测程序
 */
public class LagChecker {
    public HandlerThread thread;
    public Handler handler;
    public Runnable checkTask;

    public LagChecker() {
        checkTask = new Runnable() {

            @Override
            public void run() {
                //检测到卡顿
                StringBuilder message = new StringBuilder("检测到卡顿\n");
                //获取主线程的堆栈
                StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                for (StackTraceElement s : stackTrace) {
                    message.append(s + "\n");
                }
                LogUtil.e("ApmCheckTask", message.toString());
            }
        };
        thread = new HandlerThread("卡顿检测");
        // The thread must be started before getLooper so the Handler can bind to its looper.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 停止卡顿的检查
     */
    public void stopCheck() {
        handler.removeCallbacks(checkTask);
    }

    /**
     * 进行卡顿的检查
     */
    public void startCheck() {
        //超过1秒没有清除掉这个任务，就认为发生了卡顿
        handler.postDelayed(checkTask, 1 * 1000);
    }
}
