/*
 * A second Runnable bound to an ImMsgOpsHandler$1$2 callback, kept apart from $1$2$1 so that each
 * has its own native run.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.ali.fixHelper;

class ImMsgOpsHandler$1$2$2 implements Runnable {
    final ImMsgOpsHandler$1$2 this$2;

    static {
        fixHelper.fixfunc(new int[]{959, 1});
    }

    ImMsgOpsHandler$1$2$2(ImMsgOpsHandler$1$2 immsgopshandler$1$2)
    {
        this.this$2 = immsgopshandler$1$2;
    }

    public native void run();
}
