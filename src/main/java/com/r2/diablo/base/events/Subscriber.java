package com.r2.diablo.base.events;

/**
 * Registers handlers for the events published on the app's EventBus.
 */
public interface Subscriber {

    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
