/*
 * Contract for one native API exposed to JavaScript: getApiName gives its name, and handler runs
 * it, either returning a result or using the callback.
 */
package com.gallafen.commonlibrary.jsbridge.jsinterface;

import android.content.Context;

import com.gallafen.commonlibrary.jsbridge.JSNativeResult;

public interface JSNativeHandler {
  /***
   *
   * @return api名称
   */
  public String getApiName();

  public JSNativeResult handler(Context context, String api, String params,
      JSHandlerCallBack callBack);
}
