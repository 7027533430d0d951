/* Stand-in for the maker's app update SDK (not served; a plain stand-in): how the running check was
 * started (2: asked for by the user). With no update service here, checks only run in the background (0). */
package com.taobao.update.util;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    public static int getUpdateType() {
        return 0;
    }
}
