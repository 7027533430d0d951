package com.r2.diablo.live.base.lib.event;

/**
 * Receives the live-room events it names in {@link #observeEvents()} once registered with
 * {@link EventBus}.
 */
public interface EventObserver {

    String[] observeEvents();

    void onEvent(String event, Object data);
}
