package com.r2.diablo.arch.library.base.log;

/**
 * Gets a copy of each line LogProxy writes, with its level letter.
 */
public interface LCallback {

    void log(String level, String message);
}
