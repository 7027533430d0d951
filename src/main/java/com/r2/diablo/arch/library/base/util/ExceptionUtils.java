package com.r2.diablo.arch.library.base.util;

import android.util.Log;

/** Texts of a failure for logs and statistics; a null failure gives "". */
public class ExceptionUtils {

    protected ExceptionUtils() {
    }

    /** The failure's class and message, e.g. "IOException: timeout". */
    public static String describe(Throwable throwable) {
        return throwable == null ? "" : throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }

    /** The failure's message, or its description when it has none. */
    public static String getMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        return message != null ? message : describe(throwable);
    }

    public static String getErrorMessage(Throwable throwable) {
        return getMessage(throwable);
    }

    public static String message(Throwable throwable) {
        return getMessage(throwable);
    }

    /** The full stack trace with its causes. */
    public static String getStackTraceString(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    public static String getStackTrace(Throwable throwable) {
        return getStackTraceString(throwable);
    }

    public static String toText(Throwable throwable) {
        return getStackTraceString(throwable);
    }
}
