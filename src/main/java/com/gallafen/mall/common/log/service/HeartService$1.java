/*
 * Runnable tied to one HeartService through the final service field; its run body is native.
 */
package com.gallafen.mall.common.log.service;

import com.ali.fixHelper;

class HeartService$1 implements Runnable {
    final HeartService service;

    static {
        fixHelper.fixfunc(new int[]{15006, 1});
    }

    HeartService$1(HeartService service) {
        this.service = service;
    }

    @Override
    public native void run();
}
