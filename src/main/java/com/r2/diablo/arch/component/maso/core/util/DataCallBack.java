package com.r2.diablo.arch.component.maso.core.util;

/** The answer of a data request: its data, or the failure's code and message. */
public interface DataCallBack<T> {
    void onCompleted(T data);

    void onFailed(int code, String msg);
}
