/*
 * Handler bound to the main looper and created on the first call to instance(), so the Runnables
 * posted through it run on the UI thread.
 */
package cn.gardero.im.common;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public static class HandlerInstanceHolder {
        public static MainLooperHandler instance = new MainLooperHandler(Looper.getMainLooper());
    }

    public static MainLooperHandler instance() {
        return HandlerInstanceHolder.instance;
    }
}
