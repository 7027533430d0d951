/*
 * Logging contract with verbose, info, debug, warn and error levels, each taking a tag plus a
 * format and its arguments, with an extra error overload for a Throwable.
 */
package cn.selberix.ieu.member.core.export.dependencies;

/**
 * 日志输出接口
 */
public interface ILogger {
    void v(String tag, String format, Object... args);

    void i(String tag, String format, Object... args);

    void e(String tag, String format, Object... args);

    void e(String tag, String msg, Throwable e);

    void d(String tag, String format, Object... args);

    void w(String tag, String format, Object... args);
}
