/*
 * Keeps one cached instance guarded by an atomic flag. An acquire that wins the compareAndSet gets
 * the shared object, created lazily by createNewObj; any acquire made while the flag is set gets a
 * fresh, uncached object. release clears the flag only when handed the cached instance itself.
 */
package cn.gardero.im.export.runtime.pool;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Recyclable<T> implements Pool<T> {
    public T mObj;
    public final AtomicBoolean mLock = new AtomicBoolean(false);

    private T getFromCache(boolean cached) {
        if (cached) {
            if (mObj == null) {
                mObj = createNewObj();
            }
            return mObj;
        } else {
            return createNewObj();
        }
    }

    public abstract T createNewObj();

    @Override
    public T acquire() {
        // The compareAndSet both tests and claims the flag, so at most one holder gets the cached
        // object until it is released.
        return getFromCache(mLock.compareAndSet(false, true));
    }

    @Override
    public boolean release(T o) {
        // Compares by reference, so an equal but distinct object is refused and the flag stays
        // set.
        if (mObj == o) {
            mLock.set(false);
            return true;
        }
        return false;
    }
}
