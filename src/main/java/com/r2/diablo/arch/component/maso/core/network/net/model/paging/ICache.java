/*
 * Declares a contract to find, store and remove cached data keyed by a TaskParams. Its nested
 * Cache type pairs a value with an expired flag, so a caller can tell stale data from fresh.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

/**
 * 缓存服务
 */
public interface ICache {

    <T> Cache<T> findCacheData(TaskParams taskParams, Class tClass);
    void addCacheData(TaskParams taskParams, Object value);
    void removeCache(TaskParams taskParams);

    class Cache<T>{

        public T t;
        public boolean expired;

        /**
         * The no-argument constructor leaves t null and expired false.
         */
        public Cache() {
        }

        public Cache(T value, boolean expired) {
            this.t = value;
            this.expired = expired;
        }

        public boolean expired() {
            return expired;
        }

        public T getT() {
            return t;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public void setT(T value) {
            this.t = value;
        }
    }

}
