/*
 * Asynchronous callback with a value path and an error path carrying a code, a message and extra
 * arguments.
 */
package cn.selberix.ieu.member.core.export.callback;

import androidx.annotation.Keep;

/**
 * 异步返回结果回调
 */
@Keep
public interface IDataCallback<T> {

    void onData(T result);

    void onError(String errorCode, String errorMessage, Object... args);

}
