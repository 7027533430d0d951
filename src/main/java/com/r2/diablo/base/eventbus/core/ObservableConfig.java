package com.r2.diablo.base.eventbus.core;

/**
 * Settings handle of one channel returned by DiablobaseEventBus.config(key); the app sets none.
 */
public final class ObservableConfig {

    ObservableConfig() {
    }
}
