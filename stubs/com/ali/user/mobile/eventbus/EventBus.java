/* Stand-in for the maker's login SDK (not served): its event bus. Listeners register under an event name; sendEvent hands the event to each listener
 * registered under that name when it is sent (a listener may unregister itself while it is called). */
package com.ali.user.mobile.eventbus;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void registerEventListener(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterEventListener(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendEvent(String name, Map<String, Object> params) {
        List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(name);
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<>(list);
        }
        final Event event = new Event(name, params);
        for (final EventListener listener : targets) {
            if (listener.getThreadModel() == 0 || Looper.myLooper() == Looper.getMainLooper()) {
                listener.onEvent(event);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(event);
                    }
                });
            }
        }
    }
}
