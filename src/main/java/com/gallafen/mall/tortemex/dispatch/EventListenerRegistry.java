/*
 * A single shared registry. The copy-on-write list lets dispatch loop over a snapshot while
 * listeners register or unregister, even from inside onEvent.
 */
package com.gallafen.mall.tortemex.dispatch;

import floatlib.common.core.base.GlobalEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of the game events; each event goes to every listener registered at the time. */
public class EventListenerRegistry {

    private static final EventListenerRegistry INSTANCE = new EventListenerRegistry();

    private final List<GlobalEventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(GlobalEventListener listener) {
        // Null and a listener already present are not added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(GlobalEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on the caller's thread, in order of registration; an exception from one listener ends
     * the loop for the rest.
     */
    public void dispatch(int eventType, String data) {
        for (GlobalEventListener listener : listeners) {
            listener.onEvent(eventType, data);
        }
    }
}
