/*
 * Formats log messages and writes them to the Android system log under the logger's tag. Each
 * level method formats its message, sends it to the matching Log call, and then passes the same
 * text to a LocalLogger if one exists. The local copy exists only after enableLocalLogcat has run.
 * Every format call shares one buffer and Formatter under a lock, and falls back to plain
 * concatenation when formatting throws.
 */
package cn.gardero.im.common.log;

import android.util.Log;

import java.util.Formatter;
import java.util.Locale;

public class DefaultLogger extends Logger {

    public static final int COMMON_TOTAL_LENGTH = 250;
    /**
     * Guards mSB and mFormatter, which every format call reuses.
     */
    public final Object FORMAT_LOCK = new Object();

    public Formatter mFormatter;
    public StringBuilder mSB;

    public LocalLogger mLocalLogger;

    public DefaultLogger(String tag) {
        super(tag);
    }


    @Override
    public void enableLocalLogcat() {
        super.enableLocalLogcat();
        // Until this runs, mLocalLogger is null and messages reach only the system log.
        mLocalLogger = new LocalLogger();
    }

    @Override
    public void v(String message, Object... paramVarArgs) {
        message = format(1, message, paramVarArgs);
        Log.v(tag, message);
        LocalLogger localLogger = mLocalLogger;
        if (localLogger != null) {
            localLogger.log(message);
        }
    }

    @Override
    public void d(String message, Object... paramVarArgs) {
        message = format(2, message, paramVarArgs);
        Log.d(tag, message);
        LocalLogger localLogger = mLocalLogger;
        if (localLogger != null) {
            localLogger.log(message);
        }
    }

    @Override
    public void i(String message, Object... paramVarArgs) {
        message = format(4, message, paramVarArgs);
        Log.i(tag, message);
        LocalLogger localLogger = mLocalLogger;
        if (localLogger != null) {
            localLogger.log(message);
        }
    }

    @Override
    public void w(String message, Object... paramVarArgs) {
        message = format(8, message, paramVarArgs);
        Log.w(tag, message);
        LocalLogger localLogger = mLocalLogger;
        if (localLogger != null) {
            localLogger.log(message);
        }
    }

    @Override
    public void e(String message, Object... paramVarArgs) {
        message = format(16, message, paramVarArgs);
        Log.e(tag, message);
        LocalLogger localLogger = mLocalLogger;
        if (localLogger != null) {
            localLogger.log(message);
        }
    }

    public String format(int logLevel, String format, Object... paramVarArgs) {
        synchronized (FORMAT_LOCK) {
            if (mSB == null) {
                mSB = new StringBuilder(COMMON_TOTAL_LENGTH);
            } else {
                // The Formatter appends into this same builder, so without clearing it the
                // previous message would prefix the new one.
                mSB.setLength(0);
            }
            if (mFormatter == null) {
                // Bound to mSB once, with the default locale read on the first call only.
                mFormatter = new Formatter(mSB, Locale.getDefault());
            }
            try {
                mFormatter.format(format, paramVarArgs);
                // Copies the text out so the next call's reuse of the buffer cannot change the
                // returned string.
                return mSB.substring(0);
            } catch (Throwable e) {
                return simpleFormat(format, paramVarArgs);
            }
        }
    }

    /**
     * Joins the raw format and each argument with ';', e.g. "x=%d" with {5, null} gives
     * "x=%d;5;null".
     */
    private String simpleFormat(String fmt, Object[] src) {
        StringBuilder sb = new StringBuilder(fmt);
        for (Object o : src) {
            sb.append(';');
            sb.append(o);
        }
        return sb.toString();
    }
}
