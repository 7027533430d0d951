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
}
