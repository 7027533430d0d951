/*
 * Contract for a JavaScript–native bridge: register handlers by class or by name, look them up by
 * key, and dispatch calls by API name and call id.
 */
package com.gallafen.commonlibrary.jsbridge.jsinterface;

public interface JSBridge {


  public void addNativeAPI(Class<? extends JSNativeHandler> handlerClass);

  public void addNativeAPI(String api, JSNativeHandler handler);

  public void callJs(String fuc, Object json);

  /**
   * 执行 js 代码
   */
  public void runJsScript(StringBuilder value);

  public void nativeHandler(String api, String params, String callId);

  public JSNativeHandler getNativeApi(String key);
}
