package com.r2.diablo.base.components;

/**
 * Gives component factories the instances of other components.
 */
public interface ComponentContainer {

    /**
     * The instance of the component registered for the type, created on first request; null when
     * none is registered.
     */
    <T> T get(Class<T> type);
}
