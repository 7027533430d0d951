/*
 * Contract for handing out objects with acquire and taking them back with release, whose boolean
 * reports whether the object was accepted.
 */
package cn.gardero.im.export.runtime.pool;

public interface Pool<T> {
    T acquire();
    boolean release(T obj);
}
