/*
 * Contract for a container that reports whether it is visible and keeps listeners registered for
 * visibility changes.
 */
package com.r2.diablo.arch.component.hradapter;

public interface VisibilityContainer {
    boolean isContainerVisible();

    void registerOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    void unregisterOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    interface OnVisibilityChangedListener {
    }
}
