/*
 * Holds an EventBus event: a non-null payload paired with the Class it is published under.
 */
package com.r2.diablo.base.events;

import com.r2.diablo.base.components.Preconditions;

/**
 * 定义EventBus中事件对象
 */
public class Event<T> {
    public final Class<T> type;
    public final T payload;

    public Event(Class<T> type, T payload) {
        // Neither type nor payload may be null.
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
