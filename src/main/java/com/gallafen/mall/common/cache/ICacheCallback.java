/*
 * Generic single-method callback that receives a cached result of type T.
 */
package com.gallafen.mall.common.cache;

public interface ICacheCallback<T> {
    void onResult(T result);
}
