/*
 * Describes one provided type as an immutable value. Builder collects the dependencies, the
 * required factory and the eager flag, and build copies them into a Component. of wraps an
 * instance that already exists in a factory that returns it on every call; DiablobaseApp registers
 * its Context, options and event bus this way.
 */
package com.r2.diablo.base.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A type a module provides: its dependencies, the factory building it and whether the default app
 * builds it at start.
 */
public final class Component<T> {

    private final Class<T> type;
    private final List<Dependency> dependencies;
    private final ComponentFactory<T> factory;
    private final boolean eagerInDefaultApp;

    private Component(Class<T> type, List<Dependency> dependencies, ComponentFactory<T> factory,
        boolean eagerInDefaultApp) {
        this.type = type;
        // The list is wrapped as unmodifiable, and build passes in a fresh copy, so later add
        // calls on the builder never reach a built component.
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
        this.eagerInDefaultApp = eagerInDefaultApp;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    /**
     * A component whose instance already exists.
     */
    public static <T> Component<T> of(final T value, Class<T> type) {
        // Has no dependencies and is not eager; the container argument is ignored, so every create
        // call returns the same value.
        return builder(type).factory(new ComponentFactory<T>() {
            @Override
            public T create(ComponentContainer container) {
                return value;
            }
        }).build();
    }

    public Class<T> getType() {
        return type;
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public boolean isEagerInDefaultApp() {
        return eagerInDefaultApp;
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;
        private boolean eagerInDefaultApp;

        private Builder(Class<T> type) {
            this.type = Preconditions.checkNotNull(type, "Null component type.");
        }

        public Builder<T> add(Dependency dependency) {
            Preconditions.checkNotNull(dependency, "Null dependency.");
            // Rejects a dependency on the component's own type by comparing the Class references.
            Preconditions.checkState(dependency.getType() != type,
                "Components are not allowed to depend on themselves.");
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = Preconditions.checkNotNull(factory, "Null factory.");
            return this;
        }

        public Builder<T> eagerInDefaultApp() {
            eagerInDefaultApp = true;
            return this;
        }

        public Component<T> build() {
            // A factory is required; the dependency list may be empty, and eager defaults to
            // false.
            Preconditions.checkState(factory != null, "Missing required property: factory.");
            return new Component<>(type, new ArrayList<>(dependencies), factory, eagerInDefaultApp);
        }
    }
}
