package com.r2.diablo.base.components;

/**
 * Creates a component's instance from the container.
 */
public interface ComponentFactory<T> {

    T create(ComponentContainer container);
}
