package com.r2.diablo.arch.library.base.util;

/** The failure texts of {@link ExceptionUtils}, under the name its callers use. */
public final class ExceptionUtil extends ExceptionUtils {

    private ExceptionUtil() {
    }
}
