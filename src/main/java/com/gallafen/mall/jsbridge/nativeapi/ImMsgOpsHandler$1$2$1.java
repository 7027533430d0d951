/*
 * Runnable bound to one ImMsgOpsHandler$1$2 callback, so its native run can reach that callback's
 * JSNativeResult and outer Runnable.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.ali.fixHelper;

class ImMsgOpsHandler$1$2$1 implements Runnable {
    final ImMsgOpsHandler$1$2 this$2;

    static {
        fixHelper.fixfunc(new int[]{1013, 1});
    }

    ImMsgOpsHandler$1$2$1(ImMsgOpsHandler$1$2 immsgopshandler$1$2)
    {
        this.this$2 = immsgopshandler$1$2;
    }

    public native void run();
}
