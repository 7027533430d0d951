package com.r2.diablo.arch.component.maso.core.util.internal;

/** A function of two arguments. */
public interface Fun<T, Y, R> {
    R apply(T t, Y y);
}
