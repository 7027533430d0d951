/*
 * Keeps one process-wide list of dispatch event listeners, reached through a lazily created holder
 * singleton. The list is a CopyOnWriteArrayList, so firing an event while another thread adds or
 * removes a listener iterates a stable snapshot instead of throwing. Adding, removing and firing
 * are native.
 */
package anet.channel.strategy.dispatch;

import com.ali.fixHelper;

import java.util.concurrent.CopyOnWriteArrayList;

class DispatchListenerManager {

    private CopyOnWriteArrayList<IDispatchEventListener> listeners = new CopyOnWriteArrayList<IDispatchEventListener>();

    static {
        fixHelper.fixfunc(new int[]{1207, 1208, 1209});
    }

    public static DispatchListenerManager getInstance() {
        return Singleton.instance;
    }


    private DispatchListenerManager() {
    }

    public native void addListener(IDispatchEventListener listener);


    public native void removeListener(IDispatchEventListener listener);


    public native void fireEvent(DispatchEvent event);


    /**
     * The JVM initializes this holder once, on the first getInstance call, so the instance is
     * created lazily and exactly once without locking.
     */
    private static class Singleton {

        static DispatchListenerManager instance = new DispatchListenerManager();
    }
}
