package com.r2.diablo.arch.library.base.environment;

/**
 * The application's context holder: the same {@link EnvironmentSettings}, under the name its
 * callers use.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static EnvironmentSettings getInstance() {
        return EnvironmentSettings.getInstance();
    }
}
