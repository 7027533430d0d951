package com.r2.diablo.live.base.lib.event;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room's event bus: a post of a topic reaches, on the posting thread, every registered
 * observer whose {@link EventObserver#observeEvents()} names that topic.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final CopyOnWriteArrayList<EventObserver> mObservers = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(EventObserver observer) {
        if (observer != null) {
            mObservers.addIfAbsent(observer);
        }
    }

    public void unregister(EventObserver observer) {
        mObservers.remove(observer);
    }

    public void post(String event) {
        post(event, null);
    }

    public void post(String event, Object data) {
        for (EventObserver observer : mObservers) {
            String[] events = observer.observeEvents();
            if (events != null && Arrays.asList(events).contains(event)) {
                observer.onEvent(event, data);
            }
        }
    }

    /** A value listener of a bus instance used as a group's shared state (the landscape controller's). */
    public interface Listener {
        String[] observedKeys();

        void onValueChanged(String keyName, Object value);
    }

    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /** Posts the new value of {@code key} to its observers and to the listeners that observe it. */
    public void dispatch(String key, Object value) {
        post(key, value);
        for (Listener listener : mListeners) {
            String[] keys = listener.observedKeys();
            if (keys != null && Arrays.asList(keys).contains(key)) {
                listener.onValueChanged(key, value);
            }
        }
    }

    /** Drops every observer and listener. */
    public void clear() {
        mObservers.clear();
        mListeners.clear();
    }
}
