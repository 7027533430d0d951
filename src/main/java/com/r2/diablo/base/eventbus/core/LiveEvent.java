package com.r2.diablo.base.eventbus.core;

/**
 * An event type whose class name is its channel on the bus
 * (DiablobaseEventBus.getLiveDataObservable(Class)).
 */
public interface LiveEvent {
}
