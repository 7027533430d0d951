package com.r2.diablo.base.eventbus.core;

/**
 * Bus-wide settings handle returned by DiablobaseEventBus.config(); the app sets none.
 */
public final class Config {

    Config() {
    }
}
