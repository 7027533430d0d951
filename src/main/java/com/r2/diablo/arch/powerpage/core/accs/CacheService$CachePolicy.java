/*
 * Two cache policies: keep ALL entries or apply DEDUPLICATION.
 */
package com.r2.diablo.arch.powerpage.core.accs;

/**
 * 数据缓存策略
 *
 */
public enum CacheService$CachePolicy {

    ALL,

    DEDUPLICATION
}
