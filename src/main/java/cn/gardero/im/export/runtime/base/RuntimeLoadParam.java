/*
 * Load request that passes next, size and an optional cursor up to LoadParam and carries an
 * optional result callback. The shorter constructors chain to the four-argument one, leaving the
 * cursor and callback null.
 */
package cn.gardero.im.export.runtime.base;

import cn.gardero.im.core.strategy.LoadParam;

public class RuntimeLoadParam<T> extends LoadParam<T> {

    /**
     * Final and possibly null; set only through the constructors.
     */
    public final RuntimeProvider.ILoadResultCallback<T> callback;

    public RuntimeLoadParam(int next, int size) {
        this(next, size, (RuntimeProvider.ILoadResultCallback<T>) null);
    }

    public RuntimeLoadParam(int next, int size, T cursor, RuntimeProvider.ILoadResultCallback<T> callback) {
        super(next, size, cursor);
        this.callback = callback;
    }

    public RuntimeLoadParam(int next, int size, RuntimeProvider.ILoadResultCallback<T> callback) {
        this(next, size, null, callback);
    }
}
