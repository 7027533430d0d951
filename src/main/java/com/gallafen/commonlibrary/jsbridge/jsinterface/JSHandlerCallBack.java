/*
 * Callback through which a native handler hands back a JSNativeResult together with its call id.
 */
package com.gallafen.commonlibrary.jsbridge.jsinterface;

import com.gallafen.commonlibrary.jsbridge.JSNativeResult;

public interface JSHandlerCallBack {
  void callBack(String calBackId, JSNativeResult jsNativeResult);
}
