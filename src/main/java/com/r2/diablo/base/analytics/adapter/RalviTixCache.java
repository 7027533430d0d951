/*
 * Stat cache over the given store that runs its work on its own single-thread executor, one task
 * at a time.
 */
package com.r2.diablo.base.analytics.adapter;

import ralvitix.stat.RalviTixCache2;
import ralvitix.stat.StatStore;

import java.util.concurrent.Executors;

public class RalviTixCache extends RalviTixCache2 {

    public RalviTixCache(StatStore store) {
        super(store);
        setExecutor(Executors.newSingleThreadExecutor());
    }

}
