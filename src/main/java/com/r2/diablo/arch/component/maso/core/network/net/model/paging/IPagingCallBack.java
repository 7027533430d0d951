package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

/** A list loader: loads the first page again, the next one or the one before, each with its callback. */
public interface IPagingCallBack<T, E> {
    void refresh(ListDataCallBack<T, E> callback, boolean showLoading);

    void nextPage(ListDataCallBack<T, E> callback);

    void prePage(ListDataCallBack<T, E> callback);
}
