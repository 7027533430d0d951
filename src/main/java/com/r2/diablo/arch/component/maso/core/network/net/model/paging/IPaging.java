package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

/** A paging scheme: the index of the first page and of the page after the current one. */
public interface IPaging<T> {
    T firstPageIndex();

    T nextPageIndex();
}
