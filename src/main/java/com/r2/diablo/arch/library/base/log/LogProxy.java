/*
 * Wraps another ILog and forwards every call to it unchanged. When the static callback is set,
 * each message is first also handed to that callback with a one-letter level tag: "D", "I", "W" or
 * "E". Only the callback gets formatted text. The wrapped log receives the raw message and args
 * and does its own formatting.
 */
package com.r2.diablo.arch.library.base.log;

import android.util.Log;

public class LogProxy implements ILog {

    /**
     * Static, so one callback is shared by every LogProxy instance.
     */
    private static LCallback sCallback;

    private final ILog mRealLog;

    public LogProxy(ILog log) {
        mRealLog = log;
    }

    @Override
    public void d(String message, Object... args) {
        if (sCallback != null) {
            String format = formatMessage(message, args);
            sCallback.log("D", format);
        }
        mRealLog.d(message, args);
    }

    @Override
    public void i(String message, Object... args) {
        if (sCallback != null) {
            String format = formatMessage(message, args);
            sCallback.log("I", format);
        }
        mRealLog.i(message, args);
    }

    @Override
    public void w(Throwable t) {
        if (sCallback != null) {
            // For Throwable overloads the callback gets the full stack trace text rather than a
            // message.
            String stackTraceString = Log.getStackTraceString(t);
            sCallback.log("W", stackTraceString);
        }
        mRealLog.w(t);
    }

    @Override
    public void w(String message, Object... args) {
        if (sCallback != null) {
            String format = formatMessage(message, args);
            sCallback.log("W", format);
        }
        mRealLog.w(message, args);
    }

    @Override
    public void e(Throwable t) {
        if (sCallback != null) {
            String stackTraceString = Log.getStackTraceString(t);
            sCallback.log("E", stackTraceString);
        }
        mRealLog.e(t);
    }

    @Override
    public void e(String message, Object... args) {
        if (sCallback != null) {
            String format = formatMessage(message, args);
            sCallback.log("E", format);
        }
        mRealLog.e(message, args);
    }

    /**
     * A null message gives "". With no args the message passes through untouched, so "50% done" is
     * not run through String.format. A format failure, such as "%d" with the arg "x", gives ""
     * instead of throwing into the caller's log call.
     */
    private String formatMessage(String message, Object... args) {
        if (message == null) {
            return "";
        }
        if (args != null && args.length > 0) {
            try {
                return String.format(message, args);
            } catch (Exception ignored){
                return "";
            }
        } else {
            return message;
        }
    }
}
