package com.r2.diablo.base.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The container of one DiablobaseApp: it collects the components of the registrars, checks that
 * every required dependency is provided, and creates each component once, on first request or at
 * start for the eager ones. When two components give the same type, the first one registered is
 * used; the others are still created if eager.
 */
public final class ComponentRuntime implements ComponentContainer {

    private final List<Component<?>> components = new ArrayList<>();
    private final Map<Class<?>, Component<?>> byType = new LinkedHashMap<>();
    private final Map<Component<?>, Object> instances = new HashMap<>();
    private final Set<Component<?>> creating = new HashSet<>();

    public ComponentRuntime(List<ComponentRegistrar> registrars, Component<?>... additional) {
        for (Component<?> component : additional) {
            register(component);
        }
        for (ComponentRegistrar registrar : registrars) {
            for (Component<?> component : registrar.getComponents()) {
                register(component);
            }
        }
        for (Component<?> component : components) {
            for (Dependency dependency : component.getDependencies()) {
                if (!byType.containsKey(dependency.getType())) {
                    throw new IllegalStateException("Unsatisfied dependency for component "
                        + component.getType().getName() + ": " + dependency.getType().getName());
                }
            }
        }
    }

    private void register(Component<?> component) {
        components.add(component);
        if (!byType.containsKey(component.getType())) {
            byType.put(component.getType(), component);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Component<?> component = byType.get(type);
        if (component == null) {
            return null;
        }
        return (T) instanceOf(component);
    }

    private synchronized Object instanceOf(Component<?> component) {
        if (instances.containsKey(component)) {
            return instances.get(component);
        }
        if (!creating.add(component)) {
            throw new IllegalStateException("Dependency cycle at " + component.getType().getName());
        }
        try {
            Object instance = component.getFactory().create(this);
            instances.put(component, instance);
            return instance;
        } finally {
            creating.remove(component);
        }
    }

    /**
     * Creates the components marked eagerInDefaultApp; only the default app does.
     */
    public void initializeEagerComponents(boolean isDefaultApp) {
        if (!isDefaultApp) {
            return;
        }
        for (Component<?> component : new ArrayList<>(components)) {
            if (component.isEagerInDefaultApp()) {
                instanceOf(component);
            }
        }
    }
}
