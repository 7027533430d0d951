/*
 * Handlers are kept in lists keyed by the exact event type class, so publish reaches only handlers
 * subscribed to that class, not to its supertypes or subtypes. Subscribing appends in order with
 * no duplicate check, so a handler subscribed twice runs twice.
 */
package com.r2.diablo.base.components;

import com.r2.diablo.base.events.Event;
import com.r2.diablo.base.events.EventHandler;
import com.r2.diablo.base.events.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's in-process event bus (a container component, also given as Subscriber): publish hands
 * an event to every handler subscribed to its type, on the publishing thread.
 */
public final class EventBus implements Subscriber {

    private final Map<Class<?>, List<EventHandler<?>>> handlers = new HashMap<>();

    @Override
    public synchronized <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        List<EventHandler<?>> list = handlers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(type, list);
        }
        list.add(handler);
    }

    @SuppressWarnings("unchecked")
    public <T> void publish(Event<T> event) {
        Preconditions.checkNotNull(event);
        List<EventHandler<?>> list;
        synchronized (this) {
            List<EventHandler<?>> registered = handlers.get(event.getType());
            if (registered == null) {
                return;
            }
            // The copy is taken under the lock and the handlers run outside it, so a handler may
            // subscribe during delivery without disturbing the loop; such a new handler only gets
            // later events.
            list = new ArrayList<>(registered);
        }
        for (EventHandler<?> handler : list) {
            ((EventHandler<T>) handler).handle(event);
        }
    }
}
