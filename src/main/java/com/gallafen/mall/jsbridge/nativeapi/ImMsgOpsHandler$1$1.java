/*
 * TypeToken for plain Object, which gives a Type that matches the JsonCallBack<Object> parameter
 * of ImMsgOpsHandler$1$2.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.google.gson.reflect.TypeToken;

class ImMsgOpsHandler$1$1 extends TypeToken<Object> {
    final ImMsgOpsHandler$1 this$1;

    ImMsgOpsHandler$1$1(ImMsgOpsHandler$1 immsgopshandler$1)
    {
        this.this$1 = immsgopshandler$1;
    }
}
