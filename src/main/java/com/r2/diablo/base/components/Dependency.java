package com.r2.diablo.base.components;

/**
 * A type a component needs from the container before it can be created.
 */
public final class Dependency {

    private final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = Preconditions.checkNotNull(type, "Null dependency type.");
    }

    public static Dependency required(Class<?> type) {
        return new Dependency(type);
    }

    public Class<?> getType() {
        return type;
    }
}
