package cn.gardero.im.common.log;

/**
 * A logger bound to one tag. The level methods take a format string and its arguments.
 */
public abstract class Logger {

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Subclasses also keep their lines in memory once this is called.
     */
    public void enableLocalLogcat() {
    }

    public abstract void v(String message, Object... paramVarArgs);

    public abstract void d(String message, Object... paramVarArgs);

    public abstract void i(String message, Object... paramVarArgs);

    public abstract void w(String message, Object... paramVarArgs);

    public abstract void e(String message, Object... paramVarArgs);
}
