/*
 * Keeps one shared list of DownloadListener objects and passes each task status change to all of
 * them, in the order they were added.
 */
package cn.uc.downloadlib.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of every task's status changes.
 */
public class GlobalListenerManager {
    private static final GlobalListenerManager INSTANCE = new GlobalListenerManager();
    /**
     * Copy-on-write lets notifyStateChanged iterate while other threads add or remove listeners.
     * Each pass sees the list as it was when the pass began.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static GlobalListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadListener listener) {
        // Null and already-added listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void notifyStateChanged(long taskId, int status) {
        for (DownloadListener listener : listeners) {
            listener.onStateChanged(taskId, status);
        }
    }
}
