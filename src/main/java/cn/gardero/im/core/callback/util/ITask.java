/*
 * A unit of work that takes a parameter and reports its result to a callback.
 */
package cn.gardero.im.core.callback.util;

import cn.gardero.im.core.callback.IDataCallback;

public interface ITask<P, R> {
    void execute(P p, IDataCallback<R> callback);
}
