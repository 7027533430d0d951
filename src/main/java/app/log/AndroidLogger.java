/*
 * Sends formatted log lines to Android logcat and, once init() has created a FileLogWriter, also
 * queues each line for file output. Messages are formatted printf-style through one shared
 * StringBuilder and Formatter guarded by a lock. If formatting throws, the raw template joined
 * with its arguments is used instead.
 */
package app.log;

import android.util.Log;

import java.util.Formatter;
import java.util.Locale;

public class AndroidLogger extends BaseLogger {
    public FileLogWriter w;

    public AndroidLogger(String tag) {
        super(tag);
    }

    @Override
    public void init() {
        super.init();

        // Until this runs, w stays null, so error, warn and debug reach only logcat;
        // BaseLogger.setLevel calls init when the config sets localLogcat to true.
        w = new FileLogWriter();
    }

    @Override
    public void error(String format, Object... args) {
        String msg = format(16, format, args);
        Log.e(tag, msg);
        if (w != null) {
            w.append(msg);
        }
    }

    @Override
    public void warn(String format, Object... args) {
        String msg = format(8, format, args);
        Log.w(tag, msg);
        if (w != null) {
            w.append(msg);
        }
    }

    @Override
    public void debug(String format, Object... args) {
        String msg = format(2, format, args);
        Log.d(tag, msg);
        if (w != null) {
            w.append(msg);
        }
    }

    public StringBuilder builder;
    public Formatter f;
    public final Object lock = new Object();
    public String format(int level, String message, Object... formatArgs) {

        synchronized (lock) {
            if (builder == null) {
                builder = new StringBuilder(250);
            } else {
                // Clearing on reuse drops text left by the previous call, including partial output
                // from a format that threw.
                builder.setLength(0);
            }

            if (f == null) {
                f = new Formatter(builder, Locale.getDefault());
            }

            try {
                f.format(message, formatArgs);
            } catch (Throwable e) {
                return joinArgs(message, formatArgs);
            }

            // substring copies the text, so the returned string is unaffected when the shared
            // builder is reset. As a fallback example, joinArgs("id %d", ["x"]) gives "id %d;x".
            return builder.substring(0);
        }
    }

    public final String joinArgs(String template, Object[] args) {
        StringBuilder builder = new StringBuilder(template);
        for (Object arg : args) {
            builder.append(';').append(arg);
        }
        return builder.toString();
    }
}
