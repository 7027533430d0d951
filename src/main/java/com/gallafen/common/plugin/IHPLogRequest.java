package com.gallafen.common.plugin;

/**
 * The log requests a plug-in hands to the host through the PROXY_LOG proxy.
 */
public interface IHPLogRequest extends IHPRequest {

    void d(String msg);

    void d(String tag, String msg);

    void e(Throwable e);

    void e(String msg, Throwable e);

    void e(String tag, String msg, Throwable e);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void i(String msg);

    void w(String tag, String msg);

    void w(String msg);
}
