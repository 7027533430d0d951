/*
 * JSON response callback nested in ImMsgOpsHandler$1. It passes its parse Type to JsonCallBack and
 * keeps a JSNativeResult and the outer Runnable, which holds the args, callback string, Context
 * and JSHandlerCallBack. onSuccess gets an int, the headers, the body string and the parsed
 * Object, and onFailure also gets a Throwable. Both are native, and the two Runnables nested here
 * point back to this object.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.mall.common.http.callback.JsonCallBack;

import java.lang.reflect.Type;

import org.apache.http.Header;

class ImMsgOpsHandler$1$2 extends JsonCallBack<Object> {
    final JSNativeResult val$result;
    final ImMsgOpsHandler$1 this$1;

    static {
        fixHelper.fixfunc(new int[]{14993, 14994});
    }

    ImMsgOpsHandler$1$2(ImMsgOpsHandler$1 immsgopshandler$1, Type type, JSNativeResult jsnativeresult)
    {
        // super(type) has to run first, so JsonCallBack gets its Type before this$1 and val$result
        // are assigned.
        super(type);
        this.this$1 = immsgopshandler$1;
        this.val$result = jsnativeresult;
    }

    @Override
    public native void onSuccess(int i, Header[] aheader, String s, Object obj);

    @Override
    public native void onFailure(int i, Header[] aheader, Throwable throwable, String s, Object obj);
}
