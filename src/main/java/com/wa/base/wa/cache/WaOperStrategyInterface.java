package com.wa.base.wa.cache;

import java.util.HashMap;

/**
 * Tells the cache how the head and body fields of an item are combined (per key, an operation
 * code), filled in by the item.
 */
public interface WaOperStrategyInterface {
    void initHeadOperationsStrategy(HashMap<String, Integer> strategy);

    void initBodyOperationsStrategy(HashMap<String, Integer> strategy);
}
