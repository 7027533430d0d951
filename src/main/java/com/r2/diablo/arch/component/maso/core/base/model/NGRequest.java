package com.r2.diablo.arch.component.maso.core.base.model;

/** A gateway request: its data, and the page asked for when the api pages. */
public class NGRequest<T> {
    public T data;
    public NGPagination page;
}
