package com.r2.diablo.base.config;

/**
 * Published on the app's EventBus when a remote config namespace was updated.
 */
public class ConfigUpdateEvent {

    public final String namespace;

    public ConfigUpdateEvent(String namespace) {
        this.namespace = namespace;
    }
}
