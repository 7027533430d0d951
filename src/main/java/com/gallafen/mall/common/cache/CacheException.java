package com.gallafen.mall.common.cache;

/** A cache entry that could not be read or written. */
public class CacheException extends Exception {
    public CacheException(Throwable cause) {
        super(cause);
    }
}
