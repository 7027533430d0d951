/*
 * A Handler bound to the main looper by default, with a lazily created shared instance.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Main thread handler.
 *
 */
public class MainThreadHandler extends Handler{


    /**
     * Binds to whatever looper is passed, which need not be the main one.
     */
    public MainThreadHandler(Looper looper){
        super(looper);
    }

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public MainThreadHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public static MainThreadHandler getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * This holder class is initialized on the first getInstance call, so the shared handler is
     * created lazily and only once.
     */
    public static class InstanceHolder{
        public static MainThreadHandler instance = new MainThreadHandler(Looper.getMainLooper());
    }
}
