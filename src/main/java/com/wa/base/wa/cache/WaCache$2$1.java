/*
 * Runnable that keeps a reference back to the enclosing WaCache$2 finish callback.
 */
package com.wa.base.wa.cache;

import com.ali.fixHelper;

class WaCache$2$1 implements Runnable {
    final WaCache$2 outer;

    static {
        fixHelper.fixfunc(new int[]{10885, 1});
    }

    WaCache$2$1(WaCache$2 callback) {
        this.outer = callback;
    }

    @Override
    public native void run();
}
