/*
 * Runnable bound to a WaCache and to two flags that record whether the total size limit or the
 * single-cache limit was reached.
 */
package com.wa.base.wa.cache;

import com.ali.fixHelper;

class WaCache$1 implements Runnable {
    final WaCache outer;
    private final boolean isTotalMax;
    private final boolean isSingleMax;

    static {
        fixHelper.fixfunc(new int[]{9594, 1});
    }

    WaCache$1(WaCache cache, boolean isTotalMax, boolean isSingleMax) {
        this.outer = cache;
        this.isTotalMax = isTotalMax;
        this.isSingleMax = isSingleMax;
    }

    @Override
    public native void run();
}
