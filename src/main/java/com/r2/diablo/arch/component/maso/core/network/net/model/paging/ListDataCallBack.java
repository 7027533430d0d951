package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

/** The result of loading a page of a list: its data with extra values, or a failure. */
public interface ListDataCallBack<T, E> {
    void onCompleted(T data, E extra);

    void onFailed(int code, String message);
}
