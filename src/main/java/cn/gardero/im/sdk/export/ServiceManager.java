/*
 * Keeps one user's services by class, either as ready instances or as LazyInstance factories that
 * getService turns into instances on first request. Lookups read instanceMap without a lock first;
 * writes and lazy creation lock instanceMap and then lazyInstanceMap, in that order.
 */
package cn.gardero.im.sdk.export;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 用户相关的具体服务管理
 */

public class ServiceManager {

    /**
     * Maps a class to its built instance; getService checks this map before the lazy one.
     */
    public final ConcurrentHashMap<Class<?>, Object> instanceMap = new ConcurrentHashMap<>();
    /**
     * Maps a class to a pending factory; a factory is removed once it has been called.
     */
    public final ConcurrentHashMap<Class<?>, LazyInstance<?>> lazyInstanceMap = new ConcurrentHashMap<>();

    /**
     * 初始化一个类型
     *
     * @param cls
     * @param instance
     * @param <T>
     * @return
     */
    public <T> T addService(Class<T> cls, T instance) {
        if (cls == null || instance == null) {
            throw new NullPointerException();
        }
        synchronized (this.instanceMap) {
            // Replaces any existing instance and returns the previous one, or null if there was
            // none.
            return cls.cast(this.instanceMap.put(cls, instance));
        }
    }

    /**
     * 初始化一个类型的懒加载
     *
     * @param cls
     * @param instance
     * @param <T>
     * @return
     */
    public <T> LazyInstance<T> addServiceLazy(Class<T> cls, LazyInstance<T> instance) {
        if (cls == null || instance == null) {
            throw new NullPointerException();
        }
        synchronized (this.lazyInstanceMap) {
            // Replaces an earlier factory for the class and returns it; an instance already in
            // instanceMap still wins in getService.
            return (LazyInstance<T>) this.lazyInstanceMap.put(cls, instance);
        }
    }

    /**
     * 增加一个服务，多次调用无法覆盖已经有的实例
     *
     * @param cls
     * @param instance
     * @param <T>
     * @return
     */
    public <T> T addServiceOnce(Class<T> cls, T instance) {
        if (cls == null || instance == null) {
            throw new NullPointerException();
        }
        synchronized (this.instanceMap) {
            // First registration wins: a later call keeps the stored instance and returns it
            // instead of the argument.
            if (!this.instanceMap.containsKey(cls)) {
                this.instanceMap.put(cls, instance);
                return instance;
            }
            return cls.cast(this.instanceMap.get(cls));
        }
    }

    /**
     * Clears both maps without taking either lock.
     */
    public void clean() {
        this.lazyInstanceMap.clear();
        this.instanceMap.clear();
    }

    /**
     * 没有返回空指针
     *
     * @param cls
     * @param <T>
     * @return
     */
    public @Nullable
    <T>
    T getService(Class<T> cls) {
        if (cls == null) {
            throw new NullPointerException();
        }

        T instance = cls.cast(this.instanceMap.get(cls));
        if (instance != null) {
            return instance;
        }

        synchronized (this.instanceMap) {
            instance = cls.cast(this.instanceMap.get(cls));
            if (instance != null) {
                return instance;
            }
            synchronized (this.lazyInstanceMap) {
                if (this.lazyInstanceMap.containsKey(cls)) {
                    // The factory runs while both locks are held and is dropped even if it returns
                    // null, so a later lookup for that class returns null.
                    instance = (T) this.lazyInstanceMap.get(cls).onInstance();
                    this.lazyInstanceMap.remove(cls);
                    if (instance != null) {
                        this.instanceMap.put(cls, instance);
                    }
                }
                return instance;
            }
        }
    }

    public <T> void removeService(Class<T> cls) {
        synchronized (this.instanceMap) {
            this.instanceMap.remove(cls);
            synchronized (this.lazyInstanceMap) {
                this.lazyInstanceMap.remove(cls);
            }
        }
    }
}
