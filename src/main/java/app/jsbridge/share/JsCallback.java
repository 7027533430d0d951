/*
 * Callback contract that hands a named task's native result back.
 */
package app.jsbridge.share;

import com.gallafen.commonlibrary.jsbridge.JSNativeResult;

/**
 * js调用的call back接口
 */
public interface JsCallback {
    public void callBack(String task, JSNativeResult nativeResult);
}
