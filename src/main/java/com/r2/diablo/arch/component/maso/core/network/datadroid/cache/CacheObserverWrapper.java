/*
 * Wraps a cached observable object and lets subclasses define equality through compareWith, which
 * equals calls once the identity and type checks have not decided.
 */
package com.r2.diablo.arch.component.maso.core.network.datadroid.cache;

public abstract class CacheObserverWrapper<T extends GlobalCacheController.CacheObservable> {
    public T mCachedObj;

    public abstract boolean compareWith(CacheObserverWrapper another);

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheObserverWrapper)) {
            return false;
        }
        return compareWith((CacheObserverWrapper) other);
    }
}
