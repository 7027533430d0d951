/*
 * Runs work off the main thread on a shared bounded pool and posts results back to the main
 * thread, with two Runnable bases that keep exceptions from escaping. CrashSafeTask installs an
 * uncaught-exception handler on its thread while runTask runs. That handler reports through
 * handleUncaught, which calls reportCrash, and in the listener variant it also sends a JSON error
 * from buildErrorJson to the listener on the main thread, using postToMain and a SafeTask.
 * SafeTask routes runTask failures to onError and calls onFinally in a finally block. The static
 * helpers log and swallow their own failures, returning null where they return a value.
 */
package com.mobile.auth.gatewayauth.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.ErrorLogger;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.manager.CrashManager;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils2 {
    /**
     * Core and maximum size both equal the processor count, and the queue holds 10 tasks; once
     * both are full, CallerRunsPolicy runs the task on the submitting thread. Example: with 8
     * processors, 8 tasks run, 10 wait, and the 19th runs on the caller.
     */
    public static ExecutorService executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors(), 0, TimeUnit.SECONDS, new ArrayBlockingQueue(10), new ThreadPoolExecutor.CallerRunsPolicy());
    /**
     * Bound to the main looper when the class loads, so posted tasks run on the main thread
     * whichever thread calls postToMain.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static abstract class CrashSafeTask implements Runnable {
        public Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

        public abstract void runTask();

        /**
         * With this constructor, an uncaught throwable is first recorded by handleUncaught. Then
         * the listener, if there is one, gets onTokenFailed on the main thread; without a listener
         * only the stack trace is logged.
         */
        public CrashSafeTask(final TokenResultListener tokenResultListener) {
            this.uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
                @Override // java.lang.Thread.UncaughtExceptionHandler
                public void uncaughtException(final Thread thread, final Throwable e) {
                    try {
                        ThreadUtils2.handleUncaught(thread, e);
                        ThreadUtils2.postToMain(new SafeTask() {
                            @Override // com.mobile.auth.gatewayauth.utils.ThreadUtils2.SafeTask
                            public void runTask() {
                                try {
                                    if (tokenResultListener != null) {
                                        tokenResultListener.onTokenFailed(ThreadUtils2.buildErrorJson(e));
                                    } else {
                                        LogUtils.logError(ThreadUtils2.getStackTraceString(e));
                                    }
                                } catch (Throwable e2) {
                                    try {
                                        ErrorLogger.log(e2);
                                    } catch (Throwable e3) {
                                        ErrorLogger.log(e3);
                                    }
                                }
                            }

                            @Override // com.mobile.auth.gatewayauth.utils.ThreadUtils2.SafeTask
                            public void onError(Throwable th) {
                            }
                        });
                    } catch (Throwable e2) {
                        try {
                            ErrorLogger.log(e2);
                        } catch (Throwable e3) {
                            ErrorLogger.log(e3);
                        }
                    }
                }
            };
        }

        /**
         * Without a listener, an uncaught throwable is only logged with a fixed prefix and passed
         * to handleUncaught.
         */
        public CrashSafeTask() {
            this.uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
                @Override // java.lang.Thread.UncaughtExceptionHandler
                public void uncaughtException(final Thread thread, final Throwable e) {
                    try {
                        LogUtils.logError("未知异常:" + ThreadUtils2.getStackTraceString(e));
                        ThreadUtils2.handleUncaught(thread, e);
                    } catch (Throwable e2) {
                        try {
                            ErrorLogger.log(e2);
                        } catch (Throwable e3) {
                            ErrorLogger.log(e3);
                        }
                    }
                }
            };
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                Thread.currentThread().setUncaughtExceptionHandler(this.uncaughtExceptionHandler);
                runTask();
                Thread.currentThread().setUncaughtExceptionHandler(null);
            } catch (Throwable e) {
                try {
                    ErrorLogger.log(e);
                } catch (Throwable e2) {
                    ErrorLogger.log(e2);
                }
            }
        }
    }

    /**
     * Builds the failure payload: the code depends on TimeUtils.useNewErrorCodes, and the message
     * is the fixed prefix plus the full stack trace; returns null if building fails.
     */
    public static String buildErrorJson(Throwable th) {
        try {
            TokenRet tokenRet = new TokenRet();
            tokenRet.setCode(TimeUtils.useNewErrorCodes ? "600010" : "-10008");
            tokenRet.setMsg("未知异常:" + getStackTraceString(th));
            return tokenRet.toJsonString();
        } catch (Throwable th2) {
            try {
                ErrorLogger.log(th2);
                return null;
            } catch (Throwable th3) {
                ErrorLogger.log(th3);
                return null;
            }
        }
    }

    /**
     * executor.submit wraps the runnable in a Future, so a throwable from it is held in the
     * returned Future rather than reaching a thread handler; returns null if submit itself throws.
     */
    public static Future<?> submitTask(Runnable runnable) {
        try {
            return executor.submit(runnable);
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
                return null;
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
                return null;
            }
        }
    }

    public static void postToMain(SafeTask safeTask) {
        try {
            mainHandler.post(safeTask);
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
            }
        }
    }

    public static abstract class SafeTask implements Runnable {
        public abstract void onError(Throwable th);

        public abstract void runTask();

        /**
         * Does nothing by default; subclasses override it to run cleanup after runTask and after
         * any onError.
         */
        public void onFinally() {
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                // onFinally runs whether the task succeeded or failed; anything escaping is logged
                try {
                    runTask();
                } catch (Throwable th) {
                    onError(th);
                } finally {
                    onFinally();
                }
            } catch (Throwable th) {
                try {
                    ErrorLogger.log(th);
                } catch (Throwable th2) {
                    ErrorLogger.log(th2);
                }
            }
        }
    }

    /**
     * Unlike submitTask, this uses execute, so the pool thread calls the task's run directly
     * without a Future wrapper.
     */
    public static void executeTask(CrashSafeTask crashSafeTask) {
        try {
            executor.execute(crashSafeTask);
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
            }
        }
    }

    public static void handleUncaught(final Thread thread, final Throwable th) {
        try {
            reportCrash(thread, th);
        } catch (Throwable th2) {
            try {
                ErrorLogger.log(th2);
            } catch (Throwable th3) {
                ErrorLogger.log(th3);
            }
        }
    }

    /**
     * Prints the stack trace into a string. An Exception during this, including the
     * NullPointerException from a null th, gives the fixed text "ErrorInfoFromException"; any
     * other throwable is logged and gives null.
     */
    public static String getStackTraceString(Throwable th) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            th.printStackTrace(printWriter);
            String str = stringWriter.toString();
            stringWriter.close();
            printWriter.close();
            return str;
        } catch (Exception unused) {
            return "ErrorInfoFromException";
        } catch (Throwable th2) {
            try {
                ErrorLogger.log(th2);
                return null;
            } catch (Throwable th3) {
                ErrorLogger.log(th3);
                return null;
            }
        }
    }

    /**
     * Without an Application nothing is saved and the trace is only logged. Otherwise one random
     * crash ID ties the saved record to the handleCrash call for the same throwable.
     */
    public static void reportCrash(Thread thread, Throwable th) {
        try {
            Application application = ReflectionUtils.getApplication();
            if (application != null) {
                CrashManager crashManager = CrashManager.getInstance(application);
                String crashId = UUID.randomUUID().toString();
                crashManager.saveCrashRecord(thread.getName(), Log.getStackTraceString(th), crashId, true, "java");
                crashManager.handleCrash(thread, th, crashId);
            } else {
                LogUtils.logError(Log.getStackTraceString(th));
            }
        } catch (Throwable th2) {
            try {
                ErrorLogger.log(th2);
            } catch (Throwable th3) {
                ErrorLogger.log(th3);
            }
        }
    }
}
