package com.r2.diablo.arch.component.hradapter.model;

/**
 * A list entry together with the view type it is shown with.
 */
public interface TypeItem<T> {
    int getItemType();

    T getEntry();

    /** The entry, as the list pages read it. */
    default T getData() {
        return getEntry();
    }
}
