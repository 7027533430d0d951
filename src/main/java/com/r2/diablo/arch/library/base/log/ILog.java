package com.r2.diablo.arch.library.base.log;

/**
 * A log output, one method per level.
 */
public interface ILog {

    void d(String message, Object... args);

    void i(String message, Object... args);

    void w(Throwable t);

    void w(String message, Object... args);

    void e(Throwable t);

    void e(String message, Object... args);
}
