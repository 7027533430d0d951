/*
 * Runnable bound to one WaFsmCore instance.
 */
package com.wa.base.wa.cache;

import com.ali.fixHelper;

class WaFsmCore$1 implements Runnable {
    final WaFsmCore outer;

    static {
        fixHelper.fixfunc(new int[]{4084, 1});
    }

    WaFsmCore$1(WaFsmCore core) {
        this.outer = core;
    }

    @Override
    public native void run();
}
