/* Stand-in for the maker's app update SDK (not served; a plain stand-in): the context the SDK works in
 * (the running application). */
package com.taobao.update.framework;

import android.content.Context;

public final class UpdateEnvironment {
    private UpdateEnvironment() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
